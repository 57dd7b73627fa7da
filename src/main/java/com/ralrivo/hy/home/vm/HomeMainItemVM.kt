/*
 * Loads the home page layout for one navigation entry, then fetches data for each component it
 * lists, publishing every result through its own MutableLiveData as a DataCase. doLayoutData is
 * the entry point. It stores gameId and navId and posts the layout. It then walks the components
 * and, by component_type, either starts a follow-up request or posts a SuccessCase or FailCase
 * directly. Each follow-up result is paired with the component's index in the layout list, and
 * every request's disposable is passed to addSubscription. The callbacks set LiveData.value, which
 * Android requires on the main thread.
 */
package com.ralrivo.hy.home.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.BsUserDataBean
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.MatchBannerEntity
import com.ralrivo.hy.base.model.MatchCRChestBean
import com.ralrivo.hy.base.model.MatchMainItemBean
import com.ralrivo.hy.base.model.MatchMainItemEntity
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.model.RecommendToolsEntity
import com.ralrivo.hy.base.model.UserMatchDataEntity
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory

import kotlin.Pair

import com.ralrivo.hy.main.repository.MatchModel

class HomeMainItemVM : CommonVM() {

    /**
     * Set by doLayoutData and read later by getRecommendList, getNearestMatch and
     * getUserMatchDataAll, so those calls use the values from the most recent layout load.
     */
    var gameId = ""
    var navId = ""

    /**
     * Receives the whole layout entity on success, or an ErrorCodeCase with the server message. It
     * is set before any per-component request starts, so observers get the layout before any slot
     * data.
     */
    val mLayoutList = MutableLiveData<DataCase<MatchMainItemEntity>>()
    /**
     * Each slot LiveData carries Pair(index in components, payload). If the layout holds two
     * components of the same type, the later result replaces the earlier one in the shared
     * LiveData.
     */
    val mRecommendList = MutableLiveData<DataCase<Pair<Int, MutableList<MatchRecommendBean>>>>()
    val mBanner = MutableLiveData<DataCase<Pair<Int, List<HomeBannerBean>>>>()
    val mCRChests = MutableLiveData<DataCase<Pair<Int, MutableList<MatchCRChestBean.ItemsBean>>>>()
    val mUserMatchData = MutableLiveData<DataCase<Pair<Int, ArrayList<UserMatchDataEntity>>>>()
    val mPersonMatchData = MutableLiveData<DataCase<Pair<Int, BsUserDataBean>>>()
    val mRecommendTools = MutableLiveData<DataCase<Pair<Int, RecommendToolsEntity>>>()
    val mNearestList = MutableLiveData<DataCase<Pair<Int, List<MatchNearestBean>>>>()
    val mOtherData = MutableLiveData<DataCase<Pair<Int, List<MatchMainItemBean.ItemsBean>>>>()

    /**
     * Holds the two entries for component type 40. It is cleared when the first response arrives,
     * and this same list instance is posted once the second entry is added.
     */
    val mUserMatchDataList = ArrayList<UserMatchDataEntity>()

