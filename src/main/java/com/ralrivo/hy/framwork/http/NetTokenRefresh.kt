package com.ralrivo.hy.framwork.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Renews the access token when the server answers 401 to a request that carried one: it trades the
 * stored refresh token for a new pair (once, until [resetRefreshStatus]), stores it and repeats the
 * request with [newToken]. When the refresh fails the user has to log in again ([ReLoginEvent]).
 */
object NetTokenRefresh : Interceptor {

    /** The access token of the last refresh, "" when none (cleared at logout). */
    @JvmStatic
    var newToken: String = ""

    private var refreshed = false
    private val client = OkHttpClient()

    /** Allows the next refresh: called once a login or a refresh has stored new tokens. */
    @JvmStatic
    @Synchronized
    fun resetRefreshStatus() {
        refreshed = false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code() != 401 || request.header("Authorization").isNullOrEmpty()) return response
        val token = refresh() ?: return response
        response.close()
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    @Synchronized
    private fun refresh(): String? {
        if (refreshed) return newToken.ifEmpty { null }
        val sp = SPFactory.getFixSp()
        val body = RefreshToken().apply {
            access_token = sp.getString("user_access_token", "")
            refresh_token = sp.getString("user_refrsh_token", "")
        }
        if (body.refresh_token.isNullOrEmpty()) return null // not logged in
        refreshed = true
        val request = Request.Builder()
            .url(DomainConstant.DOMIAN_V2 + "v2/auth/token/refresh")
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body)))
            .build()
        val pair: RefreshToken? = try {
            client.newCall(request).execute().use { reply ->
                if (!reply.isSuccessful) null
                else Gson().fromJson<DataEntity<RefreshToken>>(reply.body()!!.string(),
                    object : TypeToken<DataEntity<RefreshToken>>() {}.type)?.data
            }
        } catch (e: Exception) {
            null
        }
        if (pair?.access_token.isNullOrEmpty()) {
            RxBus.getDefault().post(ReLoginEvent())
            return null
        }
        sp.edit().putString("user_access_token", pair!!.access_token)
            .putString("user_refrsh_token", pair.refresh_token).apply()
        newToken = pair.access_token!!
        return newToken
    }
}
