/*
 * Exercises the request layer under the view models: a successful call and a server-side error,
 * paging through ListViewModel, and the log-in again that follows an expired token. role() sets
 * the shared role before each test, and the paging test gets a fresh token from login() first.
 * Results are observed through LiveData with observeForever and waited on, since requests finish
 * after the call returns.
 */
package com.xh.school.library

import com.xh.library.common.CommonConstant
import com.xh.library.common.base.ListViewModel
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.bean.UserBean
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.AppTest
import com.xh.school.modle_home.vm.LoginRegisterViewModel
import com.xh.school.vm.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import rxhttp.IAwait

/** The request layer every view model rests on: rxHttpRequest, ListViewModel paging, the expired-token re-login. */
class NetLayerTest : AppTest() {

    @Before
    fun role() {
        // Before each test the shared role is type 1, so no test starts without one.
        appViewModel.role.value = RoleResult().apply { type = 1 }
    }

    private fun login(): String = runBlocking {
        // Logs the seeded user in directly through the repository, blocking until the response; !!
        // fails the test if it has no token.
        AuthRepository.login("", "", "", "", "", "a123456", "13800000000").await().token!!
    }

    @Test
    fun rxHttpRequestSuccessReachesTheDataAndAnErrorCarriesTheServerMessage() {
        val splash = SplashViewModel()
        splash.getProtocol("2")
        waitUntil { splash.getProtocolData.value != null }

        val vm = LoginRegisterViewModel()
        var error: LoadStatusEntity? = null
        vm.loadingChange.showError.observeForever { error = it }
        vm.userName.set("13800000000")
        vm.password.set("wrong-password")
        vm.login()
        waitUntil { error != null }
        assertEquals("账号或密码错误", error!!.errorMessage)
        assertNotEquals(0, error!!.errorCode)
        // A failed log-in leaves loginData unset.
        assertEquals(null, vm.loginData.value)
    }

    @Test
    fun listViewModelPagesUntilTheLastPage() {
        CommonConstant.TOKEN = login()
        val vm = ListViewModel()
        vm.pageSize = 2
        val pages = mutableListOf<ApiPagerResponse<Any>>()
        vm.listData.observeForever { pages.add(it) }
        // The request is built from the view model's current pageIndex, so each call asks for the
        // page after the one getListPage last loaded.
        fun page(refresh: Boolean) {
            @Suppress("UNCHECKED_CAST")
            val request = HomePageRepository.getNoticePage("2001", vm.pageSize, vm.pageIndex, null, "desc", "createTime")
                as IAwait<ApiPagerResponse<Any>>
            // Counting pages before the call lets the wait tell the new post from earlier ones.
            val before = pages.size
            vm.getListPage(refresh, request, false)
            waitUntil { pages.size > before }
        }
        page(true)
        assertEquals(2, pages[0].list.size)
        assertEquals(2, vm.pageIndex)
        page(false)
        val total = pages[0].total
        assertEquals(total - 2, pages[1].list.size)
        assertEquals(3, vm.pageIndex)
        page(false)
        assertTrue(pages[2].list.isEmpty())
    }

    @Test
    fun anExpiredTokenLogsInAgainAndTheRequestSucceeds() {
        CommonConstant.TOKEN = "expired"
        val vm = ListViewModel()
        var error: LoadStatusEntity? = null
        vm.loadingChange.showError.observeForever { error = it }
        // With no saved user to log in with, the request fails at once instead of waiting out the re-login.
        appViewModel.userinfo.value = null
        vm.readNotice(1, "6001")
        // A longer limit than the other waits, for the failure to arrive.
        waitUntil(10000) { error != null }

        // Reset so the second pass is judged only by its own error.
        error = null
        appViewModel.userinfo.value = UserBean(mobile = "13800000000", pwd = "a123456")
        vm.readNotice(1, "6001")
        // Either outcome ends the wait; the assertion then requires that no error came.
        waitUntil { vm.readNoticeData.value != null || error != null }
        assertEquals(null, error)
        assertNotEquals("expired", CommonConstant.TOKEN)
    }
}
