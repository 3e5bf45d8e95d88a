/*
 * Wraps a repeated Record field, field 1, for the protobuf micro runtime. addItem and mergeFrom
 * append to items, and writeTo and getSerializedSize walk them in insertion order, each as a
 * length-delimited nested message.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecordList
  extends MessageMicro
{
  /**
   * Starts as the shared immutable empty list, so callers of getItems cannot add to it directly;
   * addItem swaps in an ArrayList whenever the list is empty.
   */
  private List<Record> items = Collections.emptyList();
  private int cachedSize = -1;

  public RecordList addItem(Record record)
  {
    if (record == null) {
      throw new NullPointerException();
    }
    if (this.items.isEmpty()) {
      this.items = new ArrayList();
    }
    this.items.add(record);
    return this;
  }

  public List<Record> getItems()
  {
    return this.items;
  }

  public RecordList mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        // an unknown field that cannot be skipped ends the message
        if (!parseUnknownField(input, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tag 10 is field 1 with wire type 2. Each occurrence becomes a new Record appended after
      // any existing items, so merging twice accumulates entries.
      case 10: 
        Record record = new Record();
        input.readMessage(record);
        addItem(record);
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    Iterator iterator = getItems().iterator();
    while (iterator.hasNext())
      output.writeMessage(1, (Record)iterator.next());
  }

  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int i = 0;
    Iterator iterator = getItems().iterator();
    while (iterator.hasNext())
      i += CodedOutputStreamMicro.computeMessageSize(1, (Record)iterator.next());
    this.cachedSize = i;
    return i;
  }
}
