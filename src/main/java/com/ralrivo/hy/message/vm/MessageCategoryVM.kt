/*
 * Loads a paged list of user message categories and a first page of teams, and publishes each
 * result as a DataStatus wrapper in LiveData for the UI to observe. doInitData, doRefresh and
 * doLoadMore share the inherited offset and limit. The first two reset offset to 0 and then set it
 * to the size of the page received, while load-more adds each page's size to it, so load-more
 * continues from the last successful init or refresh. Every request reads the access token from
 * shared preferences, subscribes through ApiResponse and is passed to addSubscription. Marking a
 * category read posts a MessageReadEvent on RxBus for other listeners.
 */
package com.ralrivo.hy.message.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.CategoryEntity
import com.ralrivo.hy.base.model.MessageReadEvent
import com.ralrivo.hy.base.model.MessageRemindBean
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

import com.ralrivo.hy.main.repository.MatchModel

class MessageCategoryVM : BaseListVm() {

    /**
     * Receives Load, Refresh and LoadMore statuses in turn, so an observer can tell from the
     * status type whether a page replaces the list or extends it.
     */
    val list = MutableLiveData<DataStatus<MutableList<CategoryEntity.CategoriesBean>>>()

    /**
     * Filled only by getTimList, with either a success status holding the teams or a failure
     * status.
     */
    val timlist = MutableLiveData<DataStatus<MutableList<TeamBean>>>()

    val header = MutableLiveData<DataCase<MessageRemindBean>>()

    override fun doInitData() {

        val token = SPFactory.getFixSp().getString("user_access_token","")
        offset = 0
        val subscribeWith = UserModel.getUserCategories(token,limit,offset)
                .subscribeWith(object : ApiResponse<DataEntity<CategoryEntity>>() {
                    override fun onSuccess(t: DataEntity<CategoryEntity>?) {
                        // Missing paging gives a total of 0, so any non-empty page is then
                        // reported as the end of the list.
                        val totalSize = t?.paging?.total?:0
                        // takeIf turns an empty category list into null, so an empty page takes
                        // the same branch as missing data.
                        val data = t?.data?.categories?.takeIf { it.isNotEmpty() }
                        if(data != null){

                            // With limit 20 and a total of 45, a first page of 20 gives offset 20,
                            // which is below 45, so LoadSuccessStatus is posted and more pages can
                            // be requested.
                            offset = data.size

                            list.value = if(offset < totalSize) {
                                LoadSuccessStatus(data.toMutableList())
                            } else {
                                LoadEndStatus(data.toMutableList())
                            }
                        }else{
                            list.value = LoadEmptyStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        list.value = LoadFailStatus(throwable.msg)
                    }
                })
        addSubscription(subscribeWith)
    }

    override fun doRefresh() {
        val token = SPFactory.getFixSp().getString("user_access_token","")
        this.offset = 0

        val subscribeWith = UserModel.getUserCategories(token,limit,offset)
                .subscribeWith(object : ApiResponse<DataEntity<CategoryEntity>>() {
                    override fun onSuccess(t: DataEntity<CategoryEntity>?) {
                        val totalSize = t?.paging?.total?:0
                        val data = t?.data?.categories?.takeIf { it.isNotEmpty() }
                        if(data != null){
                            // Qualified because this line runs inside the anonymous ApiResponse
                            // object.
                            this@MessageCategoryVM.offset = data.size

                            list.value = if(this@MessageCategoryVM.offset < totalSize){
                                RefreshSuccessStatus(data.toMutableList())
                            } else  {
                                RefreshEndStatus(data.toMutableList())
                            }

                        }else{
                            // On refresh, an empty or missing page is reported as a refresh
                            // failure rather than as an empty state.
                            list.value = RefreshFailStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        list.value = RefreshFailStatus()
                    }
                })
        addSubscription(subscribeWith)
    }

    override fun doLoadMore() {

        val token = SPFactory.getFixSp().getString("user_access_token","")

        val subscribeWith = UserModel.getUserCategories(token,limit,offset)
                .subscribeWith(object : ApiResponse<DataEntity<CategoryEntity>>() {
                    override fun onSuccess(t: DataEntity<CategoryEntity>?) {
                        val totalSize = t?.paging?.total?:0
                        val data = t?.data?.categories?.takeIf { it.isNotEmpty() }
                        if(data != null){
                            // The offset grows by each page's size. With offset 40, a page of 5
                            // and a total of 45, offset becomes 45, which is not below 45, so
                            // LoadMoreEndStatus is posted.
                            offset += data.size

                            list.value = if(offset < totalSize) {
                                LoadMoreSuccessStatus(data.toMutableList())
                            } else {
                                LoadMoreEndStatus(data.toMutableList())
                            }
                        }else{
                            // Offset is left unchanged here, so the next load-more asks for the
                            // same offset again.
                            list.value = LoadMoreFailStatus("")
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        Logger.d("More==$list.isEmpty()")
                        list.value = LoadMoreFailStatus(throwable.msg)
                    }
                })
        addSubscription(subscribeWith)
    }

    fun getTimList(){

        val token = SPFactory.getFixSp().getString("user_access_token","")
        // Always asks for the first page and neither reads nor changes the shared category offset.
        val option = mutableMapOf<String, Any>(
                "limit" to limit,
                "offset" to 0
        )

        val subscribeWith = MatchModel.getMyTeamList(token,option).subscribeWith(object : ApiResponse<DataListEntity<TeamBean>>(){
            override fun onSuccess(t: DataListEntity<TeamBean>?) {
                // Null data ends onSuccess early, after posting a failure status with an empty
                // message.
                val data = t?.data?:return timlist.setValue(LoadFailStatus (""))
                timlist.value = LoadSuccessStatus(data.toMutableList())
            }

            override fun onFail(throwable: ApiException) {
                timlist.value = LoadFailStatus (throwable.msg)
            }

        })
        addSubscription(subscribeWith)

    }

    fun putUserCategoriesRead(user_category_id:String){
        val token = SPFactory.getFixSp().getString("user_access_token","")

        val subscribeWith = UserModel.putUserCategoriesRead(token, user_category_id).subscribeWith(object : ApiResponse<Any>() {
            override fun onSuccess(t: Any?) {
                // The event is posted only after the server accepts the request. A failed request
                // posts nothing.
                RxBus.getDefault().post(MessageReadEvent())
            }

            override fun onFail(throwable: ApiException) {
            }

        })
        addSubscription(subscribeWith)
    }
}
