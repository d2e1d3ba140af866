/*
 * Ties the fragment_me_main layout to typed references for its views and to four bindable
 * variables: a view model, a Color, a View and a click proxy. Each view reference is handed in
 * once through the constructor and kept in a final field. The variable setters are abstract, so a
 * concrete subclass decides how a new value reaches the views, while the getters here only read
 * back the protected fields that subclass writes. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_me_main, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.xh.school.modle_home.databinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.school.modle_home.R;
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment;
import com.xh.school.modle_home.vm.MeMainViewModel;

/**
 * Abstract because setVm, setColor, setView and setClick have no body here; callers obtain a
 * concrete instance only through the static inflate and bind methods.
 */
public abstract class FragmentMeMainBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so a reference cannot
   * be replaced later and stays tied to the view hierarchy under the root passed to super.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatImageView appCompatImageView31;

  @NonNull
  public final AppCompatImageView appCompatImageView311;

  @NonNull
  public final AppCompatImageView appCompatImageView3112;

  @NonNull
  public final AppCompatImageView appCompatImageView3113;

  @NonNull
  public final AppCompatImageView appCompatImageView312;

  @NonNull
  public final AppCompatImageView appCompatImageView313;

  @NonNull
  public final AppCompatImageView appCompatImageView314;

  @NonNull
  public final AppCompatImageView appCompatImageView315;

  @NonNull
  public final AppCompatImageView appCompatImageView316;

  @NonNull
  public final AppCompatImageView appCompatImageView319;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView21;

  @NonNull
  public final AppCompatTextView appCompatTextView211;

  @NonNull
  public final AppCompatTextView appCompatTextView2112;

  @NonNull
  public final AppCompatTextView appCompatTextView2113;

  @NonNull
  public final AppCompatTextView appCompatTextView212;

  @NonNull
  public final AppCompatTextView appCompatTextView213;

  @NonNull
  public final AppCompatTextView appCompatTextView214;

  @NonNull
  public final AppCompatTextView appCompatTextView215;

  @NonNull
  public final AppCompatTextView appCompatTextView216;

  @NonNull
  public final AppCompatTextView appCompatTextView219;

  @NonNull
  public final ConstraintLayout clMeBg;

  @NonNull
  public final ConstraintLayout clParents;

  @NonNull
  public final ConstraintLayout clStudent;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout101;

  @NonNull
  public final ConstraintLayout constraintLayout1012;

  @NonNull
  public final ConstraintLayout constraintLayout1013;

  @NonNull
  public final ConstraintLayout constraintLayout102;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ConstraintLayout constraintLayout93;

  @NonNull
  public final ConstraintLayout constraintLayout94;

  @NonNull
  public final ConstraintLayout constraintLayout95;

  @NonNull
  public final ConstraintLayout constraintLayout96;

  @NonNull
  public final AppCompatImageView faceImg;

  @NonNull
  public final AppCompatTextView faceTv;

  @NonNull
  public final ImageView ivTeacherCode;

  @NonNull
  public final NestedScrollView nsvBg;

  @NonNull
  public final AppCompatTextView roleNameTv;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg1;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * The four bindable fields start as null and change only when the concrete subclass's setter
   * stores a value; they are protected so that subclass can write them directly.
   */
  @Bindable
  protected MeMainViewModel mVm;

  /**
   * This holds an android.graphics.Color object, not a packed int colour, so it is null until
   * setColor supplies one.
   */
  @Bindable
  protected Color mColor;

  @Bindable
  protected View mView;

  /**
   * Typed as the nested MeMainFragment.ClickProxy, so this binding cannot be compiled without that
   * fragment class.
   */
  @Bindable
  protected MeMainFragment.ClickProxy mClick;

  /**
   * The constructor only stores references; the caller must supply views that already exist in the
   * inflated hierarchy, in exactly this parameter order.
   */
  protected FragmentMeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView31,
      AppCompatImageView appCompatImageView311, AppCompatImageView appCompatImageView3112,
      AppCompatImageView appCompatImageView3113, AppCompatImageView appCompatImageView312,
      AppCompatImageView appCompatImageView313, AppCompatImageView appCompatImageView314,
      AppCompatImageView appCompatImageView315, AppCompatImageView appCompatImageView316,
      AppCompatImageView appCompatImageView319, AppCompatTextView appCompatTextView2,
      AppCompatTextView appCompatTextView21, AppCompatTextView appCompatTextView211,
      AppCompatTextView appCompatTextView2112, AppCompatTextView appCompatTextView2113,
      AppCompatTextView appCompatTextView212, AppCompatTextView appCompatTextView213,
      AppCompatTextView appCompatTextView214, AppCompatTextView appCompatTextView215,
      AppCompatTextView appCompatTextView216, AppCompatTextView appCompatTextView219,
      ConstraintLayout clMeBg, ConstraintLayout clParents, ConstraintLayout clStudent,
      ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout101,
      ConstraintLayout constraintLayout1012, ConstraintLayout constraintLayout1013,
      ConstraintLayout constraintLayout102, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout9,
      ConstraintLayout constraintLayout93, ConstraintLayout constraintLayout94,
      ConstraintLayout constraintLayout95, ConstraintLayout constraintLayout96,
      AppCompatImageView faceImg, AppCompatTextView faceTv, ImageView ivTeacherCode,
      NestedScrollView nsvBg, AppCompatTextView roleNameTv, View viewBg, View viewBg1,
      View viewLine1, View viewLine2) {
    // Java requires the super call first; _localFieldCount tells ViewDataBinding how many
    // observable local fields it must track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView31 = appCompatImageView31;
    this.appCompatImageView311 = appCompatImageView311;
    this.appCompatImageView3112 = appCompatImageView3112;
    this.appCompatImageView3113 = appCompatImageView3113;
    this.appCompatImageView312 = appCompatImageView312;
    this.appCompatImageView313 = appCompatImageView313;
    this.appCompatImageView314 = appCompatImageView314;
    this.appCompatImageView315 = appCompatImageView315;
    this.appCompatImageView316 = appCompatImageView316;
    this.appCompatImageView319 = appCompatImageView319;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView21 = appCompatTextView21;
    this.appCompatTextView211 = appCompatTextView211;
    this.appCompatTextView2112 = appCompatTextView2112;
    this.appCompatTextView2113 = appCompatTextView2113;
    this.appCompatTextView212 = appCompatTextView212;
    this.appCompatTextView213 = appCompatTextView213;
    this.appCompatTextView214 = appCompatTextView214;
    this.appCompatTextView215 = appCompatTextView215;
    this.appCompatTextView216 = appCompatTextView216;
    this.appCompatTextView219 = appCompatTextView219;
    this.clMeBg = clMeBg;
    this.clParents = clParents;
    this.clStudent = clStudent;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout101 = constraintLayout101;
    this.constraintLayout1012 = constraintLayout1012;
    this.constraintLayout1013 = constraintLayout1013;
    this.constraintLayout102 = constraintLayout102;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout9 = constraintLayout9;
    this.constraintLayout93 = constraintLayout93;
    this.constraintLayout94 = constraintLayout94;
    this.constraintLayout95 = constraintLayout95;
    this.constraintLayout96 = constraintLayout96;
    this.faceImg = faceImg;
    this.faceTv = faceTv;
    this.ivTeacherCode = ivTeacherCode;
    this.nsvBg = nsvBg;
    this.roleNameTv = roleNameTv;
    this.viewBg = viewBg;
    this.viewBg1 = viewBg1;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * Only the subclass implementation decides what a new value triggers; this class just declares
   * the setter and reads the stored value back through getVm.
   */
  public abstract void setVm(@Nullable MeMainViewModel vm);

  @Nullable
  public MeMainViewModel getVm() {
    // Returns whatever the last setVm stored, so null both before any call and after setVm(null).
    return mVm;
  }

  /**
   * Like setVm, whatever the subclass stores here is what getColor hands back.
   */
  public abstract void setColor(@Nullable Color color);

  @Nullable
  public Color getColor() {
    return mColor;
  }

  /**
   * The stored View is returned by getView; it is separate from the root view passed to the
   * constructor.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * The subclass stores the proxy, which getClick then returns unchanged.
   */
  public abstract void setClick(@Nullable MeMainFragment.ClickProxy click);

  @Nullable
  public MeMainFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever DataBindingUtil holds as the default component, which may be null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_me_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_me_main under root; with attachToRoot false the root only supplies layout
    // parameters, and with true the inflated hierarchy is added to it. The generic type argument
    // makes the result come back already typed as this class.
    return ViewDataBinding.<FragmentMeMainBinding>inflateInternal(inflater, R.layout.fragment_me_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent, so the overload below inflates with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_me_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater has no parent from which to build layout parameters for
    // the inflated root view, so the caller must add the view to a container itself.
    return ViewDataBinding.<FragmentMeMainBinding>inflateInternal(inflater, R.layout.fragment_me_main, null, false, component);
  }

  @NonNull
  public static FragmentMeMainBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example one created by a fragment's own inflater,
    // instead of inflating a new hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMeMainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given the layout id so it builds the binding for fragment_me_main;
    // its result is then cast to this class, so the view passed in should be the root of that
    // layout.
    return (FragmentMeMainBinding)bind(component, view, R.layout.fragment_me_main);
  }
}
