package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.db.model.OssTokenBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.PostsPostBean
import com.ralrivo.hy.base.widgets.xricheditor.EditItem
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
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
import com.ralrivo.hy.user.repository.UserModel

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * The publish screens: the game sections to post in (fenqutagList), a section's tags (navtagList),
 * uploading the post's images (each image item's local path becomes its uploaded URL) and the post.
 */
class CommunityPublishVM : CommonVM() {
    val fenqutagList = MutableLiveData<DataStatus<List<NavigationBean>>>()
    val navtagList = MutableLiveData<DataStatus<List<NavigationBean>>>()
    val uploadListResult = MutableLiveData<DataCase<MutableList<EditItem>?>>()
    val postsPublishgResult = MutableLiveData<DataCase<Any>>()

    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    fun getCommunityPublishTag() {
        addSubscription(CommunityModel.getCommunityRegions().subscribeWith(tags(fenqutagList)))
    }

    fun getCommunityPostTag(regionId: String) {
        addSubscription(CommunityModel.getCommunityTag(regionId).subscribeWith(tags(navtagList)))
    }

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
        addSubscription(UserModel.getOssToken("Bearer " + token())
            .flatMap { response: Response<DataEntity<OssTokenBean>> ->
                val oss = response.body()?.data ?: throw IllegalStateException("no upload token")
                Observable.fromIterable(items).concatMap { item: EditItem ->
                    val file = File(item.body.url!!)
                    val name = System.currentTimeMillis().toString() + "_" + file.name
                    val form = fun(value: String?) = RequestBody.create(MediaType.parse("multipart/form-data"), value ?: "")
                    val params = mutableMapOf(
                        "key" to form(oss.dir + "\${filename}"), "policy" to form(oss.policy), "OSSAccessKeyId" to form(oss.accessid),
                        "signature" to form(oss.signature), "name" to form(name), "success_action_status" to form("200"))
                    val part = MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/png"), file))
                    UserModel.uploadImg(oss.host, params, part).map { uploaded ->
                        if (!uploaded.isSuccessful) throw IllegalStateException("upload failed: " + uploaded.code())
                        item.body.url = (oss.host ?: "").trimEnd('/') + "/" + (oss.dir ?: "") + name
                        item
                    }
                }.toList().toObservable()
            }
            .subscribe({ list: MutableList<EditItem> -> uploadListResult.value = SuccessCase(list) }, { e: Throwable -> uploadListResult.value = FailCase(e.message) }))
    }

    fun doPostsPublish(bean: PostsPostBean) {
        addSubscription(CommunityModel.doPostsPublish(token(), bean).subscribeWith(object : ApiResponse<Any>() {
            override fun onSuccess(t: Any?) {
                postsPublishgResult.value = SuccessCase(t)
            }

            override fun onFail(throwable: ApiException) {
                postsPublishgResult.value = ErrorCodeCase(throwable.msg, throwable.code)
            }
        }))
    }
}
