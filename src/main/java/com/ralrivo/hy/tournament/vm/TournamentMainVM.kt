/*
 * Fetches the user's join status for one tournament and publishes it through mStatus as a
 * SuccessCase. Null data and request failures post nothing, so observers keep whatever value
 * mStatus held before.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.TournamentJoinStatusBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

class TournamentMainVM : BaseVm() {
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()
    val mStatus = MutableLiveData<DataCase<TournamentJoinStatusBean>>()

    fun getJoinStatus(tournament_id: String) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        // The token, read from storage with an empty fallback, is sent with a Bearer prefix,
        // matching how TournamentDetailVM.getJoinStatus sends it.
        addSubscription(
            TournamentModel.getJoinStatus("Bearer $token", tournament_id)
                .subscribeWith(object :
                    ApiResponse<DataEntity<TournamentJoinStatusBean>>() {
                    override fun onSuccess(t: DataEntity<TournamentJoinStatusBean>?) {
                        t?.data?.run {
                            mStatus.value = SuccessCase(this)
                        }
                    }

                    // The handler is empty: failures neither change mStatus nor surface an error.
                    override fun onFail(throwable: ApiException) {
                    }
                })
        )
    }
}
