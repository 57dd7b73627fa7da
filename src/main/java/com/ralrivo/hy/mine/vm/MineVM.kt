/*
 * Gathers the data for the Mine page: user info, the new-goods flag, three game cards and the
 * banner. initData starts user info, the game cards and the new-goods check one after another;
 * each reply writes only its own LiveData, so they may land in any order. getUserInfo replaces the
 * cached UserInfoBean in the local box, and getGameData reads the clashroyale tag from that box at
 * once, so it may see the user cached before this getUserInfo reply arrives.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.AccountBindBean
import com.ralrivo.hy.base.model.DataBean
import com.ralrivo.hy.base.model.MineBannerBean
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import com.ralrivo.hy.mine.repository.MineModel
import com.ralrivo.hy.user.repository.UserModel

/**
 * 我的：用户卡片、三张游戏数据卡（荒野乱斗、皇室战争、跑跑卡丁车）、横幅与积分商城新品标记
 */
class MineVM : BaseVm() {
    val userInfoCase = MutableLiveData<DataCase<UserInfoBean>>()
    /**
     * SuccessCase(true) means there are new goods; FailCase(null) means none or already read;
     * FailCase with a message means the check failed.
     */
    val newGoodsCase = MutableLiveData<DataCase<Boolean>>()
    /**
     * SuccessCase with the data from MineModel.getGameData, or FailCase when data is null or the
     * call fails.
     */
    val bsBean = MutableLiveData<DataCase<DataBean>>()
    /** SuccessCase: 有数据；FailCase: 已绑定但无数据；ErrorCase: 未绑定 */
    val crBean = MutableLiveData<DataCase<DataBean>>()
    /**
     * Filled from UserModel.getBindList; FailCase when data is null or the call fails.
     */
    val paoPaoBean = MutableLiveData<DataCase<AccountBindBean>>()
    /**
     * SuccessCase with the banner; otherwise ErrorCodeCase, with null message and code 0 when data
     * is missing, or the server's message and code on failure.
     */
    val getMineBanner = MutableLiveData<DataCase<MineBannerBean>>()

    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    fun initData() {
        getUserInfo()
        getGameData()
        addSubscription(MineModel.hasNewGoods(token()).subscribeWith(object : ApiResponse<DataEntity<Boolean>>() {
            override fun onSuccess(t: DataEntity<Boolean>?) {
                // Anything other than data == true, including a null body, counts as no new goods.
                newGoodsCase.value = if (t?.data == true) SuccessCase(true) else FailCase(null)
            }

            override fun onFail(throwable: ApiException) {
                newGoodsCase.value = FailCase(throwable.msg)
            }
        }))
    }

    fun getUserInfo() {
        addSubscription(UserModel.getUserInfo(token()).subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>>() {
            override fun onSuccess(t: DataEntity<UserInfoBean>?) {
                // A null body or data posts FailCase(null) and returns before the box is touched,
                // so the cached user stays.
                val user = t?.data ?: return run { userInfoCase.value = FailCase(null) }
                BaseApplication.boxStore.boxFor(UserInfoBean::class.java).run {
                    // removeAll before put keeps at most one UserInfoBean in the box, which the
                    // findFirst reads in getGameData and the binding screens rely on.
                    removeAll()
                    put(user)
                }
                userInfoCase.value = SuccessCase(user)
            }

            override fun onFail(throwable: ApiException) {
                userInfoCase.value = FailCase(throwable.msg)
            }
        }))
    }

    private fun getGameData() {
        addSubscription(MineModel.getGameData(token(), 14).subscribeWith(object : ApiResponse<DataEntity<DataBean>>() {
            override fun onSuccess(t: DataEntity<DataBean>?) {
                bsBean.value = t?.data?.let { SuccessCase(it) } ?: FailCase(null)
            }

            override fun onFail(throwable: ApiException) {
                bsBean.value = FailCase(throwable.msg)
            }
        }))
        // Read synchronously from the local box, so it reflects the user last saved by getUserInfo
        // or a binding screen.
        val tag = BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()?.clashroyale_tag
        // No cached user or an empty tag means not bound: ErrorCase is posted and no request is
        // sent.
        if (tag.isNullOrEmpty()) {
            crBean.value = ErrorCase()
        } else {
            // Every '#' is removed from the tag, e.g. "#ABC" is sent as "ABC".
            addSubscription(MatchModel.getCRAllPlayerData(tag.replace("#", "")).subscribeWith(object : ApiResponse<DataListEntity<DataBean>>() {
                override fun onSuccess(t: DataListEntity<DataBean>?) {
                    // Only the first entry is shown; null data or an empty list gives
                    // FailCase(null), the bound-but-no-data case.
                    crBean.value = t?.data?.firstOrNull()?.let { SuccessCase(it) } ?: FailCase(null)
                }

                override fun onFail(throwable: ApiException) {
                    crBean.value = FailCase(throwable.msg)
                }
            }))
        }
        // This request prefixes the token with "Bearer ", unlike the other requests in this class,
        // which send it bare.
        addSubscription(UserModel.getBindList("Bearer " + token()).subscribeWith(object : ApiResponse<DataEntity<AccountBindBean>>() {
            override fun onSuccess(t: DataEntity<AccountBindBean>?) {
                paoPaoBean.value = t?.data?.let { SuccessCase(it) } ?: FailCase(null)
            }

            override fun onFail(throwable: ApiException) {
                paoPaoBean.value = FailCase(throwable.msg)
            }
        }))
    }

    fun getMineBanner() {
        addSubscription(MineModel.getMineBanner(token()).subscribeWith(object : ApiResponse<DataEntity<MineBannerBean>>() {
            override fun onSuccess(t: DataEntity<MineBannerBean>?) {
                getMineBanner.value = t?.data?.let { SuccessCase(it) } ?: ErrorCodeCase(null, 0)
            }

            override fun onFail(throwable: ApiException) {
                getMineBanner.value = ErrorCodeCase(throwable.msg, throwable.code)
            }
        }))
    }

    fun readNewGoods() {
        addSubscription(MineModel.readNewGoods(token()).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                // Clears the badge by posting FailCase(null), the same value initData posts when
                // there are no new goods.
                newGoodsCase.value = FailCase(null)
            }

            // A failed call leaves newGoodsCase unchanged.
            override fun onFail(throwable: ApiException) {}
        }))
    }
}
