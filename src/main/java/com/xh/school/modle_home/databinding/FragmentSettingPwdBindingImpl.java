/*
 * Binds the password-setting screen to LoginRegisterViewModel. Two password inputs mirror password
 * and password2 in both directions. Each input has a check box that is shown only while its
 * password is non-empty, and a show-password flag passed to CustomBindAdapter.showPwd. The check
 * boxes get change listeners taken from the SettingPasswordFragment.ClickProxy, and three clicks
 * go through _internalCallbackOnClick. Setters and field changes OR bits into mDirtyFlags;
 * executeBindings takes and clears them under the lock. Bit 0x80 comes only from invalidateAll and
 * is in every mask, so the first pass binds everything.
 */
package com.xh.school.modle_home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.xh.library.common.core.databinding.BooleanObservableField;
import com.xh.library.common.core.databinding.StringObservableField;
import com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter;
import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.generated.callback.OnClickListener;
import com.xh.school.modle_home.ui.fragment.login.SettingPasswordFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public class FragmentSettingPwdBindingImpl extends FragmentSettingPwdBinding implements OnClickListener.Listener {

    /**
     * Maps ids of views with no binding expression to slots 8-11; slots 0-7 are found through
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.tv_pwd, 9);
        sViewsWithIds.put(R.id.textView7, 10);
        sViewsWithIds.put(R.id.tv_login, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These two check boxes are bound by code: mboundView3 follows password and mboundView5
     * follows password2, both for visibility and for their change listener.
     */
    @NonNull
    private final CheckBox mboundView3;
    @NonNull
    private final CheckBox mboundView5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Writes the text of inputPwd into the view model's password, reading mViewModel at the moment
     * of the change; nothing is written while the model or its field is null.
     */
    private final InverseBindingListener inputPwdandroidTextAttrChanged = () -> {
        LoginRegisterViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getPassword() != null) {
            viewModel.getPassword().set(TextViewBindingAdapter.getTextString(inputPwd));
        }
    };
    /**
     * The same write-back from inputNewPwd into password2.
     */
    private final InverseBindingListener inputNewPwdandroidTextAttrChanged = () -> {
        LoginRegisterViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getPassword2() != null) {
            viewModel.getPassword2().set(TextViewBindingAdapter.getTextString(inputNewPwd));
        }
    };

    public FragmentSettingPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: eight tagged views plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentSettingPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.appCompatImageView10.setTag(null);
        this.btnSubmit.setTag(null);
        this.inputNewPwd.setTag(null);
        this.inputPwd.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.tvJump.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Must come after the callbacks are created, because the first executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x80. Every mask below includes that bit, so this forces a
            // full rebind.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LoginRegisterViewModel) variable);
        } else if (BR.view == variableId) {
            setView((View) variable);
        } else if (BR.click == variableId) {
            setClick((SettingPasswordFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 0x10 is in the masks of all four view-model groups, so each one re-reads its field from
     * the new model and re-registers.
     */
    @Override
    public void setViewModel(@Nullable LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only stored; executeBindings never reads it, so no rebind is requested.
     */
    @Override
    public void setView(@Nullable View View) {
        this.mView = View;
    }

    /**
     * The click listeners read mClick when they fire, but the check-change listeners are fetched
     * from the proxy during executeBindings. A new proxy therefore sets 0x40 so the 0xc0 group
     * reattaches them.
     */
    @Override
    public void setClick(@Nullable SettingPasswordFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registration slots 0-3 map to bits 0x1-0x8. For example, localFieldId 3 sets 0x8, which
        // only mask 0x98 contains, so only the new input's show-password state is reapplied.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one lock makes a change during this pass schedule
        // another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginRegisterViewModel viewModel = mViewModel;
        SettingPasswordFragment.ClickProxy click = mClick;
        if ((dirtyFlags & 0x91L) != 0) {
            StringObservableField password = viewModel != null ? viewModel.getPassword() : null;
            updateRegistration(0, password);
            String value = password != null ? password.get() : null;
            TextViewBindingAdapter.setText(this.inputPwd, value);
            // Null or empty text hides the check box; any character shows it.
            this.mboundView3.setVisibility(value != null && value.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            BooleanObservableField isShowPwd = viewModel != null ? viewModel.isShowPwd() : null;
            updateRegistration(1, isShowPwd);
            // safeUnbox maps a null flag to false, so showPwd receives false when the field is
            // missing.
            CustomBindAdapter.showPwd(this.inputPwd, safeUnbox(isShowPwd != null ? isShowPwd.get() : null));
        }
        if ((dirtyFlags & 0x94L) != 0) {
            StringObservableField password2 = viewModel != null ? viewModel.getPassword2() : null;
            updateRegistration(2, password2);
            String value = password2 != null ? password2.get() : null;
            TextViewBindingAdapter.setText(this.inputNewPwd, value);
            this.mboundView5.setVisibility(value != null && value.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            BooleanObservableField isShowPwd2 = viewModel != null ? viewModel.isShowPwd2() : null;
            updateRegistration(3, isShowPwd2);
            CustomBindAdapter.showPwd(this.inputNewPwd, safeUnbox(isShowPwd2 != null ? isShowPwd2.get() : null));
        }
        // Click listeners and text watchers are attached only on a full invalidate.
        if ((dirtyFlags & 0x80L) != 0) {
            this.appCompatImageView10.setOnClickListener(mCallback1);
            this.btnSubmit.setOnClickListener(mCallback2);
            this.tvJump.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.inputPwd, null, null, null, inputPwdandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputNewPwd, null, null, null, inputNewPwdandroidTextAttrChanged);
        }
        // Mask 0xc0 matches a new click proxy (0x40) or the first pass (0x80). With no proxy, both
        // check boxes get a null listener.
        if ((dirtyFlags & 0xc0L) != 0) {
            CustomBindAdapter.checkChange(this.mboundView3, click != null ? click.getOnCheckedChangeListener() : null);
            CustomBindAdapter.checkChange(this.mboundView5, click != null ? click.getOnCheckedChangeListener2() : null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SettingPasswordFragment.ClickProxy click = mClick;
        if (click == null) {
            return;
        }
        switch (sourceId) {
            case 1: click.back(); break;
            case 2: click.submit(); break;
            case 3: click.jump(); break;
        }
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x80 before any
     * pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.password
        flag 1 (0x2L): viewModel.isShowPwd
        flag 2 (0x4L): viewModel.password2
        flag 3 (0x8L): viewModel.isShowPwd2
        flag 4 (0x10L): viewModel
        flag 6 (0x40L): click
        flag 7 (0x80L): null
    flag mapping end*/
}
