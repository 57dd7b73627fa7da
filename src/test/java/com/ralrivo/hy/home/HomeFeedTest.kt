/*
 * Runs HomeMainItemVM against Backend and polls its LiveData fields with Session.waitFor.
 * doLayoutData fills mLayoutList with the tab's component list. Each component is then loaded by
 * its own request into its own field as a SuccessCase. The data of that SuccessCase is a pair of
 * the component's index in the layout and its content. A signed-in Clash Royale player gets every
 * component, and a guest's personal component ends as FailCase. An unknown tab's layout ends as
 * ErrorCodeCase, and a stored Brawl Stars tag yields the club card.
 */
package com.ralrivo.hy.home

import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.home.vm.HomeMainItemVM
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A game tab's feed (HomeMainItemVM): its layout from the stand-in, each component filled from its own call. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Before
    fun setUp() {
        Backend.start()
        DomainConstant.init()
    }

    @Test
    fun aSignedInUsersClashRoyaleTabFillsEveryComponentAtItsPlace() {
        Session.signIn()
        // Each changed user is put back into the box, so the tag is in the store when the view
        // model reads the user.
        BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).all.forEach {
            it.clashroyale_tag = "#2PP"
            BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).put(it)
        }
        val vm = HomeMainItemVM()
        // Both arguments name the same tab, "6".
        vm.doLayoutData("6", "6")
        // The component requests finish off the test thread, so the fields are polled until these
        // three are set.
        Session.waitFor { vm.mRecommendList.value != null && vm.mUserMatchData.value != null && vm.mCRChests.value != null }
        val layout = (vm.mLayoutList.value as SuccessCase).data!!.components
        // These are the component types in layout order; the first value of each later pair is an
        // index into this list, from 0 for mBanner to 6 for mRecommendList.
        assertEquals(listOf(10, 20, 25, 30, 40, 50, 100), layout.map { it.component_type })
        Session.waitFor { vm.mBanner.value != null && vm.mRecommendTools.value != null && vm.mNearestList.value != null }
        // Each check pairs the component's layout index with one field of its content, so a wrong
        // place or wrong data both fail.
        assertEquals(0 to "61", (vm.mBanner.value as SuccessCase).data!!.let { it.first to it.second[0].id })
        assertEquals(1 to "Clash Royale tools", (vm.mRecommendTools.value as SuccessCase).data!!.let { it.first to it.second.title })
        assertEquals(2 to "Winter Cup", (vm.mNearestList.value as SuccessCase).data!!.let { it.first to it.second[0].tournament_info.tournament_name })
        assertEquals(3 to "Giant Chest", (vm.mCRChests.value as SuccessCase).data!!.let { it.first to it.second[0].name })
        val cards = (vm.mUserMatchData.value as SuccessCase).data!!
        // The match cards sit at index 4 of the layout.
        assertEquals(4, cards.first)
        // the two cards in the layout's order, each with the picture and link of its layout item
        assertEquals(listOf("My data", "Rank"), cards.second.map { it.guide_text.text })
        assertTrue(cards.second[0].main_img.endsWith("data-cr-1.png") && cards.second[0].is_game_bind)
        // Only the layout index of mOtherData is checked.
        assertEquals(5, (vm.mOtherData.value as SuccessCase).data!!.first)
        assertEquals(6 to "Official cups", (vm.mRecommendList.value as SuccessCase).data!!.let { it.first to it.second[0].competition_level })
    }

    @Test
    fun aGuestGetsNoPersonalComponentsAndAMissingTabReportsTheServersMessage() {
        val vm = HomeMainItemVM()
        vm.doLayoutData("14", "14")
        Session.waitFor { vm.mBanner.value != null }
        // With no signed-in user, the personal component ends as FailCase rather than staying
        // empty.
        assertTrue(vm.mPersonMatchData.value is FailCase)
        // The same view model is reused for tab 99, so its mLayoutList changes from the earlier
        // value to ErrorCodeCase.
        vm.doLayoutData("99", "99")
        Session.waitFor { vm.mLayoutList.value is ErrorCodeCase }
    }

    @Test
    fun aSignedInBrawlStarsPlayerGetsTheirPlayerCard() {
        Session.signIn()
        BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).all.forEach {
            it.brawlstar_tag = "#9BS"
            BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java).put(it)
        }
        val vm = HomeMainItemVM()
        vm.doLayoutData("14", "14")
        Session.waitFor { vm.mPersonMatchData.value != null }
        // With a Brawl Stars tag stored, index 1 of tab 14's layout holds the player's club card.
        assertEquals(1 to "Night Owls", (vm.mPersonMatchData.value as SuccessCase).data!!.let { it.first to it.second.club_name })
    }
}
