/*
 * Builds the header data that goes with the keyboard's network requests. Most methods pass this
 * instance, an optional Context and a numeric tag to JniLib1743413553 and cast what comes back.
 * Only init is written out here. It fills a KBRequestHead from fixed codes, the device info
 * object, the app version and the phone model.
 */
package com.fenrevex.keyboard;

import android.content.Context;
import android.os.Build;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.utils.KBDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class KBHeadManager
{
	private static KBHeadManager instance = null;
	private KBRequestHead requestRspHead;
	private KBDeviceInfo mDevice;
	private Context mContext;

	/**
	 * 获取App版本号
	 * @param context
	 */
	public String getAppVersion(Context context)
	{
		return (String) JniLib1743413553.cL(this, context, 338);
	}

	/**
	 * Needs mDevice and mContext to be set first; a null mDevice throws NullPointerException at
	 * the device-id step. The OS field is the version with an "ARD." prefix, so a version of "10"
	 * is stored as "ARD.10". The brand field gets Build.MODEL, the device model.
	 */
	private void init()
	{

		requestRspHead = new KBRequestHead();
		requestRspHead.setRqId("06");

		requestRspHead.setDTyp("02");

		requestRspHead.setDId(mDevice.macAddresss());
		requestRspHead.setOsVer("ARD." + mDevice.getOSVersion());
		requestRspHead.setAppVer(getVersionName(mContext));
		requestRspHead.setIsCrack("");

		requestRspHead.setBrand(Build.MODEL);
	}

	private KBHeadManager(Context context)
	{
	    JniLib1743413553.cV(this, context, 340);
	}

	public static KBHeadManager getIntance(Context context)
	{
	    return (KBHeadManager) JniLib1743413553.cL(context, 341);
	}

	/**
	 * 获取交易唯一标识
	 * @return
	 */
	private String getLongTime()
	{
		return (String) JniLib1743413553.cL(this, 342);
	}

	/**
	 * 生成请求报文头
	 * @return
	 * @throws org.json.JSONException
	 */
	private JSONObject getPublicHead() throws JSONException
	{
		return (JSONObject) JniLib1743413553.cL(this, 343);
	}

	private String getSubmitKey()
	{
		return (String) JniLib1743413553.cL(this, 344);
	}

	/**
	 * 获取版本号方法
	 * @param context
	 * @return
	 */
	private String getVersionName(Context context)
	{
		return (String) JniLib1743413553.cL(this, context, 345);
	}

	private String isWifi()
	{
		return (String) JniLib1743413553.cL(this, 346);
	}

	public JSONObject getMSG() throws JSONException
	{
		return (JSONObject) JniLib1743413553.cL(this, 339);
	}

}
