package com.ralrivo.hy.mine

import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.mine.vm.MineVM
import com.ralrivo.hy.mine.vm.PointTaskVM
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Mine tab's view models against the stand-in. MineFragment and PointTaskActivity wait on the
 * match and web screens they open, so their view models are driven as the screens drive them.
 */
@RunWith(RobolectricTestRunner::class)
class MineViewModelsTest {
    @Before
    fun backend() = Screens.backend()

    @Test
    fun mineTabLoadsTheUserCardsBannerAndPointsMallDot() {
        Screens.signIn()
        val vm = MineVM()
        vm.getMineBanner()
        vm.initData()
        waitUntil("mine data") {
            listOf(vm.userInfoCase, vm.bsBean, vm.crBean, vm.paoPaoBean, vm.getMineBanner, vm.newGoodsCase).all { it.value != null }
        }
        assertEquals("10001", (vm.userInfoCase.value as SuccessCase).data!!.user_id)
        assertTrue((vm.bsBean.value as SuccessCase).data!!.isIs_bs_bind)
        assertTrue((vm.getMineBanner.value as SuccessCase).data!!.isHas_img_url)
        assertTrue(vm.newGoodsCase.value is SuccessCase)
        vm.readNewGoods()
        waitUntil("dot read") { vm.newGoodsCase.value is FailCase }
    }

    @Test
    fun dailySignInFinishesTheSignTaskAndAddsPoints() {
        Screens.register("13700000106", "points")
        Screens.signIn("13700000106", "points")
        val vm = PointTaskVM()
        vm.initData()
        waitUntil("tasks") { vm.list.value != null && vm.pointCase.value != null }
        val before = (vm.pointCase.value as SuccessCase).data!!.points.toInt()
        assertFalse((vm.list.value as SuccessCase).data!!.day_task.first { it.type == 1 }.isFinished)
        vm.doSign()
        waitUntil("signed") { vm.doSignResult.value != null }
        vm.list.value = null
        vm.initData()
        waitUntil("tasks again") { vm.list.value != null }
        assertTrue((vm.list.value as SuccessCase).data!!.day_task.first { it.type == 1 }.isFinished)
        waitUntil("points") { (vm.pointCase.value as SuccessCase).data!!.points.toInt() > before }
    }
}
