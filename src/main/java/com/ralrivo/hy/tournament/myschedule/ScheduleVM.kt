/*
 * Backs a personal tournament schedule screen. It loads the user's schedule list through the three
 * paging hooks of BaseListVm, and on demand fetches fighter info and sets or cancels match
 * notifications. Every request reads the access token from the fixed SharedPreferences store,
 * prefixes it with "Bearer ", and hands its subscription to addSubscription. Results are published
 * as status objects on three LiveData fields that the UI observes: mData for list pages, mInfo for
 * fighter info and mNotify for notification changes. The Int in the mInfo and mNotify pairs is the
 * caller's own argument echoed back, so the observer can match each reply to what it asked for.
 */
package com.ralrivo.hy.tournament.myschedule

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.FighterInfoBean
import com.ralrivo.hy.base.model.MatchesBean
import com.ralrivo.hy.base.model.ScheduleBean
import com.ralrivo.hy.base.model.ScheduleNotifyBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel
import com.ralrivo.hy.user.repository.UserModel

class ScheduleVM : BaseListVm(){
    /**
     * Shared by initial load, refresh and load more; the status subtype posted tells the observer
     * which of the three produced the value.
     */
    val mData = MutableLiveData<DataStatus<ScheduleBean>>()
    val mInfo = MutableLiveData<DataCase<Pair<FighterInfoBean,Int>>>()
    val mNotify = MutableLiveData<DataCase<Pair<MatchesBean,Int>>>()
    override fun doInitLoad(vmap: MutableMap<String, Any>) {
        // A missing token reads as an empty string, so the header becomes just "Bearer " and the
        // request is still sent.
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getMyTournamentScheduleList("Bearer ${token}",vmap)
                .subscribeWith(object : ApiResponse<DataEntity<ScheduleBean>>(){
                    override fun onSuccess(t: DataEntity<ScheduleBean>?) {
                        // A null entity, null data, or a null or empty days list all become
                        // LoadEmptyStatus, so the screen shows its empty state instead of a blank
                        // list.
                        mData.value = if (t != null && t.data != null && t.data?.days != null
                                && t.data?.days?.isNotEmpty() == true) {
                            LoadSuccessStatus(t.data!!)
                        }else{
                            LoadEmptyStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = LoadFailStatus(throwable.msg)
                    }

                }))
    }

    override fun doRefresh(vmap: MutableMap<String, Any>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getMyTournamentScheduleList("Bearer ${token}",vmap)
                .subscribeWith(object : ApiResponse<DataEntity<ScheduleBean>>(){
                    override fun onSuccess(t: DataEntity<ScheduleBean>?) {
                        // Unlike the initial load, an empty schedule on refresh is posted as
                        // RefreshFailStatus with no message, the same status a network error
                        // gives.
                        mData.value = if (t != null && t.data != null && t.data?.days != null
                                && t.data?.days?.isNotEmpty() == true) {
                            RefreshSuccessStatus(t.data!!)
                        }else{
                            RefreshFailStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = RefreshFailStatus()
                    }

                }))
    }

    override fun doLoadMore(vmap: MutableMap<String, Any>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getMyTournamentScheduleList("Bearer ${token}",vmap)
                .subscribeWith(object : ApiResponse<DataEntity<ScheduleBean>>(){
                    override fun onSuccess(t: DataEntity<ScheduleBean>?) {
                        // Load more checks only that data is present, so a page with no days still
                        // posts LoadMoreSuccessStatus, and the observer must detect the end of the
                        // list itself. Missing data posts LoadMoreFailStatus with an empty
                        // message.
                        mData.value = if (t != null && t.data != null) {
                            LoadMoreSuccessStatus(t.data!!)
                        }else{
                            LoadMoreFailStatus("")
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = LoadMoreFailStatus(throwable.msg)
                    }

                }))
    }

    /**
     * joinType is not sent to the server; it is carried through into the success pair so the
     * observer gets back the value it supplied.
     */
    fun getFighterInfo(plan_id:String,matcher_id:Int,joinType:Int){
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(UserModel.getFighterInfo("Bearer ${token}",plan_id,matcher_id)
                .subscribeWith(object : ApiResponse<DataEntity<FighterInfoBean>>(){
                    override fun onSuccess(t: DataEntity<FighterInfoBean>?) {
                        mInfo.value = SuccessCase<Pair<FighterInfoBean,Int>>(Pair(t?.data!!,joinType))
                    }

                    override fun onFail(throwable: ApiException) {
                        mInfo.value = FailCase(throwable.msg)
                    }

                }))
    }

    /**
     * before is sent in ScheduleNotifyBean; position is never sent and only comes back in the
     * success pair so the observer can update that one item.
     */
    fun setNotiofyMode(bean:MatchesBean,before:Int,position: Int){
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val notifyBean = ScheduleNotifyBean(before)
        addSubscription(UserModel.setNotiofyMode("Bearer ${token}",bean.plan_id, notifyBean)
                .subscribeWith(object : ApiResponse<Any>(){
                    override fun onSuccess(t: Any?) {
                        // The bean is changed in place and only after the server accepts, so any
                        // list holding this object sees the new setting; on failure the old value
                        // stays.
                        bean.notify_before = before
                        mNotify.value = SuccessCase<Pair<MatchesBean,Int>>(Pair(bean,position))
                    }

                    override fun onFail(throwable: ApiException) {
                        mNotify.value = FailCase(throwable.msg)
                    }

                }))
    }

    fun cancelNotiofyMode(bean:MatchesBean,position: Int){
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(UserModel.cancelNotiofyMode("Bearer ${token}",bean.plan_id)
                .subscribeWith(object : ApiResponse<Any>(){
                    override fun onSuccess(t: Any?) {
                        // Cancelling writes 0 after success and reports through mNotify in the
                        // same shape as setNotiofyMode, so one observer handles both outcomes.
                        bean.notify_before = 0
                        mNotify.value = SuccessCase<Pair<MatchesBean,Int>>(Pair(bean,position))
                    }

                    override fun onFail(throwable: ApiException) {
                        mNotify.value = FailCase(throwable.msg)
                    }

                }))
    }
}
