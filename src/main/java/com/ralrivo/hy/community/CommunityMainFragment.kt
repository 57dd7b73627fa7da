/*
 * Shows one game's community screen, with a tab strip over a ViewPager of child fragments. When
 * the fragment first becomes visible it asks the view model for the game list. It then picks a
 * game in this order: a preset chooseNavId, then the id stored in ObjectBox, then the first game.
 * For that game it requests the tab list and the header. The tab response is reordered by locally
 * stored rows and written back, then turned into one child fragment per supported tab. App-bar
 * scrolling fades the toolbar and switches pull-to-refresh in the children. RxBus events can
 * switch the game or tab, or reload the data.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.CommunityNavigationBean
import com.ralrivo.hy.base.db.model.CommunityTabBean
import com.ralrivo.hy.base.db.model.CommunityTabBean_
import com.ralrivo.hy.base.model.CheckCommunityCurrentTab
import com.ralrivo.hy.base.model.CommunityGameDetailHeaderBean
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.GetADList
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.ShowGoTopIconEvent
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.utils.DateUtils
import com.ralrivo.hy.base.utils.usertoken
import com.ralrivo.hy.base.widgets.popupwindow.CommunityChooseGamePopupWindow
import com.ralrivo.hy.community.adapter.CommunityPagerAdapter
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.vm.CommunityGameDetailVM
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.community_fragment_main.*
import kotlinx.android.synthetic.main.community_fragment_main.view.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * onInitView must run before onInitData and before any retry callback, because it assigns the
 * lateinit mStatusManager that those paths use.
 */
class CommunityMainFragment : BaseFragment() {

