package com.ralrivo.hy.support

import com.google.gson.JsonParser
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** A signed-in user on the backend stand-in, stored as the app stores one, and waiting on the app's requests. */
object Session {
    /** Signs [account] in on the stand-in and keeps its token and user as the app's login does. */
    fun signIn(account: String = "13800000001", password: String = "secret123"): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"account":"$account","password":"$password"}""")
        val reply = OkHttpClient().newCall(Request.Builder().url(Backend.start() + "v2/auth/sign_in").post(body).build()).execute()
        val data = JsonParser.parseString(reply.body()!!.string()).asJsonObject.getAsJsonObject("data")
        val token = data.get("access_token").asString
        SPFactory.getFixSp().edit().putString("user_access_token", token).putBoolean("userIsLogin", true).commit()
        BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).put(UserInfoBean().apply { user_id = data.get("user_id").asString })
        return token
    }

    /** Runs the main looper until [done] holds (the app's requests answer on background threads). */
    fun waitFor(done: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
