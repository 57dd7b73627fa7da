/*
 * Builds a game community detail screen: a collapsing header with a banner image and pinned posts,
 * a three-tab indicator over a ViewPager of CommunityGameDetailListFragment pages, a sort chooser
 * overlay, and a publish button that opens a bottom sheet. onInitView reads the arguments and
 * wires the scroll and publish listeners. onInitData fills navTitle, asks the shared view model
 * for header and pinned data, and its observers build the pages (initFragment, then
 * initMagicIndicator, then initTagChooseView) and compute minOffset. The app bar listener compares
 * the scroll with minOffset and forwards it on RxBus. mFragments is indexed by
 * viewPager.currentItem, and the null checks on mActivity keep late callbacks off the views after
 * detach.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityGameDetailHeaderBean
import com.ralrivo.hy.base.model.CommunityGameDetailTopEntity
import com.ralrivo.hy.base.model.CommunityOffsetEvent
import com.ralrivo.hy.base.model.GetTopPostNum
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.ShowGoTopIconEvent
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.DateUtils
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.usertoken
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.community.adapter.CommunityGameDetailTopListAdapter
import com.ralrivo.hy.community.adapter.CommunityListPagerAdapter
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.vm.CommunityGameDetailVM
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.match.webview.MatchNoHeaderWebViewActivity

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_community_game_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

/**
 * Instances are made through newInstance, which stores the region id, handpick id and name under
 * three argument keys that onInitView reads back.
 */
class CommunityGameDetailFragment : BaseFragment() {

    /**
     * Region id from the arguments. It feeds the view model requests, each list page, the pinned
     * list adapter and the publish flow, and it must be non-null by the time pinned data arrives
     * or publishing starts.
     */
    var regionId: String? = null
    /**
     * Number of pinned posts from the last successful pinned load. It is also posted on RxBus in
     * GetTopPostNum.
     */
    var topPostNum = 0
    /**
     * Scroll distance in px past which the tab bar gets a white background. It starts at 140dp and
     * is recomputed from the pinned post count when pinned data loads.
     */
    var minOffset = 140.dp2px
    /**
     * Id of the third tab. The default "2" is replaced by the argument in onInitView, or by an
     * empty string when the argument is absent.
     */
    private var handpickId: String? = "2"
    /**
     * Game name from the arguments. It is the Game_type value in the page view statistics, and it
     * decides whether banguiLayout is shown.
     */
    var name: String = ""
    private var topBg: String? = ""
    private var adapter: CommunityListPagerAdapter? = null
    /**
     * Kept as a field so the click handlers inside the sheet can dismiss it. showSheetDialog
     * replaces it with a new dialog on each call.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Tab beans in the order all, hot, featured, with ids "-1", "0" and handpickId. An index in
     * this list is also a page index in mFragments and the ViewPager.
     */
    val navTitle = ArrayList<NavigationBean>()
    /**
     * One list page per navTitle entry, rebuilt by initFragment. It stays empty until header data
     * has loaded or failed, so index access needs the size checks used below.
     */
    private var mFragments: MutableList<Fragment> = arrayListOf()
    /**
     * Set in onAttach and cleared in onDetach. Observers and network callbacks check it for null
     * so that late results do not touch views or start activities after detach.
     */
    private var mActivity: Activity? = null
    override fun getContentResource(): Int {
        return R.layout.activity_community_game_detail

    }

    /**
     * Whether the sort chooser overlay is open. Only showTagDialog and dismissTagDialog change it,
     * and the chooser button reads it to toggle.
     */
    private var isShow: Boolean = false

