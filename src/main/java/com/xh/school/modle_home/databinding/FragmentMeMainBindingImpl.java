/*
 * Connects a layout's views to a MeMainViewModel and a MeMainFragment.ClickProxy. The constructor
 * collects the inflated views into a 48-slot array, wraps fourteen click targets in
 * OnClickListener objects that each carry a numeric id, and marks the whole binding dirty. The
 * setters and the observable-field callbacks OR bits into the shared mDirtyFlags under the
 * instance lock and then ask for a rebind. executeBindings takes and clears those bits, and for
 * each mask that matches it re-reads the vm fields, re-registers observers and pushes text and
 * VISIBLE/GONE values into the views. Clicks return through _internalCallbackOnClick, which sends
 * each one to the current click proxy, while the faceTv text watcher writes edits back into
 * vm.getRealName().
 */
package com.xh.school.modle_home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.school.modle_home.BR;
import com.xh.school.modle_home.R;

/**
 * Implementing the callback Listener interface lets every numbered OnClickListener made in the
 * constructor call back into _internalCallbackOnClick with its own id. The vm, color, view and
 * click variables live in the inherited fields mVm, mColor, mView and mClick.
 */
public class FragmentMeMainBindingImpl extends FragmentMeMainBinding implements com.xh.school.modle_home.generated.callback.OnClickListener.Listener {

