/*
 * Loads the data for a match-center screen and publishes each result through its own LiveData,
 * which the screen observes. initData and refreshData read the first stored UserInfoBean and use
 * it to pick a player-data request: the steam_id path for game "12", the clashroyale_tag path for
 * game "6", or an immediate empty failure otherwise. They then start independent requests for
 * banners, common info, nearest matches and the recommended list, plus the recruit-apply count for
 * game "3". Each request subscribes an ApiResponse to a MatchModel stream and passes the
 * subscription to addSubscription, and its callbacks write a DataCase or DataStatus value.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.MatchBannerEntity
import com.ralrivo.hy.base.model.MatchCRPlayerDataBean
import com.ralrivo.hy.base.model.MatchCommonBean
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchPlayerDataBean
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.model.TournamentMatchesBean
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import io.objectbox.Box

class MatchMainVM : BaseVm() {
    val mBanner = MutableLiveData<DataCase<List<HomeBannerBean>>>()

    //比赛即将开始
    val nearestList = MutableLiveData<DataCase<List<MatchNearestBean>>>()
    //热门赛事列表
    val mRecommenedList = MutableLiveData<DataStatus<List<MatchRecommendBean>>>()
    val list = MutableLiveData<DataStatus<List<TournamentMatchesBean>>>()
    val mCommonInfo = MutableLiveData<DataCase<MatchCommonBean>>()
    /**
     * On success this holds a web page URL, not player data. Every failure carries an empty
     * string, so observers must branch on the case type rather than the message.
     */
    val mPlayerData = MutableLiveData<DataCase<String>>()

    //auto chess
    var short_steam_id: Long = 0

    //cr
    var clashroyale_tag = ""
    /**
     * Starts as "1p" and is overwritten with the game_mode of the first record that
     * getCRRecentPlayerData receives.
     */
    var clashroyale_game_mode = "1p"

    private var gameId = ""


    /**
     * Entry point for a first load. It is the only place that records gameId. Apart from that, it
     * differs from refreshData only in sending Load* statuses for the recommended list instead of
     * Refresh* ones.
     */
    fun initData(game_id: String) {
        gameId = game_id
        //获取用户信息，并且判断时候满足条件
        val userBox: Box<UserInfoBean> = BaseApplication.getBoxStore().boxFor(
            UserInfoBean::class.java
        )
        // Only the first stored user is considered. If none exists, the player-data branch falls
        // through to the failure case.
        val user: UserInfoBean? = userBox.query().build().findFirst()
        // The steam path needs login and a non-empty steam_id. The stored id is parsed as a Long
        // and reduced by a fixed offset, and the result is kept in short_steam_id because the
        // success URL is built from that field.
        if (game_id == "12" && isLogin() && user != null
                && user.steam_id != null && user.steam_id!!.isNotEmpty()) {

            //用户绑定了steam ID
            short_steam_id = user.steam_id!!.toLong() - "76561197960265728".toLong()
            getAutoChessRecentPlayerData(short_steam_id)
        } else if (game_id == "6" && isLogin() && user != null
                && user.clashroyale_tag != null && user.clashroyale_tag!!.isNotEmpty()) {
            clashroyale_tag = user.clashroyale_tag!!
            getCRRecentPlayerData(clashroyale_tag)
        } else {
            // This covers any other game id, a logged-out user or a missing binding. Observers
            // still receive a value instead of waiting forever.
            mPlayerData.value = FailCase("")
        }

        //获取最近的赛事
        if (isLogin()) {
            // The nearest-match request is sent only when logged in. Otherwise the list is failed
            // immediately, so the screen can stop loading.
            getNearestMatch(game_id)
        } else {
            nearestList.value = FailCase("")
        }

        getBanner(game_id)
        getCommonInfo(game_id)
        getRecommenedList(game_id)
        // The recruit count applies only to game "3". A logged-out user gets FailCase(null)
        // instead of a request.
        if (game_id == "3") { if (isLogin()) getRecruitApplyNum(game_id) else mRecruitApplyNum.value = FailCase(null) }

    }
    /**
     * Repeats initData's sequence but leaves gameId unchanged and routes the recommended list
     * through refreshRecommenedList.
     */
    fun refreshData(game_id: String) {
        //获取用户信息，并且判断时候满足条件
        val userBox: Box<UserInfoBean> = BaseApplication.getBoxStore().boxFor(
            UserInfoBean::class.java
        )
        val user: UserInfoBean? = userBox.query().build().findFirst()
        if (game_id == "12" && isLogin() && user != null
            && user.steam_id != null && user.steam_id!!.isNotEmpty()) {

            //用户绑定了steam ID
            short_steam_id = user.steam_id!!.toLong() - "76561197960265728".toLong()
            getAutoChessRecentPlayerData(short_steam_id)
        } else if (game_id == "6" && isLogin() && user != null && user.clashroyale_tag != null &&
            user.clashroyale_tag!!.isNotEmpty()) {
            clashroyale_tag = user.clashroyale_tag!!
            getCRRecentPlayerData(clashroyale_tag)
        } else {
            mPlayerData.value = FailCase("")
        }

        //获取最近的赛事
        if (isLogin()) {
            getNearestMatch(game_id)
        } else {
            nearestList.value = FailCase("")
        }

        getBanner(game_id)
        getCommonInfo(game_id)
        refreshRecommenedList(game_id)
        if (game_id == "3") { if (isLogin()) getRecruitApplyNum(game_id) else mRecruitApplyNum.value = FailCase(null) }

    }



    /**
     * 获取主页的banner
     */


    private fun getBanner(game_id: String) {
        val mDisposable = object : ApiResponse<DataEntity<MatchBannerEntity>>() {
            override fun onSuccess(ret: DataEntity<MatchBannerEntity>?) {
                // An empty banner list is treated like a missing one, so mBanner only ever
                // succeeds with at least one banner.
                val bannerData = ret?.data?.banners.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && bannerData != null) {
                    mBanner.value = SuccessCase(bannerData)
                } else {
                    mBanner.value = FailCase(null)
                }
            }


            override fun onFail(throwable: ApiException) {
                // Unlike the empty-result case, a request failure passes the exception's message
                // to observers.
                mBanner.value = FailCase(throwable.msg)
            }
        }
        addSubscription(MatchModel.getBanner(game_id).subscribeWith(mDisposable))
    }

    /**
     * 热门列表
     */

    private fun getRecommenedList(game_id: String) {
        val mDisposable = object : ApiResponse<DataListEntity<MatchRecommendBean>>() {
            override fun onSuccess(ret: DataListEntity<MatchRecommendBean>?) {

                // Both an empty result and a request failure map to LoadEmptyStatus, so the screen
                // cannot tell an error from a list with no data.
                val resultData = ret?.data.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && resultData != null) {
                    mRecommenedList.value = LoadSuccessStatus(resultData.toMutableList())
                } else {
                    mRecommenedList.value = LoadEmptyStatus()
                }
            }


            override fun onFail(throwable: ApiException) {
                mRecommenedList.value = LoadEmptyStatus()
            }
        }
        addSubscription(MatchModel.getRecommenedList(game_id).subscribeWith(mDisposable))
    }

    //刷新
    private fun refreshRecommenedList(game_id: String) {
        val mDisposable = object : ApiResponse<DataListEntity<MatchRecommendBean>>() {
            override fun onSuccess(ret: DataListEntity<MatchRecommendBean>?) {

                // Same rules as getRecommenedList, but it posts Refresh* statuses so observers can
                // treat the result as a replacement rather than a first load.
                val resultData = ret?.data.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && resultData != null) {
                    mRecommenedList.value = RefreshSuccessStatus(resultData.toMutableList())
                } else {
                    mRecommenedList.value = RefreshEmptyStatus()
                }
            }


            override fun onFail(throwable: ApiException) {
                mRecommenedList.value = RefreshEmptyStatus()
            }
        }
        addSubscription(MatchModel.getRecommenedList(game_id).subscribeWith(mDisposable))
    }


    /**
     * 获取赛事中心的通用信息
     */

    private fun getCommonInfo(game_id: String) {
        val mDisposable = object : ApiResponse<DataEntity<MatchCommonBean>>() {
            override fun onSuccess(ret: DataEntity<MatchCommonBean>?) {
                val commonData = ret?.data
                if (ret != null && commonData != null) {
                    mCommonInfo.value = SuccessCase(commonData)
                } else {
                    mCommonInfo.value = FailCase(null)
                }
            }


            override fun onFail(throwable: ApiException) {
                // The exception message is dropped here, unlike in getBanner, so every failure
                // looks the same to observers.
                mCommonInfo.value = FailCase(null)
            }
        }
        addSubscription(MatchModel.getCommonInfo(game_id).subscribeWith(mDisposable))
    }


    /*
   获取用户比赛
    */

    fun getNearestMatch(game_id: String) {
        // The token is read from the fixed shared preferences and defaults to "". Here it is
        // passed unprefixed, whereas getRecruitApplyNum adds "Bearer ".
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val mDisposable = object : ApiResponse<DataListEntity<MatchNearestBean>>() {
            override fun onSuccess(ret: DataListEntity<MatchNearestBean>?) {
                val resultData = ret?.data.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && resultData != null) {

                    nearestList.value = SuccessCase(resultData.toMutableList())

                } else {
                    nearestList.value = FailCase(null)
                }
            }


            override fun onFail(throwable: ApiException) {
                nearestList.value = FailCase(null)
            }
        }
        addSubscription(MatchModel.getNearestMatch(token,game_id).subscribeWith(mDisposable))
    }
    /**
     * The request uses player_id, but the success URL reads the short_steam_id field. Callers
     * therefore set that field first, as initData and refreshData do.
     */
    fun getAutoChessRecentPlayerData(player_id:Long) {
        val mDisposable = object : ApiResponse<DataListEntity<MatchPlayerDataBean>>() {
            override fun onSuccess(ret: DataListEntity<MatchPlayerDataBean>?) {
                val resultData = ret?.data.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && resultData != null) {

                    // The list content is not used: any non-empty result only confirms that data
                    // exists. For example, short_steam_id 42 yields the tournament base URL
                    // followed by "data/chess/42/singlematch".
                    mPlayerData.value = SuccessCase(H5URLUtils.getH5TournamentWebUrl() + "data/chess/" + short_steam_id + "/singlematch")

                } else {
                    mPlayerData.value = FailCase("")
                }
            }


            override fun onFail(throwable: ApiException) {
                mPlayerData.value = FailCase("")
            }
        }
        // The two numeric arguments are passed unchanged to MatchModel. The response only has to
        // be non-empty.
        addSubscription(MatchModel.getAutoChessRecentPlayerData(player_id,1,0).subscribeWith(mDisposable))
    }

    fun getCRRecentPlayerData(player_id: String) {
        val mDisposable = object : ApiResponse<DataListEntity<MatchCRPlayerDataBean>>() {
            override fun onSuccess(ret: DataListEntity<MatchCRPlayerDataBean>?) {
                val resultData = ret?.data.takeIf { it.isNullOrEmpty().not() }
                if (ret != null && resultData != null) {
                    // Only the first record's game_mode is kept. The takeIf guard above ensures
                    // index 0 exists.
                    clashroyale_game_mode = resultData[0].game_mode
                    // Every "#" is stripped from the tag for the URL path. For example, tag "#ABC"
                    // gives base URL + "data/cr/player/ABC/record".
                    mPlayerData.value = SuccessCase(H5URLUtils.getH5TournamentWebUrl() + "data/cr/player/" + player_id.replace("#","") + "/record")



                } else {
                    mPlayerData.value = FailCase("")
                }
            }


            override fun onFail(throwable: ApiException) {
                mPlayerData.value = FailCase("")
            }
        }
        addSubscription(MatchModel.getCRRecentPlayerData(player_id,1,0).subscribeWith(mDisposable))
    }

    //招募申请的未读数
    val mRecruitApplyNum = MutableLiveData<DataCase<Int>>()

    /**
     * This is public so the screen can re-query it directly. It reads the same stored token as
     * getNearestMatch.
     */
    fun getRecruitApplyNum(game_id: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        // The token is sent with a "Bearer " prefix. With no stored token the header becomes just
        // "Bearer ".
        addSubscription(MatchModel.getRecruitApplyNum("Bearer $token", game_id).subscribeWith(object : ApiResponse<DataEntity<Int>>() {
            override fun onSuccess(ret: DataEntity<Int>?) {
                // A response without data is reported as a count of 0 rather than a failure.
                mRecruitApplyNum.value = SuccessCase(ret?.data ?: 0)
            }

            override fun onFail(throwable: ApiException) {
                mRecruitApplyNum.value = FailCase(null)
            }
        }))
    }
}