    /**
     * Scoped to the hosting activity, so the same instance is shared with other fragments of that
     * activity that ask for this class. Because it is lazy, the first access must happen while the
     * fragment is attached.
     */
    val vm by lazy {
        ViewModelProviders.of(activity!!).get(CommunityGameDetailVM::class.java)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as MainActivity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    /**
     * Reads the same two arguments as onInitView, but only while attached. A missing key becomes
     * an empty string.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        if (mActivity != null) {
            regionId = arguments?.getString("arg_param_item_id") ?: ""
            handpickId =
                arguments?.getString("arg_param_item_id2") ?: ""
        }
    }

    /**
     * Reads the arguments, then registers the app bar offset listener and the throttled publish
     * click. Both handlers index mFragments through the current ViewPager page.
     */
    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        regionId = arguments?.getString("arg_param_item_id") ?: ""
        handpickId =
            arguments?.getString("arg_param_item_id2") ?: ""
        name = arguments?.getString("arg_param_item_id3") ?: ""
        val region_id = regionId
        val currentItem = viewPager.currentItem //获取当前游戏listfragment的分区内容（0=全部；1=最热；2=精华）
        Logger.e("onInitView   regionId = $region_id  currentItem =$currentItem")

        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // For example, with an offset of -500 and a minOffset of 400, 500 > 400 and the tab bar
        // turns white; at -300 its background is cleared.
        appbar_layout.addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    val totalScrollRange = appBarLayout.totalScrollRange

                    Logger.e("verticalOffset = $verticalOffset minOffset = $minOffset")

                    // Posts the absolute offset, the threshold and the total scroll range on
                    // RxBus, so subscribers elsewhere can follow the header collapse.
                    RxBus.getDefault().post(
                        CommunityOffsetEvent(
                            Math.abs(verticalOffset),
                            minOffset,
                            totalScrollRange
                        )
                    )
                    if (Math.abs(verticalOffset) > minOffset) {
                        tab_layout.setBackgroundResource(R.color.white)
                    } else {
                        tab_layout.setBackgroundResource(0)
                    }

                    // Pull-to-refresh in the current list page is enabled only when the bar is
                    // fully expanded (offset 0). The size check skips this until the pages exist.
                    if (mFragments.size > 0 && mActivity != null && viewPager != null) {
                        val currentItem = viewPager.currentItem
                        (mFragments[currentItem] as CommunityGameDetailListFragment).setEnableRefresh(
                            verticalOffset >= 0
                        )
                    }

                }
            }

        )

        // throttleFirst keeps the first tap in each one-second window and drops the rest. A
        // logged-in user goes straight to the mute check; otherwise the check runs from the login
        // success callback.
        val disposable = game_detail_btn_publish.clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe {
            val isLogin = isLogin()
            if (isLogin) {
                isForbiddenWords()
            } else {
                mActivity!!.login(object : LoginSuccessListener {
                    override fun onLoginSuccess() {
                        isForbiddenWords()
                    }

                })
            }

        }
        // Hands the subscription to BaseFragment through addSubscription instead of keeping it
        // here.
        addSubscription(disposable)
    }

    /**
     * Reports a page view tagged with the game name. It skips the report when the shared
     * BaseApplication.lastStatisticsTime was set 100 ms or less ago. For example, a last time of
     * 1000 and a current time of 1050 give 50, so nothing is sent.
     */
    override fun onSupportVisible() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - BaseApplication.lastStatisticsTime > 100) {
            val map = HashMap<String, String>()
            map.put("Game_type", name)
            StatisticsUtils.onEvent(mContext, "App_VASQSY_YMLL", null,map)
            BaseApplication.lastStatisticsTime = currentTimeMillis
        }
    }

    /**
     * Listens for ShowGoTopIconEvent from the list pages. The go-to-top button shows once
     * lastItemPosition passes 5, so 6 shows it and 5 hides it, and its click listener is set again
     * on each showing event.
     */
    override fun registerEvent() {
        addRxBusEvent(ShowGoTopIconEvent::class.java, Consumer
        {
            if (it.lastItemPosition > 5) {

                game_detail_btn_goto_top.visibility = View.VISIBLE
                game_detail_btn_goto_top.setOnClickListener {
                    scrollToTop()
                }
            } else {

                game_detail_btn_goto_top.visibility = View.GONE
            }
        })
    }

    /**
     * Scrolls the current list page to its start, then expands the app bar so the header is
     * visible again. mFragments must already be filled.
     */
    fun scrollToTop() {
        (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).scrollToTop()
        appbar_layout.setExpanded(true)
    }


    /**
     * Runs on each page selection and once after indicator setup. The sort chooser button appears
     * only on page 0, but the two sort option listeners are set on every call.
     */
    private fun initTagChooseView(position: Int) {
        Logger.e("initTagChooseView refresh index = $position")
        if (position == 0) {
            list_tag_choose_btn_layout.visibility = View.VISIBLE
            list_tag_choose_btn.setOnClickListener {
                if (!isShow) {
                    showTagDialog()
                } else {
                    dismissTagDialog()
                }
            }
        } else {
            list_tag_choose_btn_layout.visibility = View.GONE
        }
        // Picks sort by latest reply. It moves the check mark and highlight to this option, sets
        // both labels, passes "RECENT_REPLY" to the current page, closes the overlay when pages
        // exist, and scrolls to the top.
        layout_last_reply.setOnClickListener {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.color_1e1e1e
                )
            )
            btn_now_publish.setTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.color_a0a0a0
                )
            )
            // Both labels are updated because showTagDialog compares both of them with
            // community_last_reply to decide which option to mark.
            list_tag_choose_btn.text =
                mActivity!!.resources.getString(R.string.community_last_reply)
            list_tag_choose_btn2.text = resources.getString(R.string.community_last_reply)
            if (mFragments.size > 0) {
                (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).setSortStr(
                    "RECENT_REPLY"
                )
                dismissTagDialog()
            }
            scrollToTop()
        }
        // Mirrors the latest-reply handler, using the now-publish label and "RECENT_PUBLISH".
        layout_now_publish.setOnClickListener {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.color_1e1e1e
                )
            )
            btn_last_reply.setTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.color_a0a0a0
                )
            )
            list_tag_choose_btn.text =
                mActivity!!.resources.getString(R.string.community_now_publish)
            list_tag_choose_btn2.text = resources.getString(R.string.community_now_publish)
            if (mFragments.size > 0) {
                (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).setSortStr(
                    "RECENT_PUBLISH"
                )
                dismissTagDialog()
            }
            scrollToTop()
        }
    }

    /**
     * Builds the tab list, requests header and pinned data for the region, and observes both
     * results.
     */
    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        // Clearing first keeps a repeated onInitData from adding a second set of tabs.
        navTitle.clear()
        val bean = NavigationBean().apply {
            name =
                resources.getString(R.string.community_all_str)
            id = "-1"
        }
        navTitle.add(bean)
        val bean2 = NavigationBean().apply {
            name =
                resources.getString(R.string.community_hot_str)
            id = "0"
        }
        navTitle.add(bean2)
        val bean3 = NavigationBean().apply {
            name =
                resources.getString(R.string.community_jinghua_str)
            id = handpickId ?: ""
        }
        navTitle.add(bean3)
        // Requests run only when regionId is non-null. An empty region id from missing arguments
        // is still sent.
        regionId?.let {
            vm.getHeader(it)
            vm.getTop(it)
        }

        // First load success: loads big_img into the banner with a default image, tints btn_bangui
        // and iv_arrow when community_color is not empty, then builds the pages. Refresh success
        // repeats the banner and tint but leaves the pages alone, so the tabs and lists survive
        // refresh(). Load failure still builds the pages, so the lists appear without header data.
        vm.headerData.observe(this,
            object : Observer<DataStatus<CommunityGameDetailHeaderBean>> {
                @SuppressLint("SetTextI18n", "CheckResult")
                override fun onChanged(it: DataStatus<CommunityGameDetailHeaderBean>?) {
                    if (mActivity != null) {
                        when (it) {

                            is LoadSuccessStatus -> {


                                topBg = it.data?.big_img
                                GlideApp.with(mActivity!!).load(topBg)
                                    .dontAnimate().error(R.mipmap.common_default_logo_large)
                                    .placeholder(R.mipmap.common_default_logo_large)
                                    .into(iv_header as ImageView)

                                if (!TextUtils.isEmpty(it.data?.community_color)) {
                                    btn_bangui.setTextColor(
                                        StringUtils.isColorTure(
                                            it.data?.community_color
                                        )
                                    )
                                    iv_arrow.setColorFilter(
                                        StringUtils.isColorTure(
                                            it.data?.community_color
                                        )
                                    )
                                }


                                initFragment(navTitle)
                            }
                            is RefreshSuccessStatus -> {
                                topBg = it.data?.big_img
                                GlideApp.with(mActivity!!).load(topBg)
                                    .dontAnimate().error(R.mipmap.common_default_logo_large)
                                    .placeholder(R.mipmap.common_default_logo_large)
                                    .into(iv_header as ImageView)

                                if (!TextUtils.isEmpty(it.data?.community_color)) {
                                    btn_bangui.setTextColor(
                                        StringUtils.isColorTure(
                                            it.data?.community_color
                                        )
                                    )
                                    iv_arrow.setColorFilter(
                                        StringUtils.isColorTure(
                                            it.data?.community_color
                                        )
                                    )
                                }
                            }
                            is LoadFailStatus -> {
                                initFragment(navTitle)
                            }
                        }

                    }

                }
            }
        )

        // Handles pinned-post data: posts count text, the pinned list, the minOffset threshold,
        // the game-specific button and the GetTopPostNum broadcast. Failure hides the pinned area.
        vm.topData.observe(this,
            object : Observer<DataStatus<CommunityGameDetailTopEntity>> {
                @SuppressLint("SetTextI18n")
                override fun onChanged(it: DataStatus<CommunityGameDetailTopEntity>?) {
                    if (mActivity != null) {
                        when (it) {
                            is LoadSuccessStatus -> {
                                pots_num.text =
                                    resources.getString(R.string.community_game_posts_num_str) + it.data?.posts_count
                                val topList = it.data?.top
                                if (topList!= null&& topList!!.isNotEmpty()) {
                                    top_layout.visibility = View.VISIBLE
                                    rv_top.layoutManager = LinearLayoutManager(mActivity!!)
                                    val adapter = CommunityGameDetailTopListAdapter(regionId!!)
                                    // Sets line on every item except the last. For three items the
                                    // flags are true, true, false.
                                    for (index in topList!!.indices) {
                                        topList[index].line = index != topList.size - 1
                                    }
                                    adapter.setNewData(it.data?.top)
                                    rv_top.adapter = adapter

                                    val size = topList.size

                                    // The header threshold grows by 35dp per pinned post, counting
                                    // at most two, over a 93dp base, minus the status bar height.
                                    // One post gives 128dp; three posts give 93 + 70 = 163dp, each
                                    // before the subtraction.
                                    minOffset = (93.dp2px + (Math.min(
                                        size,
                                        2
                                    ) * 35).dp2px) - resources.getDimensionPixelSize(R.dimen.status_bar_height)
                                } else {
                                    top_layout.visibility = View.GONE
                                    // With no pinned posts the threshold is 128dp minus the status
                                    // bar height, which equals the one-post value above.
                                    minOffset =
                                        128.dp2px - resources.getDimensionPixelSize(R.dimen.status_bar_height)
                                }
                                // The button row appears only when name equals this exact
                                // hard-coded name. When has_weekly is true, a click opens the H5
                                // rank page for this region; when it is false or null, a click
                                // shows an error toast with fixed text. Every click reports the
                                // same statistics event.
                                if (name == "皇室战争") {
                                    banguiLayout.visibility = View.VISIBLE
                                    if (it.data?.has_weekly != null) {
                                        if (it.data!!.has_weekly!!) {
                                            val url =
                                                H5URLUtils.getH5TournamentWebUrl() + "news/rank/$regionId"
                                            btn_bangui.setOnClickListener {
                                                StatisticsUtils.onEvent(mContext,"App_VASQHSZZSY_MZZXDJ_YSDJ")
                                                MatchNoHeaderWebViewActivity.startActivity(
                                                    activity!!,
                                                    url
                                                )
                                            }
                                        } else {
                                            btn_bangui.setOnClickListener {
                                                StatisticsUtils.onEvent(mContext,"App_VASQHSZZSY_MZZXDJ_YSDJ")
                                                showErrorToast("敬请期待")
                                            }
                                        }

                                    } else {
                                        btn_bangui.setOnClickListener {
                                            StatisticsUtils.onEvent(mContext,"App_VASQHSZZSY_MZZXDJ_YSDJ")
                                            showErrorToast("敬请期待")
                                        }
                                    }

                                } else {
                                    banguiLayout.visibility = View.GONE
                                }
                                // Uses the pinned list size, or 0 when the list is null, and posts
                                // it on RxBus with the data's name, or an empty string when the
                                // name is null.
                                topPostNum = it.data?.top?.size ?: 0
                                RxBus.getDefault().post(GetTopPostNum( topPostNum,it.data?.name?:""))
                            }
                            is LoadFailStatus -> {
                                // On failure the pinned area is hidden and the no-pinned threshold
                                // is used, so the tab bar tint still has a value to compare
                                // against.
                                top_layout.visibility = View.GONE
                                minOffset =
                                    128.dp2px - resources.getDimensionPixelSize(R.dimen.status_bar_height)
                            }
                        }

                    }

                }
            }
        )

    }

    /**
     * Rebuilds one list page per tab, each made with the region id and that tab's id, then sets up
     * the indicator and pager. Calling it again replaces the previous pages in mFragments.
     */
    private fun initFragment(navTitle: List<NavigationBean>) {
        mFragments.clear()
        var size = navTitle.size
        for (i in 0 until size) {

            if (i != 1) {
                mFragments.add(
                    CommunityGameDetailListFragment(
                        regionId, navTitle[i].id
                    )
                )
            } else {
                mFragments.add(
                    CommunityGameDetailListFragment(
                        regionId, navTitle[i].id
                    )
                )
            }
        }
        initMagicIndicator()
    }


    /**
     * Connects a CommonNavigator to the ViewPager. Each title switches to its page on click, and
     * ViewPagerHelper.bind keeps the indicator in step with paging.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator((mActivity)!!)
        commonNavigator.isEnablePivotScroll = false

        val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return navTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = navTitle[index].name
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                simplePagerTitleView.maxScale = 1.3f
                // Normal and selected colors are the same, so the selected tab stands out only
                // through the scale transition, up to 1.3 times.
                simplePagerTitleView.normalColor = ContextCompat.getColor(
                    context,
                    R.color.color_1e1e1e
                )
                simplePagerTitleView.selectedColor = ContextCompat.getColor(
                    context,
                    R.color.color_1e1e1e
                )
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {


                val lineIndicator = LinePagerIndicator(context)
                lineIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                lineIndicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                // A line height of 0 gives the indicator line no visible height.
                lineIndicator.lineHeight = 0f
                return lineIndicator

            }
        }
        commonNavigator.adapter = commonNavigatorAdapter
        magicIndicator.navigator = commonNavigator

        ViewPagerHelper.bind(magicIndicator, viewPager)
        adapter = CommunityListPagerAdapter(childFragmentManager, mFragments, navTitle)
        // Keeps one page on each side of the current page alive, along with its list state.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = adapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                initTagChooseView(position)
            }
        })
        // Sets up the sort chooser for the page shown at setup, because onPageSelected reports
        // page changes.
        initTagChooseView(viewPager.currentItem)
    }

    /**
     * Opens the sort overlay over a dimmed background; tapping the background closes it. The
     * latest-reply option is marked only when both labels read community_last_reply, and in every
     * other case the now-publish option is marked.
     */
    private fun showTagDialog() {
        isShow = true
        transition_bg.visibility = View.VISIBLE
        transition_bg.setOnClickListener {
            dismissTagDialog()
        }
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_hide_icon)
        community_choose_dialog.visibility = View.VISIBLE
        if (list_tag_choose_btn.text == resources.getString(R.string.community_last_reply) && list_tag_choose_btn2.text == resources.getString(
                R.string.community_last_reply
            )
        ) {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(
                ContextCompat.getColor(
                    Utils.app,
                    R.color.color_1e1e1e
                )
            )
            btn_now_publish.setTextColor(
                ContextCompat.getColor(
                    Utils.app,
                    R.color.color_a0a0a0
                )
            )

        } else {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(
                ContextCompat.getColor(
                    Utils.app,
                    R.color.color_1e1e1e
                )
            )
            btn_last_reply.setTextColor(
                ContextCompat.getColor(
                    Utils.app,
                    R.color.color_a0a0a0
                )
            )

        }

    }

    /**
     * Closes the overlay, clears isShow and turns the arrow icon back to its show state.
     */
    private fun dismissTagDialog() {
        isShow = false
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_show_icon)
        transition_bg.visibility = View.GONE
        community_choose_dialog.visibility = View.GONE
    }

    /**
     * Builds the publish bottom sheet. It shows today's date, with the month and day written as
     * "3.5" for March 5, plus the DateUtils text. The image and video entries start their publish
     * activities with region_id, an empty classifyId and from_page "postList", then dismiss the
     * sheet.
     */
    @SuppressLint("SetTextI18n")
    private fun showSheetDialog(region_id: String) {
        val view = View.inflate(Utils.app, R.layout.bottom_sheet_dialog_publish, null)
        val view_bg = view.findViewById<ImageView>(R.id.cancel_publish)
        val tv_year = view.findViewById<TextView>(R.id.tv_year)
        val tv_month = view.findViewById<TextView>(R.id.tv_month)
        val tv_date = view.findViewById<TextView>(R.id.tv_date)
        val layout_publish_image = view.findViewById<LinearLayout>(R.id.layout_publish_image)
        val layout_publish_video = view.findViewById<LinearLayout>(R.id.layout_publish_video)
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)//获取年月日
        val month = calendar.get(Calendar.MONTH) + 1//获取到的月份是从0开始计数
        val date = calendar.get(Calendar.DATE)

        tv_year.text = year.toString()
        tv_month.text = month.toString() + "." + date
        tv_date.text = DateUtils.DataString().StringData()
        layout_publish_image.setOnClickListener {

            CommunityImgPublishActivity.startActivity(
                mActivity!!,
                region_id,
                classifyId ="",
                from_page = "postList"
            )
           bottomSheetDialog!!.dismiss()
        }
        layout_publish_video.setOnClickListener {

            CommunityPublishVideoActivity.startActivity(
                mActivity!!,
                region_id,
                classifyId = "",
                from_page = "postList"
            )
           bottomSheetDialog!!.dismiss()
        }
        // A new dialog is created on each call and assigned before the handlers above can run,
        // because they dismiss it through the field.
        bottomSheetDialog = BottomSheetDialog(mActivity!!, R.style.dialog)
        bottomSheetDialog!!.setContentView(view)
        val window = bottomSheetDialog!!.window
        window?.setWindowAnimations(R.style.MyDialogAnimation)
        view_bg.setOnClickListener {
            bottomSheetDialog!!.dismiss()
        }
        // view.parent exists only after setContentView, so this must come after it. With
        // peekHeight set to the screen height, the sheet opens at full height.
        val mDialogBehavior = BottomSheetBehavior.from(view.parent as View)
        mDialogBehavior.peekHeight = Utils.app.resources.displayMetrics.heightPixels
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When the sheet is swiped away, the dialog is dismissed and the behavior state is
                // set back to collapsed.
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
     * Public refresh entry point. It uses the header refresh path, which does not rebuild the
     * pages, and reloads pinned data. It does nothing while detached or when regionId is null.
     */
    fun refresh() {
        Logger.e("refresh regionId = $regionId")
        if (mActivity != null) {
            regionId?.let {
                vm.refreshHeader(it)
                vm.getTop(it)
            }
        }
    }

    companion object {
        /**
         * handpickId may be null; onInitView then reads it back as an empty string.
         */
        fun newInstance(
            id: String,
            name: String,
            handpickId: String?
        ): CommunityGameDetailFragment {
            val fragment = CommunityGameDetailFragment()
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", id)
            bundle.putString("arg_param_item_id2", handpickId)
            bundle.putString("arg_param_item_id3", name)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    fun isForbiddenWords() {
        CommunityModel.doForbiddenWords(usertoken)
            .subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
                override fun onSuccess(t: DataEntity<UserJinYanBean>?) {
                    if (mActivity == null) return
                    t?.let {
                        val data = it.data
                        if (data != null) {
                            if (data.isMuted) { //是否禁言，true为禁言
                                if (!TextUtils.isEmpty(data.region_id)) { //是否存在违规的region_id
                                    showForbiddenWordsDialog(
                                        activity!!,
                                        Html.fromHtml(
                                            java.lang.String.format(
                                                activity!!.resources.getString(R.string.go_to_rule),
                                                data.msg,
                                                "点此查看版规"
                                            )
                                        ), true, data.region_id!!
                                    )
                                } else {
                                    showForbiddenWordsDialog(
                                        activity!!,
                                        Html.fromHtml(
                                            java.lang.String.format(
                                                activity!!.resources.getString(R.string.go_to_rule2),
                                                data.msg
                                            )
                                        ), false, ""
                                    )
                                }
                            } else {

                                showSheetDialog(regionId!!)


                            }
                        }
                    }

                }

                override fun onFail(throwable: ApiException) {
                    // When the check fails, the publish sheet still opens, so an error here does
                    // not stop the user from posting.
                    if (mActivity == null) return
                    showSheetDialog(regionId!!)

                }
            })
    }
}
