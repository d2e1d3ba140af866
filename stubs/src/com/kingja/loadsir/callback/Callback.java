// Stand-in for LoadSir's Callback: one state page (loading, empty, error...) that a LoadService can show.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** Inflates this state's page; a tap on it asks the listener to reload. */
    public View obtainRootView(Context context, OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), null);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onReload(v);
        });
        return view;
    }
}
