/*
 * Declares the binding type for the fragment_setting_pwd layout: it holds the layout's nine views
 * as final fields and three bindable variables (view model, a View and a ClickProxy). Setters for
 * those variables are abstract and left to a concrete subclass; the getters just return the stored
 * fields. The static inflate and bind methods create or attach an instance for that layout, with
 * the shorter overloads passing DataBindingUtil's default component.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.xh.school.modle_home.ui.fragment.login.SettingPasswordFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public abstract class FragmentSettingPwdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView10;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatEditText inputNewPwd;

  @NonNull
  public final AppCompatEditText inputPwd;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final AppCompatTextView tvJump;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPwd;

  /**
   * The three variables below are written only by the subclass's setters and read back through the
   * getters.
   */
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  @Bindable
  protected View mView;

  @Bindable
  protected SettingPasswordFragment.ClickProxy mClick;

  /**
   * The views arrive already located in the inflated layout and are stored unchanged;
   * _localFieldCount is handed to ViewDataBinding as the number of observable-field slots.
   */
  protected FragmentSettingPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView10, Button btnSubmit, AppCompatEditText inputNewPwd,
      AppCompatEditText inputPwd, TextView textView5, TextView textView7,
      AppCompatTextView tvJump, TextView tvLogin, TextView tvPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView10 = appCompatImageView10;
    this.btnSubmit = btnSubmit;
    this.inputNewPwd = inputNewPwd;
    this.inputPwd = inputPwd;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.tvJump = tvJump;
    this.tvLogin = tvLogin;
    this.tvPwd = tvPwd;
  }

  /**
   * Implementations are expected to store the view model in mViewModel so getViewModel can return
   * it.
   */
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

  public abstract void setClick(@Nullable SettingPasswordFragment.ClickProxy click);

  @Nullable
  public SettingPasswordFragment.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Inflates fragment_setting_pwd under root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSettingPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingPwdBinding>inflateInternal(inflater, R.layout.fragment_setting_pwd, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, as the component overload passes null and
   * false.
   */
  @NonNull
  public static FragmentSettingPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingPwdBinding>inflateInternal(inflater, R.layout.fragment_setting_pwd, null, false, component);
  }

  @NonNull
  public static FragmentSettingPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view built from fragment_setting_pwd and casts the resulting binding to
    // this type.
    return (FragmentSettingPwdBinding)bind(component, view, R.layout.fragment_setting_pwd);
  }
}
