package com.ralrivo.hy.welfare

import android.os.Looper
import androidx.lifecycle.MutableLiveData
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
import java.net.HttpURLConnection
import java.net.URL

/** The welfare page's view model against the backend stand-in: cash and tasks, sign-in once a day, the share reward. */
@RunWith(RobolectricTestRunner::class)
class WelfareTaskVMTest {
    private val vm = WelfareTaskVM()

    @Before
    fun signIn() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val conn = URL(Backend.start() + "v2/auth/sign_in").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"account":"13800000002","password":"hunter22"}""".toByteArray()) }
        val token = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(conn.inputStream.reader().readText())!!.groupValues[1]
        SPFactory.getFixSp().edit().putString("user_access_token", token).commit()
    }

    private fun <T> result(live: MutableLiveData<DataCase<T>>): DataCase<T> {
        shadowOf(Looper.getMainLooper()).idle()
        return live.value!!
    }

    @Test
    fun refreshShowsCashGoldBannersAndTasks() {
        vm.refreshData(false)
        assertEquals("0", (result(vm.pointCase) as SuccessCase).data!!.cash)
        assertEquals(1, (result(vm.banner) as SuccessCase).data!!.size)
        val tasks = (result(vm.list) as SuccessCase).data!!
        assertEquals("withdraw_to_wechat", tasks.header_tasks[0].task_link.type)
        assertEquals("300", tasks.newbie_tasks[0].task_code)
    }

    @Test
    fun signInGivesGoldOnceADay() {
        vm.doSign()
        assertEquals("1", (result(vm.doSignResult) as SuccessCase).data!!.consecutive_day)
        vm.getSignInfo()
        assertTrue((result(vm.doSignInfoResult) as SuccessCase).data!!.signed)
        vm.doSign()
        assertTrue(result(vm.doSignResult) is FailCase)
    }

    @Test
    fun pushRewardOnceThenTheTaskIsGone() {
        vm.upPushFinish()
        assertTrue(result(vm.upPushFinishResult) is SuccessCase)
        vm.doInitData(true)
        assertTrue((result(vm.list) as SuccessCase).data!!.newbie_tasks.isEmpty())
        vm.upPushFinish()
        assertTrue(result(vm.upPushFinishResult) is FailCase)
    }

    @Test
    fun withoutSignInTheTaskListFailsWithItsCode() {
        SPFactory.getFixSp().edit().putString("user_access_token", "").commit()
        vm.refreshData(false)
        assertEquals(401000, (result(vm.list) as ErrorCodeCase).code)
    }
}
