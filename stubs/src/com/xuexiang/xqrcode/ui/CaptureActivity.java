// Stand-in for XQRCode's capture screen. The camera is a device: this screen takes no picture and
// returns whatever decoded text is handed to onAnalyzeSuccess (or a failure via onAnalyzeFailed).
package com.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.xuexiang.xqrcode.XQRCode;

public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_CAPTURE_THEME = "key_capture_theme";

    public static void start(Fragment fragment, Class<? extends CaptureActivity> cls, int requestCode, int theme) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), cls).putExtra(KEY_CAPTURE_THEME, theme), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(KEY_CAPTURE_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        setContentView(tip);
    }

    public void onAnalyzeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra(XQRCode.RESULT_TYPE, XQRCode.RESULT_SUCCESS).putExtra(XQRCode.RESULT_DATA, result));
        finish();
    }

    public void onAnalyzeFailed() {
        setResult(RESULT_OK, new Intent().putExtra(XQRCode.RESULT_TYPE, XQRCode.RESULT_FAILED).putExtra(XQRCode.RESULT_DATA, ""));
        finish();
    }
}
