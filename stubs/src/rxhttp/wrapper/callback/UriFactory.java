// Stand-in for RxHttp's UriFactory: downloads into a content Uri chosen by insert().
package rxhttp.wrapper.callback;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class UriFactory extends OutputStreamFactory<Uri> {
    public final Context context;

    public UriFactory(Context context) {
        this.context = context;
    }

    public abstract Uri insert(Response response) throws IOException;

    @Override
    public Uri getResult(Response response) throws IOException {
        return insert(response);
    }

    @Override
    public OutputStream openStream(Uri uri) throws IOException {
        return context.getContentResolver().openOutputStream(uri);
    }
}
