/*
 * One Toast is reused for every message. init must run before show, or toast is still null.
 */
package openbank.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast toast;

    public static void init(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence msg) {
        toast.setText(msg);
        toast.show();
    }

}
