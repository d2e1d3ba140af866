/*
 * Binds the splash layout. It looks up the banner, the root ConstraintLayout and the join button
 * by id, and sends a tap on the button to the SplashProxyClick variable. There are no observable
 * fields or expressions, so invalidating and rebinding do nothing, and the click variable is the
 * only state, read when the tap happens.
 */
package com.xh.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xh.school.BR;
import com.xh.school.R;
import com.xh.school.ui.SplashActivity;
import com.zhpan.bannerview.BannerViewPager;

public class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerView;
  @NonNull
  public final ConstraintLayout welcomeBaseview;
  @NonNull
  public final TextView welcomeJoin;

  @Nullable
  protected SplashActivity.SplashProxyClick mClick;

  public ActivitySplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells ViewDataBinding that there are no local observable fields to watch.
    super(bindingComponent, root, 0);
    bannerView = root.findViewById(R.id.banner_view);
    welcomeBaseview = root.findViewById(R.id.welcome_baseview);
    welcomeJoin = root.findViewById(R.id.welcomeJoin);
    // mClick is read on every tap, so setting or replacing it later takes effect without a rebind.
    // A tap before setClick does nothing.
    welcomeJoin.setOnClickListener(v -> { if (mClick != null) mClick.jumpToMainActivity(); });
    // Tags the root so the binding can later be found from the view.
    setRootTag(root);
  }

  public void setClick(@Nullable SplashActivity.SplashProxyClick click) {
    mClick = click;
  }

  @Nullable
  public SplashActivity.SplashProxyClick getClick() {
    return mClick;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.click is accepted. Any other id returns false, which tells the caller the variable
    // does not belong to this layout.
    if (BR.click != variableId) return false;
    setClick((SplashActivity.SplashProxyClick) variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change ever asks for a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no expressions to evaluate, so a rebind is never pending.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_splash through the default component; the binding is created by inflation.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_splash.
    return (ActivitySplashBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
  }
}
