/*
 * Loads the blocked-user list and removes a user from it. The list request publishes a
 * `DataStatus` that is success, empty or fail, ready for a list page. The unblock request echoes
 * the caller's row position back through `removeShield` so the observer can drop that row without
 * reloading. Both requests send the token read from `SPFactory.fixSp`.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.BlockUserBean
import com.ralrivo.hy.base.model.BlockUserEntity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.repository.MineModel

class ShieldListVM : BaseListVm() {

    val list = MutableLiveData<DataStatus<List<BlockUserBean>>>()

    /**
     * Carries the adapter position passed to `doRemoveShield`, not a server value.
     */
    val removeShield = MutableLiveData<DataCase<Int>>()

    override fun doInitData() {

        val obs = MineModel.getBlockedUsers(SPFactory.fixSp.getString("user_access_token", ""))
                .subscribeWith(object : ApiResponse<DataEntity<BlockUserEntity>>() {

                    override fun onSuccess(result: DataEntity<BlockUserEntity>?) {
                        // A null result, null data, null list and an empty list all end in
                        // `LoadEmptyStatus`. For example, `blocked_users = []` makes the first
                        // `let` return null, so the elvis branch runs. A non-empty list is copied
                        // into a mutable list for `LoadSuccessStatus`.
                        result?.data?.blocked_users?.let { it ->
                            if (it.isEmpty()) {
                                null
                            } else {
                                it
                            }
                        }?.let {
                            list.value = LoadSuccessStatus(it.toMutableList())
                        } ?: kotlin.run {
                            list.value = LoadEmptyStatus()
                        }
                    }

                    override fun onFail(error: ApiException) {
                        list.value = LoadFailStatus(error.msg)
                    }
                })
        addSubscription(obs)
    }


    /**
     * `position` is never sent to the server. `userId` is passed through unchanged, even when it
     * is null.
     */
    fun doRemoveShield(
        position: Int,
        userId: String?
    ) {
        val obs = CommunityModel.doUnShieldUser(
                SPFactory.fixSp.getString("user_access_token", ""),
                userId
        )
                .subscribeWith(object : ApiResponse<Any>() {

                    // The response body is ignored, so any successful reply counts as removed.
                    override fun onSuccess(result: Any?) {
                        removeShield.value = SuccessCase(position)
                    }

                    override fun onFail(error: ApiException) {
                        // Includes the error code so the observer can tell failure kinds apart.
                        removeShield.value = ErrorCodeCase(error.msg, error.code)
                    }

                })
        addSubscription(obs)
    }
}
