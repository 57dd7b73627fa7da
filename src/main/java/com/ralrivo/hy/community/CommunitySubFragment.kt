/*
 * Shows the community feed screen: a horizontal strip of navigation entries, a row of tag tabs,
 * and one CommunityPostsListFragment per tag, all under a single pull-to-refresh layout (srl) and
 * a scroll view. CommunityMainVM supplies two streams. mData fills the navigation strip. mTagList
 * rebuilds navTitle, and from it the child fragments and the tab indicator. The fields navTitle,
 * mFragments and chooseIndex must stay aligned by index, because refresh, load-more, sort choice
 * and tab clicks all act on mFragments[chooseIndex]. Login, tab-refresh and menu bus events reload
 * both streams, and scrolling collapses and fades the navigation strip.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.HideTagDialogEvent
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.RefreshTab
import com.ralrivo.hy.base.widgets.ObservableScrollView
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.community.adapter.CommunityNavigationAdapter
import com.ralrivo.hy.community.vm.CommunityMainVM
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.user.login.LoginActivity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.community_fragment_sub.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class CommunitySubFragment : BaseFragment() {
    companion object{
        /**
         * Creates the fragment with an empty argument bundle, so callers pass nothing in.
         */
        fun newInstance(): CommunitySubFragment {
            val fragment = CommunitySubFragment()

            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * True while the sort-choice panel is open; the toggle button and hideTagDialog read it to
     * decide whether to open or close the panel.
     */
    private var isShow = false
    /**
     * Favorites followed by others, plus one trailing entry of type 6. The same list instance is
     * handed to every CommunityPostsListFragment, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var navigationList = mutableListOf<NavigationBean>()
    private var favoriteList = arrayListOf<NavigationBean>()
    private var otherList = arrayListOf<NavigationBean>()
    private lateinit var mNavigationAdapter: CommunityNavigationAdapter
    private val mFragments = arrayListOf<Fragment>()
    val vm: CommunityMainVM by lazy {
        ViewModelProviders.of(this).get(CommunityMainVM::class.java)
    }
    /**
     * Index into both navTitle and mFragments of the tab now shown; initFragments resets it to 0
     * when a rebuild leaves it out of range.
     */
    private var chooseIndex = 0

    override fun getContentResource(): Int =R.layout.community_fragment_sub
    override fun registerEvent() {
        // Each of these bus events reloads the navigation list and the tag list from the first
        // page with the "-1" tag, the same pair of calls onInitData makes.
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent>() {
            vm.getNavigation(1)
            vm.getCommunityTag("-1")
        })
        addRxBusEvent(RefreshTab::class.java, Consumer<RefreshTab>() {
            vm.getNavigation(1)
            vm.getCommunityTag("-1")
        })
        addRxBusEvent(GameMenuEvent::class.java, Consumer<GameMenuEvent>() {
            // A GameMenuEvent reloads the data unless its navigation_pos is 2.
            if (it.navigation_pos != 2){
                vm.getNavigation(1)
                vm.getCommunityTag("-1")
            }
        })
        addRxBusEvent(HideTagDialogEvent::class.java, Consumer<HideTagDialogEvent>() {
            hideTagDialog()
        })
    }

    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onInitView(savedInstanceState: Bundle?) {
        srl.setEnableHeaderTranslationContent(true)
        srl.setEnableLoadMoreWhenContentNotFull(false)
        srl.setEnableFooterFollowWhenLoadFinished(true)
        srl.setHeaderInsetStart(-10f)
        // Pull-to-refresh reloads the tags and asks the shown tab's list to refresh; the guard
        // skips the list call before any tag fragments exist.
        srl.setOnRefreshListener {
            vm.getCommunityTag("-1")
            if (mFragments.size>0) {
                (mFragments[chooseIndex] as CommunityPostsListFragment).refresh()
            }
        }
        srl.setOnLoadMoreListener {
            if (mFragments.size>0) {
                (mFragments[chooseIndex] as CommunityPostsListFragment).loader()
            }
        }

        // Collapses the navigation strip in three scroll bands and then hides it. Below 60dp it
        // stays at full 70dp height. From 60 to 80dp it shrinks to 50dp and fades from alpha 1 to
        // 0.2. From 80 to 120dp it shrinks to 0 and keeps fading. Past 120dp it stays at 0 height
        // and the divider line appears.
        scrollview_layout.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                Logger.e("scrollY = $y")
                val dp60 = DensityUtil.dp2px(60f)
                val dp80 = DensityUtil.dp2px(80f)
                val maxHeight = DensityUtil.dp2px(70f)
                val dp120 = DensityUtil.dp2px(120f)
                val testHeight = DensityUtil.dp2px(20f)
                val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        maxHeight
                )
                if (y < dp60) {
                    line.visibility = View.GONE
                    params.height = maxHeight
                    navigation_layout.layoutParams = params
                    rv_navigation.alpha = 1f
                } else if (y in dp60 until dp80) {
                    line.visibility = View.GONE
                    // Example at density 2 (dp60=120, dp80=160, maxHeight=140, testHeight=40):
                    // y=140 gives height 140-40*20/40=120 px and alpha 1-0.8*20/40=0.6.
                    val tempHeight = maxHeight - testHeight * (y - dp60) / (dp80 - dp60)
                    params.height = tempHeight
                    navigation_layout.layoutParams = params
                    val alpha = 1 - 0.8f * (y - dp60) / (dp80 - dp60)
                    rv_navigation.alpha = alpha
                } else if (y in dp80 until dp120) {
                    line.visibility = View.GONE
                    // Starts at maxHeight-testHeight, which is where the previous band ended, so
                    // the height has no jump. At density 2, y=180 gives 100-20*100/80=75 px
                    // (integer division), and alpha 0.2-0.2*20/40=0.1.
                    val tempHeight = (maxHeight - testHeight) - (y - dp80) * (maxHeight - testHeight) / (dp120 - dp80)
                    params.height = tempHeight
                    navigation_layout.layoutParams = params
                    val alpha = 0.2f - 0.2f * (y - dp80) / ((dp120 - dp80) / 2)
                    rv_navigation.alpha = alpha
                } else {
                    params.height = 0
                    navigation_layout.layoutParams = params
                    // The max clamps the alpha to 0 once y passes dp120 by half of testHeight.
                    val alpha = Math.max(0f, 0.1f - 0.1f * (y - dp120) / (testHeight / 2))
                    rv_navigation.alpha = alpha
                    line.visibility = View.VISIBLE
                }
                // This threshold is in raw pixels, not dp, so the back-to-top button appears at a
                // different physical scroll distance on each screen density.
                if (y >= 1500) {
                    btn_goto_top.visibility = View.VISIBLE
                    btn_goto_top.isClickable = true
                } else {
                    btn_goto_top.visibility = View.GONE
                    btn_goto_top.isClickable = false
                }

            }
        })

        btn_goto_top.setOnClickListener {
            // Closes any open refresh header or load-more footer before scrolling back to the top.
            srl.closeHeaderOrFooter()
            scrollview_layout.smoothScrollTo(0, 0)
        }

        btn_publish.setOnClickListener {
            if (isLogin()) {
                CommunityPublishActivity.startActivity(mContext!!, "")
            } else {
                // A guest is first sent to LoginActivity, and the publish screen opens only if
                // that activity returns RESULT_OK; any other result ends the chain silently.
                AvoidOnResult(context as Activity).startForResult(Intent(mContext, LoginActivity::class.java))
                        .filter {
                            it.resultCode == Activity.RESULT_OK
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            CommunityPublishActivity.startActivity(mContext!!, "")
                        }
            }
        }
        initAdapter()
        initTagChooseView()
    }

    override fun onInitData() {
        vm.getNavigation(1)
        vm.getCommunityTag("-1")
        // Builds the navigation strip as favorites, then others, all retyped to 5, then one blank
        // bean of type 6 appended last. A null or empty favorites or others list just contributes
        // nothing.
        vm.mData.observe(this, Observer { result ->
            if (result is LoadSuccessStatus) {
                navigationList.clear()
                favoriteList.clear()
                otherList.clear()
                val favorites = result.data?.favorites
                if (favorites != null && !favorites.isEmpty()) {
                    favoriteList.addAll(favorites)
                }
                navigationList.addAll(favoriteList)

                val others = result.data?.others
                if (others != null && !others.isEmpty()) {
                    otherList.addAll(others)
                }
                navigationList.addAll(otherList)
                for (i in 0 until navigationList.size) {
                    navigationList[i].setType(5)
                }
                val navigationBean = NavigationBean()
                navigationBean.setType(6)
                navigationList.add(navigationBean)
                mNavigationAdapter.setNewData(navigationList)
            }
        })

        // Every load outcome leaves navTitle starting with a synthetic "all" entry whose id is
        // "-1"; only success adds the server tags after it. The rebuild below then runs for every
        // status, including failure.
        vm.mTagList.observe(this, Observer { result ->
            if (result is LoadSuccessStatus) {
                navTitle.clear()
                val nav = NavigationBean()
                nav.setName(mContext!!.resources.getString(R.string.community_all_str))
                nav.setId("-1")
                navTitle.add(nav)
                navTitle.addAll(result.data!!)
            } else if (result is LoadEmptyStatus) {
                navTitle.clear()
                val nav = NavigationBean()
                nav.setName(mContext!!.resources.getString(R.string.community_all_str))
                nav.setId("-1")
                navTitle.add(nav)
            } else if (result is LoadFailStatus<*>) {
                navTitle.clear()
                val nav = NavigationBean()
                nav.setName(mContext!!.resources.getString(R.string.community_all_str))
                nav.setId("-1")
                navTitle.add(nav)
            }
            // Order matters here. initFragments may clamp chooseIndex, and the indicator must
            // exist before it is told which page is selected, which then drives switchPages.
            initFragments()
            initMagicIndicator()
            community_tab.onPageSelected(chooseIndex)
            mFragmentContainerHelper.handlePageSelected(chooseIndex, false)
            switchPages(chooseIndex)
        })
    }

    /**
     * Hides every other child fragment that is already added, then shows the chosen one, adding it
     * to fl_community on first use, all in one transaction. It uses commitAllowingStateLoss so a
     * switch after the state is saved does not throw.
     */
    internal fun switchPages(index: Int) {
        if (mFragments.size>0) {
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            for (i in 0 until mFragments.size) {
                if (i != index) {
                    val fragment = mFragments[i]
                    if (fragment.isAdded) ft.hide(fragment)
                }
            }

            val fragment = mFragments[index]
            if (fragment.isAdded) {
                ft.show(fragment)
            } else {
                ft.add(R.id.fl_community, fragment)
            }

            ft.commitAllowingStateLoss()

        }
    }
    internal val mFragmentContainerHelper = FragmentContainerHelper()
    internal val navTitle = arrayListOf<NavigationBean>()

    /**
     * Tag ids that the current mFragments were built from; initFragments compares against this to
     * decide whether to keep the existing pages.
     */
    private var builtNavIds: List<String?> = emptyList()

    private fun initFragments() {
        // The same tags keep their pages (and a refresh in progress on the shown one).
        val navIds = navTitle.map { it.getId() }
        // For example, ids ["-1","7"] arriving again after a pull-to-refresh return early here,
        // keeping the existing pages and their loaded posts.
        if (navIds == builtNavIds && mFragments.size > 0) return
        builtNavIds = navIds
        if (mFragments.size > 0) {
            // The tag set changed, so all old child fragments are removed and the list is cleared.
            // finishRefresh is called because the refresh started on a removed page can no longer
            // end it.
            val ft = childFragmentManager.beginTransaction()
            for (old in mFragments) {
                if (old.isAdded) ft.remove(old)
            }
            ft.commitAllowingStateLoss()
            mFragments.clear()
            srl.finishRefresh()
        }
        for (i in 0 until navTitle.size) {
            val id = navTitle[i].getId()
            // Each page gets its tag id, the shared navigationList and the shared refresh layout,
            // through which it reports its own refresh and load-more state.
            val fragment = CommunityPostsListFragment(
                    null,
                    id,
                    navigationList,
                    srl
            )
            mFragments.add(fragment)
        }
        if (chooseIndex >= mFragments.size) {
            chooseIndex = 0
        }

    }
    /**
     * Builds one scaling title per navTitle entry and a fixed 10dp-wide line indicator, then binds
     * the indicator through mFragmentContainerHelper so handlePageSelected can move it.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return navTitle.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = navTitle[index].getName()
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                simplePagerTitleView.maxScale = 1.1f
                // Normal and selected colors are the same, so the selected tab shows only through
                // the 1.1 scale.
                simplePagerTitleView.normalColor = ContextCompat.getColor(mContext!!, R.color.color_1e1e1e)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(mContext!!, R.color.color_1e1e1e)
                simplePagerTitleView.setOnClickListener(View.OnClickListener {
                    // The indicator is moved and the page switched before chooseIndex is updated.
                    // Later refresh and sort actions then target this tab.
                    mFragmentContainerHelper.handlePageSelected(index)
                    switchPages(index)
                    chooseIndex = index
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = 0f
                return indicator
            }
        }
        community_tab.navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(community_tab)
    }
    private fun initAdapter(){
        rv_navigation.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.mNavigationAdapter = CommunityNavigationAdapter()
        val navigationHeaderView = layoutInflater.inflate(R.layout.layout_community_navigator_header, null)
        // A fixed header view sits before the navigation items in the horizontal strip.
        mNavigationAdapter.setHeaderView(navigationHeaderView, 0,0)
        rv_navigation.adapter = mNavigationAdapter
    }

    private fun initTagChooseView() {
        // The same button opens or closes the sort panel depending on isShow.
        list_tag_choose_btn.setOnClickListener {
            if (!isShow) {
                showTagDialog()
            } else {
                dismissTagDialog()
            }
        }
        // Picking "last reply" checks the first row, updates both label buttons, and applies
        // "RECENT_REPLY" only to the visible tab's list, not to the other tabs. The panel only
        // closes when tag pages exist.
        layout_last_reply.setOnClickListener {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            btn_now_publish.setTextColor(ContextCompat.getColor(context!!, R.color.color_a0a0a0))
            list_tag_choose_btn.text = context!!.resources.getString(R.string.community_last_reply)
            list_tag_choose_btn2.text = context!!.resources.getString(R.string.community_last_reply)
            if (mFragments.size>0) {
                (mFragments[chooseIndex] as CommunityPostsListFragment).setSortStr("RECENT_REPLY")
                dismissTagDialog()
            }
        }
        // Same as above for "now publish", applying "RECENT_PUBLISH" to the visible tab.
        layout_now_publish.setOnClickListener {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(context!!, R.color.color_a0a0a0))
            list_tag_choose_btn.text = context!!.resources.getString(R.string.community_now_publish)
            list_tag_choose_btn2.text = context!!.resources.getString(R.string.community_now_publish)
            if (mFragments.size>0) {
                (mFragments[chooseIndex] as CommunityPostsListFragment).setSortStr("RECENT_PUBLISH")
                dismissTagDialog()
            }
        }
    }

    private fun showTagDialog() {
        isShow = true
        transition_bg.visibility = View.VISIBLE
        // A tap on the dimmed background closes the panel.
        transition_bg.setOnClickListener {
            dismissTagDialog()
        }
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_hide_icon)
        community_choose_dialog.visibility = View.VISIBLE
        // The checkmark comes from the button labels: it marks "last reply" only when both labels
        // read that string, and marks "now publish" otherwise.
        if (list_tag_choose_btn.text == context!!.resources.getString(R.string.community_last_reply) && list_tag_choose_btn2.text == context!!.resources.getString(
                        R.string.community_last_reply
                )) {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            btn_now_publish.setTextColor(ContextCompat.getColor(context!!, R.color.color_a0a0a0))
        } else {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(context!!, R.color.color_a0a0a0))
        }
    }

    private fun dismissTagDialog() {
        isShow = false
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_show_icon)
        transition_bg.visibility = View.GONE
        community_choose_dialog.visibility = View.GONE
    }

    /**
     * After any activity result, focus is pulled onto list_layout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        list_layout.isFocusable = true
        list_layout.isFocusableInTouchMode = true
        list_layout.requestFocus()
    }

    /**
     * The sort panel is closed whenever the fragment becomes hidden from the user, so it is not
     * left open when the user comes back.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint) {
            hideTagDialog()
        }
    }

    /**
     * Closes the panel only if it is open, so bus events and visibility changes can call this
     * freely.
     */
    private fun hideTagDialog() {
        if (isShow) {
            dismissTagDialog()
        }
    }
}
