/*
 * Holds LiveData results for several community screens and fills each from one CommunityModel
 * request, reading the access token from shared preferences at call time. Games and tags are
 * posted as DataStatus values, while tabs and follow results use DataCase values. Follow and
 * unfollow share one private request function. It picks the endpoint and the target LiveData by a
 * flag and stamps the row positions onto the answer, so the observer knows which row to update.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.DoFollowBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/**
 * The community's shared view model: the games of a navigation position, a game's tabs and tags,
 * and following users.
 */
open class CommunityMainVM : CommonVM() {
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()
    val mNaviList = MutableLiveData<DataCase<NavigationCommunityEntity>>()
    val mTagList = MutableLiveData<DataStatus<List<NavigationBean>>>()
    val doFollowResult = MutableLiveData<DataCase<DoFollowBean>>()
    val doUnFollowResult = MutableLiveData<DataCase<DoFollowBean>>()

    /**
     * Read on every request, so a login or logout between calls is picked up without recreating
     * the view model.
     */
    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    /** The games (favourites first, then the others) of a navigation position; 1 is the community. */
    fun getNavigation(position: Int, gameId: String = "") {
        addSubscription(CommunityModel.getNavigation(token(), position, gameId)
            .subscribeWith(object : ApiResponse<DataEntity<NavigationEntity>>() {
                override fun onSuccess(t: DataEntity<NavigationEntity>?) {
                    // A response without data is posted as a failure with an empty message.
                    mData.value = t?.data?.let { LoadSuccessStatus(it) } ?: LoadFailStatus("")
                }

                override fun onFail(throwable: ApiException) {
                    mData.value = LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** A game's tabs. */
    fun getCommunityNavigation(regionId: String?) {
        addSubscription(CommunityModel.getCommunityNavigation(token(), regionId)
            .subscribeWith(object : ApiResponse<DataEntity<NavigationCommunityEntity>>() {
                override fun onSuccess(t: DataEntity<NavigationCommunityEntity>?) {
                    // Success may carry null when the response has no data, so observers must
                    // check for it.
                    mNaviList.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    mNaviList.value = FailCase(throwable.msg)
                }
            }))
    }

    /** A game's post tags ("-1": of every game). */
    fun getCommunityTag(regionId: String?) {
        addSubscription(CommunityModel.getCommunityTag(regionId)
            .subscribeWith(object : ApiResponse<DataListEntity<NavigationBean>>() {
                override fun onSuccess(t: DataListEntity<NavigationBean>?) {
                    // A null tag list and an empty one are both posted as LoadEmptyStatus.
                    mTagList.value = t?.data?.takeIf { it.isNotEmpty() }?.let { LoadSuccessStatus(it) } ?: LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    mTagList.value = LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** Follows a user; the answer carries the row (position) and its entry (subPosition). */
    fun doFollow(position: Int, userId: String?) {
        // Following always records subPosition 0.
        doFollow(position, 0, userId, true)
    }

    /**
     * Unfollow also takes the entry's index within the row.
     */
    fun doUnFollow(position: Int, subPosition: Int, userId: String?) {
        doFollow(position, subPosition, userId, false)
    }

    /**
     * This overload is chosen by its parameter list; follow picks both the request and the
     * LiveData that receives the answer.
     */
    private fun doFollow(position: Int, subPosition: Int, userId: String?, follow: Boolean) {
        val result = if (follow) doFollowResult else doUnFollowResult
        val request = if (follow) CommunityModel.doFollow(token(), userId) else CommunityModel.doUnFollow(token(), userId)
        addSubscription(request.subscribeWith(object : ApiResponse<DataEntity<DoFollowBean>>() {
            override fun onSuccess(t: DataEntity<DoFollowBean>?) {
                // A fresh DoFollowBean stands in when the answer has no data, so the positions
                // still reach the observer.
                val bean = t?.data ?: DoFollowBean()
                bean.position = position
                bean.subPosition = subPosition
                result.value = SuccessCase(bean)
            }

            override fun onFail(throwable: ApiException) {
                // Failures are posted as ErrorCodeCase carrying the server code, never as
                // FailCase, so observers can tell one code from another.
                result.value = ErrorCodeCase(throwable.msg, throwable.code)
            }
        }))
    }
}
