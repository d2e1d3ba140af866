/*
 * A screen that shows a web page in a DWebView, with a JsBridge attached, and lets that page pick
 * or take an image. initData checks the open_id and channel_no extras, saves them to prefs and
 * registers a receiver for reload and load-URL broadcasts; initView then sets up the WebView and
 * loads the page. A file request from the page runs through onShowFileChooser, then
 * requestCameraPermission, then onPermissionsGranted, which starts the chooser with request code
 * 100, and finally onActivityResult. The pending WebView callback is held in a field and cleared
 * after it is answered, so each request gets one reply.
 */
package com.pelratra.openbank.clt.view.activity;

import openbank.bridge.JsBridge;
import openbank.util.ImageIntentUtil;
import openbank.util.PermissionHelper;
import openbank.util.PrefsUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.pelratra.openbank.clt.OpenBankCLT;
import com.pelratra.openbank.clt.R;
import com.pelratra.openbank.clt.dsbridge.DWebView;
import com.pelratra.openbank.clt.view.activity.permission.BasePermissionsActivity;

import java.io.File;

public class CLTMainActivity extends BasePermissionsActivity implements PermissionHelper.Callback {
    // webView与js交互代码
    public JsBridge jsObject;
    public static final String RELOAD = "com.pelratra.openbank.WEB_VIEW_RELOAD";
    public static final String LOAD_URL = "com.pelratra.openbank.LOAD_URL";

    /**
     * Single-Uri callback; the code below answers and clears it alongside the array form.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser; it must be answered once, even with null, or the page cannot open
     * another chooser.
     */
    public ValueCallback<Uri[]> fileCallbacks;
    public PermissionHelper permissionHelper;
    /**
     * Where the camera writes its photo; handleFileChooserResult falls back to it when the result
     * comes back with no data intent.
     */
    public Uri cameraImageUri;
    /**
     * Copied from the page's file chooser params; when true, createImageChooserIntent returns the
     * camera intent alone.
     */
    public Boolean captureEnabled = false;
    public ReloadReceiver reloadReceiver;
    public String pendingUrl = "";
    public static final int SHOW_KEY_BOARD = 0x14;

    /**
     * Builds a helper for the camera permission with request code 0. The outcome continues in
     * onPermissionsGranted or onPermissionsDenied.
     */
    public final void requestCameraPermission() {
        permissionHelper = PermissionHelper.with(this)
                .requestCode(0)
                .rationale(true)
                .permissions(new String[]{"android.permission.CAMERA"})
                .build();

    }

    // Camera capture offered alongside a gallery picker, or camera only when capture is requested
    public final Intent createImageChooserIntent() {
        // The file sits in the app's external "image" directory and is named after a millisecond
        // count plus ".jpg".
        File tempFile = new File(getExternalFilesDir("image").getAbsolutePath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        cameraImageUri = Uri.fromFile(tempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".clt.fileProvider", tempFile);
        }
        final Intent cameraIntent = ImageIntentUtil.cameraIntent(cameraImageUri);
        Intent[] cameraIntents = new Intent[]{cameraIntent};

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        if (captureEnabled) return cameraIntent;
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents);

        return chooserIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 is the chooser started by onPermissionsGranted.
        if (requestCode == 100) { // Select Picture
            if (fileCallback != null || fileCallbacks != null) {
                // Null when the user cancelled or no intent came back.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                // When the array callback is pending, handleFileChooserResult answers it, so that
                // path also covers camera shots that return no data.
                if (fileCallbacks != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            }
        } else if (requestCode == 120) {
            if (fileCallback != null || fileCallbacks != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (fileCallbacks != null) {
                    if (resultCode == RESULT_OK) {
                        fileCallbacks.onReceiveValue(new Uri[]{result});
                    } else {
                        fileCallbacks.onReceiveValue(new Uri[]{});
                    }
                    fileCallbacks = null;
                } else if (fileCallback != null) {
                    if (resultCode == RESULT_OK) {
                        fileCallback.onReceiveValue(result);
                    } else {
                        fileCallback.onReceiveValue(Uri.EMPTY);
                    }
                    fileCallback = null;
                }
            }
        }
    }

