/*
 * Builds a feedback form from a type picked in a spinner, up to 100 characters of text and up to
 * four images, and saves it through AdviceViewModel. Images live in two lists kept at matching
 * indexes: imageList holds the picked images plus one trailing empty LocalMedia drawn as the "add"
 * tile, and imageListPre holds only the real images for the picker and previewer. initView sets up
 * the spinner and the image grid and asks for the type list. onRequestSuccess fills the spinner
 * and, after a save, shows a toast and navigates back. The submit button checks the form, uploads
 * the images and saves once every upload URL has arrived.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appContext
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.ext.dp
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initGird
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.GlideEngine
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.library.common.util.StringUtil
import com.xh.library.widget.spinner.MySpinner
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.AdviceViewModel
import org.json.JSONException
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

class MeAdviceFragment : BaseVmFragment<AdviceViewModel>() {

    /**
     * Backing list of typeAdapter; it starts empty and is filled only by the typeListData
     * observer, so the spinner has no entries until the dictionary query returns.
     */
    private val typeList =  ArrayList<KeyValueBean>()
    lateinit var typeAdapter: ArrayAdapter<KeyValueBean>
    /**
     * A Spinner reports its initial selection by itself once it gets an adapter; this flag
     * swallows that first callback so tv_type stays empty until the user actually picks a type.
     */
    var isFirstSelect = true
    //选择的值
    var selectValue = ""

    /**
     * Always ends with one placeholder LocalMedia, so size-1 is the index of the add tile; with
     * three images the size is 4 and index 3 is the tile.
     */
    var imageList =  ArrayList<LocalMedia>()

    /**
     * Real images only, in the same order as the start of imageList, so index i names the same
     * image in both lists.
     */
    var imageListPre =  ArrayList<LocalMedia>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_advice
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter wraps typeList itself, so appending to typeList and calling
        // notifyDataSetChanged is enough to refresh the spinner.
        typeAdapter = ArrayAdapter(mActivity, R.layout.item_me_advice_select,typeList)
        typeAdapter.setDropDownViewResource(R.layout.item_me_advice_dropdown)
        requireView().findViewById<MySpinner>(R.id.sp).adapter = typeAdapter
        requireView().findViewById<MySpinner>(R.id.sp).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(isFirstSelect) {
                    isFirstSelect = false
                }else {
                    // The label goes on screen and the value is kept for the save call; submit
                    // checks tv_type's text, not selectValue, to tell if a type was chosen.
                    requireView().findViewById<TextView>(R.id.tv_type).text = typeList[position].label
                    selectValue = typeList[position].value
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        // Four-column image grid, with 8dp and 16dp spacing between tiles.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).initGird(adapter,4).addItemDecoration(SpaceItemDecoration(8.dp,16.dp))
        adapter.addChildClickViewIds(R.id.iv_del)
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.iv_del -> {
                    // Both lists drop the same index so they stay aligned; the delete icon is
                    // hidden on the add tile, so i always names a real image (three images, delete
                    // i=1, imageList shrinks from 4 to 3).
                    imageList.removeAt(i)
                    imageListPre.removeAt(i)
                    baseQuickAdapter.notifyDataSetChanged()
                }
            }
        }
        // The last position draws the add icon with no delete button; every other tile shows the
        // compressed file when compression succeeded, else the original path.
        adapter.setConvert {
            holder, item ->
            val image = holder.getView<ImageView>(R.id.image)
            if(holder.layoutPosition == imageList.size-1) {
                image.setImageResource(R.drawable.ic_svg_add_img)
                holder.getView<ImageView>(R.id.iv_del).visibility = View.GONE
            }else {
                holder.getView<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                if(item.isCompressed) {
                    Glide.with(appContext).load(item.compressPath).into(image)
                }else {
                    Glide.with(appContext).load(item.path).into(image)
                }
            }
        }
        // Tapping a tile needs storage and camera permission; without it a snackbar explains why,
        // the permission is requested, and a denial offers a dialog that opens this app's system
        // settings page.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if(PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA")) {
                openAlbum(i)
            }else {
                SnackBarUtil.show(mActivity,requireView().findViewById<RecyclerView>(R.id.recycler_view),"存储，相机权限说明","使用存储，相机功能是为了进行拍摄图片及图片的选择")
                PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA")
                    .callback(object :
                        PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            SnackBarUtil.dismiss()
                            openAlbum(i)
                        }
                        override fun onDenied() {
                            SnackBarUtil.dismiss()
                            showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。","提示",positiveAction ={
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.parse("package:" + lifecycleActivity?.packageName)
                                startActivity(intent)
                            })
                        }
                    }).request()
            }
        }

        // Seeds the placeholder so an empty form shows one add tile.
        imageList.add(LocalMedia())
        adapter.loadListFixData(imageList)
        // The result arrives through typeListData, which onRequestSuccess observes.
        mViewModel.queryDictType("feedback_type")
    }

    /**
     * Lazy, so the first use in initView creates the adapter with an empty list.
     */
    val adapter: BaseAdapter<LocalMedia> by lazy { BaseAdapter(arrayListOf(),R.layout.item_me_advice_img) }

    /**
     * The last index is the add tile and opens the picker; any other index previews imageListPre
     * from that image, which is only correct because the two lists share indexes.
     */
    private fun openAlbum(position: Int) {
        if(imageList.size-1 == position) {
            openImage()
        }else {
            //图片预览
            PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                    override fun onPreviewDelete(position: Int) {

                    }
                    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                        return false
                    }
                }).startActivityPreview(position, false, imageListPre)
        }
    }

    /**
     * Observers use this fragment as their lifecycle owner, so they only deliver while it is
     * active.
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.typeListData.observe(this) {
            // Types are appended, not replaced, so the spinner shows every list that gets
            // delivered.
            typeList.addAll(it)
            typeAdapter.notifyDataSetChanged()
        }
        mViewModel.saveFeedbackData.observe(this  ) {
            toast("提交成功")
            nav().navigateUp()
        }
    }
    /**
     * Replaced by a fresh list on each submit; upload callbacks compare their own list to this one
     * to drop results from an earlier submit.
     */
    var imgUrlList = ArrayList<String>()
    /**
     * The gallery allows up to four images. Luban skips files below the ignoreBy threshold of 100,
     * and a compression error calls back with a null path so the picker keeps the original file.
     */
    private fun openImage() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(4)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setSelectedData(imageListPre)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty result leaves the form as it was; otherwise both lists are rebuilt
                    // and the placeholder is added again, so picking two images gives imageList
                    // size 3 and imageListPre size 2.
                    if(result.isNotEmpty()){
                        imageList.clear()
                        imageListPre.clear()
                        result.forEach {
                            imageList.add(it)
                            imageListPre.add(it)
                        }
                        imageList.add(LocalMedia())
                        adapter.notifyDataSetChanged()
                    }

                }
                override fun onCancel() {}
            })
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(requireView().findViewById<Button>(R.id.btn_submit)) {
            when (it.id) {
                R.id.btn_submit -> {
                    // Checks run in order: type chosen, text present, no emoji, at most 100
                    // characters; only the first failure is shown.
                    val localType = requireView().findViewById<TextView>(R.id.tv_type).text
                    if (localType.isNullOrEmpty()) {
                        toast("请先选择功能异常类型")
                    }else if (requireView().findViewById<EditText>(R.id.et_advice).text.isNullOrEmpty()) {
                        toast("请先填写意见内容")
                    }
                    else if (StringUtil.containsEmoji(requireView().findViewById<EditText>(R.id.et_advice).text.toString())) {
                        toast("意见内容不能包含特殊符号!")
                    }
                    else if (requireView().findViewById<EditText>(R.id.et_advice).text.toString().length >100 ) {
                        toast("意见内容不能超过100个字数")
                    }
                    else {
                        // Without images the feedback is saved at once. Otherwise saving waits for
                        // the uploads. Each submit starts a new URL list.
                        val urls = ArrayList<String>()
                        imgUrlList = urls
                        if (imageListPre.isEmpty()) {
                            mViewModel.saveFeedback(requireView().findViewById<EditText>(R.id.et_advice).text.toString(), imgUrlList, selectValue)
                        } else {
                            // Each image is uploaded on its own. URLs are appended as uploads
                            // finish, so their order follows completion, not selection. A failed
                            // upload only shows a toast and nothing is saved; uploads of an earlier
                            // submit that finish after a new one are dropped.
                            for (item in imageListPre) {
                                QiniuTools.uploadFile(item, { key, info, response ->
                                    if (urls !== imgUrlList) return@uploadFile
                                    if (info.isOK) {
                                        try {
                                            //fileUrl是我们需要的外链
                                            var fileUrl = "https://img.feedback.example/" + response.getString("key")
                                            Log.d("TAG", "上传图片结果:${fileUrl}")
                                            imgUrlList.add(fileUrl)

                                            // submit once every selected image has been uploaded
                                            if (imgUrlList.size == imageListPre.size) {
                                                mViewModel.saveFeedback(requireView().findViewById<EditText>(R.id.et_advice).text.toString(), imgUrlList, selectValue)
                                            }
                                        } catch (e: JSONException) {
                                            Log.e("TAG", "onResult: ", e)
                                        }
                                    } else {
                                        toast("图片上传失败")
                                    }
                                }, 3)
                            }
                        }
                    }}
            }
        }
    }

    /**
     * Sets the toolbar title and back action, uses dark status bar text, and marks the toolbar as
     * the title bar so it sits below the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("意见反馈")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)//隐藏状态栏或导航栏或两者，不写默认不隐藏
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

}
