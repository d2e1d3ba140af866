/*
 * Binds the phone-binding screen to a LoginRegisterViewModel. The phone and code inputs mirror the
 * model's userName and code in both directions. The send-code label shows codeText and turns gray
 * or orange from isSend. Three clicks go to a WechatBindPhoneFragment.ClickProxy. Setters and
 * observed-field changes only OR bits into mDirtyFlags and ask for a rebind; executeBindings then
 * takes and clears those bits under the lock and refreshes only the groups whose mask matches. Bit
 * 0x20 is set only by invalidateAll and appears in every mask, so the first pass binds everything
 * and attaches the listeners once.
 */
package com.xh.school.modle_home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.xh.library.common.core.databinding.BooleanObservableField;
import com.xh.library.common.core.databinding.StringObservableField;
import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;
import com.xh.school.modle_home.generated.callback.OnClickListener;
import com.xh.school.modle_home.ui.fragment.login.WechatBindPhoneFragment;
import com.xh.school.modle_home.vm.LoginRegisterViewModel;

public class FragmentLoginWechatBingBindingImpl extends FragmentLoginWechatBingBinding implements OnClickListener.Listener {

    /**
     * Maps layout ids of views with no binding expression to slots 6-10 of the bindings array; the
     * lower slots hold the views found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.ll_input_account, 8);
        sViewsWithIds.put(R.id.textView8, 9);
        sViewsWithIds.put(R.id.tv_pwd, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    /**
     * Each callback carries a source id of 1, 2 or 3, which _internalCallbackOnClick turns into
     * back, sendCode or bind.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Inverse binding: when the phone field's text changes, the text is written into the view
     * model's userName. It reads mViewModel at that moment, so a later setViewModel is picked up
     * without reattaching the watcher. While the model or its field is null, nothing is written.
     */
    private final InverseBindingListener inputPhoneandroidTextAttrChanged = () -> {
        LoginRegisterViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getUserName() != null) {
            viewModel.getUserName().set(TextViewBindingAdapter.getTextString(inputPhone));
        }
    };
    /**
     * The same write-back for the code field, into the view model's code.
     */
    private final InverseBindingListener inputCodeandroidTextAttrChanged = () -> {
        LoginRegisterViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getCode() != null) {
            viewModel.getCode().set(TextViewBindingAdapter.getTextString(inputCode));
        }
    };

    public FragmentLoginWechatBingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count: six tagged views plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentLoginWechatBingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The tags were only needed by mapBindings to locate these views, so they are cleared once
        // the views are mapped.
        this.appCompatImageView10.setTag(null);
        this.btnBind.setTag(null);
        this.inputCode.setTag(null);
        this.inputPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Must come after the three callbacks are created, because the first executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x20 instead of ORing. Every mask in executeBindings includes
        // 0x20, so this one bit forces a full rebind.
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
        // Returns false for ids this layout does not declare, so the caller can tell that the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((LoginRegisterViewModel) variable);
        } else if (BR.view == variableId) {
            setView((View) variable);
        } else if (BR.click == variableId) {
            setClick((WechatBindPhoneFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 0x10 is in the masks of all four field groups, so a new model makes each one re-read its
     * field and move its registration to the new model.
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
     * Only stored; executeBindings never reads it, so no dirty bit or rebind is needed.
     */
    @Override
    public void setView(@Nullable View View) {
        this.mView = View;
    }

    /**
     * No dirty bit is set, because the proxy is read at click time in _internalCallbackOnClick; a
     * new value takes effect on the next click.
     */
    @Override
    public void setClick(@Nullable WechatBindPhoneFragment.ClickProxy Click) {
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications for registrations 0-3 count. For example, localFieldId 2
        // sets 1<<2 = 0x4; only the 0x34 mask contains that bit, so only the send-code label text
        // is refreshed.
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
        // Taking and clearing the flags in one lock means that a change arriving during this pass
        // sets fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginRegisterViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x31L) != 0) {
            StringObservableField userName = viewModel != null ? viewModel.getUserName() : null;
            // Points registration slot 0 at the current userName field, so its later changes come
            // back through onFieldChange with localFieldId 0.
            updateRegistration(0, userName);
            TextViewBindingAdapter.setText(this.inputPhone, userName != null ? userName.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            StringObservableField code = viewModel != null ? viewModel.getCode() : null;
            updateRegistration(1, code);
            TextViewBindingAdapter.setText(this.inputCode, code != null ? code.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            StringObservableField codeText = viewModel != null ? viewModel.getCodeText() : null;
            updateRegistration(2, codeText);
            TextViewBindingAdapter.setText(this.mboundView4, codeText != null ? codeText.get() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BooleanObservableField isSend = viewModel != null ? viewModel.isSend() : null;
            updateRegistration(3, isSend);
            // safeUnbox turns a null Boolean into false, so a missing isSend gives the orange
            // color and true gives gray.
            boolean sent = safeUnbox(isSend != null ? isSend.get() : null);
            this.mboundView4.setTextColor(sent ? getColorFromResource(mboundView4, R.color.color_gray_99) : getColorFromResource(mboundView4, R.color.my_orange));
        }
        // Listeners and text watchers are attached only on a full invalidate, not on every field
        // change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.appCompatImageView10.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.btnBind.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.inputPhone, null, null, null, inputPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputCode, null, null, null, inputCodeandroidTextAttrChanged);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        WechatBindPhoneFragment.ClickProxy click = mClick;
        if (click == null) {
            return;
        }
        switch (sourceId) {
            case 1: click.back(); break;
            case 2: click.sendCode(); break;
            case 3: click.bind(); break;
        }
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x20 before any
     * pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.codeText
        flag 3 (0x8L): viewModel.isSend
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
