/*
 * Keeps an activity's content view as tall as the visible window area, so the layout shrinks when
 * the soft keyboard covers part of a full-screen page. assistActivity must run after
 * setContentView, because it takes the first child of android.R.id.content; the instance stays
 * alive through the global-layout listener it registers.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面软键盘弹出时内容区不随之缩小的问题: 内容高度跟随可见区域
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        int[] location = new int[2];
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        mChildOfContent.getLocationOnScreen(location);
        // Height from the child's top edge to the bottom of the visible frame; e.g. visible bottom
        // 1500 and child top 100 give 1400.
        int usableHeightNow = r.bottom - location[1];
        // Re-laying out only on a change stops the listener from looping on the layout pass it
        // triggers.
        if (usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
