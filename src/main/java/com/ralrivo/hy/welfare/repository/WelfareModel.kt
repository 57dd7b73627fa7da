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

    fun getUserPoints(token: String?) = api().getUserPoints("Bearer ${token ?: ""}").io()

    fun getBanner(token: String?) = api().getBanner("Bearer ${token ?: ""}").io()

    fun getTaskList(token: String?, notification: Boolean) = api().getTaskList("Bearer ${token ?: ""}", notification).io()

    fun upPushFinish(token: String?) = api().upPushFinish("Bearer ${token ?: ""}").io()

    fun upShareFinish(token: String?) = api().upShareFinish("Bearer ${token ?: ""}").io()

    fun getSignInfo(token: String?) = api().getSignInfo("Bearer ${token ?: ""}").io()

    fun doSign(token: String?) = api().doSign("Bearer ${token ?: ""}").io()

    fun getWelfareGift(token: String?) = api().getWelfareGift("Bearer ${token ?: ""}").io()
}
