package com.ralrivo.hy.framwork.base.ui

import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.base.db.model.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's Application starts and opens the ObjectBox store the screens read. */
@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    @Test
    fun startsWithItsStoreOpen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is BaseApplication)
        val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        val id = box.put(UserInfoBean().apply { nickname = "neo"; follow_count = 3 })
        val read = box.get(id)
        assertEquals("neo", read.nickname)
        assertEquals(3, read.follow_count)
    }
}
