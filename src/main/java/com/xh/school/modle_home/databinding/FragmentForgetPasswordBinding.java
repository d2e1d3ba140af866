/*
 * Binds the forgot-password layout in both directions: the phone EditText shows the view model's
 * userName, and each edit writes back into it. The back image and the next button forward taps to
 * ClickProxy. One dirty flag, guarded by synchronizing on the binding, records that a rebind is
 * due. invalidateAll sets it and requests a rebind, executeBindings clears it, watches userName as
 * field 0 and copies its value into the EditText, and a change to that field sets the flag again.
 */
package com.xh.school.modle_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.xh.library.common.core.databinding.StringObservableField;
import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.login.ForgetPasswordFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public class FragmentForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;
  @NonNull
  public final AppCompatImageView imgBack;
  @NonNull
  public final EditText inputPhone;

  @Nullable
  protected LoginRegisterViewModel mViewModel;
  @Nullable
  protected ForgetPasswordFragment.ClickProxy mClick;
  private boolean mDirty = true;

  public FragmentForgetPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves one observable slot, the one that executeBindings fills with userName.
    super(bindingComponent, root, 1);
    btnNext = root.findViewById(R.id.btn_next);
    imgBack = root.findViewById(R.id.img_back);
    inputPhone = root.findViewById(R.id.input_phone);
    // The listeners read mClick at tap time, so setClick needs no rebind. Taps before it do
    // nothing.
    imgBack.setOnClickListener(v -> { if (mClick != null) mClick.back(); });
    btnNext.setOnClickListener(v -> { if (mClick != null) mClick.next(); });
    // After each text change the current text is written into userName, and edits made while there
    // is no view model are dropped. The write triggers a field change and a rebind, and the loop
    // ends there because TextViewBindingAdapter.setText leaves the view alone when the text is
    // unchanged.
    TextViewBindingAdapter.setTextWatcher(inputPhone, null, null, null, () -> {
      if (mViewModel != null) mViewModel.getUserName().set(TextViewBindingAdapter.getTextString(inputPhone));
    });
    setRootTag(root);
    // Schedules the first bind, which runs even before any view model is set.
    invalidateAll();
  }

  public void setViewModel(@Nullable LoginRegisterViewModel viewModel) {
    mViewModel = viewModel;
    // Tells observers of the binding that viewModel changed, then schedules a rebind so the
    // EditText shows the new model's userName.
    notifyPropertyChanged(BR.viewModel);
    invalidateAll();
  }

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  public void setClick(@Nullable ForgetPasswordFragment.ClickProxy click) {
    // No invalidate here, because the click proxy is read only when a tap happens.
    mClick = click;
  }

  @Nullable
  public ForgetPasswordFragment.ClickProxy getClick() {
    return mClick;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts BR.viewModel and BR.click. Any other id returns false, meaning the variable is not
    // part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((LoginRegisterViewModel) variable);
    } else if (BR.click == variableId) {
      setClick((ForgetPasswordFragment.ClickProxy) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Observable fields report BR._all, and any other property id is ignored. Returning true makes
    // ViewDataBinding request a rebind.
    if (fieldId != BR._all) return false;
    synchronized (this) { mDirty = true; }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirty = true; }
    // mDirty is set first so that hasPendingBindings reports the rebind before it runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirty; }
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before binding, so a change that arrives during the bind marks the
    // binding dirty again.
    synchronized (this) { mDirty = false; }
    StringObservableField userName = mViewModel != null ? mViewModel.getUserName() : null;
    // Switches observation to the current model's field, or stops observing when the view model is
    // null.
    updateRegistration(0, userName);
    // A null view model or a null value clears the EditText.
    TextViewBindingAdapter.setText(inputPhone, userName != null ? userName.get() : null);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_forget_password through the default component.
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_forget_password.
    return (FragmentForgetPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_forget_password);
  }
}
