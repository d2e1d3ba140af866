/*
 * A process-wide entry point that stores the Application and a debug flag, picks the gateway
 * address, and opens the main web screen. The Application and the flag are static fields, so every
 * instance shares them. init stores the Application, initialises ToastUtil with it and sets DEBUG,
 * so it should run before start. uat and sit each overwrite ApiConfig.baseUrl and then call
 * ApiConfig.prepare. start keeps the caller's callback on the instance and launches
 * CLTMainActivity with open_id and channel_no extras.
 */
package com.pelratra.openbank.clt;

import openbank.config.ApiConfig;
import openbank.util.AppManager;
import openbank.util.ToastUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelratra.openbank.clt.view.activity.CLTMainActivity;

public class OpenBankCLT {
    public static Application getApp() {
        return app;
    }

    public static Application app;

    public static int CLT_REQUEST_CODE = 0xF5;

    public OpenBankCLT() {}
    public static final String version = "1.0.2";

    public String getVersion(){
        return version;
    }
    /**
     * Set by start; each later call to start replaces it, so only the latest callback is kept.
     */
    public OnCLTCallback callback;
    public void finish(){
        AppManager.finishAll();
    }
    public OpenBankCLT init(Application application) {
       return init(application,false);
    }

    public OpenBankCLT init(Application application,boolean debug) {
        app = application;
        ToastUtil.init(app);
        OpenBankCLT.DEBUG = debug;
        // Returns the shared singleton rather than this, so calling init on a separately
        // constructed object still hands back the holder's instance.
        return getInstance();
    }

    public static OpenBankCLT getInstance() {
        return SingletonHolder.get();
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, which is the first call to getInstance or
         * get.
         */
        public static final OpenBankCLT INSTANCE = new OpenBankCLT();

        public static OpenBankCLT get() {
            return INSTANCE;
        }
    }

    public static boolean DEBUG = false;

    public void uat() {
        ApiConfig.baseUrl = "https://gateway.example:3801/faop/openbank_gateway/";
        ApiConfig.prepare();
    }

    public void sit() {
        ApiConfig.baseUrl = "https://gateway.example:3801/faop/openbank_gatewaysit/";
        ApiConfig.prepare();
    }

    public void start(Context context, String open_id, String channel_no, OnCLTCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(context, CLTMainActivity.class);
        intent.putExtra("open_id", open_id);
        intent.putExtra("channel_no", channel_no);
        context.startActivity(intent);
    }

}