    /**
     * The game whose tabs and header are loaded. Its id and name go into every child fragment, and
     * its community_icon is shown in the header.
     */
    private var currentNavBean: NavigationBean? = null
    /**
     * When set before the game list arrives (see CheckCommunityCurrentTab) and found in that list,
     * this id wins over the stored choice. It is also the nav_id key for the tab-order rows in
     * CommunityTabBox.
     */
    var chooseNavId: String = ""
    /**
     * The tab of the current page, updated on every page change. Its link params decide the extra
     * argument passed to the publish screens.
     */
    private var chooseTabBean: NavigationCommunityEntity.TabsBean? = NavigationCommunityEntity.TabsBean()
    /**
     * A pending tab id that initMagicIndicator selects on the next rebuild. "-1" matches the fixed
     * first tab.
     */
    private var chooseTabId: String = ""
    /**
     * A pending tab title, matched alongside chooseTabId. Because each page change stores the
     * title here, a rebuild after sorting or login keeps the same tab selected.
     */
    private var chooseTabTitle: String = ""
    private var handpickId: String = "2"
    /**
     * The two offsets bound the toolbar fade: hidden up to minOffset of collapse, opaque beyond
     * maxOffset, and linear in between.
     */
    private var maxOffset: Int = getDp2px(50)
    private var minOffset: Int = getDp2px(20)
    /**
     * Passed to WrapPagerIndicator as its color; assigned from R.color.white in onInitView.
     */
    private var magicIndicatorColor = 0
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * The position argument sent with every getNavigation request.
     */
    private val navigation_pos = 1
    /**
     * The tab list. initFragment replaces it with only the tabs that got a fragment, so index i
     * here always matches mFragments[i].
     */
    var communityNaveList = arrayListOf<NavigationCommunityEntity.TabsBean>()
    /**
     * The game list: favorites first, then others, rebuilt on each successful response.
     */
    private var navigationList = mutableListOf<NavigationBean>()
    private var mFragments = arrayListOf<Fragment>()
    /**
     * The header image URL from bindHeader. Follow-list fragments receive the value it holds when
     * initFragment builds them.
     */
    private var topBg: String? = null
    /**
     * After any game selection this box holds a single row (removeAll, then put), namely the last
     * chosen game id.
     */
    private lateinit var communityNavigationBox: Box<CommunityNavigationBean>
    /**
     * Holds one row per tab for each nav_id, written in display order. The row ids are fed to
     * setIndex before sorting.
     */
    private lateinit var CommunityTabBox: Box<CommunityTabBean>
    /**
     * Created anew each time the chooser opens. The game-switch event uses it to report the
     * previous position.
     */
    private var mPopupWindow: CommunityChooseGamePopupWindow? = null
    lateinit var adapter: CommunityPagerAdapter
    /**
     * The index in navigationList of the selected game, handed to the chooser popup.
     */
    private var oldPostion = 0
    private var gioMap: HashMap<String, String> = hashMapOf()
    private var gameName: String = ""
    /**
     * Kept so the previous listener can be removed before a rebuild adds a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Each time the fragment becomes visible again, the ad request is re-posted if the last
     * header's game name equals one fixed name. bindHeader does the same when the header arrives.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // 如果是荒野乱斗，就开始调用广告
        if (gameName == "荒野乱斗") {
            RxBus.getDefault().post(GetADList("community", chooseNavId))
        }
    }

    /**
     * Created lazily and scoped to this fragment, so every observer below shares one view model.
     */
    val vm: CommunityGameDetailVM by lazy { ViewModelProviders.of(this).get(CommunityGameDetailVM::class.java) }
    companion object {
        /**
         * Attaches an empty arguments Bundle; nothing else is configured.
         */
        fun newInstance(): CommunityMainFragment {
            val fragment: Fragment = CommunityMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment as CommunityMainFragment
        }
    }
    /**
     * This is the first game-list request. Until it answers, onInitData keeps the loading layout
     * on screen.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        vm.getNavigation(navigation_pos, "")
    }
    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        // Wraps the coordinator layout. The empty and error screens both retry by requesting the
        // game list again; the custom-child click does nothing.
        val manager = StatusLayoutManager.Builder(coordinator).setOnStatusChildClickListener(object :OnStatusChildClickListener{
            override fun onCustomerChildClick(view: View?) {
            }

            override fun onEmptyChildClick(view: View?) {
                vm.getNavigation(navigation_pos, "")
            }

            override fun onErrorChildClick(view: View?) {
                vm.getNavigation(navigation_pos, "")
            }
        }).build()
        mStatusManager = manager
        magicIndicatorColor = resources.getColor(R.color.white)
        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
            // collapses, down to -totalScrollRange.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val height = appBarLayout.totalScrollRange
                when {
                    Math.abs(verticalOffset) <= minOffset -> {
                        toolbar.alpha = 0f
                        toolbar.setVisibleOrGone(false)
                    }
                    Math.abs(verticalOffset) <= maxOffset -> {
                        // With minOffset 20dp and maxOffset 50dp, a collapse of 35dp gives (35 -
                        // 20) / (50 - 20) = 0.5 alpha.
                        val progress = (Math.abs(verticalOffset) - minOffset) * 1f / (maxOffset - minOffset)
                        toolbar.alpha = progress
                        toolbar.setVisibleOrGone(true)
                    }
                    else -> {
                        toolbar.alpha = 1f
                        toolbar.setVisibleOrGone(true)
                    }
                }
                // Children may refresh only while the bar is fully expanded (offset >= 0). The
                // follow and rank lists are also told when it is fully collapsed (|offset| >=
                // totalScrollRange).
                if (mFragments.size > 0 && activity != null && vpCommunityList != null) {
                    for (i in 0 until mFragments.size) {
                        val frag = mFragments[i]
                        // Fragments not yet added are skipped. offscreenPageLimit equal to the tab
                        // count keeps all fragments alive once created.
                        if (frag.isAdded) {
                            if (frag is CommunityGameFollowListFragment) {
                                frag.setEnableRefresh(verticalOffset >= 0,Math.abs(verticalOffset) >= height)
                            }else if (frag is CommunityToolsListFragment) {
                                frag.setEnableRefresh(verticalOffset >= 0)
                            } else if (frag is CommunityRankListFragment) {
                                frag.setEnableRefresh(verticalOffset >= 0,Math.abs(verticalOffset) >= height)
                            } else if (frag is CommunityWebViewFragment) {
                                frag.setEnableRefresh(verticalOffset >= 0)
                            }
                        }
                    }
                }
            }
        })
        // These three click streams are not passed to addSubscription, unlike the two below.
        iv_choose_game.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showChangeGamePopupwindow(iv_choose_game) }
        // Both sort icons open the same sort screen.
        ivSort.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showSortPopWindow()
                }
        ivSort1.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showSortPopWindow()
                }

        // throttleFirst drops repeat taps within one second.
        addSubscription(
            game_detail_btn_goto_top.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { scrollToTop() }
        )
        addSubscription(
            game_detail_btn_publish.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(LoginClickConsumer(this))
        )
    }
    /**
     * The boxes are opened here, before any observer can need them. showLoadingLayout stays up
     * until the game list resolves to success, empty or error.
     */
    override fun onInitData() {
        communityNavigationBox = BaseApplication.boxStore.boxFor(CommunityNavigationBean::class.java)
        CommunityTabBox = BaseApplication.boxStore.boxFor(CommunityTabBean::class.java)
        mStatusManager.showLoadingLayout()

        vm.mData.observe(this@CommunityMainFragment, Observer<DataStatus<NavigationEntity>> {
            if (it is LoadSuccessStatus) {
                // The list is cleared first, so repeated loads do not stack duplicates.
                navigationList.clear()
                it.data?.favorites?.takeIf {
                    !it.isEmpty()
                }?.run {
                    navigationList.addAll(this)
                }
                it.data?.others?.takeIf {
                    !it.isEmpty()
                }?.run {
                    navigationList.addAll(this)
                }
                // Selection precedence: the preset chooseNavId if present in the list, else the
                // stored box row, else index 0. Each branch marks the game as chosen, stores its
                // index, and requests its tabs and header.
                if (navigationList.size > 0) {
                    mStatusManager.showSuccessLayout()
                    if (!TextUtils.isEmpty(chooseNavId) && navigationList.any { nav -> nav.id == chooseNavId }) {
                        for (i in 0 until navigationList.size) {
                            val navBean = navigationList[i]
                            if (chooseNavId == navBean.id) {
                                navBean.setChoosed(true)
                                oldPostion = i
                                currentNavBean = navBean
                                chooseNavId = navBean.id
                                vm.getCommunityNavigation(chooseNavId)
                                vm.getHeader(chooseNavId)
                                break
                            }
                        }
                    } else {
                        // findFirst reads the single row written when a game was last chosen.
                        val communityNavigationBean = communityNavigationBox.query().build().findFirst()
                        var isExistIdInList = false

                        if (communityNavigationBean != null) {
                            for (i in 0 until navigationList.size) {
                                val navBean = navigationList[i]
                                if (communityNavigationBean.navi_id == navBean.id) {
                                    navBean.setChoosed(true)
                                    oldPostion = i
                                    currentNavBean = navBean
                                    chooseNavId = navBean.id
                                    isExistIdInList = true
                                    vm.getCommunityNavigation(chooseNavId)
                                    vm.getHeader(chooseNavId)
                                    break
                                }
                            }
                        }
                        // Also covers a stored id that is no longer in the list, for example a
                        // game removed from both favorites and others.
                        if (!isExistIdInList) {
                            currentNavBean = navigationList[0]
                            chooseNavId = currentNavBean!!.id
                            currentNavBean?.setChoosed(true)
                            oldPostion = 0
                            vm.getCommunityNavigation(chooseNavId)
                            vm.getHeader(chooseNavId)
                        }
                    }
                } else {
                    // An empty list is shown with the empty layout and a failed request with the
                    // error layout; the retry in both calls getNavigation again.
                    mStatusManager.showEmptyLayout()
                }
            } else if (it is LoadFailStatus) {
                mStatusManager.showErrorLayout()
            }
        })

        // Tab-list observer. A fixed first tab with tab_id "-1" is always inserted at index 0, on
        // failure too, so the pager never starts empty.
        vm.mNaviList.observe(this@CommunityMainFragment, Observer<DataCase<NavigationCommunityEntity>> {
            if (it is SuccessCase) {
                communityNaveList.clear()
                val bean = NavigationCommunityEntity.TabsBean()
                bean.title = "社区"
                bean.tab_id = "-1"
                communityNaveList.add(bean)
                it.data?.tabs?.takeIf { !it.isEmpty() }?.run {
                    // These are the stored rows for the current game, used only to reorder the
                    // server tabs.
                    val result = CommunityTabBox.query().equal(CommunityTabBean_.nav_id, chooseNavId).build().find()

                    // 按本地保存的顺序给 tab 排序
                    if (result != null && !result.isEmpty()) {
                        for (listBean in this) {

                            Logger.e("CommunityMainFragment CommunityTabBox nav_id = $chooseNavId tab_id = ${listBean.tab_id}")
                            for (i in 0 until result.size) {
                                if (listBean.tab_id == result[i].tab_id) {
                                    listBean.setIndex(result[i].id)
                                    break
                                }
                            }
                        }
                        this.sort()
                    }
                    communityNaveList.addAll(this)
                }
                // All of this game's rows are deleted and rewritten in the current order, the
                // fixed tab included. The next load then sorts by these fresh ids.
                CommunityTabBox.query().equal(CommunityTabBean_.nav_id, chooseNavId).build().remove()
                for (i in 0 until communityNaveList.size) {
                    val tabBean = CommunityTabBean()
                    tabBean.nav_id = chooseNavId
                    tabBean.tab_id = communityNaveList[i].tab_id
                    Logger.e("CommunityMainFragment CommunityTabBox nav_id = $chooseNavId tab_id = ${communityNaveList[i].tab_id}")
                    CommunityTabBox.put(tabBean)

                }
                initFragment(communityNaveList)

            } else if (it is FailCase) {
                communityNaveList.clear()
                val bean = NavigationCommunityEntity.TabsBean()
                bean.title = "社区"
                bean.tab_id = "-1"
                communityNaveList.add(bean)
                initFragment(communityNaveList)

            }
            // Closes the loading dialog that showLoading opened in the game chooser, whether the
            // tab request succeeded or failed.
            dismissLoading()
        })
        // Both first loads and refreshes rebind the header; other statuses are ignored.
        vm.headerData.observe(this@CommunityMainFragment, Observer<DataStatus<CommunityGameDetailHeaderBean>> {

            if (it is LoadSuccessStatus) {
                bindHeader(it.data)
            }else if(it is RefreshSuccessStatus){
                bindHeader(it.data)

            }
        })
    }


