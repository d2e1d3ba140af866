/*
 * Dialog button handler built with a Context; the constructor passes that context, and each click
 * passes the dialog and button index, to native JniLib1743413553 code.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fort.andJni.JniLib1743413553;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    Context context;

    OpenSettingsClickListener(final Context context) {
        JniLib1743413553.cV(this, context, 763);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1743413553.cV(this, dialog, which, 762);
    }
}
