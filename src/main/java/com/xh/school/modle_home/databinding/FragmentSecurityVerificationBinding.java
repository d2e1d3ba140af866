/*
 * Declares the binding type for layout fragment_security_verification. It exposes six views as
 * final fields and holds a click proxy and a view model as @Bindable fields that only a subclass
 * sets, through the abstract setters. The static factories without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads go through
 * ViewDataBinding.inflateInternal or bind with this layout id and cast the result to this type.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public abstract class FragmentSecurityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView10;
  @NonNull
  public final Button btnNext;
  @NonNull
  public final AppCompatEditText inputPhone;
  @NonNull
  public final LinearLayout llInputAccount;
  @NonNull
  public final TextView tvCodeMsg;
  @NonNull
  public final TextView tvLogin;

  /**
   * Written only by the subclass setters; the getters return null until a setter has run.
   */
  @Bindable
  protected SecurityVerificationFragment.ClickProxy mClick;
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size the observable registrations; the views are
   * stored exactly as given.
   */
  protected FragmentSecurityVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView appCompatImageView10, Button btnNext,
      AppCompatEditText inputPhone, LinearLayout llInputAccount, TextView tvCodeMsg,
      TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView10 = appCompatImageView10;
    this.btnNext = btnNext;
    this.inputPhone = inputPhone;
    this.llInputAccount = llInputAccount;
    this.tvCodeMsg = tvCodeMsg;
    this.tvLogin = tvLogin;
  }

  public abstract void setClick(@Nullable SecurityVerificationFragment.ClickProxy click);

  @Nullable
  public SecurityVerificationFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the inflated layout must be fragment_security_verification for
    // the cast to this type to hold.
    return ViewDataBinding.<FragmentSecurityVerificationBinding>inflateInternal(inflater, R.layout.fragment_security_verification, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so no parent layout params are applied.
   */
  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSecurityVerificationBinding>inflateInternal(inflater, R.layout.fragment_security_verification, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_security_verification.
   */
  public static FragmentSecurityVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecurityVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSecurityVerificationBinding)bind(component, view, R.layout.fragment_security_verification);
  }
}