    /**
     * Builds the Uri array for the page. On RESULT_OK with no intent, the camera Uri is used. With
     * an intent, its data string is parsed, so a gallery pick gives a one-element array. Any other
     * outcome sends null, which the WebView treats as a cancel.
     */
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) { // Select Picture
            if (fileCallbacks != null) {
                Uri[] result = null;
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        // pendingUrl starts as an empty string, so this test passes unless
                        // something sets it to null.
                        if (pendingUrl != null) result = new Uri[]{cameraImageUri};
                    } else {
                        String url = intent.getDataString();
                        if (url != null)
                            result = new Uri[]{Uri.parse(url)};
                    }
                }
                fileCallbacks.onReceiveValue(result);
                // Cleared so a stale callback is never answered twice.
                fileCallbacks = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through web history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else super.onBackPressed();
    }

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        // Returning true tells the WebView the app will answer filePathCallback itself; the answer
        // comes later from onActivityResult or onPermissionsDenied.
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallbacks = filePathCallback;
            captureEnabled = fileChooserParams.isCaptureEnabled();
            // Permission is asked for on every request, because createImageChooserIntent can
            // include the camera either way.
            requestCameraPermission();
            return true;
        }

    };
    /**
     * Defers every URL decision to the default behaviour, so links load inside this WebView.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.clt_activity_web;
    }

    public DWebView webView;

    @Override
    public void initData() {
        // The open_id extra is read under the name token. An empty or missing value throws before
        // anything is saved, and so does a missing channel_no.
        String token = getIntent().getStringExtra("open_id");
        String channel_no = getIntent().getStringExtra("channel_no");
        if (TextUtils.isEmpty(token)) throw new RuntimeException("缺少参数：token");
        if (TextUtils.isEmpty(channel_no)) throw new RuntimeException("缺少参数: channel_no");

        PrefsUtil.savePref("open_id", token);
        PrefsUtil.savePref("channel_no", channel_no);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RELOAD);
        intentFilter.addAction(LOAD_URL);
        reloadReceiver = new ReloadReceiver();
        // From API 33 an export flag can be passed. RECEIVER_NOT_EXPORTED stops other apps from
        // sending RELOAD or LOAD_URL here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(reloadReceiver, intentFilter, RECEIVER_NOT_EXPORTED); else registerReceiver(reloadReceiver, intentFilter);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // The global debug flag decides whether the page can be inspected from desktop browser
        // tools.
        DWebView.setWebContentsDebuggingEnabled(OpenBankCLT.DEBUG);
        jsObject = new JsBridge(CLTMainActivity.this, webView);
        webView.addJavascriptObject(jsObject,null);

        String url = getIntent().getStringExtra("url");
        // With no url extra, the bundled page from assets is loaded.
        if (TextUtils.isEmpty(url)) url = "file:///android_asset/www/index.html";
        webView.loadUrl(url);
    }

    /**
     * Answers the two actions registered in initData. RELOAD refreshes the current page. LOAD_URL
     * opens the url extra.
     */
    public class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case RELOAD:
                    // reload current page
                    webView.reload();
                    break;
                case LOAD_URL:
                    // load a new page
                    webView.loadUrl(intent.getStringExtra("url"));
                    // Clearing history after the new load keeps back navigation from returning to
                    // earlier pages.
                    webView.clearHistory();
                    break;

            }
        }
    }

    @Override
    public void onBackClick(View view) {
        // Only the title bar's back button acts here; it finishes the screen when there is no web
        // history to go back to.
        if (view.getId() == R.id.title_back) {
            if (!webView.canGoBack())
                finish();
            else {
                webView.goBack();
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null when initData never reached registration.
        if (reloadReceiver != null) unregisterReceiver(reloadReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It goes back in web history or finishes the
        // screen, so the default key handling never runs for it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String... perms) {
        // Request code 100 routes the result through onActivityResult's picture branch.
        startActivityForResult(createImageChooserIntent(), 100);
    }

    @Override
    public void onPermissionsDenied(int requestCode, String... perms) {
        // Null cancels the page's request, so the page can ask again later.
        if (fileCallbacks != null) fileCallbacks.onReceiveValue(null);
        fileCallbacks = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionHelper is set by requestCameraPermission, which runs before any camera
        // permission request from this screen.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
