// Stand-in for RxHttp's generated RxHttpFormParam: a form body, multipart once a file or part is added
// (null values are left out).
package rxhttp.wrapper.param;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class RxHttpFormParam extends RxHttp {
    private static final MediaType STREAM = MediaType.get("application/octet-stream");
    private final String method;
    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean isMultipart;

    RxHttpFormParam(String method, String url, Object[] formatArgs) {
        super(url, formatArgs);
        this.method = method;
    }

    public RxHttpFormParam add(String key, Object value) {
        if (value != null) {
            form.add(key, String.valueOf(value));
            multipart.addFormDataPart(key, String.valueOf(value));
        }
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        isMultipart = true;
        multipart.addFormDataPart(key, file.getName(), RequestBody.create(file, STREAM));
        return this;
    }

    public RxHttpFormParam addPart(Context context, String key, Uri uri) {
        isMultipart = true;
        multipart.addFormDataPart(key, uri.getLastPathSegment(), new RequestBody() {
            @Override
            public MediaType contentType() {
                return STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    sink.writeAll(Okio.source(in));
                }
            }
        });
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).method(method, isMultipart ? multipart.build() : form.build()).build();
    }
}
