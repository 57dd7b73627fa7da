/*
 * Loads the welfare page's data and reports each request on its own LiveData as a DataCase. Every
 * public method goes through load: it subscribes to the request, takes the reply body's data
 * through a lambda, and posts a SuccessCase or a failure case. The token is read again for each
 * request, so a sign-in or sign-out in between is picked up. Only the task list keeps the error
 * code on failure.
 */
package com.ralrivo.hy.welfare.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.UpShareFinishBean
import com.ralrivo.hy.base.model.UserPointsBean
import com.ralrivo.hy.base.model.WelfareGiftBean
import com.ralrivo.hy.base.model.WelfareSignBean
import com.ralrivo.hy.base.model.WelfareSignInfoBean
import com.ralrivo.hy.base.model.WelfareTaskListEntity
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.welfare.repository.WelfareModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * The welfare page: cash and gold, banners, the task lists, the push and share rewards, sign-in and the gift.
 */
class WelfareTaskVM : BaseVm() {
    /**
     * Each LiveData is fed by exactly one method, and upPushShareResult is fed by upShareFinish.
     */
    val pointCase = MutableLiveData<DataCase<UserPointsBean>>()
    val banner = MutableLiveData<DataCase<List<HomeBannerBean>>>()
    val list = MutableLiveData<DataCase<WelfareTaskListEntity>>()
    val upPushFinishResult = MutableLiveData<DataCase<Any>>()
    val upPushShareResult = MutableLiveData<DataCase<UpShareFinishBean>>()
    val doSignInfoResult = MutableLiveData<DataCase<WelfareSignInfoBean>>()
    val doSignResult = MutableLiveData<DataCase<WelfareSignBean>>()
    val welfareGiftCase = MutableLiveData<DataCase<WelfareGiftBean>>()

    /**
     * An empty string when no token is stored; WelfareModel then sends "Bearer ".
     */
    private fun token() = SPFactory.fixSp.getString("user_access_token", "")

    /** Sends [request]; its data goes to [target] as a SuccessCase, a failure as [fail]. */
    private fun <B, T> load(request: Observable<Response<B>>, target: MutableLiveData<DataCase<T>>, data: (B?) -> T?,
                            fail: (ApiException) -> DataCase<T> = { FailCase(it.msg) }) {
        // The subscription is handed to the base VM's addSubscription.
        addSubscription(request.subscribeWith(object : ApiResponse<B>() {
            override fun onSuccess(t: B?) {
                // data may return null, for example when the body has no data field, so a
                // SuccessCase can carry null.
                target.value = SuccessCase(data(t))
            }

            override fun onFail(throwable: ApiException) {
                target.value = fail(throwable)
            }
        }))
    }

    /** Cash and gold, and the task lists (the push task depends on whether notifications are on). */
    fun doInitData(notificationEnabled: Boolean) {
        load(WelfareModel.getUserPoints(token()), pointCase, { it?.data })
        // The task list's failure keeps the server's error code in an ErrorCodeCase, so the page
        // can tell its errors apart. All other requests use the default FailCase, which carries
        // only the message.
        load(WelfareModel.getTaskList(token(), notificationEnabled), list, { it?.data }, { ErrorCodeCase(it.msg, it.code) })
    }

    /**
     * A refresh also fetches the banners, which the first load in doInitData does not.
     */
    fun refreshData(notificationEnabled: Boolean) {
        doInitData(notificationEnabled)
        load(WelfareModel.getBanner(token()), banner, { it?.data })
    }

    fun upPushFinish() = load(WelfareModel.upPushFinish(token()), upPushFinishResult, { it?.data })

    fun upShareFinish() = load(WelfareModel.upShareFinish(token()), upPushShareResult, { it?.data })

    fun getSignInfo() = load(WelfareModel.getSignInfo(token()), doSignInfoResult, { it?.data })

    fun doSign() = load(WelfareModel.doSign(token()), doSignResult, { it?.data })

    fun getWelfareGift() = load(WelfareModel.getWelfareGift(token()), welfareGiftCase, { it?.data })
}
