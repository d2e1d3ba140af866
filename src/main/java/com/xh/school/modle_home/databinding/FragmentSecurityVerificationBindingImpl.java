/*
 * Connects the security-verification layout to a LoginRegisterViewModel and a ClickProxy. Three
 * text fields mirror the view model's code, codeText and codeMsg fields in both directions, the
 * codeText view takes its colour from isSend, and three views forward clicks to back, sendCode and
 * next. Setters and field-change callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits and updates only the views whose bits are set. The four
 * observable fields are watched through registration slots 0 to 3, which onFieldChange maps back
 * to dirty bits, while click handlers read mClick only at click time.
 */
package com.xh.school.modle_home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.generated.callback.OnClickListener;

public class FragmentSecurityVerificationBindingImpl extends FragmentSecurityVerificationBinding implements com.xh.school.modle_home.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 6 and 7 are found by id rather than by binding tag, so mapBindings stores them at
        // those indices of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login, 6);
        sViewsWithIds.put(R.id.ll_input_account, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The ids 1, 2 and 3 given to these listeners in the constructor are the sourceId values that
     * _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when inputPhone's text changes and copies that text into viewModel.code; if the
        // view model or its code field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPhone);
            // localize variables for thread safety
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            com.xh.library.common.core.databinding.StringObservableField viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    viewModelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies mboundView4's current text into viewModel.codeText, skipping the write when the
        // view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.codeText.get()
            //         is viewModel.codeText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.codeText
            com.xh.library.common.core.databinding.StringObservableField viewModelCodeText = null;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel.codeText != null
            boolean viewModelCodeTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeText = viewModel.getCodeText();

                viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {




                    viewModelCodeText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvCodeMsgandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies tvCodeMsg's text into viewModel.codeMsg under the same two null checks as the
        // other text listeners.
        @Override
        public void onChange() {
            // Inverse of viewModel.codeMsg.get()
            //         is viewModel.codeMsg.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCodeMsg);
            // localize variables for thread safety
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.codeMsg != null
            boolean viewModelCodeMsgJavaLangObjectNull = false;
            // viewModel.codeMsg
            com.xh.library.common.core.databinding.StringObservableField viewModelCodeMsg = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeMsg = viewModel.getCodeMsg();

                viewModelCodeMsgJavaLangObjectNull = (viewModelCodeMsg) != (null);
                if (viewModelCodeMsgJavaLangObjectNull) {




                    viewModelCodeMsg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings collects 8 views, indices 0 to 7: six are matched by their layout tags and two
     * by the id table above.
     */
    public FragmentSecurityVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the superclass is the number of observable-field slots, matching
     * registration ids 0 to 3 used in executeBindings and onFieldChange.
     */
    private FragmentSecurityVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared once the views have been mapped, since the binding now holds direct
        // references to them.
        this.appCompatImageView10.setTag(null);
        this.btnNext.setTag(null);
        this.inputPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCodeMsg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x40 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough for a full refresh, because every update mask in
                // executeBindings (0x61, 0x62, 0x64, 0x68) includes it and the listener-wiring
                // block tests it alone.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the click bit 0x10, counts as pending work until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.xh.school.modle_home.vm.LoginRegisterViewModel) variable);
        }
        else {
            // Unknown variable ids leave the binding untouched and report false so the caller can
            // tell the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x10 is in none of the update masks, so the rebind it requests changes no views;
            // the click handlers simply read the new mClick the next time a view is tapped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.xh.school.modle_home.vm.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of all four field masks, so a new view model makes executeBindings
            // reread codeText, code, codeMsg and isSend and move all four registrations to the new
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 codeText, 1 code, 2 codeMsg, 3
        // isSend; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeText((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelCode((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCodeMsg((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsSend((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeText(com.xh.library.common.core.databinding.StringObservableField ViewModelCodeText, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; notifications for any other
        // property id return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(com.xh.library.common.core.databinding.StringObservableField ViewModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCodeMsg(com.xh.library.common.core.databinding.StringObservableField ViewModelCodeMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSend(com.xh.library.common.core.databinding.BooleanObservableField ViewModelIsSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeTextGet = null;
        java.lang.String viewModelCodeGet = null;
        int viewModelIsSendGetViewModelIsMsgColorRValue = 0;
        java.lang.String viewModelCodeMsgGet = null;
        com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy click = mClick;
        java.lang.Boolean viewModelIsSendGetViewModelIsMsgColor = null;
        com.xh.library.common.core.databinding.StringObservableField viewModelCodeText = null;
        com.xh.library.common.core.databinding.StringObservableField viewModelCodeMsg = null;
        com.xh.library.common.core.databinding.BooleanObservableField viewModelIsSend = null;
        com.xh.library.common.core.databinding.StringObservableField viewModelCode = null;
        com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;

        // 0x6f covers the four field bits plus the viewModel (0x20) and full-refresh (0x40) bits,
        // but not the click bit 0x10. For example, a change to codeMsg alone gives 0x4, which
        // passes only the 0x64 test below and so refreshes only tvCodeMsg.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.codeText
                        viewModelCodeText = viewModel.getCodeText();
                    }
                    // Registration happens even when the field is null, so a field watched by an
                    // earlier view model stops triggering rebinds for this binding.
                    updateRegistration(0, viewModelCodeText);


                    if (viewModelCodeText != null) {
                        // read viewModel.codeText.get()
                        viewModelCodeTextGet = viewModelCodeText.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    updateRegistration(1, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.codeMsg
                        viewModelCodeMsg = viewModel.getCodeMsg();
                    }
                    updateRegistration(2, viewModelCodeMsg);


                    if (viewModelCodeMsg != null) {
                        // read viewModel.codeMsg.get()
                        viewModelCodeMsgGet = viewModelCodeMsg.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSend
                        viewModelIsSend = viewModel.isSend();
                    }
                    updateRegistration(3, viewModelIsSend);


                    if (viewModelIsSend != null) {
                        // read viewModel.isSend.get()
                        viewModelIsSendGetViewModelIsMsgColor = viewModelIsSend.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    // safeUnbox turns a null isSend value into false, so a missing view model or
                    // field selects my_orange.
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendGetViewModelIsMsgColor)) {
                            // The 0x100 and 0x80 bits record which colour branch was taken, but
                            // only in the local copy; they are not tested by any later block.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSend.get())
                    viewModelIsSendGetViewModelIsMsgColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendGetViewModelIsMsgColor);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSend.get()) ? @color/color_gray_99 : @color/my_orange
                    viewModelIsSendGetViewModelIsMsgColorRValue = viewModelIsSendGetViewModelIsMsgColor ? getColorFromResource(mboundView4, R.color.color_gray_99) : getColorFromResource(mboundView4, R.color.my_orange);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners and text watchers are attached only on a full refresh (bit 0x40), not on
            // every field change.
            this.appCompatImageView10.setOnClickListener(mCallback1);
            this.btnNext.setOnClickListener(mCallback3);
            // The last argument makes user edits in inputPhone flow back through
            // inputPhoneandroidTextAttrChanged into viewModel.code.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPhoneandroidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCodeMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCodeMsgandroidTextAttrChanged);
        }
        // A null value from a missing view model or field is passed on, so the view is set with
        // null text rather than keeping its old text.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhone, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCodeTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Colour and text of mboundView4 are applied under separate masks, so an isSend change
            // recolours it without resetting its text.
            this.mboundView4.setTextColor(viewModelIsSendGetViewModelIsMsgColorRValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCodeMsg, viewModelCodeMsgGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 comes from appCompatImageView10 and calls back, 2 from mboundView4 and calls sendCode,
        // 3 from btnNext and calls next; each case does nothing while no ClickProxy is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Click
                com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy click = mClick;
                // Click.back()
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Click
                com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy click = mClick;
                // Click.sendCode()
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.sendCode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Click.next()
                boolean clickJavaLangObjectNull = false;
                // Click
                com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.next();
                }
                break;
            }
        }
    }
}
