/*
 * Turns bytes into single-line Base64 text; null input gives an empty string.
 */
package openbank.util;

import android.util.Base64;

/**
 * 图片Base64编码
 */
public class ImageEncoder {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

}
