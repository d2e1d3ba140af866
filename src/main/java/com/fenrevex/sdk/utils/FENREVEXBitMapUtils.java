/*
 * Static helpers that encode a bitmap as Base64 JPEG text, or re-encode it as JPEG at falling
 * quality until it fits a size limit and decode it back to a Bitmap; the methods share no state.
 */
package com.fenrevex.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.fort.andJni.JniLib1743413553;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FENREVEXBitMapUtils {

    public FENREVEXBitMapUtils() {
        JniLib1743413553.cV(this, 780);
    }

    /**
     * bitmap转base64
     *
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or compression throws, so callers must handle a null
        // return.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Base64.DEFAULT wraps its output with line breaks, so the returned text contains
                // newlines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input bitmap is recycled even when encoding fails, so the caller must not draw
            // or reuse it afterward.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 压缩图片至100kb以内
     *
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中(100表示不压缩，0表示压缩到最小)
        Log.d("TAG", "precompressImage: " + baos.toByteArray().length / 1024);
        int options = 100;
        // Integer division by 100 keeps the loop running while the JPEG exceeds 102,499 bytes; the
        // first pass repeats quality 100, and the lowest quality tried is 2, after which options
        // becomes 0 and ends the loop even if the data is still too large.
        while (baos.toByteArray().length / 100 > 1024 && options > 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩（此处可其他任意合理数值）
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 2;//每次都减少2
        }
        Log.d("TAG", "options: " + options);
        Log.d("TAG", "compressedImage: " + baos.toByteArray().length / 1024);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new decoded Bitmap; unlike bitmapToBase64, the input image is not recycled
        // here.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把isBm解码成bitmap图像

        try {
            baos.flush();
            baos.close();
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
