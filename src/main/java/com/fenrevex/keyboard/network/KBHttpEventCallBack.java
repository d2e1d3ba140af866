/*
 * Callback for request outcomes keyed by requestID: a result object on success, a reason code and
 * text on failure, or progress counts.
 */
package com.fenrevex.keyboard.network;

/**
 * 网络请求结果回调
 */
public interface KBHttpEventCallBack
{
	enum HttpRetId
	{
		EHttpResTimerOut, EHttpNotFound, EHttpResFailed, EHttpNotNet
	}

	void onHttpSuccess(int requestID, Object object);

	void onHttpFail(int requestID, HttpRetId retId, String failStr);

	void OnHttpReceived(int requestID, int currentValue, int totalValue);
}
