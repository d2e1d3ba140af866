/*
 * Android activity that handles WeChat open SDK payment callbacks. Creation, new-intent delivery
 * and payment responses each pass this activity, the incoming object and a distinct integer to
 * JniLib1743413553.cV.
 */
package com.fenrevex.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fort.andJni.JniLib1743413553;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    	
	@Override

    protected void onCreate(Bundle savedInstanceState) { JniLib1743413553.cV(this, savedInstanceState, 786); }
	
	@Override
	protected void onNewIntent(Intent intent) { JniLib1743413553.cV(this, intent, 787); }

	/**
	 * Incoming requests from WeChat are accepted and ignored here.
	 */
	@Override
	public void onReq(BaseReq req) { }

	@Override
	public void onResp(BaseResp resp) { JniLib1743413553.cV(this, resp, 788); }
}
