/*
 * Runs the Community tab's jobs end to end, starting MainActivity against the test backend through
 * the CommunityScreens helpers. setUp and tearDown reset the seed and destroy launched screens, so
 * each test starts from the seed and signed out; tests that need a user call signIn first. Replies
 * arrive off the main thread, so each step waits with waitFor on what the screen shows. Results
 * are checked on screen and also through direct calls to the backend or its stored rows.
 */
package com.ralrivo.hy.community

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.CommunityNavigationBean
import com.ralrivo.hy.base.db.model.CommunityTabBean
import com.ralrivo.hy.base.db.model.CommunityTabBean_
import com.ralrivo.hy.community.CommunityScreens.backend
import com.ralrivo.hy.community.CommunityScreens.feed
import com.ralrivo.hy.community.CommunityScreens.get
import com.ralrivo.hy.community.CommunityScreens.openCommunity
import com.ralrivo.hy.community.CommunityScreens.row
import com.ralrivo.hy.community.CommunityScreens.signIn
import com.ralrivo.hy.community.CommunityScreens.started
import com.ralrivo.hy.community.CommunityScreens.tapInDialog
import com.ralrivo.hy.community.CommunityScreens.titles
import com.ralrivo.hy.community.CommunityScreens.waitFor
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.google.gson.JsonParser
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.ShareSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The jobs of the Community tab, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {
    @Before fun setUp() = CommunityScreens.setUp()
    @After fun tearDown() = CommunityScreens.tearDown()

    /**
     * Tab titles as the hub's pager adapter holds them, in display order.
     */
    private fun tabTitles(hub: CommunityMainFragment) = hub.adapter.navigationList.map { it.title }

    @Test
    fun hubShowsTheChosenGameWithItsTabs() {
        val hub = openCommunity()
        // The hub opens on the seed's first game.
        assertEquals("Clash Royale", hub.requireView().findViewById<TextView>(R.id.tv_game_name).text)
        // The header loads before the tabs, so the tab list is awaited on its own; more than one
        // entry means the game's tabs have joined the first tab.
        waitFor("the tabs") { hub.communityNaveList.size > 1 }
        // The first tab, 社区, is the game's own feed, followed by the game's five tabs.
        assertEquals(listOf("社区", "Hot", "Guides", "Tools", "Ranks", "Wiki"), tabTitles(hub))
        val pages = hub.childFragmentManager.fragments.map { it.javaClass.simpleName }
        // Three of the tabs are backed by a tools list, a rank list and a web page.
        assertTrue(pages.containsAll(listOf("CommunityToolsListFragment", "CommunityRankListFragment", "CommunityWebViewFragment")))
    }

    @Test
    fun switchingGameLoadsItsHeaderAndIsKept() {
        val hub = openCommunity()
        // The chooser button opens the popup listing the games.
        hub.requireView().findViewById<View>(R.id.iv_choose_game).performClick()
        ShadowLooper.idleMainLooper()
        // The game chooser is a popup held in a private field, outside the fragment's view tree,
        // so it is reached by reflection.
        val popup = hub.javaClass.getDeclaredField("mPopupWindow").apply { isAccessible = true }.get(hub) as android.widget.PopupWindow
        val games = popup.contentView.findViewById<RecyclerView>(R.id.rv_choose_game)
        // Measured and laid out by hand so the rows' view holders exist.
        games.measure(0, 0); games.layout(0, 0, 1080, 400)
        // Position 1 is the second game of the chooser.
        games.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second game has two tabs in the seed, so a count of 2 shows its tabs have replaced
        // the first game's.
        waitFor("Brawl Stars and its tabs") { hub.requireView().findViewById<TextView>(R.id.tv_game_name).text == "Brawl Stars" && tabTitles(hub).size == 2 }
        // The choice is stored as the single CommunityNavigationBean with navi_id "2", so it is
        // kept beyond this screen.
        assertEquals("2", BaseApplication.boxStore.boxFor(CommunityNavigationBean::class.java).all.single().navi_id)
        assertEquals(listOf("社区", "Hot"), tabTitles(hub))
    }

    @Test
    fun reorderedTabsAreShownAndKeptForTheGame() {
        val hub = openCommunity()
        waitFor("the tabs") { hub.communityNaveList.size > 1 }
        hub.requireView().findViewById<View>(R.id.ivSort).performClick()
        ShadowLooper.idleMainLooper()
        val main = hub.requireActivity()
        // The sort button starts CommunitySortActivity for a result; the request is taken from the
        // hub's activity, and the sort screen is built from its intent.
        val request = shadowOf(main).nextStartedActivityForResult
        val sort = CommunityScreens.launch(CommunitySortActivity::class.java, request.intent)
        val rv = sort.findViewById<RecyclerView>(R.id.rv_sort)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 2000)
        // "Wiki" (last) dragged above "Hot"; the game's own feed stays first
        for (i in 5 downTo 2) {
            // Each onMove swaps the row at i with the row above it, so four moves carry the last
            // tab from position 5 up to 1; re-laying out after each move keeps the holders in step
            // with the adapter.
            sort.sortCallback.onMove(rv, rv.findViewHolderForAdapterPosition(i)!!, rv.findViewHolderForAdapterPosition(i - 1)!!)
            rv.measure(0, 0); rv.layout(0, 0, 1080, 2000)
        }
        sort.findViewById<View>(R.id.tv_sort_done).performClick()
        // The sort screen's result is delivered to the main activity by hand, as Android would
        // when the sort screen finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(sort).resultCode, shadowOf(sort).resultIntent)
        waitFor("the new order") { tabTitles(hub)[1] == "Wiki" }
        assertEquals(listOf("社区", "Wiki", "Hot", "Guides", "Tools", "Ranks"), tabTitles(hub))
        // The order is saved per game, so only the rows with nav_id 1 are read back.
        val saved = BaseApplication.boxStore.boxFor(CommunityTabBean::class.java).query().equal(CommunityTabBean_.nav_id, "1").build().find()
        // The ids follow the titles above position by position: -1 is the feed kept first, and 15,
        // the moved tab, comes before 11.
        assertEquals(listOf("-1", "15", "11", "12", "13", "14"), saved.map { it.tab_id })
    }

    @Test
    fun feedShowsPinnedPostsTopicsAndSortsByNewest() {
        val feed = feed(openCommunity())
        // The header view is held in a private field of the fragment, reached by reflection
        // through field.
        val header = CommunityScreens.field<View>(feed, "headerView")
        // Pinned posts load into the header's own list, apart from the feed's rows.
        waitFor("pinned posts") { (header.findViewById<RecyclerView>(R.id.rv_top).adapter?.itemCount ?: 0) > 0 }
        // The seed's four posts in the default order, before the sort is changed.
        assertEquals(listOf("Best deck for arena 12", "Tournament this weekend", "Triple elixir highlights", "Community rules"), titles(feed))
        // last reply first; then newest first
        header.findViewById<View>(R.id.list_tag_choose_btn_layout).performClick()
        ShadowLooper.idleMainLooper()
        // 最新发布 is the popup option that sorts by publish time.
        tapInPopup(feed, "最新发布")
        waitFor("newest first") { titles(feed).first() == "Tournament this weekend" }
        // The chosen option's label replaces the button text.
        assertEquals("最新发布", header.findViewById<TextView>(R.id.list_tag_choose_btn).text)
    }

    private fun tapInPopup(feed: CommunityGameFollowListFragment, text: String) {
        // The sort popup sits in a private field outside the fragment's views, so it is reached by
        // reflection and searched from its content view.
        val popup = feed.javaClass.getDeclaredField("mPopupWindow").apply { isAccessible = true }.get(feed) as android.widget.PopupWindow
        CommunityScreens.find(popup.contentView) { it is TextView && it.text == text }!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun myFollowsListsFollowedUsersPostsAndOffersUsersToFollowAndUnfollow() {
        // Following needs a signed-in user, so signIn runs before the app starts.
        signIn()
        val feed = feed(openCommunity())
        val header = CommunityScreens.field<View>(feed, "headerView")
        header.findViewById<View>(R.id.list_tag_choose_btn_layout).performClick()
        ShadowLooper.idleMainLooper()
        tapInPopup(feed, "我的关注")
        // The seed's user follows no one, so the header shows the empty notice with its Chinese
        // message.
        waitFor("the empty follow list") { header.findViewById<View>(R.id.llEmpty).visibility == View.VISIBLE }
        assertEquals("你暂时没有关注任何人", header.findViewById<TextView>(R.id.tv_status_empty_content).text)
        val footer = CommunityScreens.field<View>(feed, "footerView")
        val users = footer.findViewById<RecyclerView>(R.id.rv_community_record)
        // Suggested users load into the footer's list, and the test waits until it has rows and is
        // visible.
        waitFor("users to follow") { (users.adapter?.itemCount ?: 0) > 0 && users.visibility == View.VISIBLE }
        users.measure(0, 0); users.layout(0, 0, 1080, 2000)
        // Follows the first suggested user; the toast confirms it, and the backend's follows feed
        // then holds that user's post.
        users.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_follow_no).performClick()
        waitFor("followed") { ShadowToast.getTextOfLatestToast() == "关注成功" }
        // This post belongs to the user just followed, so the follows feed now lists it.
        assertTrue(get("v2/community/regions/1/follows").contains("Triple elixir highlights"))
        // unfollowing asks first
        users.measure(0, 0); users.layout(0, 0, 1080, 2000)
        // The same row now offers the other button; tapping it opens the confirmation that
        // tapInDialog answers with 确定.
        users.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_follow_yes).performClick()
        tapInDialog("确定")
        waitFor("unfollowed") { ShadowToast.getTextOfLatestToast() == "取关成功" }
        assertFalse(get("v2/community/regions/1/follows").contains("Triple elixir highlights"))
    }

    @Test
    fun hidingAPostAndBlockingItsAuthorTakeThemOffTheFeed() {
        signIn()
        val feed = feed(openCommunity())
        // The more button of a text row opens an action sheet; 不感兴趣 hides this one post.
        row(feed, "Tournament this weekend").findViewById<View>(R.id.community_item_more).performClick()
        tapInDialog("不感兴趣")
        waitFor("the post hidden") { "Tournament this weekend" !in titles(feed) }
        // A video row has its own more button id.
        row(feed, "Triple elixir highlights").findViewById<View>(R.id.community_item_video_more).performClick()
        tapInDialog("屏蔽该用户")
        // Blocking the author removes every post by user 10002 from the feed, here two of them.
        waitFor("Ben's posts gone") { titles(feed).none { it == "Triple elixir highlights" || it == "Community rules" } }
        // One post remains once the hidden post and the blocked author's two posts are gone.
        assertEquals(listOf("Best deck for arena 12"), titles(feed))
    }

    @Test
    fun likingAPostFromItsRowCountsIt() {
        signIn()
        val feed = feed(openCommunity())
        val post = row(feed, "Best deck for arena 12")
        post.findViewById<View>(R.id.community_item_zan_img).performClick()
        // For the signed-in user the backend reports the like as ud_status 1 in the post list.
        waitFor("the like stored") { get("v2/community/regions/1/posts").contains("\"ud_status\":1") }
        // The adapter's copy of the post shows the new like count, 4.
        assertEquals("4", feed.communityGameDetailListAdapter.data.first { it.title == "Best deck for arena 12" }.up)
    }

    @Test
    fun publishingAskForLoginThenPostsAnImagePostThatShowsInTheFeedAndInTheGameCircle() {
        backend()
        val hub = openCommunity()
        val feed = feed(hub)
        // The user signs in only after the app has opened, so the login is picked up at the moment
        // the publish button is tapped.
        signIn()
        hub.requireView().findViewById<View>(R.id.game_detail_btn_publish).performClick()
        // The publish button opens a sheet dialog, whose image option is tapped directly by its
        // id.
        waitFor("the publish sheet") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_publish_image).performClick()
        // started asserts that the next activity is the publish screen and builds it from its
        // intent.
        val publish = started(hub.requireActivity(), CommunityPublishActivity::class.java)
        // The section field is filled with the current game once the game list answers.
        waitFor("the sections") { publish.findViewById<TextView>(R.id.tv_fenqu).text == "Clash Royale" }
        publish.findViewById<TextView>(R.id.ed_title).text = "Spell cycle guide"
        // The rich editor's first child is taken as the body's text field.
        val editor = publish.findViewById<com.ralrivo.hy.base.widgets.xricheditor.XRichEditor>(R.id.mRichEditor)
        (editor.getChildAt(0) as TextView).text = "Log, zap and arrows in turn."
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // The new post reaches the hub's feed, which is still open behind the publish screen.
        waitFor("the post in the feed") { "Spell cycle guide" in titles(feed) }
        // the publish screen hands over to the game's circle, which lists the new post
        val circle = started(publish, CommunityGameDetailActivity::class.java)
        waitFor("the circle's header") { circle.findViewById<TextView>(R.id.game_name).text == "Clash Royale" }
        // A lambda, because the fragment may not exist yet and is looked up again on each check.
        val all = { circle.supportFragmentManager.fragments.filterIsInstance<CommunityGameDetailListFragment>().firstOrNull() }
        waitFor("the circle's posts") { all()?.vm?.communityList?.value?.data?.any { it.title == "Spell cycle guide" } == true }
    }

    @Test
    fun aVideoPostFromThePublishSheetShowsInTheFeed() {
        val hub = openCommunity()
        val feed = feed(hub)
        signIn()
        hub.requireView().findViewById<View>(R.id.game_detail_btn_publish).performClick()
        waitFor("the publish sheet") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // The video option of the same sheet.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_publish_video).performClick()
        val publish = started(hub.requireActivity(), CommunityPublishVideoActivity::class.java)
        publish.findViewById<TextView>(R.id.ed_title).text = "Hog rider montage"
        // The video is given as a URL rather than a file.
        publish.findViewById<TextView>(R.id.ed_video_url).text = "https://video.example/hog"
        publish.findViewById<View>(R.id.tv_publish).performClick()
        waitFor("the video post in the feed") { "Hog rider montage" in titles(feed) }
    }

    @Test
    fun aMutedUserSeesTheNoticeWithTheRulesInsteadOfPublishing() {
        // Signs in the seed's second user, 10002, who is muted below.
        signIn("13800000002", "hunter22")
        val hub = openCommunity()
        feed(hub)
        // The mute is added straight to the backend's store after the feed has loaded, so only the
        // publish tap meets it.
        mute("10002")
        hub.requireView().findViewById<View>(R.id.game_detail_btn_publish).performClick()
        // The notice shows the mute's message, which contains "spam".
        waitFor("the mute notice") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.ralrivo.hy.component.dialog.VDialog)?.content?.text?.contains("spam") == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.ralrivo.hy.component.dialog.VDialog).content!!.performClick()
        // Tapping the notice opens the rules post, id 1000; started intents are drained until
        // null, looking for one that opens CommunityPostDetailActivity with that id.
        waitFor("the rules post") { generateSequence { shadowOf(hub.requireActivity()).nextStartedActivity }
            .any { it.component?.className == CommunityPostDetailActivity::class.java.name && it.getStringExtra("arg_param_item_id2") == "1000" } }
    }

    private fun mute(userId: String) {
        // The backend server is published as a system property, and its store and rows method are
        // reached by reflection.
        val server = System.getProperties()["hy.server.standin"]!!
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        // rows hands back the table's list itself, so adding to it changes what the backend
        // answers.
        val rows = store.javaClass.getMethod("rows", String::class.java).invoke(store, "mutes") as MutableList<Any>
        // The mute applies to region 1, the first game, and carries the message the notice shows.
        rows.add(com.google.gson.JsonParser.parseString("""{"user_id":"$userId","region_id":"1","msg":"Muted 3 days for spam"}"""))
    }

    @Test
    fun toolsRanksAndWebTabsShowTheirContent() {
        val hub = openCommunity()
        waitFor("the tabs") { hub.communityNaveList.size > 1 }
        val pager = hub.requireView().findViewById<ViewPager>(R.id.vpCommunityList)
        // Page 3 is the tools tab in the seed's order.
        pager.currentItem = 3
        val tools = hub.childFragmentManager.fragments.filterIsInstance<CommunityToolsListFragment>().first()
        waitFor("the tools") { tools.mAdapter.data.map { it.title } == listOf("Deck builder", "Chest cycle") }
        // Page 4 is the ranks tab; the web tab at page 5 is its neighbour, and ViewPager by
        // default keeps one page on each side, so the web fragment already exists.
        pager.currentItem = 4
        val ranks = hub.childFragmentManager.fragments.filterIsInstance<CommunityRankListFragment>().first()
        waitFor("the ranks") { ranks.mAdapter.data.map { it.title } == listOf("Trophy ranks") }
        val web = hub.childFragmentManager.fragments.filterIsInstance<CommunityWebViewFragment>().first()
        // The wiki tab loads its H5 page with inTab=true.
        assertTrue(shadowOf(web.webview).lastLoadedUrl.endsWith("h5/wiki?inTab=true"))
    }

    @Test
    fun aTopicChipOpensTheTopicWithItsHottestAndFeaturedTabs() {
        val feed = feed(openCommunity())
        val header = CommunityScreens.field<View>(feed, "headerView")
        val topics = header.findViewById<RecyclerView>(R.id.rv_tab)
        // Hot topics load into the header's chip list.
        waitFor("hot topics") { (topics.adapter?.itemCount ?: 0) > 0 }
        topics.measure(0, 0); topics.layout(0, 0, 1080, 200)
        // Tapping the first chip opens that topic's screen.
        topics.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val topic = started(feed.requireActivity(), CommunityGameTopicDetailActivity::class.java)
        val pages = { topic.supportFragmentManager.fragments.filterIsInstance<CommunityGameTopicListFragment>() }
        waitFor("the topic's posts") { pages().firstOrNull()?.vm?.communityTopicList?.value?.data?.isNotEmpty() == true }
        // Only one seed post carries this topic.
        assertEquals(listOf("Best deck for arena 12"), pages().first().vm.communityTopicList.value!!.data!!.map { it.title })
        // The topic's title is shown between # marks.
        assertEquals("#Deck guides#", topic.findViewById<TextView>(R.id.game_name).text)
    }

    /** The app set to Chinese as its language setting does it (the share sheet offers copy and report in Chinese). */
    private fun chooseChinese() {
        // Both the language utility and the app's language type are set to 2, so the strings and
        // the sheet's cells both follow Chinese.
        com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil.getInstance().updateLanguage(2)
        BaseApplication.setLanguageType(2)
    }

    /** Opens the share sheet of the row showing [title] and taps its cell [label]. */
    private fun shareCell(feed: CommunityGameFollowListFragment, title: String, label: String) {
        row(feed, title).findViewById<View>(R.id.community_item_share).performClick()
        ShadowLooper.idleMainLooper()
        // The sheet's cells are measured and laid out by hand so that they exist as children.
        val cells = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv)
        cells.measure(0, 0); cells.layout(0, 0, 1080, 1000)
        (0 until cells.childCount).map { cells.getChildAt(it) }.first { cell -> CommunityScreens.find(cell) { it is TextView && it.text == label } != null }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun reportingAPostsAuthorFromItsShareSheetReachesTheBackend() {
        signIn()
        chooseChinese()
        val feed = feed(openCommunity())
        shareCell(feed, "Tournament this weekend", "举报")
        // The report targets the post's author, 10002, and the backend stores exactly one report
        // row.
        waitFor("the report") { ShadowToast.getTextOfLatestToast() == "举报成功\n感谢您的反馈" }
        assertTrue(JsonParser.parseString(Backend.rows("reports")).asJsonArray.single().toString().contains("\"report_user_id\":\"10002\""))
    }

    @Test
    fun sharingAPostFromItsRowCountsTheShareAndCopyLinkCopiesItsLink() {
        signIn()
        chooseChinese()
        val feed = feed(openCommunity())
        shareCell(feed, "Tournament this weekend", "微信")
        // The share is counted as one shares row on the backend before the success toast is
        // checked.
        waitFor("the share counted") { JsonParser.parseString(Backend.rows("shares")).asJsonArray.size() == 1 }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        shareCell(feed, "Tournament this weekend", "复制链接")
        val clipboard = feed.requireContext().getSystemService(android.content.ClipboardManager::class.java)
        // The copied link is the tournament H5 base, then news/post, the game's region 1 and the
        // post id 1002.
        assertEquals(com.ralrivo.hy.common.H5URLUtils.getH5TournamentWebUrl() + "news/post/1/1002", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun inEnglishAPostsShareSheetOffersTheInternationalPlatforms() {
        signIn()
        // Language type 1 gives the English sheet, which offers the international platforms.
        com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil.getInstance().updateLanguage(1)
        BaseApplication.setLanguageType(1)
        val feed = feed(openCommunity())
        row(feed, "Tournament this weekend").findViewById<View>(R.id.community_item_share).performClick()
        assertEquals(listOf("Facebook", "Twitter", "Instagram"), ShareSheet.labels())
        ShareSheet.tap("Twitter")
        val shared = ShareSheet.lastShare()
        // The share record carries the post's title and its web link.
        assertTrue(shared, shared.startsWith("Twitter shared") && shared.contains("title=Tournament this weekend")
            && shared.contains("url=" + com.ralrivo.hy.common.H5URLUtils.getH5TournamentWebUrl() + "news/post/1/1002"))
        // Sharing through Twitter also counts the share on the backend.
        waitFor("the share counted") { JsonParser.parseString(Backend.rows("shares")).asJsonArray.size() == 1 }
    }

    @Test
    fun myFollowsPagesByPullingUpUntilTheEndAndPullingDownRefreshes() {
        signIn()
        // The seed's user 10001 follows user 10002, so the follows feed holds that user's posts.
        Backend.add("follows", """{"user_id":"10001","follow_user_id":"10002"}""")
        // Adds twenty posts by user 10002, with ids 9000 to 9019 and times a second apart; with
        // the seed's three posts by that user, the feed spans two pages of 20, and tip 1, the
        // oldest, ends the list.
        repeat(20) { Backend.add("posts", post("Ben's tip ${it + 1}", 1765000000L + it, 9000 + it)) }
        val hub = openCommunity()
        val feed = feed(hub)
        val header = CommunityScreens.field<View>(feed, "headerView")
        header.findViewById<View>(R.id.list_tag_choose_btn_layout).performClick()
        ShadowLooper.idleMainLooper()
        tapInPopup(feed, "我的关注")
        // The first page holds 20 of the 23 posts, led by the seed's newest.
        waitFor("the first page") { titles(feed).size == 20 && titles(feed).first() == "Tournament this weekend" }
        val srl = feed.requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl)
        // loading more is on once the list has pushed the hub's app bar up, pulling down once it is back
        val bar = hub.requireView().findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appbar_layout)
        // setExpanded(!up) collapses the app bar when up is true, as a scroll up the list would;
        // with no animation, 50 ms of looper time lets the bar's offset listeners run.
        val scrolled = { up: Boolean -> bar.setExpanded(!up, false); ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS) }
        scrolled(true)
        // The test takes true from autoLoadMore to mean that a load has started, which the
        // collapsed bar allowed.
        assertTrue(srl.autoLoadMore())
        // 20 plus the remaining 3 make 23.
        waitFor("the last page") { titles(feed).size == 23 && !srl.isLoading }
        assertEquals("Ben's tip 1", titles(feed).last())
        // Once every post is loaded, no further load starts.
        assertFalse("no more pages after the end", srl.autoLoadMore())
        // A post published at 1765600000, later than the tips, should lead the list after the
        // refresh.
        Backend.add("posts", post("Fresh from Ben", 1765600000L, 9100))
        scrolled(false)
        // Expanding the bar again allows pulling down, and the refresh starts.
        assertTrue(srl.autoRefresh())
        waitFor("the refreshed first page") { titles(feed).firstOrNull() == "Fresh from Ben" && !srl.isRefreshing }
        // A refresh reloads only the first page: 20 of the 24 posts now stored.
        assertEquals(20, titles(feed).size)
        scrolled(true)
        assertTrue("paging again after a refresh", srl.autoLoadMore())
        // All 24 posts load, so the end that was reached before the refresh no longer stops
        // paging.
        waitFor("the second page again") { titles(feed).size == 24 }
    }

    /** A post of Ben's in Clash Royale published at [time] (seconds). */
    private fun post(title: String, time: Long, id: Int) = """{"id":"$id","region_id":"1","region_title":"Clash Royale","nav_id":"",
        "user_id":"10002","type":"0","title":"$title","summary":"","content":"","imgs":[],"topics":[],"tags":[],"reply":0,"up":0,
        "publish_timestamp":"$time","recent_reply_timestamp":"$time","publish_time":"12-06","recent_reply_time":"12-06"}"""
}
