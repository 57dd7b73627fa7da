/*
 * Extends MatchPaoPaoRoomVM with the league room's one-shot requests, each writing its own
 * LiveData: fixed info, the warband list, the apply, and starting or cancelling the search. Start
 * and cancel share send, which reports only true or the failure. startMatch leaves polling alone,
 * while cancelMatch stops the inherited timer before asking the server to cancel.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchApplyBean
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.base.model.MatchCRFixedInfoBean
import com.ralrivo.hy.base.model.MatchCRWarbandEntity
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.main.repository.MatchModel

/**
 * The CR league's match room: its fixed info, starting and cancelling a match search, the warband
 * to apply with, and the status polling of [MatchPaoPaoRoomVM].
 */
class MatchRoomVM : MatchPaoPaoRoomVM() {
    /**
     * isStart and isCancel only ever hold SuccessCase(true) or an ErrorThrowableCase; a false
     * value is never posted.
     */
    val isStart = MutableLiveData<DataCase<Boolean>>()
    val isCancel = MutableLiveData<DataCase<Boolean>>()
    val fixedInfo = MutableLiveData<DataCase<MatchCRFixedInfoBean>>()
    val pickWarbandList = MutableLiveData<DataCase<List<MatchCRWarbandEntity.WarbandsBean>>>()
    val matchApply = MutableLiveData<DataCase<MatchApplyBean>>()

    fun getCRFixedInfo(leagueId: String) {
        addSubscription(MatchModel.getCRFixedInfo(token(), leagueId)
            .subscribeWith(object : ApiResponse<DataEntity<MatchCRFixedInfoBean>>() {
                override fun onSuccess(t: DataEntity<MatchCRFixedInfoBean>?) {
                    fixedInfo.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    fixedInfo.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            }))
    }

    /**
     * This does not start polling; the caller must call start separately if it wants status
     * updates.
     */
    fun startMatch(leagueId: String) = send(MatchModel.startMatch(token(), leagueId), isStart)

    fun cancelMatch(leagueId: String) {
        // Stopping first ends the 3-second ticks, so no further polled status request is sent once
        // the cancel request goes out.
        stop()
        send(MatchModel.cancelMatch(token(), leagueId), isCancel)
    }

    /**
     * On success the response body is ignored. On failure the whole ApiException is kept, unlike
     * this class's other requests, which keep only its message and code.
     */
    private fun send(call: io.reactivex.Observable<retrofit2.Response<VModel>>, into: MutableLiveData<DataCase<Boolean>>) {
        addSubscription(call.subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                into.value = SuccessCase(true)
            }

            override fun onFail(throwable: ApiException) {
                into.value = ErrorThrowableCase(throwable)
            }
        }))
    }

    fun pickWarband(leagueId: String) {
        addSubscription(MatchModel.getPickWarbandList(token(), leagueId)
            .subscribeWith(object : ApiResponse<DataEntity<MatchCRWarbandEntity>>() {
                override fun onSuccess(t: DataEntity<MatchCRWarbandEntity>?) {
                    // A null entity, data or warbands list becomes an empty list, so observers get
                    // a SuccessCase with no warbands instead of null.
                    pickWarbandList.value = SuccessCase(t?.data?.warbands ?: listOf())
                }

                override fun onFail(throwable: ApiException) {
                    pickWarbandList.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            }))
    }

    /**
     * competitionType and body go to the server unchanged; on success the case wraps the data,
     * which may be null.
     */
    fun applyMatch(leagueId: String, competitionType: Int, body: MatchCRApplyBean) {
        addSubscription(MatchModel.applyCRMatch(token(), leagueId, competitionType, body)
            .subscribeWith(object : ApiResponse<DataEntity<MatchApplyBean>>() {
                override fun onSuccess(t: DataEntity<MatchApplyBean>?) {
                    matchApply.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    matchApply.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            }))
    }
}
