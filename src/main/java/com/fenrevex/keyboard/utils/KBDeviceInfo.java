/*
 * Reports the wlan0 hardware address as colon-separated uppercase hex pairs, and the Android
 * release string.
 */
package com.fenrevex.keyboard.utils;

import android.os.Build;

import java.net.NetworkInterface;

/**
 * 设备信息
 */
public class KBDeviceInfo
{
	public String macAddresss()
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			// Missing interface, missing address or any exception all end in an empty result;
			// bytes 0A and 1B give "0A:1B".
			NetworkInterface nif = NetworkInterface.getByName("wlan0");
			byte[] mac = nif == null ? null : nif.getHardwareAddress();
			for (int i = 0; mac != null && i < mac.length; i++)
				sb.append(i == 0 ? "" : ":").append(String.format("%02X", mac[i]));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sb.toString();
	}

	public String getOSVersion()
	{
		return Build.VERSION.RELEASE;
	}
}
