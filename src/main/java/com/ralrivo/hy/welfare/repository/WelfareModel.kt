package com.ralrivo.hy.welfare.repository

import com.ralrivo.hy.base.api.WelfareApi
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import io.reactivex.Observable

/**
 * The welfare requests; callers pass the stored access token, sent as "Bearer <token>".
 */
object WelfareModel {
    private fun api() = ServiceFactory.getInstance().getV2Service(WelfareApi::class.java)

    private fun <T> Observable<T>.io(): Observable<T> = compose(RxSchedulers.applySchedulers<T>())

    /** Reads an invite command (text copied from a friend's invitation): the friend and their code. */
    fun parseInviteCommand(token: String?, body: Map<String, String>) = api().parseInviteCommand("Bearer ${token ?: ""}", body).io()

    /** Fills in the friend's invite code for the signed-in user. */
    fun fillinInviteCode(token: String?, body: Map<String, String>) = api().fillinInviteCode("Bearer ${token ?: ""}", body).io()

    fun getUserPoints(token: String?) = api().getUserPoints("Bearer ${token ?: ""}").io()

    fun getBanner(token: String?) = api().getBanner("Bearer ${token ?: ""}").io()

    fun getTaskList(token: String?, notification: Boolean) = api().getTaskList("Bearer ${token ?: ""}", notification).io()

    fun upPushFinish(token: String?) = api().upPushFinish("Bearer ${token ?: ""}").io()

    /** Reports the share task done; the reply says what it gained. */
    fun upShareFinish(token: String?) = api().upShareFinish("Bearer ${token ?: ""}").io()

    fun getSignInfo(token: String?) = api().getSignInfo("Bearer ${token ?: ""}").io()

    fun doSign(token: String?) = api().doSign("Bearer ${token ?: ""}").io()

    fun getWelfareGift(token: String?) = api().getWelfareGift("Bearer ${token ?: ""}").io()

    /** The friends the user invited, with their rewards. */
    fun getMyFriends(token: String?, limit: Int, offset: Int) = api().getMyFriends("Bearer ${token ?: ""}", limit, offset).io()

    fun editFriendRemark(token: String?, userId: String, remark: String) = api().editFriendRemark("Bearer ${token ?: ""}", userId, mapOf("remark" to remark)).io()

    /** Reminds an invited friend to finish the tasks that pay the reward. */
    fun remindFriend(token: String?, userId: String) = api().remindFriend("Bearer ${token ?: ""}", userId).io()
}
