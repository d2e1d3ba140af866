/*
 * Launches another app by building a scheme URL and firing an ACTION_VIEW intent at it. Each
 * public open method checks its required arguments in order, shows a toast for the first empty one
 * and returns, otherwise builds the URL through FENREVEXCreateScheme and calls startActivity. Any
 * exception along the way is caught and turned into a failure toast, so callers never see it
 * thrown. The two newer schemes wrap the ticket data with getParData, which pulls environment data
 * from FENREVEXEvokeUtils. openApplicationMarket falls back to openLinkBySystem when no store can
 * be opened, and one shared instance is reached through getInstance.
 */
package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fort.andJni.JniLib1743413553;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类，此类提供接口
 *
 */
public class FENREVEXEvokeSDK {

	/**
	 * Public static flag, true by default and shared by every caller in the process.
	 */
	public static boolean needToast = true;

	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static FENREVEXEvokeSDK instance;

	/**
	 * The outer null check skips the lock once the instance exists, and the inner check under the
	 * class lock stops two racing threads from each building one.
	 */
	public static FENREVEXEvokeSDK getInstance() {
		if (instance == null) {
			synchronized (FENREVEXEvokeSDK.class) {
				if (instance == null) {
					instance = new FENREVEXEvokeSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private FENREVEXEvokeSDK() {
	}

	public String getVersion() {
		return (String) JniLib1743413553.cL(this, 707);
	}

	/**
	 * 判断是否安装某个APP
	 *
	 * @return 是否安装某个APP
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		return JniLib1743413553.cZ(this, context, packageName, 708);
	}

	/**
	 * @param cxt       必传，当前activity
	 * @param bankid    必传，中间行行号
	 * @param channelid 必传，接入方渠道标识
	 * @param ticketdata 必传，认证数据
	 * @param uniqueid 必传,唯一标识，用来唯一标识此次交易
	 */
	public void openFenrevexBank(Context cxt, String bankid,
			String channelid, String ticketdata, String uniqueid) {
		// Only the first empty argument is reported, in the order bankid, channelid, ticketdata,
		// uniqueid, and no intent is sent in that case.
		try {
			if (isEmptyOrNull(bankid)) {
				showToast(cxt, "目标行号不可为空！");
				return;
			}
			if (isEmptyOrNull(channelid)) {
				showToast(cxt, "渠道标识不可为空！");
				return;
			}
			if (isEmptyOrNull(ticketdata)) {
				showToast(cxt, "认证数据不可为空！");
				return;
			}
			if (isEmptyOrNull(uniqueid)) {
				showToast(cxt, "唯一标识不可为空！");
				return;
			}

			// The raw ticket is not put in the URL; getParData first nests it in a JSON string
			// together with the encoded environment data.
			String url = FENREVEXCreateScheme.getFenrevexScheme(bankid, channelid,
					getParData(cxt, ticketdata), uniqueid);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// If no installed app handles the URI, startActivity throws and the catch below shows
			// the failure toast.
			cxt.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
		}
	}

	/**
	 * @param cxt       必传，当前activity
	 * @param bankid    必传，中间行行号
	 * @param channelid 必传，接入方渠道标识
	 * @param ticketdata 必传，认证数据
	 * @param cls      ,必传，接收交易结果的目标页面地址
	 * @param uniqueid 必传,唯一标识，用来唯一标识此次交易
	 */
	public void openFenrevexBankWithBack(Context cxt, String bankid,
			String channelid, String ticketdata, String cls, String uniqueid) {
		try {
			if (isEmptyOrNull(bankid)) {
				showToast(cxt, "目标行号不可为空！");
				return;
			}
			if (isEmptyOrNull(channelid)) {
				showToast(cxt, "渠道标识不可为空！");
				return;
			}
			if (isEmptyOrNull(ticketdata)) {
				showToast(cxt, "认证数据不可为空！");
				return;
			}
			if (isEmptyOrNull(cls)) {
				showToast(cxt, "接收交易结果的目标页面地址不可为空！");
				return;
			}
			if (isEmptyOrNull(uniqueid)) {
				showToast(cxt, "唯一标识不可为空！");
				return;
			}

			// The caller's own package name goes into the scheme together with cls, so the target
			// app knows which app and page should receive the result.
			String pkgname = cxt.getPackageName();

			String url = FENREVEXCreateScheme.getFenrevexScheme(bankid, channelid,
					getParData(cxt, ticketdata), pkgname, cls, uniqueid);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			cxt.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
		}
	}

	/**
	 * 拼接旧版协议
	 * @param cxt 必传，当前activity
	 * @param bankid 必传，目标行号
	 * @param channelid 必传，接入方渠道标识
	 * @param appid 必传，目标菜单码
	 * @param startpage 必传，目标页面地址
	 */
	public void openFenrevexBankWithOldScheme(Context cxt, String bankid,
                                           String channelid, String appid, String startpage) {
		try {
			// 判断是否传入必要参数
			if (isEmptyOrNull(bankid)) {
				showToast(cxt, "目标行号不可为空！");
				return;
			}
			if (isEmptyOrNull(channelid)) {
				showToast(cxt, "渠道标识不可为空！");
				return;
			}
			if (isEmptyOrNull(appid)) {
				showToast(cxt, "目标菜单码不可为空！");
				return;
			}
			if (isEmptyOrNull(startpage)) {
				showToast(cxt, "目标页面地址不可为空！");
				return;
			}

			// The legacy scheme sends appid as the menu code and does not go through getParData,
			// so no ticket or environment data is attached.
			String url = FENREVEXCreateScheme.getFenrevexOldScheme(bankid, channelid, appid, startpage);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			cxt.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
		}
	}

	/* 打开应用商店 */
	public void openApplicationMarket(Context context, String packageName,
			String url) {
		try {
			String marketUrl = "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(marketUrl));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(context, "打开应用商店失败");
			// When no store app accepts the market URI, the caller-supplied download url is opened
			// instead.
			openLinkBySystem(context, url);
		}
	}

	/* 通过系统打开下载地址 */
	public void openLinkBySystem(Context context, String url) {
		try {
			// A null url makes Uri.parse throw, which lands in the catch and shows the failure
			// toast.
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(context, "启动下载失败");
		}
	}

	/**
	 * Produces {"ticket_data": ticketdata, "sdk_data": X}, where X is encodeBase64 applied to
	 * {"env_data": encodeBase64(envData)}, so the environment data is encoded twice. If a
	 * JSONException occurs, whatever fields were already added are still returned.
	 */
	private String getParData(Context cxt, String ticketdata) {
		JSONObject json = new JSONObject();
		try {
			json.put("ticket_data", ticketdata);
			JSONObject jsonsdk = new JSONObject();
			jsonsdk.put("env_data",
					encodeBase64(FENREVEXEvokeUtils.getEnvDataSdk(cxt)));
			json.put("sdk_data", encodeBase64(jsonsdk.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private String encodeBase64(String str) {
		return (String) JniLib1743413553.cL(this, str, 709);
	}

	private boolean isEmptyOrNull(String value) {
		return JniLib1743413553.cZ(this, value, 710);
	}

	private void showToast(Context context, String txt) {
		JniLib1743413553.cV(this, context, txt, 711);
	}
}
