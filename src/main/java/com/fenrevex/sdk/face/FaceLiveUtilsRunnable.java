package com.fenrevex.sdk.face;

import com.fort.andJni.JniLib1743413553;

/**
 * A Runnable tied to a FaceLiveUtils only through a native constructor call; run does nothing.
 */
class FaceLiveUtilsRunnable implements Runnable {
    FaceLiveUtils owner;

    FaceLiveUtilsRunnable(final FaceLiveUtils owner) {
        JniLib1743413553.cV(this, owner, 665);
    }

    @Override
    public void run() {
    }
}
