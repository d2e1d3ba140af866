package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1743413553;

/**
 * app唤醒协议，协议拼接类
 */
public class FENREVEXCreateScheme {

	/**
	 * Fragments of the wake-up URL. Only appid and ticket lack a leading "&", so each must begin a
	 * query, while the others must follow an existing parameter.
	 */
	private static final String host = "://platformapi";
	private static final String path = "/startapp?";
	private static final String ticket = "ticketdata=";
	private static final String appid = "appid=";
	private static final String startpage = "&startpage=";
	private static final String scheme = "fenrevex";
	private static final String backcls = "&backcls=";
	private static final String uniqueid = "&uniqueid=";
	private static final String pkgname = "&pkgname=";

	public FENREVEXCreateScheme() {
		JniLib1743413553.cV(this, 703);
	}

	/**
	 * @param bankid    必传，中间行行号
	 * @param channelid 必传，接入方渠道标识
	 * @param ticketdata 必传，认证数据
	 * @param unique 必传,唯一标识，用来唯一标识此次交易
	 * @return String 协议Scheme
	 */
	public static String getFenrevexScheme(String bankid,
										String channelid, String ticketdata,
										String unique) {
		// Callers hand the result straight to Uri.parse, so this string must be a complete scheme
		// URL.
		return (String) JniLib1743413553.cL(bankid, channelid, ticketdata, unique, 705);
	}

	/**
	 * @param bankid    必传，中间行行号
	 * @param channelid 必传，接入方渠道标识
	 * @param ticketdata 必传，认证数据
	 * @param pkg   必传，接入方自身的应用包名；
	 * @param back  必传，接收交易结果的目标页面地址
	 * @param unique 必传,唯一标识，用来唯一标识此次交易
	 * @return String 协议Scheme
	 */
	public static String getFenrevexScheme(String bankid,
										String channelid, String ticketdata,
										String pkg, String back, String unique) {
		// pkg and back are included so the target app can hand the trade result back to the
		// caller's page.
		return (String) JniLib1743413553.cL(bankid, channelid, ticketdata, pkg, back, unique, 706);
	}

	/**
	 * 拼接旧版协议
	 * @param bankid    必传，目标行号
	 * @param channelid 必传，接入方渠道标识
	 * @param menuid    必传，目标菜单码
	 * @param page  必传，目标页面地址
	 * @return 拼接指令
	 */
	public static String getFenrevexOldScheme(String bankid,
										   String channelid, String menuid, String page) {
		return (String) JniLib1743413553.cL(bankid, channelid, menuid, page, 704);
	}
}