    /**
     * A null value means mapBindings has no included layouts to resolve separately for this root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to fixed slots 19 to 47 of the bindings array, so mapBindings can place
     * views that take part in no expression. Slots 0 to 18 are filled from the layout's binding
     * tags instead, and slot 0 is the root scroll view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_me_bg, 19);
        sViewsWithIds.put(R.id.view_bg, 20);
        sViewsWithIds.put(R.id.roleNameTv, 21);
        sViewsWithIds.put(R.id.appCompatImageView3, 22);
        sViewsWithIds.put(R.id.appCompatTextView2, 23);
        sViewsWithIds.put(R.id.appCompatImageView316, 24);
        sViewsWithIds.put(R.id.appCompatTextView216, 25);
        sViewsWithIds.put(R.id.appCompatImageView3112, 26);
        sViewsWithIds.put(R.id.appCompatTextView2112, 27);
        sViewsWithIds.put(R.id.appCompatImageView3113, 28);
        sViewsWithIds.put(R.id.appCompatTextView2113, 29);
        sViewsWithIds.put(R.id.view_line1, 30);
        sViewsWithIds.put(R.id.constraintLayout2, 31);
        sViewsWithIds.put(R.id.appCompatImageView31, 32);
        sViewsWithIds.put(R.id.appCompatTextView21, 33);
        sViewsWithIds.put(R.id.appCompatImageView311, 34);
        sViewsWithIds.put(R.id.appCompatTextView211, 35);
        sViewsWithIds.put(R.id.appCompatImageView312, 36);
        sViewsWithIds.put(R.id.appCompatTextView212, 37);
        sViewsWithIds.put(R.id.view_line2, 38);
        sViewsWithIds.put(R.id.constraintLayout6, 39);
        sViewsWithIds.put(R.id.appCompatImageView313, 40);
        sViewsWithIds.put(R.id.appCompatTextView213, 41);
        sViewsWithIds.put(R.id.appCompatImageView314, 42);
        sViewsWithIds.put(R.id.appCompatTextView214, 43);
        sViewsWithIds.put(R.id.appCompatImageView315, 44);
        sViewsWithIds.put(R.id.appCompatTextView215, 45);
        sViewsWithIds.put(R.id.appCompatImageView319, 46);
        sViewsWithIds.put(R.id.appCompatTextView219, 47);
    }
    // views
    @NonNull
    private final android.view.View mboundView11;
    /**
     * Views in slots 11 and 7 get their own fields here because they have no id-based field in the
     * base binding. mboundView11 follows the isShowGrade visibility, and mboundView7 is click
     * target 5, which calls friends.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback field holds a listener whose id is the field's suffix minus 15. For example,
     * mCallback16 has id 1 and mCallback29 has id 14. That id selects the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener faceTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when faceTv's text changes. It reads the current text and stores it in
        // vm.getRealName(). If vm or the field is null, the edit is dropped and nothing else is
        // updated. A successful set reaches onFieldChange through local field 0, which sets bit
        // 0x1 and leads to another setText on faceTv.
        @Override
        public void onChange() {
            // Inverse of vm.getRealName().get()
            //         is vm.getRealName().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(faceTv);
            // localize variables for thread safety
            // vm.getRealName()
            com.xh.library.common.core.databinding.StringObservableField vmRealName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getRealName() != null
            boolean vmRealNameJavaLangObjectNull = false;
            // vm
            com.xh.school.modle_home.vm.MeMainViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmRealName = vm.getRealName();

                vmRealNameJavaLangObjectNull = (vmRealName) != (null);
                if (vmRealNameJavaLangObjectNull) {




                    // The cast only changes the static type, since getTextString already returns a
                    // String.
                    vmRealName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree from root and fills an array of 48 slots, indices 0 to 47.
     * This matches the highest slot, 47, in sViewsWithIds.
     */
    public FragmentMeMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentMeMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is how many observable fields this binding can register, which matches local field
        // ids 0 to 5 handled in onFieldChange. The casts after it must stay in the exact order of
        // the base class constructor parameters, or views would be assigned to the wrong fields.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[38]
            );
        // The views found through binding tags have those tags cleared here once they are
        // captured, so the tags no longer take the place of ordinary view tags.
        this.clParents.setTag(null);
        this.clStudent.setTag(null);
        this.constraintLayout1.setTag(null);
        this.constraintLayout101.setTag(null);
        this.constraintLayout1012.setTag(null);
        this.constraintLayout1013.setTag(null);
        this.constraintLayout102.setTag(null);
        this.constraintLayout9.setTag(null);
        this.constraintLayout93.setTag(null);
        this.constraintLayout94.setTag(null);
        this.constraintLayout95.setTag(null);
        this.constraintLayout96.setTag(null);
        this.faceImg.setTag(null);
        this.faceTv.setTag(null);
        this.ivTeacherCode.setTag(null);
        // The two extra bound views are taken from slots 11 and 7 and have their binding tags
        // cleared like the others.
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nsvBg.setTag(null);
        this.viewBg1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the root.
        setRootTag(root);
        // listeners
        mCallback27 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 12);
        mCallback23 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 8);
        mCallback19 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 13);
        mCallback24 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 2);
        mCallback25 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 10);
        mCallback21 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 6);
        mCallback29 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 14);
        mCallback20 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 5);
        mCallback26 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 11);
        mCallback22 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.xh.school.modle_home.generated.callback.OnClickListener(this, 3);
        // mDirtyFlags starts at -1L, which has every bit set. invalidateAll then replaces that
        // with 0x400, and every mask in executeBindings includes 0x400. So the first pass reads
        // all six fields, attaches all listeners and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR throws away any pending bits. Nothing is lost,
                // because 0x400 alone satisfies every mask, 0x441 through 0x460 and 0x47f, and it
                // also gates the one-time listener wiring.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is waiting, including the all-ones value held before the
     * constructor calls invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching setter. It returns false for an id this
     * layout does not declare, so the caller can tell that the value was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.xh.school.modle_home.vm.MeMainViewModel) variable);
        }
        else if (BR.color == variableId) {
            setColor((android.graphics.Color) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every field mask (0x441, 0x442, 0x444, 0x448, 0x450, 0x460). A new vm
     * therefore makes the next pass re-read all six fields and move every observer registration
     * onto the new vm's fields.
     */
    public void setVm(@Nullable com.xh.school.modle_home.vm.MeMainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        // The rebind is only scheduled here. The views change when executeBindings runs, not
        // before setVm returns.
        super.requestRebind();
    }
    /**
     * setColor and setView only store the value. They set no dirty bit and request no rebind, and
     * executeBindings reads neither mColor nor mView.
     */
    public void setColor(@Nullable android.graphics.Color Color) {
        this.mColor = Color;
    }
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    public void setClick(@Nullable com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings tests 0x200. Each click case reads mClick when the click
            // happens, so a new proxy takes effect on the next click without rebinding the
            // listeners.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that was passed to updateRegistration for that field. Returning
     * true marks the binding dirty, and false means the notification is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The slot order here must match the updateRegistration calls in executeBindings: 0
            // realName, 1 isShowClass, 2 isShowStudent, 3 isShowFeedback, 4 isShowCourse, 5
            // isShowGrade.
            case 0 :
                return onChangeVmRealName((com.xh.library.common.core.databinding.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmIsShowClass((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeVmIsShowStudent((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeVmIsShowFeedback((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeVmIsShowCourse((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
            case 5 :
                return onChangeVmIsShowGrade((com.xh.library.common.core.databinding.BooleanObservableField) object, fieldId);
        }
        // An unknown slot leaves the dirty flags alone and reports no change.
        return false;
    }
    private boolean onChangeVmRealName(com.xh.library.common.core.databinding.StringObservableField VmRealName, int fieldId) {
        // Only a notification carrying BR._all counts as a change to the field. Any other property
        // id returns false without setting a bit. The five handlers below follow the same rule
        // with bits 0x2, 0x4, 0x8, 0x10 and 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowClass(com.xh.library.common.core.databinding.BooleanObservableField VmIsShowClass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowStudent(com.xh.library.common.core.databinding.BooleanObservableField VmIsShowStudent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowFeedback(com.xh.library.common.core.databinding.BooleanObservableField VmIsShowFeedback, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowCourse(com.xh.library.common.core.databinding.BooleanObservableField VmIsShowCourse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowGrade(com.xh.library.common.core.databinding.BooleanObservableField VmIsShowGrade, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass. Each group of views is updated only if its mask
     * overlaps the bits taken from mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and schedules the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRealNameGet = null;
        boolean safeUnboxVmIsShowClassGet = false;
        com.xh.school.modle_home.vm.MeMainViewModel vm = mVm;
        com.xh.library.common.core.databinding.BooleanObservableField vmIsShowStudent = null;
        boolean safeUnboxVmIsShowStudentGet = false;
        java.lang.Boolean vmIsShowCourseGet = null;
        com.xh.library.common.core.databinding.BooleanObservableField vmIsShowFeedback = null;
        com.xh.library.common.core.databinding.StringObservableField vmRealName = null;
        java.lang.Boolean vmIsShowFeedbackGet = null;
        com.xh.library.common.core.databinding.BooleanObservableField vmIsShowCourse = null;
        com.xh.library.common.core.databinding.BooleanObservableField vmIsShowGrade = null;
        com.xh.library.common.core.databinding.BooleanObservableField vmIsShowClass = null;
        boolean safeUnboxVmIsShowGradeGet = false;
        java.lang.Boolean vmIsShowGradeGet = null;
        java.lang.Boolean vmIsShowStudentGet = null;
        int vmIsShowGradeViewVISIBLEViewGONE = 0;
        boolean safeUnboxVmIsShowFeedbackGet = false;
        boolean safeUnboxVmIsShowCourseGet = false;
        int vmIsShowStudentViewVISIBLEViewGONE = 0;
        java.lang.Boolean vmIsShowClassGet = null;
        int vmIsShowCourseViewVISIBLEViewGONE = 0;
        int vmIsShowClassViewVISIBLEViewGONE = 0;
        int vmIsShowFeedbackViewVISIBLEViewGONE = 0;
        com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;

        // 0x47f is 0x400 (full invalidate), 0x40 (vm) and 0x3f (all six fields). If none of these
        // is set, such as after setClick alone, every field read below is skipped.
        if ((dirtyFlags & 0x47fL) != 0) {


            // 0x441 fires for a full invalidate, a new vm, or a realName change (0x1). For
            // example, bits 0x20 alone fail this test, so realName is neither re-read nor
            // re-registered.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (vm != null) {
                        // read vm.getRealName()
                        vmRealName = vm.getRealName();
                    }
                    // Registers this binding on the current field under slot 0 and drops the old
                    // registration. If vmRealName is null, nothing stays observed under that slot.
                    updateRegistration(0, vmRealName);


                    // With a null vm or field, vmRealNameGet stays null and that null is passed to
                    // setText below.
                    if (vmRealName != null) {
                        // read vm.getRealName().get()
                        vmRealNameGet = vmRealName.get();
                    }
            }
            if ((dirtyFlags & 0x442L) != 0) {


                    if (vm != null) {
                        // read vm.isShowClass()
                        vmIsShowClass = vm.isShowClass();
                    }
                    // Slot 1 ties isShowClass changes back to onChangeVmIsShowClass and bit 0x2.
                    updateRegistration(1, vmIsShowClass);


                    if (vmIsShowClass != null) {
                        // read vm.isShowClass().get()
                        vmIsShowClassGet = vmIsShowClass.get();
                    }


                    // safeUnbox turns a null Boolean into false. So a missing vm, a missing field,
                    // or a field holding null all end up as GONE.
                    safeUnboxVmIsShowClassGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowClassGet);
                if((dirtyFlags & 0x442L) != 0) {
                    if(safeUnboxVmIsShowClassGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // VISIBLE when the unboxed flag is true, otherwise GONE. GONE also removes the
                    // view from the layout rather than just hiding it.
                    vmIsShowClassViewVISIBLEViewGONE = ((safeUnboxVmIsShowClassGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The masks 0x444, 0x448, 0x450 and 0x460 repeat the same read, register and unbox
            // steps for isShowStudent (slot 2), isShowFeedback (slot 3), isShowCourse (slot 4) and
            // isShowGrade (slot 5).
            if ((dirtyFlags & 0x444L) != 0) {


                    if (vm != null) {
                        // read vm.isShowStudent()
                        vmIsShowStudent = vm.isShowStudent();
                    }
                    updateRegistration(2, vmIsShowStudent);


                    if (vmIsShowStudent != null) {
                        // read vm.isShowStudent().get()
                        vmIsShowStudentGet = vmIsShowStudent.get();
                    }


                    safeUnboxVmIsShowStudentGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowStudentGet);
                if((dirtyFlags & 0x444L) != 0) {
                    if(safeUnboxVmIsShowStudentGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    vmIsShowStudentViewVISIBLEViewGONE = ((safeUnboxVmIsShowStudentGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isShowFeedback goes to slot 3, and its result later drives constraintLayout94's
            // visibility.
            if ((dirtyFlags & 0x448L) != 0) {


                    if (vm != null) {
                        // read vm.isShowFeedback()
                        vmIsShowFeedback = vm.isShowFeedback();
                    }
                    updateRegistration(3, vmIsShowFeedback);


                    if (vmIsShowFeedback != null) {
                        // read vm.isShowFeedback().get()
                        vmIsShowFeedbackGet = vmIsShowFeedback.get();
                    }


                    safeUnboxVmIsShowFeedbackGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowFeedbackGet);
                if((dirtyFlags & 0x448L) != 0) {
                    if(safeUnboxVmIsShowFeedbackGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    vmIsShowFeedbackViewVISIBLEViewGONE = ((safeUnboxVmIsShowFeedbackGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isShowCourse goes to slot 4, and its result later drives constraintLayout1013's
            // visibility.
            if ((dirtyFlags & 0x450L) != 0) {


                    if (vm != null) {
                        // read vm.isShowCourse()
                        vmIsShowCourse = vm.isShowCourse();
                    }
                    updateRegistration(4, vmIsShowCourse);


                    if (vmIsShowCourse != null) {
                        // read vm.isShowCourse().get()
                        vmIsShowCourseGet = vmIsShowCourse.get();
                    }


                    safeUnboxVmIsShowCourseGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowCourseGet);
                if((dirtyFlags & 0x450L) != 0) {
                    if(safeUnboxVmIsShowCourseGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    vmIsShowCourseViewVISIBLEViewGONE = ((safeUnboxVmIsShowCourseGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isShowGrade goes to slot 5. A change only here sets 0x20, which passes 0x47f and
            // 0x460 and fails every other mask, so only the grade-driven views are touched.
            if ((dirtyFlags & 0x460L) != 0) {


                    if (vm != null) {
                        // read vm.isShowGrade()
                        vmIsShowGrade = vm.isShowGrade();
                    }
                    updateRegistration(5, vmIsShowGrade);


                    if (vmIsShowGrade != null) {
                        // read vm.isShowGrade().get()
                        vmIsShowGradeGet = vmIsShowGrade.get();
                    }


                    safeUnboxVmIsShowGradeGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowGradeGet);
                if((dirtyFlags & 0x460L) != 0) {
                    if(safeUnboxVmIsShowGradeGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // The one value worked out here is applied to two views below,
                    // constraintLayout1012 and mboundView11.
                    vmIsShowGradeViewVISIBLEViewGONE = ((safeUnboxVmIsShowGradeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            this.clStudent.setOnClickListener(mCallback19);

            // Like clStudent above, listeners are attached only on a full invalidate (0x400),
            // which is why they survive vm changes without being reattached. Mapping: 9
            // clickAccountSecurity, 6 clickClass, 7 clickTeach, 10 appset, 8 clickPayMoney, 11
            // help, 12 advice, 13 aboutUs, 14 push.
            this.constraintLayout101.setOnClickListener(mCallback24);

            this.constraintLayout1012.setOnClickListener(mCallback21);

            this.constraintLayout1013.setOnClickListener(mCallback22);

            this.constraintLayout102.setOnClickListener(mCallback25);

            this.constraintLayout9.setOnClickListener(mCallback23);

            this.constraintLayout93.setOnClickListener(mCallback26);

            this.constraintLayout94.setOnClickListener(mCallback27);

            this.constraintLayout95.setOnClickListener(mCallback28);

            this.constraintLayout96.setOnClickListener(mCallback29);

            // faceImg gets id 2 (facePre), ivTeacherCode gets id 3 (teacherCode), mboundView7 gets
            // id 5 (friends), and viewBg1 gets id 1 (clickUserInfo).
            this.faceImg.setOnClickListener(mCallback17);
            // Only the inverse listener is supplied and the three text callbacks are null. Text
            // changes in faceTv therefore reach faceTvandroidTextAttrChanged and, through it,
            // vm.getRealName().
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.faceTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, faceTvandroidTextAttrChanged);
            this.ivTeacherCode.setOnClickListener(mCallback18);
            this.mboundView7.setOnClickListener(mCallback20);
            this.viewBg1.setOnClickListener(mCallback16);
        }
        // Runs for a realName change, a new vm or a full invalidate. faceTv receives the value
        // read this pass, or null when there is no vm or no field.
        if ((dirtyFlags & 0x441L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceTv, vmRealNameGet);
        }
        // clParents follows the isShowStudent flag, so changing isShowStudent shows or hides
        // clParents.
        if ((dirtyFlags & 0x444L) != 0) {
            // api target 1

            this.clParents.setVisibility(vmIsShowStudentViewVISIBLEViewGONE);
        }
        // constraintLayout1 follows isShowClass, which is bit 0x2 and slot 1.
        if ((dirtyFlags & 0x442L) != 0) {
            // api target 1

            this.constraintLayout1.setVisibility(vmIsShowClassViewVISIBLEViewGONE);
        }
        // constraintLayout1013 follows isShowCourse, even though the same view's click goes to
        // clickTeach.
        if ((dirtyFlags & 0x450L) != 0) {
            // api target 1

            this.constraintLayout1013.setVisibility(vmIsShowCourseViewVISIBLEViewGONE);
        }
        // constraintLayout1012 follows isShowGrade, and its click goes to clickClass.
        if ((dirtyFlags & 0x460L) != 0) {
            // api target 1

            this.constraintLayout1012.setVisibility(vmIsShowGradeViewVISIBLEViewGONE);
            // mboundView11 always gets the same visibility as constraintLayout1012, because both
            // read one computed value.
            this.mboundView11.setVisibility(vmIsShowGradeViewVISIBLEViewGONE);
        }
        // constraintLayout94 follows isShowFeedback and is also click target 12, which calls
        // advice.
        if ((dirtyFlags & 0x448L) != 0) {
            // api target 1

            this.constraintLayout94.setVisibility(vmIsShowFeedbackViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener in the constructor. Every case reads
        // mClick at click time and does nothing when it is null, so a click before setClick, or
        // after it is set to null, is ignored. An id outside 1 to 14 matches no case.
        switch(sourceId) {
            // Id 1 comes from viewBg1 and calls clickUserInfo.
            case 1: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.clickUserInfo();
                }
                break;
            }
            // Id 12 comes from constraintLayout94 and calls advice.
            case 12: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.advice();
                }
                break;
            }
            // Id 8 comes from constraintLayout9 and calls clickPayMoney.
            case 8: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.clickPayMoney();
                }
                break;
            }
            // Id 4 comes from clStudent and calls studentManagement.
            case 4: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.studentManagement();
                }
                break;
            }
            // Id 13 comes from constraintLayout95 and calls aboutUs.
            case 13: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.aboutUs();
                }
                break;
            }
            // Id 9 comes from constraintLayout101 and calls clickAccountSecurity.
            case 9: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.clickAccountSecurity();
                }
                break;
            }
            // Id 2 comes from faceImg and calls facePre.
            case 2: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.facePre();
                }
                break;
            }
            // Id 10 comes from constraintLayout102 and calls appset.
            case 10: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.appset();
                }
                break;
            }
            // Id 6 comes from constraintLayout1012 and calls clickClass. That view is hidden
            // whenever isShowGrade is false.
            case 6: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.clickClass();
                }
                break;
            }
            // Id 14 comes from constraintLayout96 and calls push.
            case 14: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.push();
                }
                break;
            }
            // Id 5 comes from mboundView7 and calls friends.
            case 5: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.friends();
                }
                break;
            }
            // Id 11 comes from constraintLayout93 and calls help.
            case 11: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.help();
                }
                break;
            }
            // Id 7 comes from constraintLayout1013 and calls clickTeach. That view is hidden
            // whenever isShowCourse is false.
            case 7: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.clickTeach();
                }
                break;
            }
            // Id 3 comes from ivTeacherCode and calls teacherCode.
            case 3: {
                // localize variables for thread safety
                boolean clickNull = false;
                // click
                com.xh.school.modle_home.ui.fragment.me.MeMainFragment.ClickProxy click = mClick;


                clickNull = (click) != (null);
                if (clickNull) {




                    click.teacherCode();
                }
                break;
            }
        }
    }
}
