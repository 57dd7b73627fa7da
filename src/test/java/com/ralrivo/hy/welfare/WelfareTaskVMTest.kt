/*
 * Calls WelfareTaskVM's requests directly and reads their LiveData results, with no screen
 * involved. Before each test, RxJava's io work is made to run on the calling thread, the backend
 * is started, and a sign-in over the UserApi service yields a token stored as user_access_token.
 * Results are then posted to the main looper. So result() idles that looper before reading the
 * value, and ok() also asserts the result is a success.
 */
package com.ralrivo.hy.welfare

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.api.UserApi
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.welfare.vm.WelfareTaskVM
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welfare page's view model against the backend stand-in: sign-in once a day, the push reward once, the list's error code (WelfareMainFragmentTest shows the page). */
@RunWith(RobolectricTestRunner::class)
class WelfareTaskVMTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets a fresh view
     * model.
     */
    private val vm = WelfareTaskVM()

    @Before
    fun signIn() {
        // With the trampoline scheduler each request runs on the test thread. When a call returns,
        // only work posted to the main looper is left, which result() then runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Backend.start()
        DomainConstant.init()
        // blockingFirst waits for the sign-in response. Its access_token is the token the view
        // model's later requests use.
        val token = ServiceFactory.getInstance().getV2Service(UserApi::class.java)
            .signIN(SignUpInBean("13800000002", "hunter22", null)).blockingFirst().body()!!.data!!.access_token
        SPFactory.getFixSp().edit().putString("user_access_token", token).commit()
    }

    private fun <T> result(live: MutableLiveData<DataCase<T>>): DataCase<T> {
        shadowOf(Looper.getMainLooper()).idle()
        return live.value!!
    }

    private fun <T> ok(live: MutableLiveData<DataCase<T>>): T? {
        val r = result(live)
        // A FailCase's message becomes the assertion message, so a failed check shows the server's
        // reason. Any other failure shows an empty message.
        assertTrue((r as? FailCase)?.msg ?: "", r is SuccessCase)
        return (r as SuccessCase).data
    }

    @Test
    fun signInGivesGoldOnceADay() {
        vm.doSign()
        // The first sign-in of the day reports consecutive_day as 1, and getSignInfo then reports
        // signed. A second doSign on the same day is a FailCase.
        assertEquals("1", ok(vm.doSignResult)!!.consecutive_day)
        vm.getSignInfo()
        assertTrue(ok(vm.doSignInfoResult)!!.signed)
        vm.doSign()
        assertTrue(result(vm.doSignResult) is FailCase)
    }

    @Test
    fun pushRewardOnceThenTheTaskIsGone() {
        vm.upPushFinish()
        ok(vm.upPushFinishResult)
        // The task list is reloaded after the push reward. Its newbie_tasks must then be empty,
        // and claiming the reward a second time fails.
        vm.doInitData(true)
        assertTrue(ok(vm.list)!!.newbie_tasks.isEmpty())
        vm.upPushFinish()
        assertTrue(result(vm.upPushFinishResult) is FailCase)
    }

    @Test
    fun withoutSignInTheTaskListFailsWithItsCode() {
        // An empty access token leaves the request unsigned. The list then fails with the server's
        // code 401000 as an ErrorCodeCase.
        SPFactory.getFixSp().edit().putString("user_access_token", "").commit()
        vm.refreshData(false)
        assertEquals(401000, (result(vm.list) as ErrorCodeCase).code)
    }
}
