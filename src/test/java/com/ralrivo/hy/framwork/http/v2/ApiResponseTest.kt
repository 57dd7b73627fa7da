/*
 * Feeds hand-built Retrofit replies and errors into ApiResponse and records which callback fires.
 * A success Response hands its body to onSuccess. An error Response with a JSON body has its code,
 * message and params read into the ApiException and its errorModel. A non-JSON error body falls
 * back to the HTTP status as the code. An Observable error becomes an ApiException carrying
 * ApiResponse.TRANSPORT_ERROR and the exception's message.
 */
package com.ralrivo.hy.framwork.http.v2

import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Response
import java.net.ConnectException

/** ApiResponse turns a Retrofit reply into onSuccess(body) or onFail(ApiException(code, msg)). */
class ApiResponseTest {

    /**
     * Observable.just and Observable.error emit on the subscribing thread, so both captures are
     * set before the pair is returned; the callback that did not fire leaves its side null.
     */
    private fun <T> run(reply: Observable<Response<T>>): Pair<T?, ApiException?> {
        var success: T? = null
        var failure: ApiException? = null
        reply.subscribeWith(object : ApiResponse<T>() {
            override fun onSuccess(t: T?) { success = t }
            override fun onFail(throwable: ApiException) { failure = throwable }
        })
        return success to failure
    }

    @Test
    fun successReplyReachesOnSuccessWithItsBody() {
        val body = DataEntity<String>().apply { data = "ok" }
        val (success, failure) = run(Observable.just(Response.success(body)))
        assertEquals("ok", success?.data)
        assertNull(failure)
    }

    @Test
    fun failureReplyCarriesTheServerCodeMessageAndParams() {
        // The body's code 1000105, not the HTTP 422, must become the exception code, and params
        // must reach errorModel.
        val json = """{"code":1000105,"message":"wrong password","params":["battle_net_id"],"extra_param":{}}"""
        val (success, failure) = run(Observable.just(Response.error<DataEntity<String>>(422,
            ResponseBody.create(MediaType.parse("application/json"), json))))
        assertNull(success)
        assertEquals(1000105, failure!!.code)
        assertEquals("wrong password", failure.msg)
        assertEquals(listOf("battle_net_id"), failure.errorModel.params)
    }

    @Test
    fun failureWithoutABodyKeepsTheHttpStatus() {
        // The plain-text body "oops" cannot be read as the error JSON, so the code stays the HTTP
        // 500.
        val (_, failure) = run(Observable.just(Response.error<String>(500,
            ResponseBody.create(MediaType.parse("text/plain"), "oops"))))
        assertEquals(500, failure!!.code)
    }

    @Test
    fun transportErrorReachesOnFail() {
        // A transport failure never reaches a Response, so onFail gets the exception's own
        // message.
        val (success, failure) = run(Observable.error<Response<String>>(ConnectException("Failed to connect")))
        assertNull(success)
        assertEquals(ApiResponse.TRANSPORT_ERROR, failure!!.code)
        assertEquals("Failed to connect", failure.msg)
    }
}
