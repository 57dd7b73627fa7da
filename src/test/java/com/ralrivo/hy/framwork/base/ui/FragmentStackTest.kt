/*
 * Drives ModifyMobileActivity through Robolectric to check its fragment stack. Setup leaves
 * ModifyMobileFirstFragment on top, and start pushes ModifyMobileSecondFragment over it. Each
 * click on iv_back then either pops one level or, when only the root is left, finishes the
 * activity. The main looper is idled after each change so that topFragment shows the committed
 * stack.
 */
package com.ralrivo.hy.framwork.base.ui

import android.os.Looper
import android.view.View
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyMobileFirstFragment
import com.ralrivo.hy.user.profile.ModifyMobileSecondFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen's fragment stack: the root loads, a started fragment goes on top, back pops it, then leaves. */
@RunWith(RobolectricTestRunner::class)
class FragmentStackTest {
    @Test
    fun backPopsTheStartedFragmentThenLeavesTheScreen() {
        val user = UserInfoBean().apply { user_id = "10001"; mobile = "13800000001" }
        // The user is put in the box store before the activity is built, so it exists when the
        // screen sets up.
        BaseApplication.boxStore.boxFor(UserInfoBean::class.java).put(user)
        val activity = Robolectric.buildActivity(ModifyMobileActivity::class.java).setup().get()
        assertTrue(activity.topFragment is ModifyMobileFirstFragment)

        activity.start(ModifyMobileSecondFragment.newInstance(user, "123456"))
        // Fragment transactions run on the main looper, so it is idled before topFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.topFragment is ModifyMobileSecondFragment)

        // With two fragments on the stack, the back button pops the top one and the activity stays
        // open.
        activity.findViewById<View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.topFragment is ModifyMobileFirstFragment)
        assertFalse(activity.isFinishing)

        // With only the root left, the same button finishes the activity; isFinishing is read
        // without idling, so the finish happens within the click itself.
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
