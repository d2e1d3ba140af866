/*
 * Immutable holder of a single Base64 string set at construction.
 */
package com.fenrevex.keyboard.utils;

/**
 * 网络返回的图片(Base64)
 */
public class KBHttpBitmap
{
	public final String base64;

	public KBHttpBitmap(String base64)
	{
		this.base64 = base64;
	}
}
