/*
 * Builds one Retrofit for the current API base URL and hands out cached service proxies from it.
 * getInstance builds a new factory when DomainConstant.DOMIAN_V2 no longer equals the URL the kept
 * one was built with.
 */
package com.ralrivo.hy.framwork.http

import com.ralrivo.hy.common.DomainConstant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the Retrofit services of the app's API (DomainConstant.DOMIAN_V2), with token renewal. */
class ServiceFactory private constructor(private val baseUrl: String) {

    /**
     * Every call goes through NetTokenRefresh, which can repeat it with a new token after a 401;
     * connecting times out after 15 s and reading after 20 s.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(NetTokenRefresh)
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getV2Service(service: Class<T>): T = services.getOrPut(service) { retrofit.create(service) as Any } as T

    companion object {
        private var instance: ServiceFactory? = null

        /**
         * Synchronized so concurrent first calls share one factory.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ServiceFactory = instance?.takeIf { it.baseUrl == DomainConstant.DOMIAN_V2 }
            ?: ServiceFactory(DomainConstant.DOMIAN_V2).also { instance = it }
    }
}
