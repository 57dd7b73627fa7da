/*
 * Starts the main screen's network and IM calls and publishes their outcomes through LiveData for
 * the activity to observe; some results are posted on RxBus or written to the ObjectBox store
 * instead. Each request reads the access token from fixSp at call time, goes through MainModel or
 * CommunityModel, and is registered with addSubscription. The ApiResponse callbacks set value,
 * which LiveData allows only on the main thread, while the IM callbacks use postValue, which
 * accepts any thread.
 */
package com.ralrivo.hy.main.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.db.model.AppColorBean
import com.ralrivo.hy.base.db.model.AppTabDisplayBean
import com.ralrivo.hy.base.db.model.UpdateInfoBean
import com.ralrivo.hy.base.db.model.VersionBean
import com.ralrivo.hy.base.model.AdEntity
import com.ralrivo.hy.base.model.FavoriteEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.base.model.MessageRemindBean
import com.ralrivo.hy.base.model.MessageRemindEvent
import com.ralrivo.hy.base.model.HomeActiveBannerBean
import com.ralrivo.hy.base.model.UnreadEvent
import com.ralrivo.hy.base.model.UserDaySignBean
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MainModel
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

/**
 * The main screen's requests: the version check, the home banner, the ads, the daily sign-in,
 * the message reminds, the app colours and tabs, and the IM login.
 */
class MainVM : BaseVm() {
    val mUpdateCase = MutableLiveData<DataCase<UpdateInfoBean>>()
    val mHomeBannerCase = MutableLiveData<DataCase<HomeActiveBannerBean>>()
    val mAdCase = MutableLiveData<DataCase<AdEntity>>()
    val mTuiKitCase = MutableLiveData<DataCase<String>>()
    /**
     * Failures here, as in doSignResult, carry the error code as well as the message through
     * ErrorCodeCase, so observers can branch on the code.
     */
    val getSignStatus = MutableLiveData<DataCase<UserDaySignBean>>()
    val doSignResult = MutableLiveData<DataCase<UserDaySignBean>>()

    /** The game sections of a navigation position (the community's partition page). */
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()

    /**
     * A getter, so each use reads the currently stored token. A missing value becomes an empty
     * string, and the request is still sent with it.
     */
    private val token get() = SPFactory.fixSp.getString("user_access_token", "") ?: ""

    /** A newer version gives its update info; no newer version, or a failed check, gives FailCase. */
    fun checkVersion() {
        addSubscription(MainModel.checkVersion("2.0.32", BaseApplication.channel)
                .subscribeWith(object : ApiResponse<DataEntity<VersionBean>>() {
                    override fun onSuccess(t: DataEntity<VersionBean>?) {
                        val data = t?.data
                        // A has_new_version that is null or false gives FailCase(null), with no
                        // message. A failed request gives FailCase carrying the error text.
                        mUpdateCase.value = if (data?.has_new_version == true) SuccessCase(data.update_info) else FailCase(null)
                    }

                    override fun onFail(throwable: ApiException) {
                        mUpdateCase.value = FailCase(throwable.msg)
                    }
                }))
    }

    fun getHomeBanner() {
        addSubscription(MainModel.getHomeBanner("Bearer $token")
                .subscribeWith(object : ApiResponse<DataEntity<HomeActiveBannerBean>>() {
                    override fun onSuccess(t: DataEntity<HomeActiveBannerBean>?) {
                        // A response without data still gives SuccessCase(null), so observers have
                        // to handle an empty banner.
                        mHomeBannerCase.value = SuccessCase(t?.data)
                    }

                    override fun onFail(throwable: ApiException) {
                        mHomeBannerCase.value = FailCase(throwable.msg)
                    }
                }))
    }

    fun getAdList(module: String, timeStr: String, regionId: String) {
        // Only the token is added here; module, timeStr and regionId are passed through as given.
        addSubscription(MainModel.getAdList("Bearer $token", module, timeStr, regionId)
                .subscribeWith(object : ApiResponse<DataEntity<AdEntity>>() {
                    override fun onSuccess(t: DataEntity<AdEntity>?) {
                        // An answer without ads shows nothing.
                        mAdCase.value = t?.data?.takeIf { it.ads.isNotEmpty() }?.let { SuccessCase(it) } ?: FailCase(null)
                    }

                    override fun onFail(throwable: ApiException) {
                        mAdCase.value = FailCase(throwable.msg)
                    }
                }))
    }

    fun clickAd(adId: String, module: String, regionId: String) {
        // Both outcomes are ignored, so nothing is published for a click report.
        addSubscription(MainModel.clickAd("Bearer $token", adId, module, regionId)
                .subscribeWith(object : ApiResponse<Any>() {
                    override fun onSuccess(t: Any?) {}
                    override fun onFail(throwable: ApiException) {}
                }))
    }

