/*
 * Receives a payment result as one string; the sdk package's interface of the same name extends
 * it.
 */
package com.fenrevex.sdk.wxapi;

/**
 * 支付结果回调
 */
public interface IPayResultCallback {
    void onPayResult(String result);
}
