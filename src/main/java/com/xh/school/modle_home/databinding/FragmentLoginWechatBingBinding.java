/*
 * Declares the base layout binding for the fragment_login_wechat_bing layout: nine view
 * references, plus bindable viewModel, view and click holders. Subclasses must fill those holders
 * through the abstract setters. The static inflate and bind methods hand off to ViewDataBinding
 * with that layout id, using DataBindingUtil's default component when none is passed.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.login.WechatBindPhoneFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

/**
 * Abstract: a concrete subclass supplies the setters and the binding logic, and receives its views
 * through the protected constructor.
 */
public abstract class FragmentLoginWechatBingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView appCompatImageView10;
    @NonNull
    public final Button btnBind;
    @NonNull
    public final AppCompatEditText inputCode;
    @NonNull
    public final AppCompatEditText inputPhone;
    @NonNull
    public final LinearLayout llInputAccount;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView tvPwd;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Protected so subclass setters can assign them; each getter returns whatever was last set,
     * which is null before any set.
     */
    @Bindable
    protected LoginRegisterViewModel mViewModel;
    @Bindable
    protected View mView;
    @Bindable
    protected WechatBindPhoneFragment.ClickProxy mClick;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register;
     * the views are stored as given.
     */
    protected FragmentLoginWechatBingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView appCompatImageView10, Button btnBind, AppCompatEditText inputCode, AppCompatEditText inputPhone, LinearLayout llInputAccount, TextView textView5, TextView textView8, TextView tvPwd, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatImageView10 = appCompatImageView10;
        this.btnBind = btnBind;
        this.inputCode = inputCode;
        this.inputPhone = inputPhone;
        this.llInputAccount = llInputAccount;
        this.textView5 = textView5;
        this.textView8 = textView8;
        this.tvPwd = tvPwd;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

    @Nullable
    public LoginRegisterViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setView(@Nullable View view);

    @Nullable
    public View getView() {
        return mView;
    }
    public abstract void setClick(@Nullable WechatBindPhoneFragment.ClickProxy click);

    @Nullable
    public WechatBindPhoneFragment.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentLoginWechatBingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and passes root and attachToRoot through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginWechatBingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, attaching only when attachToRoot is true, and returns the
        // binding created for it.
        return ViewDataBinding.<FragmentLoginWechatBingBinding>inflateInternal(inflater, R.layout.fragment_login_wechat_bing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginWechatBingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginWechatBingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the returned root view
        // wherever it is needed.
        return ViewDataBinding.<FragmentLoginWechatBingBinding>inflateInternal(inflater, R.layout.fragment_login_wechat_bing, null, false, component);
    }

    public static FragmentLoginWechatBingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginWechatBingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that already exists and casts the result to this type.
        return (FragmentLoginWechatBingBinding)bind(component, view, R.layout.fragment_login_wechat_bing);
    }
}
