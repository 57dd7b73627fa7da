/*
 * Loads the data the post-publishing screens need and sends the post. Each request is added with
 * addSubscription, and its outcome is posted to one of four LiveData fields that the screen
 * observes. The two tag loads share one response handler built by tags, which differs only in the
 * LiveData it writes. Image upload runs the items one at a time and reports once, so the screen
 * gets either every item with its URL replaced or a single failure. Publishing reads the stored
 * access token when it is called.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.PostsPostBean
import com.ralrivo.hy.base.widgets.xricheditor.EditItem
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory

import io.reactivex.Observable


/**
 * The publish screens: the game sections to post in (fenqutagList), a section's tags (navtagList),
 * uploading the post's images (each image item's local path becomes its uploaded URL) and the post.
 */
class CommunityPublishVM : CommonVM() {
    val fenqutagList = MutableLiveData<DataStatus<List<NavigationBean>>>()
    val navtagList = MutableLiveData<DataStatus<List<NavigationBean>>>()
    val uploadListResult = MutableLiveData<DataCase<MutableList<EditItem>?>>()
    val postsPublishgResult = MutableLiveData<DataCase<Any>>()

    /**
     * Read on each call rather than kept, so a token stored after this view model was created is
     * still the one sent.
     */
    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    fun getCommunityPublishTag() {
        addSubscription(CommunityModel.getCommunityRegions().subscribeWith(tags(fenqutagList)))
    }

    fun getCommunityPostTag(regionId: String) {
        addSubscription(CommunityModel.getCommunityTag(regionId).subscribeWith(tags(navtagList)))
    }

    /**
     * A missing body or data list becomes an empty list, so the screen sees a success with no tags
     * rather than a null.
     */
    private fun tags(target: MutableLiveData<DataStatus<List<NavigationBean>>>) = object : ApiResponse<DataListEntity<NavigationBean>>() {
        override fun onSuccess(t: DataListEntity<NavigationBean>?) {
            target.value = LoadSuccessStatus(t?.data ?: listOf())
        }

        override fun onFail(throwable: ApiException) {
            target.value = LoadFailStatus(throwable.msg)
        }
    }

    /** Uploads each image item's file (body.url holds its local path) with the storage form of the OSS token. */
    fun upLoad(items: MutableList<EditItem>) {
        // concatMap starts the next upload only after the previous one finishes, so the list keeps
        // the items' order, and each item is changed in place with its url swapped for the
        // returned one. A null url or any failed upload ends the chain, and only a FailCase with
        // the error's message is posted, even if earlier items were already changed.
        addSubscription(Observable.fromIterable(items).concatMap { item: EditItem ->
            uploadFile(item.body.url!!).map { url: String -> item.body.url = url; item }
        }.toList().toObservable()
            .subscribe({ list: MutableList<EditItem> -> uploadListResult.value = SuccessCase(list) }, { e: Throwable -> uploadListResult.value = FailCase(e.message) }))
    }

    fun doPostsPublish(bean: PostsPostBean) {
        addSubscription(CommunityModel.doPostsPublish(token(), bean).subscribeWith(object : ApiResponse<Any>() {
            override fun onSuccess(t: Any?) {
                postsPublishgResult.value = SuccessCase(t)
            }

            override fun onFail(throwable: ApiException) {
                // Keeps the error code as well as the message, unlike the tag loads, so the screen
                // can react to a specific code.
                postsPublishgResult.value = ErrorCodeCase(throwable.msg, throwable.code)
            }
        }))
    }
}
