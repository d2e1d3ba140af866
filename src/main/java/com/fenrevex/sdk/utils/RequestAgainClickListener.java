/*
 * Dialog button handler created with a Context; its construction and each click, with the dialog
 * and button index, are handed to native JniLib1743413553 code.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fort.andJni.JniLib1743413553;

class RequestAgainClickListener implements DialogInterface.OnClickListener {
    Context context;

    RequestAgainClickListener(final Context context) {
        JniLib1743413553.cV(this, context, 767);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1743413553.cV(this, dialog, which, 766);
    }
}
