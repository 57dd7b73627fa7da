/*
 * Holds the requests and LiveData results that screens with comments share: image upload, post
 * comments and replies, and collecting, plus likes and share reports whose outcomes are dropped.
 * Each request is registered through BaseListVm's addSubscription. Its outcome is posted as a
 * DataCase: a SuccessCase on success, and a FailCase or an ErrorCodeCase (the message and
 * ApiException code) on failure. Some methods take the caller's token, while others read
 * "user_access_token" from the fixed preferences. Uploading is a chain of two steps: fetch an OSS
 * token, then post a multipart form to the host it names.
 */
package com.ralrivo.hy.common.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.api.CommentApi
import com.ralrivo.hy.base.db.model.OssTokenBean
import com.ralrivo.hy.base.model.CommentPostBean
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel
import com.ypx.imagepicker.bean.ImageItem

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * What screens with comments and likes share: uploading a picked image, commenting on a post and
 * replying, liking, collecting and reporting a share.
 */
open class CommonVM : BaseListVm() {
    /**
     * A SuccessCase holds the uploaded file's URL, and a FailCase holds the thrown exception's
     * message.
     */
    val uploadResult = MutableLiveData<DataCase<UploadImageBean>>()
    val postsCommentResult = MutableLiveData<DataCase<Any>>()
    val postsReplyResult = MutableLiveData<DataCase<Any>>()
    /**
     * Success carries the collected id, so the screen can tell which item the reply belongs to.
     */
    val collectResult = MutableLiveData<DataCase<String>>()

    private fun api() = ServiceFactory.getInstance().getV2Service(CommentApi::class.java)

    /**
     * Read again on each call, so a new sign-in is picked up. It is "" when no token is stored.
     */
    private fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    /** The screen this view model serves (the guide attaches itself); let go when cleared. */
    private var activity: android.app.Activity? = null

    /**
     * Keeps the activity until onCleared drops it.
     */
    fun attach(activity: android.app.Activity) {
        this.activity = activity
    }

    override fun onCleared() {
        // Dropped so the activity isn't held after the view model is cleared.
        activity = null
        super.onCleared()
    }

    /**
     * A failure in any step of uploadFile (token request, missing body, HTTP status) ends as a
     * FailCase with the exception's message.
     */
    fun upLoad(item: ImageItem) {
        addSubscription(uploadFile(item.path).subscribe({ url: String ->
            uploadResult.value = SuccessCase(UploadImageBean().apply { this.url = url })
        }, { e: Throwable -> uploadResult.value = FailCase(e.message) }))
    }

    /** Uploads a file with the storage form of the OSS token; emits the file's URL. */
    protected fun uploadFile(path: String): Observable<String> =
        UserModel.getOssToken("Bearer " + token()).flatMap { response: Response<DataEntity<OssTokenBean>> ->
            val oss = response.body()?.data ?: throw IllegalStateException("no upload token")
            // For example, "photo.png" is uploaded as "<millis>_photo.png" under the token's
            // directory.
            val file = File(path)
            val name = System.currentTimeMillis().toString() + "_" + file.name
            // Every field is sent as multipart/form-data text, and a null value becomes an empty
            // field.
            val form = fun(value: String?) = RequestBody.create(MediaType.parse("multipart/form-data"), value ?: "")
            // The key is the token's dir followed by the literal text ${filename} (escaped, not a
            // Kotlin template), which an OSS post form replaces with the file part's name. The
            // other fields are copied from the token.
            val params = mutableMapOf(
                "key" to form(oss.dir + "\${filename}"), "policy" to form(oss.policy), "OSSAccessKeyId" to form(oss.accessid),
                "signature" to form(oss.signature), "name" to form(name), "success_action_status" to form("200"))
            // The part is labelled image/png whatever the file's real type is.
            val part = MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/png"), file))
            UserModel.uploadImg(oss.host, params, part).map { uploaded: Response<Any> ->
                if (!uploaded.isSuccessful) throw IllegalStateException("upload failed: " + uploaded.code())
                (oss.host ?: "").trimEnd('/') + "/" + (oss.dir ?: "") + name
            }
        }

    /**
     * Uses the caller's token. Because "$token" is a string template, a null token is sent as
     * "Bearer null".
     */
    fun doPostsComment(token: String?, postsId: String?, bean: CommentPostBean) {
        addSubscription(api().doPostsComment("Bearer $token", postsId, bean).compose(RxSchedulers.applySchedulers())
            .subscribeWith(result(postsCommentResult)))
    }

    fun doPostsReply(token: String?, postsId: String?, commentId: String?, bean: CommentPostBean) {
        addSubscription(api().doPostsReply("Bearer $token", postsId, commentId, bean).compose(RxSchedulers.applySchedulers())
            .subscribeWith(result(postsReplyResult)))
    }

    /**
     * Shared by comments and replies, it writes to the given LiveData. A failure keeps the
     * ApiException code, so screens can tell errors apart.
     */
    private fun result(target: MutableLiveData<DataCase<Any>>) = object : ApiResponse<Any>() {
        override fun onSuccess(t: Any?) {
            target.value = SuccessCase(t)
        }

        override fun onFail(throwable: ApiException) {
            target.value = ErrorCodeCase(throwable.msg, throwable.code)
        }
    }

    /** Likes (status 1) or unlikes a comment or reply (itemId) of a resource. */
    fun doUp(token: String?, status: Int, resourceType: String, resourceId: String, itemId: String?) {
        // Success and failure are both dropped through ignored(), so this call posts no result.
        addSubscription(api().doUp("Bearer $token", resourceType, resourceId, itemId, status).compose(RxSchedulers.applySchedulers())
            .subscribeWith(ignored()))
    }

    /** Likes (status 1) or unlikes a post. */
    fun doPostUp(token: String?, status: Int, resourceType: String, resourceId: String) {
        // A post like is the same request with a null itemId.
        doUp(token, status, resourceType, resourceId, null)
    }

    fun doCollect(resource: String, id: String, status: Int) {
        // Uses the stored token instead of one passed in by the caller.
        addSubscription(api().doCollect("Bearer " + token(), resource, id, status).compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(t: Any?) {
                    collectResult.value = SuccessCase(id)
                }

                override fun onFail(throwable: ApiException) {
                    collectResult.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            }))
    }

    fun doShareSuccess() {
        // Reports a finished share; the outcome is dropped.
        addSubscription(api().doShareSuccess("Bearer " + token()).compose(RxSchedulers.applySchedulers()).subscribeWith(ignored()))
    }

    /**
     * Both callbacks are empty; the subscription is still registered like the others.
     */
    private fun ignored() = object : ApiResponse<Any>() {
        override fun onSuccess(t: Any?) {}

        override fun onFail(throwable: ApiException) {}
    }
}
