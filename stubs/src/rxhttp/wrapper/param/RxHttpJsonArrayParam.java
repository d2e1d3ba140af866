// Stand-in for RxHttp's generated RxHttpJsonArrayParam: a JSON array body (Gson).
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RxHttpJsonArrayParam extends RxHttp {
    private final String method;
    private final JsonArray array = new JsonArray();

    RxHttpJsonArrayParam(String method, String url, Object[] formatArgs) {
        super(url, formatArgs);
        this.method = method;
    }

    public RxHttpJsonArrayParam addAll(List<?> list) {
        // Always plain Gson here; RxHttp converts with its configured converter.
        for (Object o : list) array.add(RxHttpJsonParam.GSON.toJsonTree(o));
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body = RequestBody.create(RxHttpJsonParam.GSON.toJson(array), RxHttpJsonParam.JSON);
        return new Request.Builder().url(url).method(method, body).build();
    }
}
