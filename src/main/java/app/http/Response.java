/*
 * Read-only result of a call: body, error code, expiry and HTTP status.
 */
package app.http;

public abstract class Response {
    public Response() {
    }

    public abstract Object getBody();

    public abstract int getErrorCode();

    public abstract long getExpiresMillis();

    public abstract int getStatusCode();
}
