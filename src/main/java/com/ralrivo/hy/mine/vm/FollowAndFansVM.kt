/*
 * Loads one list of users and follows or unfollows single rows in it. load asks
 * MineModel.getFollowList with the current isFollow and publishes an empty, success or fail status
 * into list. follow sends the request, and only on success rewrites the row's follow_state and
 * posts the row position through followCase, so the view can redraw that row alone.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.FollowListBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.repository.MineModel

/**
 * 关注 / 粉丝列表。follow_state：0、2 未关注（2 为对方关注我），1 已关注，3 互相关注
 */
class FollowAndFansVM : BaseVm() {
    /**
     * Passed as-is to getFollowList each time load runs, so a change only takes effect on the next
     * load.
     */
    var isFollow = true
    val list = MutableLiveData<DataStatus<MutableList<FollowListBean>>>()
    /** SuccessCase 带回变化的行号 */
    val followCase = MutableLiveData<DataCase<Int>>()

    /**
     * Read from the fixed shared preferences on every request, so a token saved later is picked up
     * without a new VM.
     */
    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    fun load() {
        // Asks for at most 100 rows from offset 0 and never requests a further page.
        addSubscription(MineModel.getFollowList(token(), isFollow, 100, 0).subscribeWith(object : ApiResponse<DataListEntity<FollowListBean>>() {
            override fun onSuccess(t: DataListEntity<FollowListBean>?) {
                val data = t?.data
                // A null body, null data or an empty list all end in LoadEmptyStatus.
                list.value = if (data.isNullOrEmpty()) LoadEmptyStatus() else LoadSuccessStatus(data.toMutableList())
            }

            override fun onFail(throwable: ApiException) {
                list.value = LoadFailStatus(throwable.msg)
            }
        }))
    }

    fun follow(position: Int, item: FollowListBean, follow: Boolean) {
        addSubscription(MineModel.follow(token(), item.id, follow).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                // Following turns 2 into 3 and any other state into 1; unfollowing turns 3 into 2
                // and any other into 0. Example: a fan row at 2 becomes 3 when followed and
                // returns to 2 when unfollowed. The item object is changed in place, so any list
                // holding it sees the new state.
                item.follow_state = if (follow) (if (item.follow_state == 2) 3 else 1) else (if (item.follow_state == 3) 2 else 0)
                // Posted after the state change so the observer redraws that row with the new
                // value.
                followCase.value = SuccessCase(position)
            }

            override fun onFail(throwable: ApiException) {
                followCase.value = FailCase(throwable.msg)
            }
        }))
    }
}
