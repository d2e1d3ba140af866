/*
 * String helpers for filtering, blank removal and truncation. Every method except subCharacter
 * passes its arguments and a fixed index to a JniLib class. subCharacter shortens text by a
 * weighted width in plain Java.
 */
package com.fenrevex.keyboard.utils;

import com.bangcle.andJni.JniLib1614756034;
import com.fort.andJni.JniLib1743413553;

import java.util.regex.PatternSyntaxException;

public class KBStringUtils {
    /**
     * @return String 返回类型
     * @throws PatternSyntaxException
     * @Title: StringFilter
     * @Description: 过滤特殊字符
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        return (String)JniLib1743413553.cL(str, 519);
    }


    private KBStringUtils() {
        JniLib1614756034.cV(this, 185);
    }


    /**
     * 获取末位字符
     */
    public static String getBackText(String oldText) {
        return (String)JniLib1743413553.cL(oldText, 520);
    }

    /**
     * 判断字符串是否为空或者""字符串
     *
     * @return true 表示传入的字符为空或者""null
     * false表示传入的字符存在
     */
    public static boolean isEmptyOrNull(String busStr) {
        return JniLib1743413553.cZ(busStr, 521);
    }

    /**
     * 判断字符串是否不为空
     *
     * @return true 表示传入的字符不为空,
     * false表示传入的字符为空
     */
    public static boolean isNotEmptyOrNull(String busStr) {
        return JniLib1743413553.cZ(busStr, 522);
    }

    /**
     * 去除传入字符串中所有空格
     */
    public static String replaceBlank(String preStr) {
        return (String)JniLib1743413553.cL(preStr, 523);
    }


    public void testStringFilter() throws PatternSyntaxException
    {
        JniLib1743413553.cV(this, 518);
    }

    public static String stringreplacekind(String sourceString)
    {
        return (String)JniLib1743413553.cL(sourceString, 524);
    }

    public static String subCharacter(String text,int length){
        if (text==null)
            return null;
        // Running width: letters of type OTHER_LETTER, uppercase letters and anything else add 1,
        // while digits and lowercase letters add 0.5.
        Double result=0.0;
        int i = 0;
        for (i = 0; i < text.length(); ++i) {
            //每个中文字符计1.0
            if (Character.getType(text.charAt(i)) == Character.OTHER_LETTER){
                result++;
            }
            //每个数字字符计0.5
            else if (Character.isDigit(text.charAt(i))){
                result+=0.5;
            }
            else if (Character.isLowerCase(text.charAt(i))){
                result+=0.5;
            }
            else if (Character.isUpperCase(text.charAt(i))){
                result++;
            }else {
                result++;
            }

            // Stops at the first character that pushes the width past length, leaving i on that
            // character so it is excluded. For "abcdef" with length 2 the width reaches 2.5 at
            // 'e', so i is 4 and the result is "abcd...".
            if(result>length)break ;
        }
        // 未超出长度时返回原文
        if (i==0 || i==text.length())
            return text;
        return text.subSequence(0,i)+"...";
    }

}
