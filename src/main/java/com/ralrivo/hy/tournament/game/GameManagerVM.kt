/*
 * Loads the tournament game navigation list and sends a new game order to the server, using the
 * access token kept in shared preferences. getGames publishes its outcome to mData as a success or
 * failure status, while sortGames sends its request and publishes nothing. Both methods hand their
 * subscriptions to addSubscription from BaseListVm.
 */
package com.ralrivo.hy.tournament.game

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.FavoriteSavorEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

class GameManagerVM : BaseListVm() {
    /**
     * Observed state of the game list; it is written with LiveData's setValue, which is only
     * allowed on the main thread.
     */
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()


    fun getGames(type:Int) {
        // A missing token yields an empty string, which is still sent; here the raw token is
        // passed, while sortGames adds the Bearer prefix itself.
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        var subscribe = TournamentModel.getTournamentGames(token,type)
            .subscribeWith(object :
                ApiResponse<DataEntity<NavigationEntity>>() {
                public override fun onSuccess(data: DataEntity<NavigationEntity>?) {
                    // A null response or a null payload leaves mData unchanged, so observers
                    // receive no update in that case.
                    if (data != null) {
                        // only publish when the response actually carries data
                        data.data?.let { mData.value = LoadSuccessStatus(it) }
                    }
                }

                override fun onFail(t: ApiException) {
                    mData.value = LoadFailStatus(t.msg!!)
                }
            })
        addSubscription(subscribe)
    }

    fun sortGames(entity: FavoriteSavorEntity) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        var subscribe = TournamentModel.sortTournamentGames("Bearer $token",entity)
            .subscribeWith(object :
                ApiResponse<Any>() {
                // The response body is ignored, and neither success nor failure reaches mData.
                public override fun onSuccess(data: Any?) {

                }

                override fun onFail(t: ApiException) {
                }
            })
        addSubscription(subscribe)
    }
}
