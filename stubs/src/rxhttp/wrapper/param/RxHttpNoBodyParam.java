// Stand-in for RxHttp's generated RxHttpNoBodyParam: a GET whose params go into the query
// (null values are left out, a collection adds one value per element).
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttpNoBodyParam extends RxHttp {
    private final List<Object[]> params = new ArrayList<>();

    RxHttpNoBodyParam(String url, Object[] formatArgs) {
        super(url, formatArgs);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        params.add(new Object[]{key, value});
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Object[] p : params) {
            if (p[1] instanceof Iterable) {
                for (Object v : (Iterable<?>) p[1]) b.addQueryParameter((String) p[0], String.valueOf(v));
            } else if (p[1] != null) {
                b.addQueryParameter((String) p[0], String.valueOf(p[1]));
            }
        }
        return new Request.Builder().url(b.build()).get().build();
    }
}
