package com.ralrivo.hy.framwork.base.ui

import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.common.getUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's Application starts with the ObjectBox store open that the screens read the user from. */
@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    @Test
    fun startsWithItsStoreOpen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is BaseApplication)
        BaseApplication.boxStore.boxFor(UserInfoBean::class.java).put(UserInfoBean().apply { nickname = "neo"; follow_count = 3 })
        val user = getUserInfo()!!
        assertEquals("neo", user.nickname)
        assertEquals(3, user.follow_count)
    }
}
