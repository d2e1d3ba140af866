// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject): the liveness screen, which closes at once.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        if (Builder.frontDetectCallback != null) Builder.frontDetectCallback.onLivenessCancel();
    }
}
