// Stand-in for RxHttp's AbstractParser: reads T from the subclass's generic superclass and converts bodies with Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public abstract class AbstractParser<T> implements Parser<T> {
    private static final Gson GSON = new Gson();
    protected Type mType;

    protected AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    /** Fails on a non-2xx status, else parses the body as {@code type}. */
    public <R> R convert(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
        return GSON.fromJson(response.body().charStream(), type);
    }
}
