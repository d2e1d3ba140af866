/*
 * Declares the binding surface of the login layout: fifteen view references plus three variables,
 * View, ClickProxy and LoginRegisterViewModel. The class is abstract and only stores and exposes
 * them. Setting a variable, and any rebinding that follows, is left to subclasses through the
 * abstract setters. Static inflate and bind methods create the binding from fragment_login, and
 * each overload without a component passes the default component.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.library.widget.toolbar.CustomToolBar;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.login.LoginFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * The view references are final, so each one stays tied to the same view for the life of the
   * binding.
   */
  @NonNull
  public final AppCompatCheckBox agreeCb;
  @NonNull
  public final AppCompatImageView appCompatImageView;
  @NonNull
  public final AppCompatImageView appCompatImageView4;
  @NonNull
  public final CustomToolBar customToolbar;
  @NonNull
  public final AppCompatEditText inputPhone;
  @NonNull
  public final EditText inputPwd;
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final AppCompatTextView llAccount;
  @NonNull
  public final LinearLayout llAccountPwd;
  @NonNull
  public final LinearLayout llInputAccount;
  @NonNull
  public final AppCompatTextView otherLogin;
  @NonNull
  public final AppCompatButton textView2;
  @NonNull
  public final AppCompatTextView textView3;
  @NonNull
  public final AppCompatTextView textView4;
  @NonNull
  public final View view8;

  @Bindable
  protected View mView;
  @Bindable
  protected LoginFragment.ClickProxy mClick;
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * Receives every view already resolved, plus the number of observable local fields, and only
   * stores them. No lookup or listener wiring happens here.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox agreeCb, AppCompatImageView appCompatImageView,
      AppCompatImageView appCompatImageView4, CustomToolBar customToolbar,
      AppCompatEditText inputPhone, EditText inputPwd, LinearLayout linearLayout,
      AppCompatTextView llAccount, LinearLayout llAccountPwd, LinearLayout llInputAccount,
      AppCompatTextView otherLogin, AppCompatButton textView2, AppCompatTextView textView3,
      AppCompatTextView textView4, View view8) {
    // The component is passed as an Object, matching the deprecated overloads below.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCb = agreeCb;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView4 = appCompatImageView4;
    this.customToolbar = customToolbar;
    this.inputPhone = inputPhone;
    this.inputPwd = inputPwd;
    this.linearLayout = linearLayout;
    this.llAccount = llAccount;
    this.llAccountPwd = llAccountPwd;
    this.llInputAccount = llInputAccount;
    this.otherLogin = otherLogin;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.view8 = view8;
  }

  /**
   * Abstract, so each subclass decides how a new value reaches the views. The same holds for
   * setClick and setViewModel.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setClick(@Nullable LoginFragment.ClickProxy click);

  @Nullable
  public LoginFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_login into root when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the layout unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_login, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for fragment_login, which makes
    // the cast hold.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
