/*
 * Checks SocialUtils.makeCollect against the test backend. setUp routes Rx IO work onto the
 * calling thread, signs in through the app's UserApi and stores the token under the key the app
 * reads. The test binds the star to post 1003 twice and clicks it each time. It expects success
 * the first time and an error code the second.
 */
package com.ralrivo.hy.common

import android.os.Looper
import android.widget.ImageView
import com.ralrivo.hy.base.api.UserApi
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Backend
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Collecting a post through its star: the stand-in keeps the collection, a second collect is refused. */
@RunWith(RobolectricTestRunner::class)
class SocialUtilsTest {
    @Before
    fun signIn() {
        // The trampoline scheduler runs IO subscriptions on the calling thread, so the requests
        // have answered by the time the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Backend.start()
        DomainConstant.init()
        val token = ServiceFactory.getInstance().getV2Service(UserApi::class.java)
            .signIN(SignUpInBean("13800000001", "secret123", null)).blockingFirst().body()!!.data!!.access_token
        // commit writes synchronously, so the token is stored before the first authorised request.
        SPFactory.getFixSp().edit().putString("user_access_token", token).commit()
    }

    @Test
    fun collectingAPostReachesTheBackendOnce() {
        val screen = Robolectric.buildActivity(ShowImageActivity::class.java).setup().get()
        val vm = CommonVM()
        val star = ImageView(screen)
        SocialUtils.makeCollect(screen, vm, star, false, "posts", "1003")
        star.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The success carries the collected post's id, 1003.
        assertEquals("1003", (vm.collectResult.value as SuccessCase).data)
        // The second binding and click repeat the same collect for post 1003, which the backend
        // refuses.
        SocialUtils.makeCollect(screen, vm, star, false, "posts", "1003")
        star.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.collectResult.value is ErrorCodeCase)
    }
}
