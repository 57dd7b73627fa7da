/*
 * Signs in as 13800000002 and hosts WelfareMainFragment on its own through Screens.host. Once the
 * daily task list has rows, the test checks the cash text, the visible tixianLayout with its
 * title, and the single row in newOneTaskList.
 */
package com.ralrivo.hy.welfare

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.top
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The welfare page of a signed-in user: cash, the withdraw task and the task lists from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelfareMainFragmentTest {
    @Test
    fun showsCashAndTasks() {
        // Reset first, so users changed by other tests start again from the seed.
        Backend.reset()
        Screens.backend()
        Screens.signIn("13800000002", "hunter22")
        val host = Screens.host(WelfareMainFragment())
        // The lists fill asynchronously. Rows in the daily list are the signal that the page's
        // data has arrived.
        Screens.waitUntil("the task lists") { host.top<RecyclerView>(R.id.daylyTaskList).adapter!!.itemCount > 0 }
        assertEquals("0.00", host.top<TextView>(R.id.cashStr).text.toString())
        assertEquals(View.VISIBLE, host.top<View>(R.id.tixianLayout).visibility)
        assertEquals("Withdraw to WeChat", host.top<TextView>(R.id.tixianTitle).text.toString())
        assertEquals(1, host.top<RecyclerView>(R.id.newOneTaskList).adapter!!.itemCount)
    }
}
