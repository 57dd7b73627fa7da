/*
 * Backs several warband screens from one view model: the user's team list for a game, team
 * creation with an optional logo upload, one warband's info and roster actions, and user search
 * and invites. Roster actions go through post, which turns a body-less response into a
 * DataCase<String> on that action's own LiveData. Creating a team with a picked image runs a
 * chain: read and encode the file on the io scheduler, upload it, then create the team with the
 * returned URL. Every creation path ends in createObserver, which writes mCase.
 */
package com.ralrivo.hy.match.vm

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamBodyBean
import com.ralrivo.hy.base.model.TeamLogoBodyBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The signed-in user's teams of one game (their group chats are "WARBAND-<team id>"), and creating
 * a team with a name and a logo, either an uploaded logo's URL or a picked image uploaded first.
 */
class MatchTeamManageVM : BaseVm() {
    /**
     * Holds a single page: load always asks for offset 0 with a limit of 100, so teams beyond the
     * first 100 are never requested.
     */
    val list = MutableLiveData<DataStatus<List<TeamBean>>>()
    val mCase = MutableLiveData<DataCase<TeamBean>>()

    private fun token() = "Bearer " + SPFactory.getFixSp().getString("user_access_token", "")

    fun doInitLoad(gameId: String) = load(gameId, false)

    fun doRefresh(gameId: String) = load(gameId, true)

