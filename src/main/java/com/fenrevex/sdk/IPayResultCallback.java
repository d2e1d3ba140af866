package com.fenrevex.sdk;

/**
 * 支付结果回调(与 FenrevexSDK.mIPayResultCallback 同型)
 */
public interface IPayResultCallback extends com.fenrevex.sdk.wxapi.IPayResultCallback {
}
