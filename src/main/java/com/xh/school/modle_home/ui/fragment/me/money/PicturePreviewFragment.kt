/*
 * Previews a photo taken by the camera and, once the user confirms, uploads it and hands its
 * address back to the face-capture flow. The photo arrives through the static pictureResult;
 * initView decodes it asynchronously into imgBitmap and the preview image. Confirming compresses
 * imgBitmap, uploads the bytes with QiniuTools, builds a URL from the returned key and publishes
 * it on eventViewModel.getFacePictureData before popping back to faceWorkFragment. Rejecting, a
 * missing bitmap, or any upload or parsing failure navigates up so the user can retake.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.ImageUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.otaliastudios.cameraview.PictureResult
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_picture_preview.*
import org.json.JSONException

class PicturePreviewFragment : BaseVmFragment<BaseViewModel>() {

    companion object{
        /**
         * Static, so it outlives this fragment; it must be set before this screen opens, or
         * initView leaves at once.
         */
        var pictureResult: PictureResult? = null
    }

    var imgBitmap:Bitmap ?=null

    override fun getLayoutId() = R.layout.fragment_me_picture_preview

    override fun initView(savedInstanceState: Bundle?) {
        // A local copy lets the mutable companion property be smart-cast after the null check.
        val result = pictureResult
        if (result == null) {
            nav().navigateUp()
            return
        }
        try {
            // Decodes asynchronously with the output bounded to 1000 by 1000 pixels; until the
            // callback runs, imgBitmap stays null.
            result.toBitmap(1000, 1000) {
                imgBitmap = it
                iv_preview.setImageBitmap(it)
            }
        } catch (e: UnsupportedOperationException) {
            iv_preview.setImageDrawable(ColorDrawable(Color.GREEN))
            toast("Can't preview this format: " + result.format)
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(iv_fail, iv_success) {
            when(it.id){
                R.id.iv_fail->{
                    nav().navigateUp()
                }
                R.id.iv_success->{
                    // Covers a tap before decoding has finished or after it failed.
                    if (null ==imgBitmap)
                    {
                        nav().navigateUp()
                        toast("请重新拍照!")
                        return@setOnclickNoRepeat
                    }
                    // Quality 60. imgBitmap is not recycled: the preview still shows it.
                    val byteArray = ImageUtils.compressByQuality(imgBitmap,60,false)
                    // The callback's info reports success; on success the response JSON must carry
                    // "key", the stored file name that is appended to the image host.
                    QiniuTools.uploadFileOfByte(byteArray, CommonConstant.TOKEN) { _, info, response ->
                        if (info.isOK) {
                            try {
                                val data =
                                    StringBuilder("https://img.school.example/").append(
                                        response.getString("key")
                                    ).toString()
                                Log.d("TAG", "上传文件结果:$data")
                                eventViewModel.getFacePictureData.value = data
                                // false keeps faceWorkFragment itself and pops only the screens
                                // above it, so it becomes the visible destination and can read the
                                // posted URL.
                                nav().popBackStack(R.id.faceWorkFragment,false)
                            } catch (e: JSONException) {
                                Log.e("TAG", "onResult: ",e )
                                toast("数据解析失败,请重新拍照!")
                                nav().navigateUp()
                            }
                        } else {
                            toast("图片上传失败,请重新拍照!")
                            nav().navigateUp()
                        }
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("预览")
        immersionBar {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
        }
    }
}
