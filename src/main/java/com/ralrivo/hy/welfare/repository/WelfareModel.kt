package com.ralrivo.hy.welfare.repository

import com.ralrivo.hy.base.api.WelfareApi
import com.ralrivo.hy.base.model.FriendCommandBean
import com.ralrivo.hy.base.model.UpShareFinishBean
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity
import io.reactivex.Observable
import retrofit2.Response

/** The welfare calls; each takes the bare access token and sends it as "Bearer <token>". */
object WelfareModel {
    private fun api() = ServiceFactory.getInstance().getV2Service(WelfareApi::class.java)

    /** Reads an invite command (text copied from a friend's invitation): the friend and their code. */
    fun parseInviteCommand(token: String?, body: Map<String, String>): Observable<Response<DataEntity<FriendCommandBean>>> =
            api().parseInviteCommand("Bearer ${token ?: ""}", body).compose(RxSchedulers.applySchedulers())

    /** Fills in the friend's invite code for the signed-in user. */
    fun fillinInviteCode(token: String?, body: Map<String, String>): Observable<Response<DataEntity<String>>> =
            api().fillinInviteCode("Bearer ${token ?: ""}", body).compose(RxSchedulers.applySchedulers())

    /** Reports the share task done; the reply says what it gained. */
    fun upShareFinish(token: String?): Observable<Response<DataEntity<UpShareFinishBean>>> =
            api().upShareFinish("Bearer ${token ?: ""}").compose(RxSchedulers.applySchedulers())
}
