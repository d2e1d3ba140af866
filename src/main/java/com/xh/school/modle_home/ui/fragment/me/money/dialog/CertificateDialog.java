/*
 * Shows a centered, full-width dialog with two buttons and reports the choice to the listener
 * given to the constructor: btn_take_back closes the dialog and calls onSure, while btn_take_back1
 * closes it and calls onCancel. bindLayout names the layout and initView finds the buttons in it,
 * wires the clicks and then sizes the window.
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

public class CertificateDialog extends BaseDialog {

    TextView tvTakeTime;
    int type;
    TextView tvChange;
    TextView btnBack;
    TextView btnBack1;
    String title;
    String foodName;
    String timeInfo;
    CountDownTimer timer;
    Boolean isShow;

    public interface OnSureListener{
        void onSure();
        void onCancel();
    }
    OnSureListener onSureListener;

    OnSureListener listener;
    /**
     * The listener is called on every button tap, so passing null leads to a NullPointerException
     * when either button is pressed.
     */
    public CertificateDialog(Context context, OnSureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_certificate;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initView() {
        setCancelable(true);
        // Closing with the back key is allowed but notifies the listener of neither choice.
        setCanceledOnTouchOutside(false);

        tvChange = findViewById(R.id.tv_change);
        tvTakeTime = findViewById(R.id.tv_take_time);
        btnBack = findViewById(R.id.btn_take_back);
        btnBack1 = findViewById(R.id.btn_take_back1);


        btnBack.setOnClickListener(view -> {//确定回退
            // The dialog is dismissed before onSure runs, so the callback sees it already closing.
            dismiss();
            listener.onSure();
        });
        btnBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path that calls onCancel.
                dismiss();
                listener.onCancel();
            }
        });

        Window window = this.getWindow();
        if (window!=null){
            View decor = window.getDecorView();
            // Padding is removed so the full-width layout reaches the screen edges.
            decor.setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }


}