    fun doLayoutData(game_id: String, nav_id: String) {
        gameId = game_id
        navId = nav_id

        // Only components is read from the response. If data or components is null, nothing is
        // posted at all, not even a failure.
        val r = MatchModel.getMatchHomeLayoutList(navId).subscribeWith(object :
                ApiResponse<DataEntity<MatchMainItemEntity>>() {
            override fun onSuccess(t: DataEntity<MatchMainItemEntity>?) {
                t?.data?.components?.let {
                    mLayoutList.value = SuccessCase(t.data)
                    // Each handler receives the index i as its position. Component types not
                    // matched below start no request and post nothing.
                    for (i in it.indices) {
                        when (it[i].component_type) {
                            //大卡-强竞轮播图
                            10 -> {
                                // The banner request needs a non-empty data_url on the first item,
                                // and only that first item is used.
                                if (it[i].items != null && it[i].items.size > 0 && !TextUtils.isEmpty(it[i].items[0].data_url)) {
                                    getBanner(it[i].items[0].data_url, i)
                                } else {
                                    mBanner.value = FailCase(null)
                                }
                            }
                            //大卡-皇室战争1
                            20 -> {
                                if (it[i].items != null && it[i].items.size > 0 && !TextUtils.isEmpty(it[i].items[0].community_navi_id)) {
                                    getRecommendTools(i, if (it[i].items.size > 0) it[i].items[0].community_navi_id else "")
                                } else {
                                    mRecommendTools.value = FailCase(null)
                                }
                            }
                            //榜单-最近比赛
                            25 -> {
                                // Nearest matches are fetched only for a logged-in user, since the
                                // request sends the stored access token.
                                if (isLogin()) {
                                    getNearestMatch(i)
                                } else {
                                    mNearestList.value = FailCase(null)
                                }
                            }
                            //大卡-皇室战争2
                            30 -> {
                                // Reads the first stored UserInfoBean from the box. A null tag
                                // falls back to length 0 through the elvis, so it fails the same
                                // way as an empty tag.
                                val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                                var userInfoBean: UserInfoBean? = box.query().build().findFirst()
                                if (!isLogin() || userInfoBean == null || userInfoBean?.clashroyale_tag?.length ?: 0 <= 0) {
                                    mCRChests.value = FailCase(null)
                                } else {
                                    userInfoBean?.clashroyale_tag?.let { it1 -> getCRUpcomingChests(i, it1) }
                                }
                            }
                            //小卡-用户活动数据
                            40 -> {
                                // Exactly two items are required because getUserMatchDataAll reads
                                // items[0] and items[1]. Any other count posts a FailCase.
                                if (it[i].items != null && it[i].items.size == 2) {
                                    getUserMatchDataAll(i, it[i].items)
                                } else {
                                    mUserMatchData.value = FailCase(null)
                                }
                            }
                            //用户比赛数据
                            60 -> {
                                // Same check as type 30, but against brawlstar_tag, and the tag is
                                // passed on to getBSAllPlayerData.
                                val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                                var userInfoBean = box.query().build().findFirst()
                                if (!isLogin() || userInfoBean == null || userInfoBean?.brawlstar_tag?.length ?: 0 <= 0) {
                                    mPersonMatchData.value = FailCase(null)
                                } else {
                                    userInfoBean.brawlstar_tag?.let { it1 -> getBSAllPlayerData(i, it1) }
                                }
                            }
                            //战斗轮播图
                            50 -> {
                                if (it[i].items != null && it[i].items.size > 0) {
                                    // Type 50 needs no extra request, so its items are posted
                                    // directly with the index.
                                    mOtherData.value = SuccessCase(Pair(i, it[i].items))
                                } else {
                                    mOtherData.value = FailCase(null)
                                }
                            }
                            //推荐组件
                            100 -> {
                                // The recommend list is requested unconditionally, using the
                                // gameId stored above.
                                getRecommendList(i)
                            }
                        }
                    }
                }
            }

            override fun onFail(throwable: ApiException) {
                // Only the layout LiveData receives the error message. No slot LiveData is touched
                // when the layout request fails.
                mLayoutList.value = ErrorCodeCase(throwable.msg)
            }
        })
        addSubscription(r)
    }

    private fun getBanner(url: String, position: Int) {
        val r = MatchModel.getBanner(url).subscribeWith(object :
                ApiResponse<DataEntity<MatchBannerEntity>>() {
            override fun onSuccess(t: DataEntity<MatchBannerEntity>?) {
                // An empty banners list is mapped to null, so an empty list and a missing one both
                // end in a FailCase.
                var data = t?.data?.banners?.let {
                    if (it.isEmpty())
                        null
                    else
                        it
                }

                if (data != null) {
                    mBanner.value = SuccessCase(Pair(position, data))
                } else {
                    mBanner.value = FailCase(null)
                }
            }

            override fun onFail(throwable: ApiException) {
                mBanner.value = FailCase(null)
            }
        })
        addSubscription(r)
    }

    private fun getRecommendList(position: Int) {
        val r = MatchModel.getRecommenedList(gameId).subscribeWith(object :
            ApiResponse<DataListEntity<MatchRecommendBean>>() {
            override fun onSuccess(t: DataListEntity<MatchRecommendBean>?) {
                // Empty and missing lists both become null here. toMutableList then gives the
                // MutableList type the LiveData is declared with.
                val data = t?.data?.let {
                    if (it.isEmpty())
                        null
                    else
                        it
                }

                if (data != null) {
                    mRecommendList.value = SuccessCase(Pair(position, data.toMutableList()))
                } else {
                    mRecommendList.value = FailCase(null)
                }
            }

            override fun onFail(throwable: ApiException) {
                mRecommendList.value = FailCase(null)
            }
        })
        addSubscription(r)
    }

