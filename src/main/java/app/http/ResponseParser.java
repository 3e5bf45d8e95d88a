/*
 * Base for parsers that turn a response entity into a body object. It provides a shared raw-text
 * field and a wrapper that decompresses gzip content as it is read.
 */
package app.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public abstract class ResponseParser {

    protected String rawBody;

    public String getRawBody() {
        return rawBody;
    }

    public abstract Object parse(HttpEntity httpEntity);

    public static class GzipEntityWrapper extends HttpEntityWrapper {
        public GzipEntityWrapper(HttpEntity wrapped) {
            super(wrapped);
        }

        /**
         * I/O failures, including a bad gzip header, are rethrown unchanged, so callers such as
         * EntityUtils.toString still receive the IOException.
         */
        public InputStream getContent() {
            try {
                InputStream content = super.wrappedEntity.getContent();
                return new GZIPInputStream(content);
            } catch (Throwable exception) {
                throw rethrow(exception);
            }
        }

        /**
         * -1 marks the length as unknown, since the wrapped length counts compressed bytes.
         */
        public long getContentLength() {
            return -1L;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, and the erased cast lets the
            // checked exception pass through.
            throw (T) thrown;
        }
    }
}
