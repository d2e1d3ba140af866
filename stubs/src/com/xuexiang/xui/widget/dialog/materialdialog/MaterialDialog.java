// Stand-in for XUI's MaterialDialog: the builder's title/content/input/custom view on a platform AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

public class MaterialDialog extends AlertDialog {
    private EditText input;
    private View customView;

    protected MaterialDialog(Builder b) {
        super(b.context);
        setTitle(b.title);
        if (b.content != null) setMessage(b.content);
        setCancelable(b.cancelable);
        if (b.customLayout != 0) {
            customView = LayoutInflater.from(b.context).inflate(b.customLayout, null);
            if (b.wrapInScrollView) {
                ScrollView sv = new ScrollView(b.context);
                sv.addView(customView);
                setView(sv);
            } else setView(customView);
        }
        if (b.hasInput) {
            input = new EditText(b.context);
            input.setHint(b.inputHint);
            input.setText(b.inputPrefill);
            if (b.inputType != -1) input.setInputType(b.inputType);
            setView(input);
            setOnShowListener(d -> {
                Button ok = getButton(BUTTON_POSITIVE);
                TextWatcher w = new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int a, int c, int d) {}
                    @Override public void onTextChanged(CharSequence s, int a, int c, int d) {}
                    @Override public void afterTextChanged(Editable s) {
                        int n = s.length();
                        ok.setEnabled((b.allowEmptyInput || n > 0) && (b.inputMax <= 0 || (n >= b.inputMin && n <= b.inputMax)));
                    }
                };
                input.addTextChangedListener(w);
                w.afterTextChanged(input.getText());
            });
        }
        // The positive button is added whenever onPositive or input is set, and it always has this
        // fixed label; in the library the positive button shows only when positiveText() has given
        // it a label.
        if (b.onPositive != null || b.hasInput) setButton(BUTTON_POSITIVE, "确定", (d, which) -> {
            if (b.onPositive != null) b.onPositive.onClick(this, DialogAction.POSITIVE);
            if (b.inputCallback != null) b.inputCallback.onInput(this, input.getText());
        });
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, (d, which) -> {});
    }

    public EditText getInputEditText() { return input; }

    public View getCustomView() { return customView; }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, inputHint, inputPrefill, negativeText;
        boolean hasInput, allowEmptyInput, cancelable = true, wrapInScrollView;
        int inputType = -1, inputMin, inputMax, customLayout;
        InputCallback inputCallback;
        SingleButtonCallback onPositive;

        public Builder(Context context) { this.context = context; }

        public Builder title(CharSequence title) { this.title = title; return this; }

        public Builder content(CharSequence content) { this.content = content; return this; }

        public Builder inputType(int type) { inputType = type; return this; }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            hasInput = true;
            inputHint = hint;
            inputPrefill = prefill;
            allowEmptyInput = allowEmpty;
            inputCallback = callback;
            return this;
        }

        public Builder inputRange(int min, int max) { inputMin = min; inputMax = max; return this; }

        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder negativeText(CharSequence text) { negativeText = text; return this; }

        public Builder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customLayout = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog d = new MaterialDialog(this);
            d.show();
            return d;
        }
    }
}
