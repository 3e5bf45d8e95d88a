/*
 * Mutable Response filled by HttpExecutor. Headers go into a multi-value map, from which the
 * expiry header is read on demand, while the body, the codes and the raw text are set directly.
 */
package app.http;

public final class ResponseImpl extends Response {
    private Object body;
    /**
     * Stays 0 unless HttpExecutor recorded a failure as a negative code.
     */
    private int errorCode;
    private int statusCode;
    private MultiValueMap headers;
    private String rawBody;

    private Object getHeaderOrEmpty(String name) {
        Object value = this.headers.getFirst(name);
        return value == null?"":value;
    }

    public Object getBody() {
        return this.body;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    // The header carries seconds; converted to milliseconds.
    public long getExpiresMillis() {
        // Example: 120 gives 120000 ms; an absent, empty or non-numeric value gives 0.
        String headerValue = this.getHeaderOrEmpty("One-Mobile-Expires").toString();
        if(headerValue != null && headerValue.length() != 0) {
            long value;
            try {
                value = Long.parseLong(headerValue);
            } catch (Exception exception) {
                return 0L;
            }

            return value * 1000L;
        } else {
            return 0L;
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public ResponseImpl() {
        this.headers = new LinkedMultiValueMap();
    }

    public void setRawBody(String body) {
        this.rawBody = body;
    }

    protected void setBody(Object body) {
        this.body = body;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A null value removes the header; otherwise putSingle replaces it, so a repeated response
     * header keeps only its last value.
     */
    public void addHeader(String headerName, String headerValue) {
        if(headerValue == null) {
            this.headers.remove(headerName);
        } else {
            this.headers.putSingle(headerName, headerValue);
        }

    }

    protected void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
