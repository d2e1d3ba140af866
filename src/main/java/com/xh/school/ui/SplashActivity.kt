/*
 * Launch screen that either walks a first-time user through three swipeable guide images or, for
 * returning users, moves on to MainActivity after a short delay. MainActivity is started from two
 * places, the welcomeJoin tap handler and a delayed runnable, which share isJump so the delayed
 * one is skipped after a tap. Both clear CacheUtil.isFirst. While the privacy agreement is
 * unaccepted, initView requests protocol data and onRequestSuccess observes it to show the
 * agreement dialog.
 */
package com.xh.school.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbActivity
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.toStartActivity
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.school.R
import com.xh.school.databinding.ActivitySplashBinding
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.adapter.WelcomeBannerAdapter
import com.xh.school.vm.SplashViewModel
import com.zhpan.bannerview.BannerViewPager

/**
 * APP 启动页面
 */
class SplashActivity : BaseDbActivity<SplashViewModel, ActivitySplashBinding>() {

    /**
     * Set by a tap on welcomeJoin; the delayed auto-navigation checks it so MainActivity is not
     * started a second time.
     */
    private var isJump = false

    private lateinit var mViewPager: BannerViewPager<Int>


    /**
     * Guide pages in display order; their count also decides which page reveals the entry button.
     */
    private val resList = arrayOf(R.drawable.navigation_page_1, R.drawable.navigation_page_2,R.drawable.navigation_page_3)

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化点击事件
        mDataBind.click = SplashProxyClick()
        // Hides the status and navigation bars for a full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()

        mViewPager = findViewById<View>(com.xh.school.parent.R.id.banner_view) as BannerViewPager<Int>
        // Each launch replaces the shared role with a fresh RoleResult of type 1.
        appViewModel.role.value = RoleResult().apply {
            type = 1
        }

        mViewPager.setAutoPlay(false)

        mViewPager.setAdapter(WelcomeBannerAdapter())
            //设置生命周期
            .setLifecycleRegistry(lifecycle)
            .setIndicatorVisibility(View.GONE)
            .apply {
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Only the last page shows welcomeJoin: with three images that is position
                        // 2, and swiping back to an earlier page hides it again.
                        if (position == resList.size - 1) {
                            this@SplashActivity.findViewById<TextView>(R.id.welcomeJoin).visible()
                        } else {
                            this@SplashActivity.findViewById<TextView>(R.id.welcomeJoin).gone()
                        }

                    }
                })
            }.create(resList.toList())


        // On first launch welcomeJoin stays hidden until the last guide page; the flag stays true
        // until one of the navigation paths clears it.
        if (CacheUtil.isFirst) {
            //显示引导页
            findViewById<BannerViewPager<Int>>(R.id.banner_view).visible()
            findViewById<ConstraintLayout>(R.id.welcome_baseview).setBackgroundColor(getColorExt(R.color.white))
        } else {
            //进入首页
            findViewById<TextView>(R.id.welcomeJoin).visible()
            // Returning users skip the guide and move on after 100 ms. The isJump check drops this
            // run if a tap already navigated; without the agreement accepted, the user enters by
            // tapping once the agreement dialog is accepted.
            findViewById<TextView>(R.id.welcomeJoin).postDelayed({
                try {
                    if (isJump || !CacheUtil.isAgreeAgreement) {
                        return@postDelayed
                    }
                    CacheUtil.isFirst = false
                    toStartActivity(MainActivity::class.java)
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }, 100)
        }

        // The result lands in getProtocolData, which onRequestSuccess observes to show the
        // agreement dialog.
        if (!CacheUtil.isAgreeAgreement) {
            mViewModel.getProtocol("2")
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Registered on each onRequestSuccess call; the dialog shows only while the agreement is
        // still unaccepted.
        mViewModel.getProtocolData.observe(this) {
            if (!CacheUtil.isAgreeAgreement) {
                // The dialog text is read from a bundled asset; declining or cancelling shows a
                // toast and finishes the screen, while accepting stores the agreement flag.
                FileUtils.askAgreement(
                    this,
                    FileUtils.readAssetText("yszc.txt", this),
                    "用户信息隐私协议",
                    true,
                    onclickCallback = { view ->
                        toast("未授权无法访问该应用!")
                        finish()
                    }, gotoNextCallback = { view ->
                        CacheUtil.agreement = true
                    }, onCancelCallback = { it ->
                        toast("未授权无法访问该应用!")
                        finish()
                    })
            }
        }
    }

    inner class SplashProxyClick {
        fun jumpToMainActivity() {
            try {
                // Set before navigating so a still-pending delayed runnable returns without
                // starting MainActivity again.
                isJump = true
                // Clearing isFirst makes later launches skip the guide pages.
                CacheUtil.isFirst = false
                toStartActivity(MainActivity::class.java)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
