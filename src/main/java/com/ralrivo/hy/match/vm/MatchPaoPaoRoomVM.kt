/*
 * Fetches the player's CR match status for a league into statusInfo and polls it with an RxJava
 * interval. The interval's single Disposable is kept in polling, and start, stop and isPolling all
 * read that one field, so they always agree on the same timer. token() is protected so subclasses
 * such as MatchRoomVM build their requests with the same Bearer header.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchCRStatusBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The player's status in a league's match room; [start] polls it every [POLL_SECONDS] until [stop].
 */
open class MatchPaoPaoRoomVM : BaseVm() {
    /**
     * Every fetch, one-off or polled, overwrites this value; on success it wraps the response's
     * data, which may be null.
     */
    val statusInfo = MutableLiveData<DataCase<MatchCRStatusBean>>()
    private var polling: Disposable? = null

    protected fun token() = "Bearer " + SPFactory.getFixSp().getString("user_access_token", "")

    fun getCRMatchStatus(leagueId: String) {
        addSubscription(MatchModel.getCRMatchStatus(token(), leagueId)
            .subscribeWith(object : ApiResponse<DataEntity<MatchCRStatusBean>>() {
                override fun onSuccess(t: DataEntity<MatchCRStatusBean>?) {
                    statusInfo.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    statusInfo.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            }))
    }

    /** Starts polling; while it runs, further calls change nothing. */
    fun start(leagueId: String) {
        // A null timer (never started) is not equal to false, so the first call goes on; a
        // disposed timer also goes on, so start works again after stop.
        if (polling?.isDisposed == false) return
        // The initial delay equals the period, so the first fetch comes after 3 seconds and then
        // one follows every 3 seconds. Each tick sends a new request without waiting for the
        // previous one to finish.
        polling = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { getCRMatchStatus(leagueId) }
        addSubscription(polling!!)
    }

    fun stop() {
        polling?.dispose()
    }

    fun isPolling() = polling?.isDisposed == false

    companion object {
        const val POLL_SECONDS = 3L
    }
}
