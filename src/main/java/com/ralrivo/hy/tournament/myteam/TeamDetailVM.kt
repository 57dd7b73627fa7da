/*
 * Backs a team-detail screen. Each method sends one team request through TournamentModel, using a
 * bearer token read from the fixSp store, and turns the ApiResponse callback into a DataStatus on
 * one of three LiveData fields. mData carries the detail, mDeleteCase carries the disband and quit
 * results, and mUpdateCase carries player removal, captain and co-captain changes and
 * re-application. Each subscription is passed to addSubscription right after it is created.
 * Observers receive each outcome only as a status type plus a message string.
 */
package com.ralrivo.hy.tournament.myteam

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ApplyStatusBean
import com.ralrivo.hy.base.model.PlayerBodyBean
import com.ralrivo.hy.base.model.TeamDetailBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

class TeamDetailVM : BaseVm() {
    /**
     * Set only by getTeamDetail: success with the bean, LoadEmptyStatus for code 403000,
     * LoadFailStatus otherwise.
     */
    val mData = MutableLiveData<DataStatus<TeamDetailBean>>()
    /**
     * Shared by four actions. LiveData keeps only the latest value, so if two calls are in flight,
     * an observer may see only the later result.
     */
    val mUpdateCase = MutableLiveData<DataStatus<String>>()
    /**
     * Disband and quit each post their own success message here, so one observer branch can handle
     * both.
     */
    val mDeleteCase = MutableLiveData<DataStatus<String>>()


    fun getTeamDetail(userId: String, teamId: String) {
        // Read again on each call rather than cached, so a token stored between calls is picked
        // up.
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var subscription =
            TournamentModel.getTeamDetail("Bearer $token", userId, teamId).subscribeWith(object : ApiResponse<DataEntity<TeamDetailBean>>() {
                // Every callback in this class sets .value, which LiveData allows only on the main
                // thread, so ApiResponse must deliver its callbacks there.
                override fun onSuccess(t: DataEntity<TeamDetailBean>?) {
                    // A null body or null data posts nothing, leaving observers in their previous
                    // state, such as the loading layout.
                    if (t != null) {
                        t.data?.let { mData.value = LoadSuccessStatus(it) }
                    }
                }

                // The !! on msg throws if a failure other than 403000 has no message; the same
                // holds in every onFail below.
                override fun onFail(throwable: ApiException) {
                    // Error code 403000 is shown as the empty state
                    if (throwable.code == 403000) {
                        mData.value = LoadEmptyStatus()
                    } else mData.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }

    fun diabandTeam(userId: String, teamId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var subscription =
            TournamentModel.diabandTeam("Bearer $token", userId, teamId).subscribeWith(object : ApiResponse<VModel>() {
                // The response body is ignored; only reaching the success callback matters.
                override fun onSuccess(t: VModel?) {
                    mDeleteCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_disaband_success))
                }

                override fun onFail(throwable: ApiException) {
                    mDeleteCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }

    fun quitTeam(userId: String, teamId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var subscription =
            TournamentModel.quitTeam("Bearer $token", userId, teamId).subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    mDeleteCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_exit_success))
                }

                override fun onFail(throwable: ApiException) {
                    mDeleteCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }

    /**
     * Success goes to mUpdateCase, not mDeleteCase, so observers handle it together with the role
     * changes.
     */
    fun removePlayerFromTeam(userId: String, teamId: String, playerId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var subscription = TournamentModel.removePlayerFromTeam("Bearer $token", userId, teamId, playerId)
            .subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    mUpdateCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_remove_success))
                }

                override fun onFail(throwable: ApiException) {
                    mUpdateCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }


    fun setCaptain(userId: String, teamId: String, playerId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        // playerId travels in a request body here, whereas removePlayerFromTeam passes it as a
        // plain argument.
        var bodyBean = PlayerBodyBean(playerId)
        var subscription = TournamentModel.setCaptain("Bearer $token", userId, teamId, bodyBean)
            .subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    // Same message as setCoCaptain, so observers cannot tell the two apart by the
                    // text.
                    mUpdateCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_set_success))
                }

                override fun onFail(throwable: ApiException) {
                    mUpdateCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }

    fun setCoCaptain(userId: String, teamId: String, playerId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var bodyBean = PlayerBodyBean(playerId)
        var subscription = TournamentModel.setCoCaptain("Bearer $token", userId, teamId, bodyBean)
            .subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    mUpdateCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_set_success))
                }

                override fun onFail(throwable: ApiException) {
                    mUpdateCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)
    }

    /**
     * Keyed by tournament_id instead of userId, unlike the other calls in this class.
     */
    fun teamApplyAgain(tournament_id: String, teamId: String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        var subscription = TournamentModel.teamApplyAgain("Bearer $token", tournament_id, teamId)
            .subscribeWith(object : ApiResponse<DataEntity<ApplyStatusBean>>() {
                // The returned ApplyStatusBean is not read; success always reports the
                // registered-status string.
                override fun onSuccess(t: DataEntity<ApplyStatusBean>?) {
                    mUpdateCase.value = LoadSuccessStatus(context.getString(R.string.tournament_team_apply_status_registered))
                }

                override fun onFail(throwable: ApiException) {
                    mUpdateCase.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(subscription)

    }
}
