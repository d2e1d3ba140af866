// Stand-in for RxHttp's OutputStreamFactory: where a download is written, and the T it yields.
package rxhttp.wrapper.callback;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class OutputStreamFactory<T> {
    public abstract T getResult(Response response) throws IOException;

    public abstract OutputStream openStream(T result) throws IOException;
}
