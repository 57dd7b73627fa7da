package com.ralrivo.hy.welfare.repository

import com.ralrivo.hy.base.api.WelfareApi
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import io.reactivex.Observable

/**
 * The welfare page's requests; callers pass the stored access token.
 */
object WelfareModel {
    private fun api() = ServiceFactory.getInstance().getV2Service(WelfareApi::class.java)

    private fun <T> Observable<T>.io(): Observable<T> = compose(RxSchedulers.applySchedulers<T>())

    fun getUserPoints(token: String?) = api().getUserPoints(token ?: "").io()

    fun getBanner(token: String?) = api().getBanner(token ?: "").io()

    fun getTaskList(token: String?, notification: Boolean) = api().getTaskList(token ?: "", notification).io()

    fun upPushFinish(token: String?) = api().upPushFinish(token ?: "").io()

    fun upShareFinish(token: String?) = api().upShareFinish(token ?: "").io()

    fun getSignInfo(token: String?) = api().getSignInfo(token ?: "").io()

    fun doSign(token: String?) = api().doSign(token ?: "").io()

    fun getWelfareGift(token: String?) = api().getWelfareGift(token ?: "").io()

    fun parseInviteCommand(token: String?, body: Map<String, String>) = api().parseInviteCommand(token ?: "", body).io()

    fun fillinInviteCode(token: String?, body: Map<String, String>) = api().fillinInviteCode(token ?: "", body).io()
}
