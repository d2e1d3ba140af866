// Stand-in for RxHttp's HttpStatusCodeException: a reply with a non-2xx HTTP status.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    private final int statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message());
        statusCode = response.code();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
