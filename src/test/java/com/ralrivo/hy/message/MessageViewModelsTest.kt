package com.ralrivo.hy.message

import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.message.vm.MessageCategoryVM
import com.ralrivo.hy.message.vm.MessageListVM
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Message tab's view models against the stand-in. MessageCategoryFragment and the category
 * screens wait on the community screens their rows open, so their view models are driven directly.
 */
@RunWith(RobolectricTestRunner::class)
class MessageViewModelsTest {
    @Before
    fun signedIn() {
        Screens.backend()
        Screens.signIn()
    }

    @Test
    fun categoriesListAndReadingOneClearsItsUnreadCount() {
        val vm = MessageCategoryVM()
        vm.doInitData()
        waitUntil("categories") { vm.list.value != null }
        val categories = (vm.list.value as LoadEndStatus).data!!
        assertEquals(listOf(1, 2, 3), categories.map { it.category_type })
        val read = categories.first { it.unread_num > 0 }.user_category_id
        vm.putUserCategoriesRead(read)
        Thread.sleep(300)
        vm.list.value = null
        vm.doRefresh()
        waitUntil("refreshed") { vm.list.value != null }
        assertEquals(0, (vm.list.value as RefreshEndStatus).data!!.first { it.user_category_id == read }.unread_num)
    }

    @Test
    fun aCategorysMessages() {
        fun messages(category: String) = MessageListVM().run {
            categoryId = category
            doInitData()
            waitUntil("messages of $category") { list.value != null }
            list.value!!.data.orEmpty()
        }
        assertTrue(messages("1").any { it.payload.title == "Winter cup" })
        assertTrue(messages("2").isNotEmpty())
        assertTrue(messages("3").all { it.payload.link.type == "posts" })
    }
}
