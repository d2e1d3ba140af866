/*
 * Declares the binding type for layout fragment_main_me_setting_password and its static factories.
 * The factories without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads go through ViewDataBinding.inflateInternal or bind with
 * this fixed layout id and cast the result to this type. A subclass does the actual binding by
 * implementing the three setters and filling the protected fields.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.library.widget.toolbar.CustomToolBar;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.me.MeSettingPasswordFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

/**
 * Holds one final reference per view with an id in R.layout.fragment_main_me_setting_password, plus
 * three bindable variables set through the abstract setters.
 */
public abstract class FragmentMainMeSettingPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView21;

  @NonNull
  public final AppCompatTextView appCompatTextView211;

  @NonNull
  public final AppCompatTextView appCompatTextView212;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final ConstraintLayout clickOldPassword;

  @NonNull
  public final LinearLayout constraintLayout2;

  @NonNull
  public final CustomToolBar customToolbar;

  /**
   * These fields are written only by the subclass setters. The getters below just read them back
   * and return null until a setter has run.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected MeSettingPasswordFragment.ClickProxy mClick;

  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes how many observable fields the subclass can
   * register. The views arrive already resolved and are stored unchanged.
   */
  protected FragmentMainMeSettingPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView appCompatTextView21,
      AppCompatTextView appCompatTextView211, AppCompatTextView appCompatTextView212,
      CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, ConstraintLayout clickOldPassword,
      LinearLayout constraintLayout2, CustomToolBar customToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView21 = appCompatTextView21;
    this.appCompatTextView211 = appCompatTextView211;
    this.appCompatTextView212 = appCompatTextView212;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.clickOldPassword = clickOldPassword;
    this.constraintLayout2 = constraintLayout2;
    this.customToolbar = customToolbar;
  }

  public abstract void setView(@Nullable View view);

  /**
   * Returns the bound view variable, not the layout's root view, which comes from getRoot.
   */
  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setClick(@Nullable MeSettingPasswordFragment.ClickProxy click);

  @Nullable
  public MeSettingPasswordFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows LayoutInflater's rules: when attachToRoot is true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static FragmentMainMeSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_me_setting_password, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainMeSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated layout must be
    // fragment_main_me_setting_password for the cast to this type to hold.
    return ViewDataBinding.<FragmentMainMeSettingPasswordBinding>inflateInternal(inflater, R.layout.fragment_main_me_setting_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and no parent layout params are applied.
   */
  @NonNull
  public static FragmentMainMeSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_me_setting_password, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainMeSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMeSettingPasswordBinding>inflateInternal(inflater, R.layout.fragment_main_me_setting_password, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_main_me_setting_password; the result
   * is cast to this type.
   */
  public static FragmentMainMeSettingPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainMeSettingPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMainMeSettingPasswordBinding)bind(component, view, R.layout.fragment_main_me_setting_password);
  }
}
