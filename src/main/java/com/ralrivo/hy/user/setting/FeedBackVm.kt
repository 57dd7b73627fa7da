/*
 * Fetches upload credentials, sends compressed feedback images to the object-storage host as a
 * multipart form, and submits the feedback ticket. getOSSToken must finish first: it stores the
 * credentials in ossToken and the host in DomainConstant.OSS_HOST, and upLoadImage reads both to
 * build the form fields, the target host and each item's url. The token and ticket calls post
 * their outcomes to mCase, while upload results are written back into the MultipleItem passed in.
 * Every request is registered through addSubscription.
 */
package com.ralrivo.hy.user.setting

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.db.model.OssTokenBean
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.Resource
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

class FeedBackVm : BaseVm() {
    /**
     * Credentials from the last successful token fetch. While this is null, uploads carry no form
     * fields beyond the file part.
     */
    private var ossToken: OssTokenBean? = null
    val resource = MutableLiveData<Resource<List<MultipleItem>>>()
    val mCase = MutableLiveData<DataCase<String>>()

    fun getOSSToken() {
        // Reads the saved access token, which defaults to an empty string when none is stored, and
        // sends it as a Bearer header.
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(UserModel
                .getOssToken("Bearer $token")
                .subscribeWith(object : ApiResponse<DataEntity<OssTokenBean?>?>() {
                    override fun onSuccess(t: DataEntity<OssTokenBean?>?) {
                        if (t != null) {
                            ossToken = t.data
                            // Overwrites the shared host. This can set it to null if the response
                            // carries no host.
                            DomainConstant.OSS_HOST = t.data?.host
                        }

                    }

                    // On failure ossToken stays null or keeps its last value, and the message is posted.
                    override fun onFail(throwable: ApiException) {
                        mCase.value = FailCase(throwable.msg)
                    }

                }))
    }

    /**
     * Luban compresses the image before the request is built. The compressed file's name becomes
     * item.filename and also the last part of item.url.
     */
    fun upLoadImage(item: MultipleItem) {
        val imgFile = item.path
        val file  : File
        file=  Luban.with(context)
                .get(imgFile)
        item.filename = file.name
        // The file part is declared as image/png.
        val requestFile = RequestBody.create(
                MediaType.parse("image/png"),
                file)
        // Part creation is wrapped in an Observable so the upload can be chained through flatMap.
        addSubscription(Observable.fromCallable {
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)

            return@fromCallable part to file.name
        }
                .flatMap { multipartBodyPartFileNameBodyPair ->
                    val multipartBodyPart = multipartBodyPartFileNameBodyPair.first
                    val fileName = multipartBodyPartFileNameBodyPair.second
                    val paramsMap = mutableMapOf<String, RequestBody>()
                    // Starts as the shared host and is replaced by the token's own host when the
                    // token has one.
                    var host = DomainConstant.OSS_HOST
                    ossToken?.run {
                        // The escaped dollar keeps "${filename}" as literal text after the token's
                        // dir, so a dir of "feedback/" gives the key "feedback/${filename}".
                        val key = RequestBody.create(MediaType.parse("multipart/form-data"), dir + "\${filename}")
                        paramsMap["key"] = key
                        val policyMediaType = MediaType.parse("multipart/form-data")
                        val policyContent = RequestBody.create(policyMediaType, policy
                                ?: "")
                        paramsMap["policy"] = policyContent
                        val accessIdMediaType = MediaType.parse("multipart/form-data")
                        val accessIdContent = RequestBody.create(accessIdMediaType, accessid
                                ?: "")
                        paramsMap["OSSAccessKeyId"] = accessIdContent
                        val signatureMediaType = MediaType.parse("multipart/form-data")
                        val signatureContent = RequestBody.create(signatureMediaType, signature
                                ?: "")
                        paramsMap["signature"] = signatureContent
                        val fileNameContent = RequestBody.create(MediaType.parse("multipart/form-data"), fileName)
                        paramsMap["name"] = fileNameContent
                        // This form field asks the storage service to answer with status 200 on
                        // success.
                        val signatrueContent = RequestBody.create(MediaType.parse("multipart/form-data"), "200")
                        paramsMap["success_action_status"] = signatrueContent
                        host = this.host ?: DomainConstant.OSS_HOST

                    }

                    // With a null token the map is empty, and the request goes to
                    // DomainConstant.OSS_HOST with only the file part.
                    UserModel
                            .uploadImg(host, paramsMap, multipartBodyPart)

                }
                .subscribeWith(object : ApiResponse<Any>() {
                    override fun onSuccess(t: Any?) {
                        // ossToken must already be set by getOSSToken; otherwise item.url is
                        // left unset.
                        ossToken?.let { item.url = "${DomainConstant.OSS_HOST}/${it.dir}${file.name}" }
                    }

                    // The failure path sets the same url as the success path, so the item gets a
                    // url whenever a token exists.
                    override fun onFail(throwable: ApiException) {
                        ossToken?.let { item.url = "${DomainConstant.OSS_HOST}/${it.dir}${file.name}" }

                    }

                }))
    }

    /**
     * Sends the feedback text, the type converted to a string, and imgs as a single string.
     * Success posts SuccessCase(null), and failure posts the error message.
     */
    fun ticket(content: String, type: Int, imgs: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val entityParams = mutableMapOf<String, String>()
        entityParams["content"] = content
        entityParams["type"] = type.toString()
        entityParams["imgs"] = imgs
        addSubscription(UserModel
                .ticket("Bearer $token", entityParams)
                .subscribeWith(object : ApiResponse<Any>() {
                    override fun onSuccess(t: Any?) {
                        mCase.value = SuccessCase(null)
                    }

                    override fun onFail(throwable: ApiException) {
                        mCase.value = FailCase(throwable.msg)
                    }
                }))
    }
}
