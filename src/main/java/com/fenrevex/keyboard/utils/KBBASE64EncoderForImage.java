/*
 * Encodes image bytes as Base64 text with Android's DEFAULT flags, which wrap lines.
 */
package com.fenrevex.keyboard.utils;

import android.util.Base64;

/**
 * 图片数据Base64编码
 */
public class KBBASE64EncoderForImage
{
	public String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
