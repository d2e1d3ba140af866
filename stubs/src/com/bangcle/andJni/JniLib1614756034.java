// Stand-in for the packer's native method table (com.bangcle.andJni); the native body can't be had.
package com.bangcle.andJni;

public class JniLib1614756034 {
    public static void cV(Object... args) {
    }
}
