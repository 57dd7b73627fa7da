/*
 * Loads the user's comments in one request and deletes single comments. doInitData and doRefresh
 * share load, which maps the reply to first-load or refresh statuses. Both delete entry points
 * share delete and differ only in which LiveData gets the result. A successful delete returns the
 * row position for the view to remove; the list itself is not reloaded.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.PayloadBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.repository.MineModel

/**
 * 我的评论（不分页）与删除；删除结果带回行号
 */
class MyCommentVM : BaseVm() {
    val list = MutableLiveData<DataStatus<MutableList<PayloadBean>>>()
    /**
     * Each delete result is SuccessCase(position) or ErrorCodeCase with the server's message and
     * code.
     */
    val postsCommentDeleteResult = MutableLiveData<DataCase<Int>>()
    val articleCommentDeleteResult = MutableLiveData<DataCase<Int>>()

    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    private fun load(refresh: Boolean) {
        // Always limit 100 and offset 0, so a refresh returns the same first 100 comments as the
        // first load.
        addSubscription(MineModel.getMyComments(token(), 100, 0).subscribeWith(object : ApiResponse<DataListEntity<PayloadBean>>() {
            override fun onSuccess(t: DataListEntity<PayloadBean>?) {
                // A null body or null data becomes an empty list.
                val data = t?.data?.toMutableList() ?: mutableListOf()
                // An empty result shows LoadEmptyStatus only on a first load; an empty refresh
                // gives RefreshEndStatus with an empty list. A non-empty result is always an End
                // status because no next page is ever requested.
                list.value = if (data.isEmpty() && !refresh) LoadEmptyStatus() else if (refresh) RefreshEndStatus(data) else LoadEndStatus(data)
            }

            override fun onFail(throwable: ApiException) {
                // A refresh failure carries no message; a first-load failure carries the server's.
                list.value = if (refresh) RefreshFailStatus() else LoadFailStatus(throwable.msg)
            }
        }))
    }

    fun doInitData() = load(false)

    fun doRefresh() = load(true)

    private fun delete(position: Int, commentId: String, result: MutableLiveData<DataCase<Int>>) {
        // Only commentId is sent with the token; the post or article id is not part of the
        // request.
        addSubscription(MineModel.deleteComment(token(), commentId).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                result.value = SuccessCase(position)
            }

            override fun onFail(throwable: ApiException) {
                result.value = ErrorCodeCase(throwable.msg, throwable.code)
            }
        }))
    }

    /**
     * Routes the result to postsCommentDeleteResult; doArticleCommentDelete does the same with
     * articleCommentDeleteResult.
     */
    fun doPostsCommentDelete(position: Int, postsId: String, commentId: String) = delete(position, commentId, postsCommentDeleteResult)

    fun doArticleCommentDelete(position: Int, articleId: String, commentId: String) = delete(position, commentId, articleCommentDeleteResult)
}
