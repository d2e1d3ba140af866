// Stand-in for the packer's native method table (com.fort.andJni); the native bodies can't be had, so
// each form returns only its neutral value.
package com.fort.andJni;

public class JniLib1743413553 {
    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
