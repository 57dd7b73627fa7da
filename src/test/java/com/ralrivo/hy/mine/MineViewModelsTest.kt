/*
 * Checks the daily sign-in through PointTaskVM against the backend. A fresh account is registered
 * with the code the backend recorded, then signed in as LoginVM does. The test reads the task list
 * and points, signs, reloads the tasks, and expects the type 1 daily task to be finished and the
 * points to have risen.
 */
package com.ralrivo.hy.mine

import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.mine.vm.PointTaskVM
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The point tasks' view model against the stand-in: the daily sign-in task (MineTabTest covers the tab itself). */
@RunWith(RobolectricTestRunner::class)
class MineViewModelsTest {
    @Before
    fun backend() = Screens.backend()

    @Test
    fun dailySignInFinishesTheSignTaskAndAddsPoints() {
        Screens.register("13700000106", "points")
        Screens.signIn("13700000106", "points")
        val vm = PointTaskVM()
        vm.initData()
        // initData fills list and pointCase asynchronously; waitUntil polls for up to 8 s.
        waitUntil("tasks") { vm.list.value != null && vm.pointCase.value != null }
        val before = (vm.pointCase.value as SuccessCase).data!!.points.toInt()
        assertFalse((vm.list.value as SuccessCase).data!!.day_task.first { it.type == 1 }.isFinished)
        vm.doSign()
        waitUntil("signed") { vm.doSignResult.value != null }
        // Clearing list makes the next wait see the reloaded reply rather than the old one.
        vm.list.value = null
        vm.initData()
        waitUntil("tasks again") { vm.list.value != null }
        assertTrue((vm.list.value as SuccessCase).data!!.day_task.first { it.type == 1 }.isFinished)
        // Points are polled until they rise, since that reply may come later than the task list.
        waitUntil("points") { (vm.pointCase.value as SuccessCase).data!!.points.toInt() > before }
    }
}
