/*
 * Shows a camera preview tied to this fragment's lifecycle, takes snapshot pictures and switches
 * between front and back cameras. The inner listener receives each finished picture, stores it on
 * PicturePreviewFragment's class and then navigates there, so the preview screen reads the result
 * from that field.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_custom_camera.*

class CustomCameraFragment : BaseVmFragment<BaseViewModel>() {

    override fun getLayoutId() = R.layout.fragment_me_custom_camera

    override fun initView(savedInstanceState: Bundle?) {
        // Binding the lifecycle lets the camera view open and close with the fragment.
        camera.setLifecycleOwner(this)
        camera.addCameraListener(Listener())
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(iv_camera, iv_toggle) {
            when (it.id) {
                R.id.iv_camera -> {
                    // Ignores taps while a capture is pending, so no second snapshot starts before
                    // onPictureTaken runs.
                    if (camera.isTakingPicture) return@setOnclickNoRepeat
                    // The result arrives asynchronously in Listener.onPictureTaken.
                    camera.takePictureSnapshot()

                }
                R.id.iv_toggle -> {
                    //当前没有在拍照或者录制视频，切换摄像头
                    if (!camera.isTakingPicture && !camera.isTakingVideo) {
                        // toggleFacing returns the newly selected facing, which is only logged.
                        when (camera.toggleFacing()) {
                            Facing.BACK -> "后".logD()
                            Facing.FRONT -> "前".logD()
                        }
                    }
                }
            }

        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("拍照")
        // titleBar keeps the toolbar clear of the visible status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(customToolbar)
            .init()
    }

    private inner class Listener : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            // Set before navigating, so the preview screen finds the picture on arrival.
            PicturePreviewFragment.pictureResult = result
            nav().navigateAnim(R.id.action_customCameraFragment_to_picturePreviewFragment)
        }
    }
}
