/*
 * Static crypto and buffer helpers. The AES and PBE pairs, the key builders, hasXPosed and
 * xorEncrypt all return what JniLib1743413553 yields for their argument and a fixed index, so
 * their logic is not in Java. Only xorEn and PadStrBuf do their work here, and neither calls
 * another method.
 */
package com.fenrevex.keyboard.utils;

import com.fort.andJni.JniLib1743413553;

import java.io.ByteArrayInputStream;

import javax.crypto.SecretKey;

public class KBSecurityUtils {

    public KBSecurityUtils() {
        JniLib1743413553.cV(this, 509);
    }

    /**
     * AES解密
     */
    public static byte[] decryptAES(byte[] content) throws Exception {
        return (byte[])JniLib1743413553.cL(content, 510);
    }

    /**
     * 解密
     */
    public static  String decryptPBE(byte[] input) throws Exception{
        return (String)JniLib1743413553.cL(input, 511);
    }

    /**
     * AES加密
     */
    public static byte[] encryptAES(String content) throws Exception{
        return (byte[])JniLib1743413553.cL(content, 512);
    }

    /**
     * 加密
     * @param content 需要加密的内容
     */
    public static byte[] encryptPBE(String content) throws Exception{
        return (byte[])JniLib1743413553.cL(content, 513);
    }

    /**
     * 根据密码取得AES密钥
     */
    private static SecretKey getKey(String seed) throws Exception{
        return (SecretKey)JniLib1743413553.cL(seed, 514);
    }

    private static byte[] getRawKey(byte[] seed) throws Exception{
        return (byte[])JniLib1743413553.cL(seed, 515);
    }

    /**
     * 是否存在xposed的判断
     */
    public static boolean hasXPosed()
    {
        return JniLib1743413553.cZ(516);
    }

    // 异或加密
    public static byte[] xorEn(byte[] input) throws Exception
    {
        // Null or empty input gives null, not an empty array, so callers must null-check the
        // result.
        if(input == null || input.length == 0)
            return null;
        // The output has exactly the input's length, and each chunk is copied in at the running
        // offset. For example, 2500 bytes arrive as reads of 1024, 1024 and 452, landing at
        // offsets 0, 1024 and 2048.
        byte[] output = new byte[input.length];
        ByteArrayInputStream bin = new ByteArrayInputStream(input);
        String strKey = "XOR_KEY_PLACEHOLDER";
        byte[] key = strKey.getBytes("UTF-8");

        byte[] b = new byte[1024];
        int offset = 0;
        while(true)
        {
            int len;
            if((len = bin.read(b)) == -1)
                break;

            // The key position restarts at zero for every chunk, so the key pattern realigns at
            // each 1024-byte boundary. Since XOR is its own inverse, running xorEn again on the
            // output restores the input.
            int keyIndex = 0;
            for(int j = 0; j < len; j++)
            {
                if(keyIndex >= key.length)
                    keyIndex = 0;
                b[j] = (byte)(b[j] ^ key[keyIndex]);
                keyIndex++;
            }
            System.arraycopy(b, 0, output, offset, len);
            offset = offset + len;
        }
        bin.close();
        return output;
    }

    // 异或加密
    public static String xorEncrypt(String input)
    {
        return (String)JniLib1743413553.cL(input, 517);
    }

    public static void PadStrBuf(StringBuffer srcStr)
    {
        if(srcStr == null || srcStr.length() <= 0)
            return;

        int len = srcStr.length();
        // Appends len + 1 nine-digit numbers, from 100000000 to 100000000 + len. For "abc" that is
        // four numbers, so the buffer grows by 36 characters before the delete below.
        for(int i = 0; i <= len; i++)
        {
            int keyIndex = 100000000 + i;
            srcStr.append(keyIndex);
        }

        // Removes the original text and the appended digits alike, so a non-empty buffer always
        // ends up empty.
        srcStr.delete(0, srcStr.length());
        return;
    }

    private static final byte[] salt = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    private static SecretKey secret;
    private static byte[] iv;
    private static int BLOCKS = 128;
}