    /**
     * Stores big_img for later tab fragments and shows the header image, the game icon (taken from
     * currentNavBean, not from data) and the name. A null data clears gameName to "".
     */
    private fun bindHeader(data: CommunityGameDetailHeaderBean?) {
        topBg = data?.big_img
        ImageLoad.displayImage(activity!!,data?.big_img,requireView().iv_header)
        ImageLoad.displayImage(activity!!, currentNavBean?.community_icon, requireView().iv_game_icon)
        tv_game_name.text = data?.name
        gameName = data?.name ?: ""
        // 如果是荒野乱斗，就开始调用广告
        if (data?.name == "荒野乱斗") {
            RxBus.getDefault().post(GetADList("community", chooseNavId))
        }
    }

    /**
     * Builds one fragment per supported tab. Index 0 is always a follow list. Type "0" tabs map by
     * code; any other link type becomes a web page. A type "0" tab with an unlisted code is
     * dropped from both lists. For example, [fixed, tool, unknown code, web] gives three tabs and
     * three fragments.
     */
    private fun initFragment(navTitle: List<NavigationCommunityEntity.TabsBean>) {
        mFragments.clear()
        var newNavList = arrayListOf<NavigationCommunityEntity.TabsBean>()
        for (i in 0 until navTitle.size) {
            // A fresh map is built for each tab, so the fragments do not share one instance.
            gioMap = hashMapOf()
            gioMap["Game_type"] = currentNavBean?.name ?: ""
            gioMap["Tab"] = navTitle[i].title
            if (i == 0) {
                newNavList.add(navTitle[i])
                    mFragments.add(CommunityGameFollowListFragment.newInstance(currentNavBean?.id, navTitle[i], topBg,gioMap))
            } else {
                val link = navTitle[i].link
                when (link.type) {
                    "0" -> {
                        val params = navTitle[i].link.params
                        when (params.code) {
                            "tool" -> {
                                newNavList.add(navTitle[i])
                                    mFragments.add(
                                        CommunityToolsListFragment.newInstance(
                                            chooseNavId,gioMap
                                        )
                                    )
                            }
                            "leaderboard" -> {
                                newNavList.add(navTitle[i])
                                    mFragments.add(
                                        CommunityRankListFragment.newInstance(
                                            chooseNavId,gioMap
                                        )
                                    )
                            }
                            "posts_template", "activity", "hot", "handpick" -> {
                            newNavList.add(navTitle[i])
                                mFragments.add(
                                    CommunityGameFollowListFragment.newInstance(
                                        currentNavBean?.id,
                                        navTitle[i], topBg,gioMap
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        newNavList.add(navTitle[i])
                        val params = navTitle[i].link.params
                        // The tab's URL is reused with inTab=true appended as a query parameter.
                        val uri = Uri.parse(params.url).buildUpon().appendQueryParameter("inTab", "true")
                        mFragments.add(CommunityWebViewFragment.newInstance(uri.toString(),gioMap))
                    }
                }
            }
        }

        // Swapped only after the loop, so the indicator adapters below read the filtered list.
        communityNaveList = newNavList
        initMagicIndicator()
    }

    /**
     * Two navigators are bound to the same ViewPager. indicator1 draws the titles. indicator2 has
     * no titles and only draws a WrapPagerIndicator that reads indicator1's positions. Both must
     * be bound so they track the pages together.
     */
    private fun initMagicIndicator() {
        val indicator1 = CommonNavigator(activity!!)
        indicator1.isEnablePivotScroll = false
        indicator1.tabWidth = getDp2px(70)
        indicator1.tabPadding = getDp2px(5)
        indicator1.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = TitleTextView(context!!, getDp2px(15))
                commonPagerTitleView.text = communityNaveList[index].title
                commonPagerTitleView.setPadding(getDp2px(5), 0, getDp2px(5), 0)
                commonPagerTitleView.setNormalColor(Color.WHITE)
                commonPagerTitleView.setSelectedColor(Color.WHITE)
                commonPagerTitleView.setNormalStrokeColor(Color.TRANSPARENT)
                commonPagerTitleView.setSelectedStrokeColor(Color.TRANSPARENT)

                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {}
                    override fun onDeselected(index: Int, totalCount: Int) {}
                    // Leaving a tab turns its center line on, and entering turns it off except on
                    // index 0, so the first tab never clears it through this callback.
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        commonPagerTitleView.setCenterLine(true)
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        if (index != 0) {
                            commonPagerTitleView.setCenterLine(false)
                        }
                    }
                })
                return commonPagerTitleView
            }

            override fun getCount(): Int {
                return communityNaveList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        magicIndicator.navigator = indicator1
        ViewPagerHelper.bind(magicIndicator, vpCommunityList)
        val indicator2 = CommonNavigator(activity!!)
        indicator2.isEnablePivotScroll = false

        indicator2.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator {
                val wrapPagerIndicator = WrapPagerIndicator(context, indicator1, FragmentContainerHelper(magicIndicator), magicIndicatorColor)
                wrapPagerIndicator.horizontalPadding = getDp2px(7)
                return wrapPagerIndicator
            }

            // A count of 0 means this navigator has no titles of its own; it exists only for its
            // indicator.
            override fun getCount(): Int {
                return 0
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return null!!
            }
        }
        magicIndicator1.navigator = indicator2
        ViewPagerHelper.bind(magicIndicator1, vpCommunityList)
        adapter = CommunityPagerAdapter(childFragmentManager, mFragments, communityNaveList)
        vpCommunityList.adapter = adapter
        // Every tab is kept offscreen-alive, so the app-bar listener can reach all fragments and
        // they are not recreated on swipe.
        vpCommunityList.offscreenPageLimit = communityNaveList.size
        // Without this removal each rebuild would stack another listener on the same pager.
        pageChangeListener?.let { vpCommunityList.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {}
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageSelected(index: Int) {
                chooseTabBean = communityNaveList[index]
                chooseTabTitle = communityNaveList[index].title
                // The publish and go-top buttons appear only on follow-list pages.
                ll_game_detail_btn.setVisibleOrGone(mFragments[vpCommunityList.currentItem] is CommunityGameFollowListFragment)

            }
        }
        vpCommunityList.addOnPageChangeListener(pageChangeListener!!)
        // Restores a pending tab by title or by id. For example, chooseTabId "-1" matches the
        // fixed tab at index 0. The first match wins, and the method returns early.
        if (!TextUtils.isEmpty(chooseTabTitle) || !TextUtils.isEmpty(chooseTabId)) {
            for (i in 0 until communityNaveList.size) {
                if (chooseTabTitle == communityNaveList[i].title || chooseTabId == communityNaveList[i].tab_id) {
                    vpCommunityList.setCurrentItem(i, false)
                    ll_game_detail_btn.setVisibleOrGone(mFragments[vpCommunityList.currentItem] is CommunityGameFollowListFragment)
                    return
                }
            }

        }
        // The fallback is the first tab, which is always a follow list, so the buttons are shown.
        chooseTabBean = communityNaveList[0]
        chooseTabTitle = communityNaveList[0].title
        ll_game_detail_btn.setVisibleOrGone(true)
    }

