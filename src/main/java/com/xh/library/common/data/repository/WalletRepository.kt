/*
 * Builds the three wallet requests for a school, each sending schoolId with TYPE as the second URL
 * argument, and returns an awaitable result parsed by ResponseParser into a wallet bean. Opening
 * and signing are JSON POSTs that both yield an OpenWalletBean. The status sync is a GET that
 * yields a SignWalletBean.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.money.OpenWalletBean
import com.xh.library.common.bean.me.money.SignWalletBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object WalletRepository {
    /**
     * Passed as the second argument to every wallet request.
     */
    const val TYPE = "rz/wallet/"

    /**
     * 开通钱包
     */
    fun openWallet(schoolId: String?): IAwait<OpenWalletBean> {
        // The anonymous ResponseParser subclass keeps the generic bean type available at runtime
        // for parsing.
        return RxHttp.postJson(NetUrl.OPEN_WALLET, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<OpenWalletBean>() {})
    }

    /**
     * 钱包签约
     */
    fun signWallet(schoolId: String?): IAwait<OpenWalletBean> {
        return RxHttp.postJson(NetUrl.SIGN_WALLET, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<OpenWalletBean>() {})
    }

    /**
     * 同步签约状态
     */
    fun synSignWallet(schoolId: String?): IAwait<SignWalletBean> {
        // In this GET, schoolId is sent as a query parameter rather than in a JSON body.
        return RxHttp.get(NetUrl.SYN_SIGN_WALLET, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<SignWalletBean>() {})
    }
}
