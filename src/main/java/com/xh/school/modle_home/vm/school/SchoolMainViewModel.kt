/*
 * Holds the home screen's network calls and exposes each result through its own MutableLiveData
 * field for the UI to observe. Every public method wraps one repository call in an rxHttpRequest
 * block. In that block, onRequest awaits the repository result and assigns it to a field, while
 * loadingType, loadingMessage and requestCode configure the request. Two fields are shared by a
 * student and a teacher method, so homeInfoData and unreadNoticeData hold whichever of those
 * requests finished last. The methods impose no order on one another and can be triggered
 * independently.
 */
package com.xh.school.modle_home.vm.school

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.school.CityBean
import com.xh.library.common.bean.school.HomeBannerInfoBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.common.data.repository.MenuRepository
import com.xh.library.common.data.repository.RegionRepository
import com.xh.library.common.data.repository.SchoolRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class SchoolMainViewModel : BaseViewModel() {

    //首页信息
    var homeInfoData = MutableLiveData<HomeInfoBean>()

    /**
     * Filled only by getHomeInfo and kept apart from homeInfoData, so the two HomeInfoBean results
     * can be observed separately even though they share a type.
     */
    var homeInfoListData = MutableLiveData<HomeInfoBean>()

    //banner
    var homeBannerClick = MutableLiveData<String>()

    //轮播图
    var homeBannerList = MutableLiveData<List<HomeBannerInfoBean>>()

    //学生学校列表
    var schoolListData = MutableLiveData<List<SchoolBean>>()

    //未读消息
    var unreadNoticeData = MutableLiveData<Boolean>()

    //校务通知已读
    var readNoticeData = MutableLiveData<Any>()

    //获取市县
    var regioncComboxData = MutableLiveData<List<CityBean>>()

    //按地区查询的学校列表
    var schoolAreaListData = MutableLiveData<List<SchoolBean>>()

    //用户菜单列表
    var menuUserListData = MutableLiveData<List<MenuType.Menu>>()

    //按名称查询的学校
    var querybynameData = MutableLiveData<SchoolBean>()

    //学校类型
    var typeComboxData = MutableLiveData<List<KeyValueBean>>()

    /**
     * 学生获取学校列表
     */
    fun getSchoolList() {
        rxHttpRequest {
            // Assigning value updates the LiveData synchronously, which LiveData allows only on
            // the main thread. If await throws, the assignment never runs and the field keeps its
            // previous value.
            onRequest = {
                schoolListData.value = UserInfoRepository.getSchoolList().await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            // requestCode labels this request for whatever handles its loading and errors. Several
            // methods below reuse the same code.
            requestCode = NetUrl.SCHOOL_LIST
        }
    }


    /**
     *  获取首页信息
     */
    fun getHomeAllInfo(schoolId: String) {
        rxHttpRequest {
            // Writes homeInfoData, the same field getHomeInfoTeacher writes, so an observer sees
            // the latest of the two results without knowing which call produced it.
            onRequest = {
                homeInfoData.value = HomePageRepository.getHomeInfo(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            // HOME_INFO_ALL is also used by getHomeInfo, getHomeBanner and getBannerClick, so the
            // request code alone does not tell these four requests apart.
            requestCode = NetUrl.HOME_INFO_ALL
        }
    }

    /**
     *  获取首页信息
     */
    fun getHomeInfo(schoolId: String) {
        rxHttpRequest {
            // Unlike getHomeAllInfo, this posts to homeInfoListData and leaves homeInfoData
            // untouched.
            onRequest = {
                homeInfoListData.value = HomePageRepository.getHomeInfoList(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.HOME_INFO_ALL
        }
    }

    /**
     * 老师首页接口获取
     */
    fun getHomeInfoTeacher(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                homeInfoData.value = HomePageRepository.getHomeInfoTeacher(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.HOME_INFO_TEACHER_ALL
        }
    }

    //轮播图列表
    fun getHomeBanner() {
        rxHttpRequest {
            onRequest = {
                homeBannerList.value = HomePageRepository.getHomeBanner().await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.HOME_INFO_ALL
        }
    }

    //轮播图点击
    fun getBannerClick(id:String) {
        rxHttpRequest {
            // The banner id is sent, and the String that comes back is published to
            // homeBannerClick. Observers receive that returned string, not the id they passed in.
            onRequest = {
                homeBannerClick.value = HomePageRepository.getBannerClick(id).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.HOME_INFO_ALL
        }
    }

    /**
     *  未读消息
     */
    fun unreadNotice(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                unreadNoticeData.value = HomePageRepository.unreadNotice(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.UNREAD_NOTICE
        }
    }

    /**
     *  老师未读消息
     */
    fun unreadTeacherNotice(schoolId: String) {
        rxHttpRequest {
            // Shares unreadNoticeData with unreadNotice, so the Boolean reflects whichever of the
            // student or teacher calls completed last.
            onRequest = {
                unreadNoticeData.value = HomePageRepository.unreadTeacherNotice(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.UNREAD_TEACHER_NOTICE
        }
    }

    /**
     *  校务通知已读
     */
    fun readNotice(readState: Int, id: String) {
        rxHttpRequest {
            onRequest = {
                readNoticeData.value = HomePageRepository.readNotice(readState, id).await()
            }
            // From this method on, loadingType is 0 instead of the 1 used above, while the loading
            // message stays the same text.
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.NOTICE_PAGE
        }
    }

    /**
     * 获取市县
     */
    fun regioncCombox(pid: String?) {
        rxHttpRequest {
            // pid is nullable and passed through unchanged, so how a null pid is handled is
            // decided by RegionRepository.regioncCombox.
            onRequest = {
                regioncComboxData.value = RegionRepository.regioncCombox(pid).await()
            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.REGION_COMBOX
        }
    }

    /**
     * 按地区获取学校列表
     */
    fun schoolList(city: String, countyList: List<String>, name: String, typeList: List<String>) {
        rxHttpRequest {
            // All four filters are forwarded exactly as given. Empty county or type lists and an
            // empty name are passed on, not dropped here.
            onRequest = {
                schoolAreaListData.value =
                    SchoolRepository.schoolList(city, countyList, name, typeList).await()
            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.AREA_LIST
        }
    }

    /**
     * 用户菜单列表
     */
    fun menuUserList(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                menuUserListData.value = MenuRepository.menuUserList(schoolId).await()
            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.MENU_USER_LIST
        }
    }

    /**
     * 按名称查询学校
     */
    fun querybyname(name: String) {
        rxHttpRequest {
            // The result is a single SchoolBean rather than a list, so querybynameData holds one
            // school per query and each new query replaces the last.
            onRequest = {
                querybynameData.value = RegionRepository.querybyname(name).await()
            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.QUERY_BY_NAME
        }
    }

    /**
     * 学校类型
     */
    fun typeCombox() {
        rxHttpRequest {
            // Takes no arguments, and the returned key/value pairs are published whole to
            // typeComboxData.
            onRequest = {
                typeComboxData.value = SchoolRepository.typeCombox().await()
            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.TYPE_COMBOX
        }
    }
}
