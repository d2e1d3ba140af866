// Stand-in for LoadSir's LoadService: a FrameLayout holding the content and the state pages, showing one.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<?>, Callback> callbacks = new HashMap<>();
    private final Map<Class<?>, View> pages = new HashMap<>();

    LoadService(View target, List<Callback> callbackList, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener listener) {
        content = target;
        onReloadListener = listener;
        loadLayout = new FrameLayout(target.getContext());
        // A target that already has a parent makes addView throw here, while LoadSir itself takes
        // the target out of its parent and puts the load layout in its place.
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Callback callback : callbackList) callbacks.put(callback.getClass(), callback);
        if (defaultCallback != null) showCallback(defaultCallback);
    }

    public void showCallback(Class<? extends Callback> callback) {
        if (callback == SuccessCallback.class) {
            show(content);
            return;
        }
        View page = pages.get(callback);
        if (page == null) {
            page = callbacks.get(callback).obtainRootView(loadLayout.getContext(), onReloadListener);
            pages.put(callback, page);
            loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(page);
    }

    public void showSuccess() {
        show(content);
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private void show(View view) {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }
}
