package datastore;

import coroutine.Completion;
import datastream.InputSource;
import datastream.OutputTarget;

/**
 * This class defines a serializer for a given data type.
 */
public interface Serializer {
    /**
     * 数据的默认值。
     */
    Object getDefaultValue();

    /**
     * 从输入中读取数据。
     *
     * @param input 输入。
     * @param completion 协程续体参数。
     * @return 读取的数据。
     */
    Object readFrom(InputSource input, Completion completion);

    /**
     * 将数据写入到输出中。
     *
     * @param t 数据。
     * @param output 输出。
     * @param completion 协程续体参数。
     */
    Object writeTo(Object t, OutputTarget output, Completion completion);
}