    private fun showChangeGamePopupwindow(v: View) {
        // The popup is offset 3dp to the right of the anchor's left edge.
        val xOffset = v.left + getDp2px(3)
        mPopupWindow = CommunityChooseGamePopupWindow(activity!!, navigationList, oldPostion, xOffset, object : CommunityChooseGamePopupWindow.OnSelectChangedListener {
            // The pick is persisted as the only stored game, then tabs and header are reloaded.
            // The loading dialog stays up until the tab observer calls dismissLoading.
            override fun onItemSelected(item: NavigationBean, oldPosition: Int) {

                val communityNavigationBean = CommunityNavigationBean()
                communityNavigationBean.navi_id = item.id
                communityNavigationBox.removeAll()
                communityNavigationBox.put(communityNavigationBean)


                currentNavBean = item
                chooseNavId = item.id
                oldPostion = oldPosition
                vm.getCommunityNavigation(chooseNavId)
                vm.getHeader(chooseNavId)
                mPopupWindow!!.dismiss()
                showLoading()
            }
        })
        mPopupWindow!!.showPopupWindow(v)
    }

    @SuppressLint("CheckResult")
    private fun showSortPopWindow() {
        val intent = Intent(activity, CommunitySortActivity::class.java)
        intent.putParcelableArrayListExtra("arg_param_item", communityNaveList)
        AvoidOnResult(activity as Activity).startForResult(intent)
                .filter {
                    it.resultCode == Activity.RESULT_OK
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    communityNaveList =
                            it.data.getParcelableArrayListExtra<NavigationCommunityEntity.TabsBean>("arg_param_item")
                    CommunityTabBox.query().equal(CommunityTabBean_.nav_id, chooseNavId).build().remove()
                    for (i in 0 until communityNaveList.size) {
                        val tabBean = CommunityTabBean()
                        tabBean.nav_id = chooseNavId
                        tabBean.tab_id = communityNaveList[i].tab_id
                        CommunityTabBox.put(tabBean)
                    }
                    initFragment(communityNaveList) }
    }

