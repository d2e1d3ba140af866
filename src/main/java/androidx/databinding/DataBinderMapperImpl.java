/*
 * Tells the data-binding runtime which generated binding class to create for each layout of this
 * module. DataBinderMapperImpl is a merged mapper whose constructor registers one
 * AppDataBinderMapper, and lookups go through it: getDataBinder compares the layout id with each
 * known layout in turn and constructs the matching binding around the given view.
 */
package androidx.databinding;

import android.view.View;

import com.xh.school.R;
import com.xh.school.databinding.ActivitySplashBinding;
import com.xh.school.modle_home.databinding.FragmentForgetPasswordBinding;
import com.xh.school.modle_home.databinding.FragmentLoginBindingImpl;
import com.xh.school.modle_home.databinding.FragmentLoginWechatBingBindingImpl;
import com.xh.school.modle_home.databinding.FragmentMainMeSettingPasswordBindingImpl;
import com.xh.school.modle_home.databinding.FragmentMeMainBindingImpl;
import com.xh.school.modle_home.databinding.FragmentRegisterBinding;
import com.xh.school.modle_home.databinding.FragmentSecurityVerificationBindingImpl;
import com.xh.school.modle_home.databinding.FragmentSettingPwdBindingImpl;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private constructor; its one addMapper call is the only registration shown.
   */
  DataBinderMapperImpl() {
    addMapper(new AppDataBinderMapper());
  }

  static class AppDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      if (layoutId == R.layout.activity_splash) return new ActivitySplashBinding(component, view);
      if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
      if (layoutId == R.layout.fragment_register) return new FragmentRegisterBinding(component, view);
      if (layoutId == R.layout.fragment_forget_password) return new FragmentForgetPasswordBinding(component, view);
      if (layoutId == R.layout.fragment_security_verification) return new FragmentSecurityVerificationBindingImpl(component, view);
      if (layoutId == R.layout.fragment_setting_pwd) return new FragmentSettingPwdBindingImpl(component, view);
      if (layoutId == R.layout.fragment_login_wechat_bing) return new FragmentLoginWechatBingBindingImpl(component, view);
      if (layoutId == R.layout.fragment_me_main) return new FragmentMeMainBindingImpl(component, view);
      if (layoutId == R.layout.fragment_main_me_setting_password) return new FragmentMainMeSettingPasswordBindingImpl(component, view);
      // An id matching none of the layouts above falls through to null, meaning this mapper has no
      // binding for it.
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // Always null, so a layout whose binding spans several root views gets no binding from this
      // mapper.
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      // Returns 0 for every tag, so no tag is resolved to a layout id here.
      return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
      // No BR id is turned into a name; null for every id.
      return null;
    }
  }
}
