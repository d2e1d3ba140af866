// Stand-in for RxHttp's generated RxHttpJsonParam: a JSON object body (Gson).
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp {
    /**
     * One fixed plain Gson serves every body here, whereas RxHttp converts through its
     * configurable converter.
     */
    static final Gson GSON = new Gson();
    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final String method;
    private final JsonObject json = new JsonObject();

    RxHttpJsonParam(String method, String url, Object[] formatArgs) {
        super(url, formatArgs);
        this.method = method;
    }

    public RxHttpJsonParam add(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
        return this;
    }

    public RxHttpJsonParam addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) json.add(e.getKey(), e.getValue());
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).method(method, RequestBody.create(GSON.toJson(json), JSON)).build();
    }
}
