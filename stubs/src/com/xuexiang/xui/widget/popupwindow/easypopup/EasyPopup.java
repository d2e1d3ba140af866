// Stand-in for XUI's EasyPopup: a PopupWindow built from a layout, with optional background dimming.
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context context;
    private View contentView, dimmed;
    private int width, height, animationStyle;
    private boolean focusAndOutside, dimEnable;
    private float dimValue = 0.7f;
    private PopupWindow popup;
    private PopupWindow.OnDismissListener dismissListener;
    private ColorDrawable dim;

    public EasyPopup(Context context) { this.context = context; }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        this.width = width;
        this.height = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) { focusAndOutside = enable; return this; }

    public EasyPopup setAnimationStyle(int style) { animationStyle = style; return this; }

    public EasyPopup setDimValue(float value) { dimValue = value; return this; }

    public EasyPopup setBackgroundDimEnable(boolean enable) { dimEnable = enable; return this; }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) { dismissListener = listener; return this; }

    @SuppressWarnings("unchecked")
    public <T extends EasyPopup> T createPopup() {
        popup = new PopupWindow(contentView, width, height);
        popup.setFocusable(focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != 0) popup.setAnimationStyle(animationStyle);
        popup.setOnDismissListener(() -> {
            if (dim != null) dimmed.getOverlay().remove(dim);
            dim = null;
            if (dismissListener != null) dismissListener.onDismiss();
        });
        return (T) this;
    }

    public <V extends View> V getView(int id) { return contentView.findViewById(id); }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (dimEnable && dim == null) {
            dimmed = anchor.getRootView();
            dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, dimmed.getWidth(), dimmed.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimmed.getOverlay().add(dim);
        }
        popup.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() { popup.dismiss(); }
}
