/*
 * Loads the user's invited friends, changes a friend's remark and sends a friend a reminder. Each
 * call reads the token, subscribes through addSubscription and reports on its own LiveData: list
 * gets an empty, success or fail status, remarkCase a row position or an error message, and
 * remindCase the server message or an error message. editRemark changes the row object only after
 * the server accepts, and the view is expected to redraw the returned position.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MyFriendsListBean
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
import com.ralrivo.hy.welfare.repository.WelfareModel

/**
 * 好友管理：我邀请的好友及其奖励，修改备注，提醒好友
 */
class FriendsManagerVM : BaseVm() {
    val list = MutableLiveData<DataStatus<MutableList<MyFriendsListBean>>>()
    /** SuccessCase 带回备注改动的行号 */
    val remarkCase = MutableLiveData<DataCase<Int>>()
    /**
     * SuccessCase carries the message from the response body, which is null when the body is
     * missing.
     */
    val remindCase = MutableLiveData<DataCase<String>>()

    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    fun load() {
        // One request for at most 100 friends from offset 0; no further pages are requested.
        addSubscription(WelfareModel.getMyFriends(token(), 100, 0).subscribeWith(object : ApiResponse<DataListEntity<MyFriendsListBean>>() {
            override fun onSuccess(t: DataListEntity<MyFriendsListBean>?) {
                val data = t?.data
                // Null data and an empty list both give LoadEmptyStatus.
                list.value = if (data.isNullOrEmpty()) LoadEmptyStatus() else LoadSuccessStatus(data.toMutableList())
            }

            override fun onFail(throwable: ApiException) {
                list.value = LoadFailStatus(throwable.msg)
            }
        }))
    }

    fun editRemark(position: Int, item: MyFriendsListBean, remark: String) {
        // A null user_id is sent as an empty string; the request is not skipped.
        addSubscription(WelfareModel.editFriendRemark(token(), item.user_id ?: "", remark).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                // Set only on success, so a failed edit leaves the old remark in the row.
                item.user_remark = remark
                remarkCase.value = SuccessCase(position)
            }

            override fun onFail(throwable: ApiException) {
                remarkCase.value = FailCase(throwable.msg)
            }
        }))
    }

    fun remind(item: MyFriendsListBean) {
        // As in editRemark, a null user_id is sent as an empty string.
        addSubscription(WelfareModel.remindFriend(token(), item.user_id ?: "").subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                // A missing body gives SuccessCase with a null message.
                remindCase.value = SuccessCase(t?.message)
            }

            override fun onFail(throwable: ApiException) {
                remindCase.value = FailCase(throwable.msg)
            }
        }))
    }
}
