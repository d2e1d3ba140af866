/*
 * Binds the registration screen to LoginRegisterViewModel using a single dirty flag, so any change
 * re-runs executeBindings in full. The constructor finds the views by id. It wires six click
 * listeners that call the current LoginClickProxy and installs text watchers that write the phone
 * and code inputs back into the view model. executeBindings registers four observable fields
 * (userName, code, codeText, isSend) in slots 0-3. Later changes to any of them reach
 * onFieldChange, which marks the binding dirty for another full pass.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.xh.library.common.core.databinding.BooleanObservableField;
import com.xh.library.common.core.databinding.StringObservableField;
import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.login.RegisterFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox agreeCb;
  @NonNull
  public final Button btnNext;
  @NonNull
  public final AppCompatImageView imgBack;
  @NonNull
  public final AppCompatEditText inputCode;
  @NonNull
  public final AppCompatEditText inputPhone;
  @NonNull
  public final TextView tvPrivateAgreement;
  @NonNull
  public final TextView tvSendCode;
  @NonNull
  public final TextView tvToLogin;
  @NonNull
  public final TextView tvUserAgreement;

  @Nullable
  protected LoginRegisterViewModel mViewModel;
  @Nullable
  protected RegisterFragment.LoginClickProxy mClick;
  /**
   * Starts true and is set again by invalidateAll in the constructor; hasPendingBindings reports
   * it.
   */
  private boolean mDirty = true;

  public FragmentRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 matches the four registration slots that executeBindings uses.
    super(bindingComponent, root, 4);
    agreeCb = root.findViewById(R.id.agreeCb);
    btnNext = root.findViewById(R.id.btn_next);
    imgBack = root.findViewById(R.id.img_back);
    inputCode = root.findViewById(R.id.input_code);
    inputPhone = root.findViewById(R.id.input_phone);
    tvPrivateAgreement = root.findViewById(R.id.tv_private_agreement);
    tvSendCode = root.findViewById(R.id.tv_send_code);
    tvToLogin = root.findViewById(R.id.tv_to_login);
    tvUserAgreement = root.findViewById(R.id.tv_user_agreement);
    // Each listener reads mClick when clicked, so setClick needs no rebind and clicks made before
    // a proxy is set do nothing.
    imgBack.setOnClickListener(v -> { if (mClick != null) mClick.back(); });
    btnNext.setOnClickListener(v -> { if (mClick != null) mClick.next(); });
    tvToLogin.setOnClickListener(v -> { if (mClick != null) mClick.toLogin(); });
    tvSendCode.setOnClickListener(v -> { if (mClick != null) mClick.sendCode(); });
    tvUserAgreement.setOnClickListener(v -> { if (mClick != null) mClick.userAgreement(); });
    tvPrivateAgreement.setOnClickListener(v -> { if (mClick != null) mClick.privateAgreement(); });
    // Writes typed text into userName. The watcher reads mViewModel on every change, so it follows
    // later setViewModel calls.
    TextViewBindingAdapter.setTextWatcher(inputPhone, null, null, null, () -> {
      if (mViewModel != null) mViewModel.getUserName().set(TextViewBindingAdapter.getTextString(inputPhone));
    });
    // Writes typed text into the view model's code, reading mViewModel at each change in the same
    // way.
    TextViewBindingAdapter.setTextWatcher(inputCode, null, null, null, () -> {
      if (mViewModel != null) mViewModel.getCode().set(TextViewBindingAdapter.getTextString(inputCode));
    });
    setRootTag(root);
    // The binding is built dirty so the first pass shows the initial values.
    invalidateAll();
  }

  /**
   * A new model forces a full rebind, which also moves the four registrations to the new model's
   * fields.
   */
  public void setViewModel(@Nullable LoginRegisterViewModel viewModel) {
    mViewModel = viewModel;
    notifyPropertyChanged(BR.viewModel);
    invalidateAll();
  }

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * No rebind is needed: the click listeners read mClick when they fire.
   */
  public void setClick(@Nullable RegisterFragment.LoginClickProxy click) {
    mClick = click;
  }

  @Nullable
  public RegisterFragment.LoginClickProxy getClick() {
    return mClick;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only viewModel and click are handled; any other id, including view, returns false.
    if (BR.viewModel == variableId) {
      setViewModel((LoginRegisterViewModel) variable);
    } else if (BR.click == variableId) {
      setClick((RegisterFragment.LoginClickProxy) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any registration slot counts, as long as the notification is for the whole object. Returning
    // true lets ViewDataBinding request the rebind.
    if (fieldId != BR._all) return false;
    synchronized (this) { mDirty = true; }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the values are read, so a change during the pass marks the
    // binding dirty again and causes another pass.
    synchronized (this) { mDirty = false; }
    LoginRegisterViewModel viewModel = mViewModel;
    StringObservableField userName = viewModel != null ? viewModel.getUserName() : null;
    StringObservableField code = viewModel != null ? viewModel.getCode() : null;
    StringObservableField codeText = viewModel != null ? viewModel.getCodeText() : null;
    BooleanObservableField isSend = viewModel != null ? viewModel.isSend() : null;
    // When there is no view model, the four fields are null, so these calls leave the slots
    // observing nothing.
    updateRegistration(0, userName);
    updateRegistration(1, code);
    updateRegistration(2, codeText);
    updateRegistration(3, isSend);
    TextViewBindingAdapter.setText(inputPhone, userName != null ? userName.get() : null);
    TextViewBindingAdapter.setText(inputCode, code != null ? code.get() : null);
    // With isSend true the label is gray; with false or null it is orange, because safeUnbox maps
    // null to false.
    TextViewBindingAdapter.setText(tvSendCode, codeText != null ? codeText.get() : null);
    tvSendCode.setTextColor(getColorFromResource(tvSendCode,
        safeUnbox(isSend != null ? isSend.get() : null) ? R.color.color_gray_99 : R.color.my_orange));
  }

  /**
   * Uses the default component and layout fragment_register; when attachToRoot is true, the layout
   * is added to root.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_register; the result is cast to this type.
    return (FragmentRegisterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_register);
  }
}
