package com.ralrivo.hy.framwork.http.v2

import com.google.gson.Gson
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.ErrorModel
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

/**
 * Receives a Retrofit reply: a success (HTTP 2xx) goes to [onSuccess] with its body; a failure goes
 * to [onFail] as ApiException(code, message) from the error body ({"code","message","params",
 * "extra_param"}, the HTTP status when it has no code), and so does a transport error (code -1).
 */
abstract class ApiResponse<T> : DisposableObserver<Response<out T>>() {

    abstract fun onSuccess(t: T?)

    abstract fun onFail(throwable: ApiException)

    override fun onNext(response: Response<out T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
            return
        }
        val error = try {
            response.errorBody()?.string()?.let { Gson().fromJson(it, ErrorModel::class.java) }
        } catch (e: Exception) {
            null
        }
        val code = if (error != null && error.code != 0) error.code else response.code()
        onFail(ApiException(code, error?.message ?: response.message(), error))
    }

    override fun onError(e: Throwable) {
        onFail(ApiException(TRANSPORT_ERROR, e.message ?: e.javaClass.simpleName))
    }

    override fun onComplete() {}

    companion object {
        /** The code of a failure with no reply: no connection, a timeout, an unreadable body. */
        const val TRANSPORT_ERROR = -1
    }
}
