// Stand-in for RxHttp's generated RxHttp class: static request factories over one shared OkHttpClient.
// A relative url (formatted with formatArgs) is resolved against the base URL set by setBaseUrl.
package rxhttp.wrapper.param;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.IRxHttp;

public abstract class RxHttp implements IRxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "";
    protected final String url;

    protected RxHttp(String url, Object[] formatArgs) {
        String u = formatArgs.length == 0 ? url : String.format(url, formatArgs);
        this.url = u.startsWith("http") ? u : baseUrl.replaceAll("/+$", "") + "/" + u.replaceAll("^/+", "");
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(url, formatArgs);
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("POST", url, formatArgs);
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("PUT", url, formatArgs);
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("POST", url, formatArgs);
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("DELETE", url, formatArgs);
    }

    public static RxHttpJsonArrayParam deleteJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam("DELETE", url, formatArgs);
    }

    protected abstract Request buildRequest();

    @Override
    public Call newCall() {
        return client.newCall(buildRequest());
    }
}
