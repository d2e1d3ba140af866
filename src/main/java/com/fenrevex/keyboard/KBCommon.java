/*
 * Holds a static lookup that returns the server address for a numeric network mode; the value
 * comes from JniLib1743413553.cL and is cast to String.
 */
package com.fenrevex.keyboard;

import com.fort.andJni.JniLib1743413553;

/**
 * 常量存储类
 * 
 */
public class KBCommon implements BankConfigInterface 
{
	public KBCommon()
	{
		JniLib1743413553.cV(this, 336);
	}

	/**
	 * 获取服务器访问地址
	 * @param netMode
	 * @return
	 */
	public static String getDomainName(int netMode)
	{
	    return (String) JniLib1743413553.cL(netMode, 337);
	}
}