    /**
     * 判断是否已被禁言
     */
    @SuppressLint("CheckResult")
    fun isForbiddenWords() {
        // Asks whether the user is muted. If muted with a region_id, the dialog's text embeds the
        // message and a rule link. If muted without one, only the message is shown. If not muted,
        // or if the request fails, the publish sheet opens for the current game id.
        CommunityModel.doForbiddenWords(usertoken).subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
            override fun onSuccess(t: DataEntity<UserJinYanBean>?) {
                // The response can arrive after the fragment is detached; then nothing is shown.
                if (activity == null) return
                t?.data?.run {
                    if (this.isMuted) {
                        if (!TextUtils.isEmpty(this.region_id)) {
                            showForbiddenWordsDialog(activity!!,
                                    Html.fromHtml(String.format(activity!!.resources.getString(R.string.go_to_rule), this.msg, "点此查看版规")), true, this.region_id)
                        } else {
                            showForbiddenWordsDialog(activity!!,
                                    Html.fromHtml(String.format(activity!!.resources.getString(R.string.go_to_rule2), this.msg)), false, "")
                        }
                    } else {
                        showSheetDialog(chooseNavId)
                    }
                }
            }

            override fun onFail(throwable: ApiException) {
                if (activity == null) return
                showSheetDialog(chooseNavId)
            }

        })
    }

    private var bottomSheetDialog: BottomSheetDialog? = null
    @SuppressLint("SetTextI18n")
    private fun showSheetDialog(regionId: String) {
        val contentView = View.inflate(Utils.app, R.layout.bottom_sheet_dialog_publish, null)
        val cancelPublish = contentView.findViewById<ImageView>(R.id.cancel_publish)
        val tv_year = contentView.findViewById<TextView>(R.id.tv_year)
        val tv_month = contentView.findViewById<TextView>(R.id.tv_month)
        val tv_date = contentView.findViewById<TextView>(R.id.tv_date)
        val layout_publish_image: LinearLayout = contentView.findViewById(R.id.layout_publish_image)
        val layout_publish_video: LinearLayout = contentView.findViewById(R.id.layout_publish_video)
        val ca: Calendar = Calendar.getInstance()
        val year: Int = ca.get(Calendar.YEAR)
        // For 7 March, tv_month shows "3.7".
        val month: Int = ca.get(Calendar.MONTH) + 1//记得加1
        val date: Int = ca.get(Calendar.DATE)
        tv_year.text = year.toString()
        tv_month.text = "$month.$date"
        tv_date.text = DateUtils.DataString().StringData()
        layout_publish_image.setOnClickListener {

            // Only a posts_template tab passes its own nav_id to the publish screen; other tabs
            // pass "".
            if (chooseTabBean?.link?.params?.code == "posts_template") {
                CommunityImgPublishActivity.startActivity(activity!!, regionId, chooseTabBean?.link?.params?.nav_id, "postList")
            } else {
                CommunityImgPublishActivity.startActivity(activity!!, regionId, "", "postList")
            }
            bottomSheetDialog!!.dismiss()
        }
        layout_publish_video.setOnClickListener {
            if (chooseTabBean?.link?.params?.code == "posts_template") {
                CommunityPublishVideoActivity.startActivity(activity!!, regionId, chooseTabBean?.link?.params?.nav_id, "postList")
            } else {
                CommunityPublishVideoActivity.startActivity(activity!!, regionId, "", "postList")
            }
            bottomSheetDialog!!.dismiss()

        }
        bottomSheetDialog = BottomSheetDialog(activity!!, R.style.dialog)
        bottomSheetDialog!!.setContentView(contentView)
        bottomSheetDialog!!.window?.setWindowAnimations(R.style.MyDialogAnimation)

        cancelPublish.setOnClickListener {
            bottomSheetDialog!!.dismiss()
        }

        // After setContentView, contentView's parent is the sheet container. A peek height equal
        // to the screen height makes the sheet open at full height.
        val mDialogBehavior = BottomSheetBehavior.from(contentView.parent as View)
        mDialogBehavior.peekHeight = Utils.app.resources.displayMetrics.heightPixels
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet away dismisses the dialog and sets the behavior back to
                // collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog!!.dismiss()
                    mDialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        bottomSheetDialog?.show()

    }

    /**
     * Scrolls only a follow-list page, but always re-expands the app bar.
     */
    private fun scrollToTop() {

        if (mFragments[vpCommunityList.currentItem] is CommunityGameFollowListFragment) {
            (mFragments[vpCommunityList.currentItem] as CommunityGameFollowListFragment).scrollToTop()
        }
        appbar_layout.setExpanded(true)
    }

    override fun registerEvent() {
        //判断去社区是哪个游戏，是哪个tab
        addRxBusEvent(CheckCommunityCurrentTab::class.java, Consumer<CheckCommunityCurrentTab> {
            // Tabs can be switched in place only when a game is chosen and the game list has
            // loaded. Otherwise the ids are stored for the loaders to apply.
            if (!TextUtils.isEmpty(chooseNavId) && navigationList.isNotEmpty()) {
                if (it.navId == currentNavBean?.id) {
                    //只用更新tab
                    if (it.tabId != null) {
                        for (i in 0 until (communityNaveList.size)) {
                            if (communityNaveList[i].tab_id == it.tabId) {
                                chooseTabTitle = communityNaveList[i].title
                                vpCommunityList.setCurrentItem(i, false)
                                break
                            }
                        }
                    } else {
                        chooseTabId = "-1"
                        vpCommunityList.setCurrentItem(0, false)
                    }


                } else {
                    //更新游戏和tab

                    chooseTabId = it.tabId?:"-1"
                    // Different game: the title is cleared so the rebuilt pager matches by tab id
                    // alone. An id not found in the list leaves chooseChange at 0, so the first
                    // game is used.
                    chooseTabTitle = ""
                    var chooseChange = 0
                    for (i in 0 until navigationList.size) {
                        if (navigationList[i].id == it.navId) {
                            navigationList[i].setChoosed(true)
                            chooseChange = i
                        } else if (navigationList[i].isChoosed) {
                            // Tells the open popup which row was selected before, since that row
                            // is now unmarked.
                            mPopupWindow?.setOldPosition(i)
                            navigationList[i].setChoosed(false)
                        }
                    }
                    val changeGame = navigationList[chooseChange]

                    val communityNavigationBean = CommunityNavigationBean()
                    communityNavigationBean.navi_id = changeGame.id
                    communityNavigationBox.removeAll()
                    communityNavigationBox.put(communityNavigationBean)

                    currentNavBean = changeGame
                    chooseNavId = changeGame.id
                    oldPostion = chooseChange
                    // The pager is rebuilt by the tab observer, which then selects chooseTabId.
                    vm.getCommunityNavigation(chooseNavId)
                    vm.getHeader(chooseNavId)




                }
            } else {
                //直接更新tab
                chooseTabId = it.tabId?:"-1"
                // Nothing has loaded yet. The mData observer will prefer chooseNavId, and
                // initMagicIndicator will select chooseTabId.
                chooseTabTitle = ""

                chooseNavId = it.navId?:""
            }

        })
        //更新导航栏数据
        addRxBusEvent(GameMenuEvent::class.java, Consumer<GameMenuEvent> {
            // The game menu changed, so the whole game list is fetched again.
            vm.getNavigation(navigation_pos, "")
        })
        // 重新获取导航栏数据
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            // With a game chosen, only its tabs are reloaded and the success layout is forced.
            // Otherwise the whole game list is fetched again.
            if (!TextUtils.isEmpty(chooseNavId)){
                mStatusManager.showSuccessLayout()
                vm.getCommunityNavigation(chooseNavId)
            }else{
                vm.getNavigation(navigation_pos, "")
            }
        })
        // 是否展示置顶按钮
        addRxBusEvent(ShowGoTopIconEvent::class.java, Consumer<ShowGoTopIconEvent> {
            // Child lists post this event to show or hide the go-to-top button.
            if (it.isShowGoTop) {
                requireView().game_detail_btn_goto_top.visibility = View.VISIBLE
            } else {
                requireView().game_detail_btn_goto_top.visibility = View.GONE

            }
        })
    }

    override fun getContentResource(): Int {
        return R.layout.community_fragment_main
    }
}