    //榜单-最近赛事
    fun getNearestMatch(position: Int) {
        // The token comes from the fixed shared preferences and defaults to an empty value when
        // none was saved.
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val r = MatchModel.getNearestMatch(
            token,
            gameId
        ).subscribeWith(object : ApiResponse<DataListEntity<MatchNearestBean>>() {
            override fun onSuccess(t: DataListEntity<MatchNearestBean>?) {
                // As in the other list requests, an empty result is treated like a missing one and
                // ends in a FailCase.
                val d = t?.data?.let {
                    if (it.isEmpty())
                        null
                    else
                        it
                }
                if (d != null) {
                    mNearestList.value = SuccessCase(Pair(position, d.toMutableList()))
                } else {
                    mNearestList.value = FailCase(null)
                }
            }

            override fun onFail(throwable: ApiException) {
                mNearestList.value = FailCase(null)
            }
        })

        addSubscription(r)
    }

    //皇室战争chests
    fun getCRUpcomingChests(position: Int, playerId: String) {
        val r = MatchModel.getCRUpcomingChests(playerId).subscribeWith(
            object : ApiResponse<DataEntity<MatchCRChestBean>>() {
                override fun onSuccess(t: DataEntity<MatchCRChestBean>?) {
                    // Unlike the other handlers, an empty items list still counts as success. Only
                    // a null list fails.
                    val items = t?.data?.items
                    if (items == null) {
                        mCRChests.value = FailCase(null)
                        return
                    }
                    mCRChests.value = SuccessCase(
                        Pair(
                            position,
                            items.toMutableList()
                        )
                    )
                }

                override fun onFail(throwable: ApiException) {
                    mCRChests.value = FailCase(null)
                }
            })

        addSubscription(r)
    }

    fun getRecommendTools(position: Int, navId: String) {
        val r = MatchModel.getRecommendTools(navId).subscribeWith(object :
                ApiResponse<DataEntity<RecommendToolsEntity>>() {
            override fun onSuccess(t: DataEntity<RecommendToolsEntity>?) {
                val d = t?.data?.let {
                    // Writes the requested navId onto the returned entity. Inside this method the
                    // parameter shadows the navId field.
                    it.navId = navId
                    it
                }
                if (d != null) {
                    mRecommendTools.value = SuccessCase(Pair(position, d))
                } else {
                    mRecommendTools.value = FailCase(null)
                }
            }

            override fun onFail(throwable: ApiException) {
                mRecommendTools.value = FailCase(null)
            }
        })

        addSubscription(r)
    }

    /**
     * The token is sent with both chained requests. navId and gameId come from the fields set by
     * doLayoutData.
     */
    fun getUserMatchDataAll(position: Int, items: List<MatchMainItemBean.ItemsBean>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")

        // The second component's data is requested only after the first one has been stored
        val r = MatchModel.getUserMatchData(
            token,
            navId, items[0].component_id, gameId
        ).flatMap { response ->
            response.body()?.data?.let {
                // The first result takes the first item's image and link and becomes the list's
                // first entry. This happens before the second request is chained on.
                it.main_img = items[0].main_img
                it.link = items[0].link
                // Clearing here keeps a repeated load from leaving older entries in front of the
                // new pair.
                mUserMatchDataList.clear()
                mUserMatchDataList.add(it)
                MatchModel.getUserMatchData2(
                    token,
                    navId, items[1].component_id, gameId
                )
            }
        }
            .subscribeWith(object : ApiResponse<DataEntity<UserMatchDataEntity>>() {
                override fun onSuccess(t: DataEntity<UserMatchDataEntity>?) {
                    // When the second response has no data, nothing is posted.
                    if (t?.data == null) return

                    t.data?.main_img = items[1].main_img
                    t.data?.link = items[1].link
                    mUserMatchDataList.add(t.data!!)
                    // The posted list holds two entries in item order. Index 0 is decorated from
                    // items[0] and index 1 from items[1].
                    mUserMatchData.value = SuccessCase(Pair(position, mUserMatchDataList))
                }

                override fun onFail(throwable: ApiException) {
                    mUserMatchData.value = FailCase(null)
                }
            })

        addSubscription(r)
    }

    fun getBSAllPlayerData(position: Int, tag: String) {
        // Removes every '#' before the tag is sent, so "#2PQ" becomes "2PQ".
        val t = tag.replace("#", "")
        val r = MatchModel.getBSPlayerData(t).subscribeWith(object :
                ApiResponse<DataEntity<BsUserDataBean>>() {
            override fun onSuccess(t: DataEntity<BsUserDataBean>?) {
                val bean = t?.data?.let {
                    it
                }
                if (bean != null) {
                    // The null check above guarantees that t.data is non-null here.
                    mPersonMatchData.value = SuccessCase(Pair(position, t.data!!))
                } else {
                    mPersonMatchData.value = FailCase(null)
                }
            }

            override fun onFail(throwable: ApiException) {
                // Any failed player-data request posts a FailCase without the error message.
                mPersonMatchData.value = FailCase(null)
            }
        })
        addSubscription(r)
    }

}