    private fun load(gameId: String, refresh: Boolean) {
        // This map is the whole query, with no paging; first load and refresh send the identical
        // request.
        val map: MutableMap<String, Any> = mutableMapOf("game_id" to gameId, "limit" to 100, "offset" to 0)
        addSubscription(MatchModel.getMyTeamList(SPFactory.getFixSp().getString("user_access_token", ""), map)
            .subscribeWith(object : ApiResponse<DataListEntity<TeamBean>>() {
                override fun onSuccess(t: DataListEntity<TeamBean>?) {
                    // A null entity or null data becomes an empty list, so observers always
                    // receive a list.
                    val teams = t?.data ?: mutableListOf()
                    list.value = if (refresh) RefreshSuccessStatus(teams) else LoadSuccessStatus(teams)
                }

                override fun onFail(throwable: ApiException) {
                    list.value = if (refresh) RefreshFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** Creates the team with a logo already uploaded to [logoUrl]. */
    fun createTeamInfo(gameId: String, name: String, logoUrl: String?) {
        // A null logoUrl is sent as an empty string, so the logo passed to TeamBodyBean is never
        // null on this path.
        addSubscription(MatchModel.createTeam(token(), gameId, TeamBodyBean(name, logoUrl ?: ""))
            .subscribeWith(createObserver()))
    }

    /** Uploads the picked logo (item.path) as base64, keeps its URL on the item, then creates the team. */
    fun createTeamInfo(gameId: String, name: String, item: MultipleItem) {
        val path = item.path
        // With no picked file, the team is created without a logo instead of trying to read an
        // empty path.
        if (path.isNullOrEmpty()) {
            createTeamInfo(gameId, name, "")
            return
        }
        // fromCallable is lazy and subscribeOn moves the file read and encoding to the io
        // scheduler, off the calling thread. NO_WRAP keeps the base64 text on a single line.
        addSubscription(Observable.fromCallable { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
            .subscribeOn(Schedulers.io())
            .flatMap { MatchModel.uploadImg(token(), TeamLogoBodyBean(it)) }
            .flatMap {
                // A URL counts only when the upload succeeded and both its data and image_url are
                // non-null.
                val url = if (it.isSuccessful) it.body()?.data?.image_url else null
                if (url != null) item.url = url
                // There are three outcomes. A successful upload with no URL fails the chain with
                // this exception. A failed upload is passed on as a failed team Response carrying
                // the upload's status code and error body. An upload with a URL goes on to create
                // the team. All three reach createObserver.
                if (url == null && it.isSuccessful) Observable.error<retrofit2.Response<DataEntity<TeamBean>>>(IllegalStateException("Logo upload returned no image URL"))
                else if (url == null) Observable.just(retrofit2.Response.error<DataEntity<TeamBean>>(it.code(), it.errorBody()!!))
                else MatchModel.createTeam(token(), gameId, TeamBodyBean(name, url))
            }
            .subscribeWith(createObserver()))
    }

    /**
     * Shared by both createTeamInfo overloads, so mCase reports creation whether or not a logo was
     * uploaded; a failure keeps only the message.
     */
    private fun createObserver() = object : ApiResponse<DataEntity<TeamBean>>() {
        override fun onSuccess(t: DataEntity<TeamBean>?) {
            mCase.value = SuccessCase(t?.data)
        }

        override fun onFail(throwable: ApiException) {
            mCase.value = FailCase(throwable.msg)
        }
    }

    /** One warband: its info, roster and modify rights (TeamManageActivity, MyTeamCaptainListActivity). */
    val info = MutableLiveData<DataStatus<com.ralrivo.hy.base.model.TeamInfoBean>>()
    /**
     * Each roster action has its own LiveData, so an observer of one action never sees another
     * action's result.
     */
    val setCoCaptain = MutableLiveData<DataCase<String>>()
    val cancelCoCaptain = MutableLiveData<DataCase<String>>()
    val removePlayer = MutableLiveData<DataCase<String>>()
    val leaveTeam = MutableLiveData<DataCase<String>>()
    val disabandTeam = MutableLiveData<DataCase<String>>()
    val setCaptain = MutableLiveData<DataCase<String>>()
    val modifyName = MutableLiveData<DataCase<String>>()
    /**
     * Pairs the tapped roster entry with its fetched details, so the screen has both without
     * looking the entry up again.
     */
    val mPlayinfo = MutableLiveData<DataCase<Pair<com.ralrivo.hy.base.model.TeamPlayerBean, com.ralrivo.hy.base.model.TeamPlayerInfoBean>>>()

    fun getTeamInfo(warbandId: String, gameId: String) = loadTeamInfo(warbandId, gameId, false)

    fun refreshTeamInfo(warbandId: String, gameId: String) = loadTeamInfo(warbandId, gameId, true)

    /**
     * First load and refresh send the same request; the flag only chooses the status class.
     */
    private fun loadTeamInfo(warbandId: String, gameId: String, refresh: Boolean) {
        addSubscription(MatchModel.getWarbandInfo(token(), warbandId, gameId)
            .subscribeWith(object : ApiResponse<DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>>() {
                override fun onSuccess(t: DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>?) {
                    info.value = if (refresh) RefreshSuccessStatus(t?.data) else LoadSuccessStatus(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    info.value = if (refresh) RefreshFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    fun getTeamPlayerInfo(warbandId: String, playerId: String, item: com.ralrivo.hy.base.model.TeamPlayerBean) {
        addSubscription(MatchModel.getWarbandPlayerInfo(token(), warbandId, playerId)
            .subscribeWith(object : ApiResponse<DataEntity<com.ralrivo.hy.base.model.TeamPlayerInfoBean>>() {
                override fun onSuccess(t: DataEntity<com.ralrivo.hy.base.model.TeamPlayerInfoBean>?) {
                    // Null data becomes an empty TeamPlayerInfoBean, so a success always carries a
                    // pair with a non-null second value.
                    mPlayinfo.value = SuccessCase(Pair(item, t?.data ?: com.ralrivo.hy.base.model.TeamPlayerInfoBean()))
                }

                override fun onFail(throwable: ApiException) {
                    mPlayinfo.value = FailCase(throwable.msg)
                }
            }))
    }

    fun setCoCaptain(warbandId: String, playerId: String) = post(setCoCaptain, MatchModel.setWarbandCoCaptain(token(), warbandId, playerId))

    fun cancelCoCaptain(warbandId: String, playerId: String) = post(cancelCoCaptain, MatchModel.cancelWarbandCoCaptain(token(), warbandId, playerId))

    fun removePlayer(warbandId: String, playerId: String) = post(removePlayer, MatchModel.removeWarbandPlayer(token(), warbandId, playerId))

    fun exitTeam(warbandId: String) = post(leaveTeam, MatchModel.quitWarband(token(), warbandId))

    fun disabandTeam(warbandId: String) = post(disabandTeam, MatchModel.disbandWarband(token(), warbandId))

    fun setCaptain(warbandId: String, playerId: String) = post(setCaptain, MatchModel.setWarbandCaptain(token(), warbandId, playerId))

    /** Renames the warband; on success the new name is the case's data. */
    fun modifyTeamName(warbandId: String, name: String) =
        post(modifyName, MatchModel.updateWarband(token(), warbandId, TeamBodyBean(name, null)), name)

    /** Users matching [keyword], by nickname and by CR nickname (TeamSearchActivity). */
    val searchUser = MutableLiveData<DataCase<com.ralrivo.hy.base.model.UserSearchInfoEntity>>()
    val invite = MutableLiveData<DataCase<String>>()

    fun searchUser(warbandId: String, gameId: String, keyword: String) {
        addSubscription(MatchModel.searchWarbandUser(token(), warbandId, gameId, keyword)
            .subscribeWith(object : ApiResponse<DataEntity<com.ralrivo.hy.base.model.UserSearchInfoEntity>>() {
                override fun onSuccess(t: DataEntity<com.ralrivo.hy.base.model.UserSearchInfoEntity>?) {
                    // Null data becomes an empty entity, so a search that returns no body still
                    // posts a success.
                    searchUser.value = SuccessCase(t?.data ?: com.ralrivo.hy.base.model.UserSearchInfoEntity())
                }

                override fun onFail(throwable: ApiException) {
                    searchUser.value = FailCase(throwable.msg)
                }
            }))
    }

    fun invitePlayer(warbandId: String, playerId: String) = post(invite, MatchModel.inviteWarbandPlayer(token(), warbandId, playerId))

    /**
     * A success carries data when it is given, otherwise the server's message. Example:
     * modifyTeamName(id, "Tigers") posts SuccessCase("Tigers"), while removePlayer posts the
     * response's message, which may be null. A failure keeps only the message.
     */
    private fun post(target: MutableLiveData<DataCase<String>>, request: Observable<retrofit2.Response<com.ralrivo.hy.framwork.http.model.VModel>>, data: String? = null) {
        addSubscription(request.subscribeWith(object : ApiResponse<com.ralrivo.hy.framwork.http.model.VModel>() {
            override fun onSuccess(t: com.ralrivo.hy.framwork.http.model.VModel?) {
                target.value = SuccessCase(data ?: t?.message)
            }

            override fun onFail(throwable: ApiException) {
                target.value = FailCase(throwable.msg)
            }
        }))
    }
}
