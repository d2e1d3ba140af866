package com.xh.library.common.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.xh.library.common.base.BaseViewModel

/**
 *
 * APP事件消息发布
 */
class EventViewModel : BaseViewModel() {

    //    首页底部栏
    var homeBottom = MutableLiveData<Int>()

    //    修改密码
    var passwordSetting = MutableLiveData<Int>()

    //    实名验证
    var realAuth = MutableLiveData<Boolean>()

    //   修改个人信息
    var meInfoChangeEvent = MutableLiveData<Boolean>()

    //   刷新学校列表
    var refreshSchoolListEvent = MutableLiveData<Boolean>()

    //   临时学校ID
    var tempSchollId = MutableLiveData<String>()

    //   一键已读通知
    var isAllReadNotice = MutableLiveData<Boolean>()

    //   刷新班级
    var refreshGrade = MutableLiveData<Boolean>()

    //   刷新菜单
    var refreshMenuUser = MutableLiveData<String>()

    //   刷新待办事项
    var refreshTodoInfo = MutableLiveData<Int>()

    //   刷新待办事项数量
    var refreshTodoInfoNum = MutableLiveData<Int>()

    //   刷新老师人脸录入状态
    var refreshTeacherFaceStatus = MutableLiveData<Int>()


    //    拍照回调图片数据
    var getFacePictureData = MutableLiveData<String>()
}
