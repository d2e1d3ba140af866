// Stand-in for RxHttp's IRxHttp: something that makes an OkHttp call.
package rxhttp;

import okhttp3.Call;

public interface IRxHttp {
    Call newCall();
}
