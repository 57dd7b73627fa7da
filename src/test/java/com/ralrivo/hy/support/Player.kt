package com.ralrivo.hy.support

import com.google.gson.JsonParser
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** A seeded player signed in on the backend stand-in and stored as the app stores its user. */
object Player {
    const val ANA = "10001"
    const val BEN = "10002"

    fun signIn(mobile: String = "13800000001", password: String = "secret123"): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"account":"$mobile","password":"$password"}""")
        val reply = OkHttpClient().newCall(Request.Builder().url(Backend.start() + "v2/auth/sign_in").post(body).build()).execute()
        DomainConstant.init()
        val data = JsonParser.parseString(reply.body()!!.string()).asJsonObject.getAsJsonObject("data")
        SPFactory.getFixSp().edit().putString("user_access_token", data.get("access_token").asString).putBoolean("userIsLogin", true).commit()
        BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).put(UserInfoBean().apply { user_id = data.get("user_id").asString })
        return data.get("user_id").asString
    }

    /** Runs the main looper until [done] holds: the app's requests answer on other threads. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
