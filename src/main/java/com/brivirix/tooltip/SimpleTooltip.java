/*
 * Shows a text bubble in a PopupWindow placed against an anchor view, configured through the
 * fluent Builder and created by build(). show() inflates the content layout, sets the text,
 * measures the content to learn its size, derives offsets from the anchor's size and places the
 * popup with showAsDropDown; dismiss() closes the window. The Builder needs a context, an anchor
 * view, and a content layout with its text view id before show is called.
 */
package com.brivirix.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tooltip shown in a PopupWindow next to an anchor view. The text bubble is centred on the anchor,
 * or aligned to its left (direction -111) or right (111) edge.
 */
public class SimpleTooltip {
    private final Builder builder;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        ((TextView) content.findViewById(builder.textViewId)).setText(builder.text);
        // focusable decides whether the popup takes focus and key events such as back.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) content.setOnClickListener(v -> dismiss());
        // The popup is not laid out yet, so measuring with no limits is what gives w and h for the
        // offsets below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        View anchor = builder.anchorView;
        // Negative direction aligns left edges, positive aligns right edges, 0 centres; e.g.
        // anchor width 200 and bubble width 80 give x 0, 120 or 60. An anchor not yet laid out has
        // width 0, so centring yields -w/2.
        int x = builder.textBgDirection < 0 ? 0 : builder.textBgDirection > 0 ? anchor.getWidth() - w : (anchor.getWidth() - w) / 2;
        // showAsDropDown measures y from the anchor's bottom, so TOP moves up by anchor and bubble
        // height; e.g. anchor 50 and bubble 30 give -80, putting the bubble's bottom at the
        // anchor's top.
        int y = builder.gravity == Gravity.TOP ? -anchor.getHeight() - h : 0;
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        // Does nothing before show; after several shows only the most recently created window is
        // closed, since popupWindow is overwritten each time.
        if (popupWindow != null) popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text;
        /**
         * Only Gravity.TOP changes placement in show; BOTTOM and every other value put the bubble
         * below the anchor.
         */
        private int gravity = Gravity.BOTTOM, contentLayout, textViewId, textBgDirection;
        /**
         * Both dismiss flags default to true, so a plain tooltip closes on a tap inside or outside
         * it.
         */
        private boolean dismissOnOutsideTouch = true, dismissOnInsideTouch = true, focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            return this;
        }

        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setCustomTextBgDirection(int direction) {
            this.textBgDirection = direction;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
