/**
 * Immutable result of one request: a caller-chosen name, the status code, the body (null for error
 * statuses from HttpLoader) and Retry-After seconds, with isError true from 400 upward.
 */
final class Response {

    private final String name;
    private final int status;
    private final String body;
    private final int retryAfter;

    Response(String name, int status, String body, int retryAfter) {
        this.name = name;
        this.status = status;
        this.body = body;
        this.retryAfter = retryAfter;
    }

    String getName() {
        return name;
    }

    boolean isError() {
        return status >= 400;
    }

    String getBody() {
        return body;
    }

    int getRetryAfter() {
        return retryAfter;
    }

}
