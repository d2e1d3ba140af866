package com.xh.school.modle_home.ui.fragment.controller

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * Luban's answer for each item of [source]: a compressed copy is recorded on its media; once every
 * item has answered, [call] gets the list.
 */
class CompressCallback(
    private val source: ArrayList<LocalMedia>,
    private val call: OnCallbackListener<ArrayList<LocalMedia>>
) : OnNewCompressListener {
    private var answered = 0

    override fun onStart() {
    }

    override fun onSuccess(path: String?, compressFile: File?) {
        source.find { it.availablePath == path }?.apply {
            isCompressed = compressFile != null
            compressPath = compressFile?.absolutePath
        }
        onAnswer()
    }

    override fun onError(path: String?, e: Throwable?) = onAnswer()

    private fun onAnswer() {
        if (++answered == source.size) call.onCall(source)
    }
}
