/*
 * Shows a centered dialog with the text passed to the constructor and one button that just closes
 * it. bindLayout names the layout and initView looks up views in it, so initView only works once
 * that layout is in place; it then fills the text, wires the button and sizes the window.
 */
package com.xh.school.modle_home.ui.fragment.me.money.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xh.school.modle_home.R;

public class AddStuFailDialog extends BaseDialog {

    TextView tvSure;
    TextView tvContent;
    String title;
    OnSureListener listener;
    CountDownTimer timer;

    public interface OnSureListener{
        void OnSureListener();
        void OnResume();
    }

    public AddStuFailDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_add_stu_fail;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initView() {
        // The back key can close the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(title);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(view -> {
            // Confirming only closes the dialog; no callback is made.
            dismiss();
        });//确定回退
        Window window = this.getWindow();
        if (window!=null){
            View decor = window.getDecorView();
            // Clearing the decor view's padding lets the full-width size set below reach the
            // screen edges instead of stopping at the window's default inset.
            decor.setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is full width and as tall as its content.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }
}
