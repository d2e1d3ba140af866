/*
 * Connects a login screen's views to a LoginRegisterViewModel and a LoginFragment.ClickProxy, in
 * both directions. Typing in inputPhone or inputPwd pushes the text into the view model's userName
 * or password field through inverse listeners. Changes to the observed fields (isShowPwd,
 * userName, password), or a call to setClick or setViewModel, set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits and refreshes only the views whose
 * masks match. Each clickable view gets a numbered callback, and _internalCallbackOnClick turns
 * that number into a ClickProxy call, reading mClick only at click time.
 */
package com.xh.school.modle_home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;

/**
 * Receives every click through the Listener interface, so one method, _internalCallbackOnClick,
 * handles all seven callback ids.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.xh.school.modle_home.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no included layouts to map.
        sIncludes = null;
        // mapBindings uses these entries to place views that are only referenced by id into slots
        // 11 to 18. The views the layout marks for binding fill slots 0 to 10, which together give
        // the 19-slot array requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 11);
        sViewsWithIds.put(R.id.ll_account, 12);
        sViewsWithIds.put(R.id.ll_input_account, 13);
        sViewsWithIds.put(R.id.ll_account_pwd, 14);
        sViewsWithIds.put(R.id.other_login, 15);
        sViewsWithIds.put(R.id.view8, 16);
        sViewsWithIds.put(R.id.linearLayout, 17);
        sViewsWithIds.put(R.id.agreeCb, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The numeric suffix of each mboundView field is its slot in the bindings array; these views
     * are bound but have no id, so the base class exposes no field for them.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Checkbox whose visibility follows the password length and whose checked-change listener
     * comes from the click proxy.
     */
    @NonNull
    private final android.widget.CheckBox mboundView4;
    @NonNull
    private final android.widget.TextView mboundView9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher that executeBindings installs under flag 0x40, after
        // inputPhone's text changes. It copies the current text into viewModel.userName and does
        // nothing if either the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPhone);
            // localize variables for thread safety
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel.userName
            com.xh.library.common.core.databinding.StringObservableField viewModelUserName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUserName = viewModel.getUserName();

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {

                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the phone listener, but mirrors inputPwd's text into viewModel.password.
     */
    private androidx.databinding.InverseBindingListener inputPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPwd);
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel.password
            com.xh.library.common.core.databinding.StringObservableField viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each callback's number equals the digit in its field name minus three (mCallback4 uses id 1,
     * mCallback10 uses id 7); the ids are assigned in the constructor.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the root view tree and returns a 19-element array (slots 0 to 18), using
     * sViewsWithIds to place the id-only views.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding watches: isShowPwd, userName and
        // password, which use local ids 0, 1 and 2 in updateRegistration and onFieldChange. The
        // remaining arguments are views taken from their slots.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.xh.library.widget.toolbar.CustomToolBar) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[16]
            );
        // Clears the tags mapBindings used to find these views, so later lookups don't see them as
        // binding markers.
        this.appCompatImageView.setTag(null);
        this.appCompatImageView4.setTag(null);
        this.inputPhone.setTag(null);
        this.inputPwd.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        // Associates this binding with the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 7);
        mCallback9 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 2);
        // Replaces the initial all-ones flag value with 0x40, so the first executeBindings pass
        // runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigned rather than ORed because 0x40 appears in every mask tested in executeBindings
        // (0x50, 0x61, 0x62, 0x64, 0x67), so it alone refreshes everything. 0x40 is also the only
        // bit that installs the click listeners and text watchers.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including field, variable or full-refresh bits not yet consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare. A variable
     * of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.xh.school.modle_home.vm.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, because
     * executeBindings never reads mView.
     */
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    /**
     * Sets 0x10, which is part of mask 0x50, so the next pass re-reads the checked-change listener
     * from the new proxy. Click callbacks need no rebind because they read mClick when the click
     * happens.
     */
    public void setClick(@Nullable com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    /**
     * Sets 0x20, which is part of masks 0x61, 0x62, 0x64 and 0x67. The next pass therefore fetches
     * all three observable fields from the new view model and moves the registrations onto them.
     */
    public void setViewModel(@Nullable com.xh.school.modle_home.vm.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration (0 isShowPwd, 1 userName, 2 password).
     * Returning true tells the base class a bit was set and a rebind is needed; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowPwd((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowPwd(com.xh.library.common.core.databinding.BooleanObservableField ViewModelIsShowPwd, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; notifications for a specific
        // property id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(com.xh.library.common.core.databinding.StringObservableField ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(com.xh.library.common.core.databinding.StringObservableField ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
        java.lang.String viewModelPasswordGet = null;
        com.xh.library.common.core.databinding.BooleanObservableField viewModelIsShowPwd = null;
        com.xh.library.common.core.databinding.StringObservableField viewModelPassword = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener = null;
        com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
        boolean viewModelPasswordGetJavaLangString0 = false;
        java.lang.Boolean viewModelIsShowPwdGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowPwdGet = false;
        com.xh.library.common.core.databinding.StringObservableField viewModelUserName = null;
        int viewModelPasswordGetJavaLangString0ViewModelPasswordGetLengthInt0ViewModelVISIBLEViewModelGONE = 0;
        int viewModelPasswordGetLength = 0;

        // 0x50 is click (0x10) plus full refresh (0x40).
        if ((dirtyFlags & 0x50L) != 0) {

                if (click != null) {
                    // read click.onCheckedChangeListener
                    clickOnCheckedChangeListener = click.getOnCheckedChangeListener();
                }
        }
        // 0x67 is the three field bits (0x1, 0x2, 0x4) plus viewModel (0x20) and full refresh
        // (0x40); the nested blocks then narrow it down per field.
        if ((dirtyFlags & 0x67L) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowPwd
                        viewModelIsShowPwd = viewModel.isShowPwd();
                    }
                    // Moves observation to the current isShowPwd object, or drops it when that
                    // object is null, so later changes come back through onFieldChange case 0.
                    updateRegistration(0, viewModelIsShowPwd);


                    // With a null view model, a null field or a null value, safeUnbox turns the
                    // result into false, and that false is what showPwd receives.
                    if (viewModelIsShowPwd != null) {
                        // read viewModel.isShowPwd.get()
                        viewModelIsShowPwdGet = viewModelIsShowPwd.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowPwd.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowPwdGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowPwdGet);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // Registers userName under local id 1, matching case 1 in onFieldChange.
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    // Registers password under local id 2, matching case 2 in onFieldChange.
                    updateRegistration(2, viewModelPassword);


                    // A null password counts as length 0 and gives GONE below; for example "abc"
                    // gives length 3, the test 3 > 0 is true, and the result is VISIBLE.
                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }


                    // read viewModel.password.get().length()
                    viewModelPasswordGetLength = ((viewModelPasswordGet) != null) ? (viewModelPasswordGet.length()) : (0);


                    // read viewModel.password.get().length() > 0
                    viewModelPasswordGetJavaLangString0 = (viewModelPasswordGetLength) > (0);
                // Records the chosen branch in the local copy only (0x100 when the password is
                // non-empty, 0x80 otherwise), matching flags 8 and 7 in the mapping; mDirtyFlags
                // is not touched.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelPasswordGetJavaLangString0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.password.get().length() > 0 ? View.VISIBLE : View.GONE
                    viewModelPasswordGetJavaLangString0ViewModelPasswordGetLengthInt0ViewModelVISIBLEViewModelGONE = ((viewModelPasswordGetJavaLangString0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners and watchers are installed only on a full refresh; the views keep them across
        // later passes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.appCompatImageView.setOnClickListener(mCallback4);
            this.appCompatImageView4.setOnClickListener(mCallback8);
            // The watcher is given only the inverse listener, so after each text change it calls
            // inputPhoneandroidTextAttrChanged.onChange, which writes the text back to the view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPwdandroidTextAttrChanged);
            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView9.setOnClickListener(mCallback9);
            this.textView2.setOnClickListener(mCallback5);
            this.textView3.setOnClickListener(mCallback7);
            this.textView4.setOnClickListener(mCallback6);
        }
        // TextViewBindingAdapter.setText skips the write when the text is unchanged. This keeps
        // the userName value that just came from the inverse listener from being set again into
        // the field being edited.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhone, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPwd, viewModelPasswordGet);
            // The checkbox is shown only while the password is non-empty.
            this.mboundView4.setVisibility(viewModelPasswordGetJavaLangString0ViewModelPasswordGetLengthInt0ViewModelVISIBLEViewModelGONE);
        }
        // 0x61 is isShowPwd (0x1), viewModel (0x20) or full refresh (0x40).
        if ((dirtyFlags & 0x61L) != 0) {

            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.showPwd(this.inputPwd, androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowPwdGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The listener is null when no click proxy is set, and that null is passed on to
            // checkChange.
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.checkChange(this.mboundView4, clickOnCheckedChangeListener);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes callback ids to proxy methods: 1 appCompatImageView jumpServer, 2 textView2
        // login, 3 textView4 jumpForgotPwd, 4 textView3 jumpRegister, 5 appCompatImageView4
        // wechatLogin, 6 mboundView9 userAgreement, 7 mboundView10 privateAgreement. A click is
        // ignored when mClick is null, and an unknown id does nothing.
        boolean clickNonNull = false;
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.jumpServer();
                }
                break;
            }
            case 7: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.privateAgreement();
                }
                break;
            }
            case 6: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.userAgreement();
                }
                break;
            }
            case 4: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.jumpRegister();
                }
                break;
            }
            case 2: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.login();
                }
                break;
            }
            case 5: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.wechatLogin();
                }
                break;
            }
            case 3: {
                com.xh.school.modle_home.ui.fragment.login.LoginFragment.ClickProxy click = mClick;
                // click != null
                clickNonNull = (click) != (null);
                if (clickNonNull) {
                    click.jumpForgotPwd();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowPwd
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel.password
        flag 4 (0x10L): click
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.password.get().length() > 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.password.get().length() > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
