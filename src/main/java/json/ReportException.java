package json;

/**
 * Unchecked failure to parse or read JSON.
 */
public class ReportException extends RuntimeException {

    public ReportException(Throwable cause) {
        // Keeps the cause, so its message and stack show in the trace.
        super(cause);
    }
}
