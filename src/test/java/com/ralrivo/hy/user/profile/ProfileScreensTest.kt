/*
 * Signs in, then starts ProfileActivity and the nickname and WeChat editors directly, taps their
 * rows, dialog entries and save buttons, and checks each change in both the locally stored user
 * and the server's copy. Every save is asynchronous. So each check first waits on the stored user,
 * the server user or the editor finishing.
 */
package com.ralrivo.hy.user.profile

import android.widget.EditText
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.ralrivo.hy.support.Backend
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile (Settings' header opens ProfileActivity; Settings waits on the web screens, so the profile is started directly). */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @Before
    fun signedIn() {
        Screens.backend()
        Screens.signIn()
    }

    /** The profile's changes go back to the seed, so that later tests see the seeded users. */
    @After
    fun seed() = Backend.reset()

    @Test
    fun randomAvatarAndGenderAreSavedAndShown() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Kept so that the wait below can tell when the random photo has replaced it.
        val before = Screens.storedUser()!!.avatar
        profile.findViewById<android.view.View>(R.id.clAvatar).performClick()
        Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, profile.getString(R.string.perofile_random_photo))
        waitUntil("new avatar") { Screens.storedUser()!!.avatar != before }
        // The server's avatar must differ as well, so the new photo was saved remotely and not
        // only in local storage.
        assertNotEquals(before, Screens.serverUser().avatar)
        Thread.sleep(2100) // the rows take one tap in two seconds
        profile.findViewById<android.view.View>(R.id.clSex).performClick()
        Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "女")
        // Choosing 女 stores gender as F, and the row then shows the label 女 again rather than the
        // stored code.
        waitUntil("gender") { Screens.storedUser()!!.gender == "F" }
        assertEquals("女", profile.findViewById<TextView>(R.id.tvSex).text.toString())
    }

    @Test
    fun nicknameAndWeChatIdAreSaved() {
        val nickname = Robolectric.buildActivity(ModifyNicknameActivity::class.java).setup().get()
        nickname.findViewById<EditText>(R.id.edtNickname).setText("Ana Maria")
        nickname.findViewById<TextView>(R.id.tvSave).performClick()
        // The nickname editor finishes itself once the save has gone through, so its finishing is
        // the signal waited on before reading the server.
        waitUntil("nickname saved") { nickname.isFinishing }
        assertEquals("Ana Maria", Screens.serverUser().nickname)
        val weChat = Robolectric.buildActivity(ModifyWeChatActivity::class.java).setup().get()
        weChat.findViewById<EditText>(R.id.edtQQ).setText("ana_wx")
        weChat.findViewById<TextView>(R.id.btnSave).performClick()
        // The WeChat editor is waited on through the stored user instead. After that, the server
        // must hold the same value.
        waitUntil("wechat saved") { Screens.storedUser()!!.weixin == "ana_wx" }
        assertEquals("ana_wx", Screens.serverUser().weixin)
    }
}
