/*
 * Loads the user's point task list and points balance, and performs the daily sign-in. Each
 * request reads the access token from `SPFactory.fixSp`, subscribes an `ApiResponse` and hands the
 * subscription to `addSubscription`. Each callback publishes a `DataCase` to its own LiveData for
 * the screen to observe. `initData` fires the task-list and points requests back to back, and
 * their results can arrive in either order.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.PointTaskListEntity
import com.ralrivo.hy.base.model.UserDaySignBean
import com.ralrivo.hy.base.model.UserPointsBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.repository.MineModel
import com.ralrivo.hy.user.repository.UserModel

class PointTaskVM : BaseListVm() {

    /**
     * Task list result: a success wraps `result?.data` even when it is null, so observers must
     * handle a `SuccessCase` with no entity. A failure carries only the error message.
     */
    val list = MutableLiveData<DataCase<PointTaskListEntity>>()

    val pointCase = MutableLiveData<DataCase<UserPointsBean>>()

    val doSignResult = MutableLiveData<DataCase<UserDaySignBean>>()

    /**
     * Both requests start here without waiting on each other, so `list` and `pointCase` update
     * independently.
     */
    fun initData() {
        doInitData()
        getPoint()
    }

    /**
     * Also the refresh entry point from `BaseListVm`; it reloads only the task list, not the
     * points balance.
     */
    override fun doInitData() {
        addSubscription(
                MineModel.getPointTaskList(SPFactory.fixSp.getString("user_access_token", ""))
                        .subscribeWith(object : ApiResponse<DataEntity<PointTaskListEntity>>() {
                            override fun onSuccess(result: DataEntity<PointTaskListEntity>?) {
                                list.value = SuccessCase(result?.data)
                            }

                            override fun onFail(error: ApiException) {
                                list.value = ErrorCodeCase(error.msg)
                            }

                        })
        )
    }

    fun getPoint() {
        addSubscription(
                UserModel.getUserPointDetail(SPFactory.fixSp.getString("user_access_token", ""))
                        .subscribeWith(object : ApiResponse<DataEntity<UserPointsBean>>() {

                            // Unlike the other two requests, a success with null data is reported
                            // as a failure here. The observer therefore only ever sees a
                            // `SuccessCase` that holds a non-null `UserPointsBean`.
                            override fun onSuccess(result: DataEntity<UserPointsBean>?) {
                                if (result?.data == null) {
                                    pointCase.value = FailCase("")
                                } else {
                                    pointCase.value = SuccessCase(result.data)
                                }
                            }

                            // Network and API errors give the same empty `FailCase` as missing
                            // data, so the error detail is dropped.
                            override fun onFail(error: ApiException) {
                                pointCase.value = FailCase("")
                            }

                        })
        )

    }

    /**
     * Sign-in result goes to `doSignResult`, separate from `pointCase`. Nothing here refreshes the
     * points balance after a sign-in.
     */
    fun doSign() {
        addSubscription(
                MineModel.doSign(SPFactory.fixSp.getString("user_access_token", ""))
                        .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {

                            override fun onSuccess(result: DataEntity<UserDaySignBean>?) {
                                doSignResult.value = SuccessCase(result?.data)
                            }

                            override fun onFail(error: ApiException) {
                                // Passes the error code as well as the message, so observers can
                                // react to specific server codes.
                                doSignResult.value = ErrorCodeCase(error.msg, error.code)
                            }

                        })
        )
    }

}
