/*
 * Keeps a password-change form in step with a LoginRegisterViewModel in both directions. Three
 * EditTexts show and edit the view model's old password, password and password2 fields, and the
 * CheckBox beside each one is visible only while its text is non-empty. Setting the view model,
 * setting the click proxy or a change in any of six observed fields ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-reads
 * only the values whose masks match, re-registers the observed fields and pushes text, visibility,
 * show-password state and checked-change listeners onto the views. For the reverse direction, a
 * text watcher on each EditText, attached during the first full pass, copies every edit back into
 * the view model.
 */
package com.xh.school.modle_home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;

public class FragmentMainMeSettingPasswordBindingImpl extends FragmentMainMeSettingPasswordBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array for views that have ids but no
        // binding expression. These are slots 7 to 12, while slots 0 to 6 hold the root and the
        // bound EditTexts and CheckBoxes. The numbers must agree with the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 7);
        sViewsWithIds.put(R.id.constraintLayout2, 8);
        sViewsWithIds.put(R.id.click_old_password, 9);
        sViewsWithIds.put(R.id.appCompatTextView21, 10);
        sViewsWithIds.put(R.id.appCompatTextView211, 11);
        sViewsWithIds.put(R.id.appCompatTextView212, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * EditText in slot 1. It shows and edits the old password, and isShowPwd drives its
     * show-password state.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Inverse listener for slot 1. The text watcher attached in executeBindings calls it on each
     * text change.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.getOldPassword()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.getOldPassword() != null
            boolean viewModelOldPasswordIsOldPasswordIsEmpty = false;
            // viewModel.getOldPassword()
            com.xh.library.common.core.databinding.StringObservableField viewModelOldPassword = null;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If no view model is set, or the view model returns a null field, the edit is dropped
            // and nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelOldPassword = viewModel.getOldPassword();

                viewModelOldPasswordIsOldPasswordIsEmpty = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordIsOldPasswordIsEmpty) {




                    // If setting the field notifies its observers, onChangeViewModelOldPassword
                    // marks bit 0x8 and the next pass writes the same text back to mboundView1.
                    // TextViewBindingAdapter.setText leaves a view alone when the text is
                    // unchanged, so the round trip does not loop.
                    viewModelOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * EditText in slot 3. It is bound to the password field, and isShowPwd2 drives its
     * show-password state.
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Does the same write-back as the slot 1 listener, but into viewModel.getPassword(), with the
     * same null rules.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.getPassword()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.getPassword() != null
            boolean viewModelPasswordIsPasswordIsEmpty = false;
            // viewModel.getPassword()
            com.xh.library.common.core.databinding.StringObservableField viewModelPassword = null;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordIsPasswordIsEmpty = (viewModelPassword) != (null);
                if (viewModelPasswordIsPasswordIsEmpty) {




                    // A notifying set comes back through onChangeViewModelPassword as bit 0x10.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * EditText in slot 5. It is bound to password2, and isShowPwd3 drives its show-password state.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Writes slot 5's text into viewModel.getPassword2(). The edit is dropped when the view model
     * or the field is null.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.getPassword2()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.getPassword2() != null
            boolean viewModelPassword2IsPassword2IsEmpty = false;
            // viewModel.getPassword2()
            com.xh.library.common.core.databinding.StringObservableField viewModelPassword2 = null;
            // viewModel
            com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword2 = viewModel.getPassword2();

                viewModelPassword2IsPassword2IsEmpty = (viewModelPassword2) != (null);
                if (viewModelPassword2IsPassword2IsEmpty) {




                    // A notifying set comes back through onChangeViewModelPassword2 as bit 0x2.
                    viewModelPassword2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Pending-change bits, read and written only under synchronized(this). Bits 0x1 to 0x20 are
     * the six observed fields by local id 0 to 5, 0x80 is the click proxy, 0x100 is the view model
     * and 0x200 is a full invalidation. The field starts with every bit set, but the constructor's
     * invalidateAll replaces that with 0x200.
     */
    private long mDirtyFlags = -1L;


    public FragmentMainMeSettingPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 13-slot array, indices 0 to 12, with the views it
        // finds. The private constructor then casts those views into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMainMeSettingPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can register, matching local ids 0
        // to 5 in onFieldChange and updateRegistration. Each cast must match the view actually in
        // that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.xh.library.widget.toolbar.CustomToolBar) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate the bound views.
        this.checkBox.setTag(null);
        this.checkBox2.setTag(null);
        this.checkBox3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        // Tags root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full pass, which is also the only pass that attaches the three text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x200 alone is part of every mask in
                // executeBindings and so already selects every block.
                mDirtyFlags = 0x200L;
        }
        // Schedules the pass instead of running it here, so several changes in a row share one
        // rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some change has not yet been applied. The result stays true from a
            // setter or field change until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. It returns false for ids this binding does not declare,
     * so the caller can tell the variable was ignored. A value of the wrong type for a known id
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.xh.school.modle_home.ui.fragment.me.MeSettingPasswordFragment.ClickProxy) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.xh.school.modle_home.vm.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View view) {

        // Only stores the view. No dirty bit is set and no rebind is requested.
        mView = view;
    }
    @Override
    public void setClick(@Nullable com.xh.school.modle_home.ui.fragment.me.MeSettingPasswordFragment.ClickProxy click) {
        this.mClick = click;
        synchronized(this) {
            // Bit 0x80 makes the next pass re-read the three checked-change listeners from the
            // proxy and hand them to the CheckBoxes.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 is in every view-model mask, 0x301 to 0x320. A new view model therefore
            // causes all six fields to be re-read and re-registered, which moves observation off
            // the old model's fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called with the local id under which executeBindings registered the changed field. It
     * returns whether a dirty bit was marked, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowPwd((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelPassword2((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowPwd3((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelOldPassword((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowPwd2((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change, fieldId BR._all, marks bit 0x1, which reruns the isShowPwd read
     * and showPwd on mboundView1. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelIsShowPwd(com.xh.library.common.core.databinding.BooleanObservableField ViewModelIsShowPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads password2, updating mboundView5's text and checkBox3's visibility.
     */
    private boolean onChangeViewModelPassword2(com.xh.library.common.core.databinding.StringObservableField ViewModelPassword2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns showPwd on mboundView5.
     */
    private boolean onChangeViewModelIsShowPwd3(com.xh.library.common.core.databinding.BooleanObservableField ViewModelIsShowPwd3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads the old password for mboundView1's text and checkBox's visibility.
     */
    private boolean onChangeViewModelOldPassword(com.xh.library.common.core.databinding.StringObservableField ViewModelOldPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-reads the password for mboundView3 and checkBox2.
     */
    private boolean onChangeViewModelPassword(com.xh.library.common.core.databinding.StringObservableField ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns showPwd on mboundView3.
     */
    private boolean onChangeViewModelIsShowPwd2(com.xh.library.common.core.databinding.BooleanObservableField ViewModelIsShowPwd2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it computes values only for read blocks whose mask meets the
     * taken flags, then it applies them to the views. A local that was not recomputed keeps its
     * default, but its write block tests the same mask as its read block, so a default is never
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step. Changes that arrive while views are
        // being written set fresh bits and get their own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass works on the same proxy and view model even
        // if a setter runs meanwhile.
        com.xh.school.modle_home.ui.fragment.me.MeSettingPasswordFragment.ClickProxy click = mClick;
        com.xh.school.modle_home.vm.LoginRegisterViewModel viewModel = mViewModel;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener3 = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener2 = null;
        com.xh.library.common.core.databinding.BooleanObservableField viewModelIsShowPwd = null;
        boolean viewModelIsShowPwdGetViewModelIsShowPwd = false;
        com.xh.library.common.core.databinding.StringObservableField viewModelPassword2 = null;
        java.lang.String stringViewModelPassword2 = null;
        boolean viewModelPassword2NotEmpty = false;
        int viewModelPassword2NotEmptyVisibleInvisible = 0;
        com.xh.library.common.core.databinding.BooleanObservableField viewModelIsShowPwd3 = null;
        boolean viewModelIsShowPwd3GetViewModelIsShowPwd3 = false;
        com.xh.library.common.core.databinding.StringObservableField viewModelOldPassword = null;
        java.lang.String stringViewModelOldPassword = null;
        boolean viewModelOldPasswordNotEmpty = false;
        int viewModelOldPasswordNotEmptyVisibleInvisible = 0;
        com.xh.library.common.core.databinding.StringObservableField viewModelPassword = null;
        java.lang.String stringViewModelPassword = null;
        boolean viewModelPasswordNotEmpty = false;
        int viewModelPasswordNotEmptyVisibleInvisible = 0;
        com.xh.library.common.core.databinding.BooleanObservableField viewModelIsShowPwd2 = null;
        boolean viewModelIsShowPwd2GetViewModelIsShowPwd2 = false;

        // Mask 0x280 covers a click proxy change or a full pass. With a null proxy, all three
        // listeners stay null and null is handed to checkChange.
        if ((dirtyFlags & 0x280L) != 0) {

                if (click != null) {
                    // read click.getOnCheckedChangeListener3()
                    clickOnCheckedChangeListener3 = click.getOnCheckedChangeListener3();
                    // read click.getOnCheckedChangeListener()
                    clickOnCheckedChangeListener = click.getOnCheckedChangeListener();
                    // read click.getOnCheckedChangeListener2()
                    clickOnCheckedChangeListener2 = click.getOnCheckedChangeListener2();
                }
        }
        // Mask 0x33f combines the full-pass bit, the view model bit and the six field bits. When
        // only the click proxy changed, every field block below is skipped.
        if ((dirtyFlags & 0x33fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowPwd()
                        viewModelIsShowPwd = viewModel.isShowPwd();
                    }
                    // Registers the current field under local id 0 so that its changes reach
                    // onFieldChange. With no view model, null is passed and id 0 then observes
                    // nothing.
                    updateRegistration(0, viewModelIsShowPwd);


                    // read viewModel.isShowPwd().get()
                    viewModelIsShowPwdGetViewModelIsShowPwd = ViewDataBinding.safeUnbox(viewModelIsShowPwd != null ? viewModelIsShowPwd.get() : null);
            }


            // Example: password2 text "abc" has length 3 > 0, so checkBox3 becomes VISIBLE. A null
            // or empty text gives length 0 and INVISIBLE, which hides the box but keeps its space
            // in the layout.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPassword2()
                        viewModelPassword2 = viewModel.getPassword2();
                    }
                    // Local id 1 here must match case 1 in onFieldChange, or changes would be
                    // routed to the wrong handler.
                    updateRegistration(1, viewModelPassword2);


                    // A null field leaves the string null. The length test counts null as empty,
                    // and setText then receives null.
                    if (viewModelPassword2 != null) {
                        // read viewModel.getPassword2().get()
                        stringViewModelPassword2 = viewModelPassword2.get();
                    }


                    // read viewModel.getPassword2().get().length() > 0
                    viewModelPassword2NotEmpty = ((stringViewModelPassword2 != null) ? stringViewModelPassword2.length() : 0) > (0);
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelPassword2NotEmpty) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read viewModel.getPassword2().get().length() > 0 ? View.VISIBLE : View.INVISIBLE
                    viewModelPassword2NotEmptyVisibleInvisible = ((viewModelPassword2NotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }


            // Here safeUnbox turns a null field or a null value into false.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowPwd3()
                        viewModelIsShowPwd3 = viewModel.isShowPwd3();
                    }
                    updateRegistration(2, viewModelIsShowPwd3);


                    // read viewModel.isShowPwd3().get()
                    viewModelIsShowPwd3GetViewModelIsShowPwd3 = ViewDataBinding.safeUnbox(viewModelIsShowPwd3 != null ? viewModelIsShowPwd3.get() : null);
            }


            // Follows the same pattern as password2: the old password's text goes to mboundView1,
            // and its length decides checkBox's visibility.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOldPassword()
                        viewModelOldPassword = viewModel.getOldPassword();
                    }
                    updateRegistration(3, viewModelOldPassword);


                    if (viewModelOldPassword != null) {
                        // read viewModel.getOldPassword().get()
                        stringViewModelOldPassword = viewModelOldPassword.get();
                    }


                    // read viewModel.getOldPassword().get().length() > 0
                    viewModelOldPasswordNotEmpty = ((stringViewModelOldPassword != null) ? stringViewModelOldPassword.length() : 0) > (0);
                    if((dirtyFlags & 0x308L) != 0) {
                        if(viewModelOldPasswordNotEmpty) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read viewModel.getOldPassword().get().length() > 0 ? View.VISIBLE : View.INVISIBLE
                    viewModelOldPasswordNotEmptyVisibleInvisible = ((viewModelOldPasswordNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }


            // The password's text goes to mboundView3, and its length decides checkBox2's
            // visibility, with the same empty rule as above.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPassword()
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateRegistration(4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.getPassword().get()
                        stringViewModelPassword = viewModelPassword.get();
                    }


                    // read viewModel.getPassword().get().length() > 0
                    viewModelPasswordNotEmpty = ((stringViewModelPassword != null) ? stringViewModelPassword.length() : 0) > (0);
                    if((dirtyFlags & 0x310L) != 0) {
                        if(viewModelPasswordNotEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read viewModel.getPassword().get().length() > 0 ? View.VISIBLE : View.INVISIBLE
                    viewModelPasswordNotEmptyVisibleInvisible = ((viewModelPasswordNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }


            // The isShowPwd2 value read here goes to showPwd on mboundView3 in the write phase.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowPwd2()
                        viewModelIsShowPwd2 = viewModel.isShowPwd2();
                    }
                    updateRegistration(5, viewModelIsShowPwd2);


                    // read viewModel.isShowPwd2().get()
                    viewModelIsShowPwd2GetViewModelIsShowPwd2 = ViewDataBinding.safeUnbox(viewModelIsShowPwd2 != null ? viewModelIsShowPwd2.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x308L) != 0) {

            // Sets visibility and text together under the mask of the read block that computed
            // both values.
            this.checkBox.setVisibility(viewModelOldPasswordNotEmptyVisibleInvisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringViewModelOldPassword);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // checkBox gets the unsuffixed listener, checkBox2 gets the one ending in 2 and
            // checkBox3 the one ending in 3. A new proxy replaces all three at once.
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.checkChange(this.checkBox, clickOnCheckedChangeListener);
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.checkChange(this.checkBox2, clickOnCheckedChangeListener2);
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.checkChange(this.checkBox3, clickOnCheckedChangeListener3);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // checkBox2 follows the password text that was just read.
            this.checkBox2.setVisibility(viewModelPasswordNotEmptyVisibleInvisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringViewModelPassword);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // checkBox3 follows password2, and mboundView5 shows the same string.
            this.checkBox3.setVisibility(viewModelPassword2NotEmptyVisibleInvisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringViewModelPassword2);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The show-password flags pair with the EditTexts in order: isShowPwd, isShowPwd2 and
            // isShowPwd3 go to slots 1, 3 and 5.
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.showPwd(this.mboundView1, viewModelIsShowPwdGetViewModelIsShowPwd);
        }
        // text watchers are attached once, on the full rebind
        if ((dirtyFlags & 0x200L) != 0) {

            // Only the inverse listener is passed; the before, on and after callbacks are null.
            // The watcher calls that listener on each text change, and the listener copies the
            // text to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // isShowPwd2, bit 0x20, drives the password EditText in slot 3.
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.showPwd(this.mboundView3, viewModelIsShowPwd2GetViewModelIsShowPwd2);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // isShowPwd3, bit 0x4, drives the password2 EditText in slot 5.
            com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter.showPwd(this.mboundView5, viewModelIsShowPwd3GetViewModelIsShowPwd3);
        }
    }
}
