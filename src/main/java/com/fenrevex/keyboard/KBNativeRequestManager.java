/*
 * Offers a static random-number request, whose work is passed to JniLib1743413553.cV.
 * GET_RANDOM_NO, 1001, is the task id that KBHttpClient's worker checks.
 */
package com.fenrevex.keyboard;

import android.app.Activity;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

/**
 * 请求类 主要用于生成来自sdk的请求
 * 
 * 
 */
public class KBNativeRequestManager implements BankConfigInterface
{
	public static final int GET_RANDOM_NO = 1001;

	public KBNativeRequestManager()
	{
		JniLib1743413553.cV(this, 348);
	}

	public static void getRandomNo(Activity activity, boolean useCert, KBHttpEventCallBack cb)
	{
		JniLib1743413553.cV(activity, useCert, cb, 349);
	}
}
