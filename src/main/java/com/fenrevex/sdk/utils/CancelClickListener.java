/*
 * Dialog button handler that hands its construction and each click, with the dialog and button
 * index, to native JniLib1743413553 code.
 */
package com.fenrevex.sdk.utils;

import android.content.DialogInterface;

import com.fort.andJni.JniLib1743413553;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
        JniLib1743413553.cV(this, 765);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1743413553.cV(this, dialog, which, 764);
    }
}