    fun getSignStatus() {
        // The bare token is sent here and in doSign, while the other MainModel calls get "Bearer "
        // in front.
        addSubscription(MainModel.getSignStatus(token)
                .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                    override fun onSuccess(t: DataEntity<UserDaySignBean>?) {
                        getSignStatus.value = SuccessCase(t?.data)
                    }

                    override fun onFail(throwable: ApiException) {
                        getSignStatus.value = ErrorCodeCase(throwable.msg, throwable.code)
                    }
                }))
    }

    fun doSign() {
        addSubscription(MainModel.doSign(token)
                .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                    override fun onSuccess(t: DataEntity<UserDaySignBean>?) {
                        doSignResult.value = SuccessCase(t?.data)
                    }

                    override fun onFail(throwable: ApiException) {
                        doSignResult.value = ErrorCodeCase(throwable.msg, throwable.code)
                    }
                }))
    }

    /** The remind count goes out as a MessageRemindEvent, which the main screen's badge adds up. */
    fun getMessageReminds() {
        addSubscription(MainModel.getMessageReminds("Bearer $token")
                .subscribeWith(object : ApiResponse<DataEntity<MessageRemindBean>>() {
                    override fun onSuccess(t: DataEntity<MessageRemindBean>?) {
                        // No data means no event, and a failure posts nothing either.
                        t?.data?.let { RxBus.getDefault().post(MessageRemindEvent(it)) }
                    }

                    override fun onFail(throwable: ApiException) {}
                }))
    }

    fun getNavigation(position: Int) {
        addSubscription(CommunityModel.getNavigation(token, position, "")
                .subscribeWith(object : ApiResponse<DataEntity<NavigationEntity>>() {
                    override fun onSuccess(t: DataEntity<NavigationEntity>?) {
                        // A success without data leaves mData unchanged, whereas HomeMainVM posts
                        // a LoadFailStatus in that case.
                        t?.data?.let { mData.value = LoadSuccessStatus(it) }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = LoadFailStatus(throwable.msg ?: "")
                    }
                }))
    }

    fun sortNavigation(entity: FavoriteEntity) {
        // Both outcomes are ignored, so the saved order is not confirmed to any observer.
        addSubscription(CommunityModel.sortNavigation(token, entity)
                .subscribeWith(object : ApiResponse<Any>() {
                    override fun onSuccess(t: Any?) {}
                    override fun onFail(throwable: ApiException) {}
                }))
    }

    /** Stores the app colours and tab display the server sets, replacing the stored ones. */
    fun getAppColor() {
        addSubscription(MainModel.getAppColor()
                .subscribeWith(object : ApiResponse<DataListEntity<AppColorBean>>() {
                    override fun onSuccess(t: DataListEntity<AppColorBean>?) {
                        val box = BaseApplication.boxStore.boxFor(AppColorBean::class.java)
                        // removeAll runs only when data arrived, so an empty answer keeps the
                        // stored colours. Otherwise the new rows replace the old rather than
                        // merge: 3 stored and 2 received leave 2.
                        t?.data?.let { box.removeAll(); box.put(it) }
                    }

                    override fun onFail(throwable: ApiException) {}
                }))
        // Sent independently of the colour request, so either one can fail while the other is
        // still stored.
        addSubscription(MainModel.getAppTabDisplay()
                .subscribeWith(object : ApiResponse<DataEntity<AppTabDisplayBean>>() {
                    override fun onSuccess(t: DataEntity<AppTabDisplayBean>?) {
                        val box = BaseApplication.boxStore.boxFor(AppTabDisplayBean::class.java)
                        t?.data?.let { box.removeAll(); box.put(it) }
                    }

                    override fun onFail(throwable: ApiException) {}
                }))
    }

    /** Logs the user into IM (signing with the access token); the unread total then goes out as UnreadEvent. */
    fun loginTuiKit() {
        // Without stored user info nothing is posted to mTuiKitCase at all.
        val userId = getUserInfo()?.user_id ?: return
        // The access token is passed as the IM login signature.
        TIMManager.getInstance().login(userId, token, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                mTuiKitCase.postValue(FailCase(desc))
            }

            override fun onSuccess() {
                mTuiKitCase.postValue(SuccessCase(userId))
                // Adds the unread count of every conversation, each cut to Int. For example, 2 and
                // 5 give UnreadEvent(7).
                val unread = TIMManager.getInstance().conversationList.sumOf { it.unreadMessageNum.toInt() }
                RxBus.getDefault().post(UnreadEvent(unread))
            }
        })
    }

    fun logoutTuiKit() {
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {
                // Only a successful logout resets the count to 0; an error leaves it unchanged.
                RxBus.getDefault().post(UnreadEvent(0))
            }
        })
    }
}
