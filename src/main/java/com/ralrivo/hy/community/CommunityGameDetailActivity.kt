/*
 * Shows one community's detail screen: a header image, optional pinned top posts, a tab strip of
 * tag categories with one post-list fragment per tab, and a sort chooser. onInitView wires the
 * pull-to-refresh, app-bar scroll, back, publish and sort listeners. onInitData asks the view
 * model for header and tag data. When tags arrive, the tab list is rebuilt with a leading "all"
 * entry, the fragments are recreated and top data is requested; that result resizes the header and
 * the collapsing area. navTitle and mFragments are parallel lists indexed by
 * viewPager.currentItem, and chooseTabId keeps the selected tab across rebuilds.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ActivityCloseEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.RefreshTop
import com.ralrivo.hy.base.model.ShowGoTopIconEvent
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.widgets.MaterialHeader
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.community.adapter.CommunityGameDetailTopListAdapter
import com.ralrivo.hy.community.adapter.CommunityListPagerAdapter
import com.ralrivo.hy.community.vm.CommunityGameDetailVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.user.login.LoginActivity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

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
 *  圈子详情页
 */
class CommunityGameDetailActivity : BaseActivity() {

    /**
     * True while the sort overlay is visible; only showTagDialog and dismissTagDialog change it,
     * and the chooser button reads it to decide which of the two to call.
     */
    private var isShow = false
    companion object {
        /**
         * Starts the screen with request code 10; the cast means the context must be an Activity,
         * otherwise a ClassCastException is thrown.
         */
        fun startActivity(context: Context, id : String) {
            var intent =  Intent(context, CommunityGameDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            (context as Activity).startActivityForResult(intent,10)
        }
    }
    /**
     * Read from the intent in onInitView and may be null; the publish buttons, the top adapter and
     * RefreshTop use it with !!, so a null id makes those paths throw.
     */
    var regionId : String? = null
    /**
     * Pixel height of the header image; the topData observer resets it to 173.9dp when there are
     * top posts and to 142.3dp otherwise, and onHeaderMoving grows the image from it.
     */
    private var ivHeaderHeight = getDp2px(173.9)
    /**
     * Negative pixel value used twice: an app-bar verticalOffset below it switches to the
     * collapsed look, and half its absolute value caps how far the header image slides down on
     * pull.
     */
    private var ivHeaderMarginTop = getDp2px(-31)
    /**
     * 帖子列表Tab数据
     */
    val navTitle = ArrayList<NavigationBean>()
    /**
     * Holds one list fragment per navTitle entry, at the same index; every cast to
     * CommunityGameDetailListFragment and every lookup by currentItem relies on this pairing.
     */
    var mFragments : MutableList<Fragment> = ArrayList()
    private lateinit var adapter : CommunityListPagerAdapter
    /**
     * 点击进入当前Id的Tab下
     */
    private var chooseTabId = ""

    /**
     * 下拉刷新背景图片跟着移动
     */
    var translationy = 3f
    /**
     * translationy divides the app-bar offset for the header parallax, and alphay scales the
     * toolbar fade; both start at 3, and the topData observer sets them to 10 and 4 for fewer than
     * three top posts, or 100 and 4 for none.
     */
    var alphay = 3
    /**
     * Created on first access and scoped to this activity through ViewModelProviders.
     */
    val vm: CommunityGameDetailVM by lazy {
        ViewModelProviders.of(this).get(CommunityGameDetailVM::class.java)
    }
    override fun getContentResource() = R.layout.activity_community_game_detail

    /**
     * Makes the status bar translucent so the header image shows behind it; the scroll listener
     * switches back to this after a dark-font ImmersionBar setup.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    }

    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {

        // Must be read before onInitData, which uses regionId for the first header and tag
        // requests.
        regionId  = intent.getStringExtra("arg_param_item_id")

        // Only pull-to-refresh is used; paging is left to the fragments.
        srl.setEnableLoadMore(false)
        // Refresh runs only once fragments exist: it reloads the header, stores the current tab
        // id, and hands srl to the current fragment so that fragment refreshes and ends the
        // refresh.
        srl.setOnRefreshListener {
            if (mFragments.size > 0) {
                vm.getHeader(regionId)
                chooseTabId= navTitle[viewPager.currentItem].id
                var fragment = mFragments[viewPager.currentItem] as CommunityGameDetailListFragment
                fragment.refresh(srl)
            }
        }
        srl.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {

            // offset is the pull distance in pixels. With a 1080px screen and an offset of 40,
            // before the cap: translationY becomes 20, width 1080+40=1120, left margin -20, height
            // ivHeaderHeight+20 and top margin 20-20=0. The image therefore grows evenly from its
            // center. Past the cap the top margin goes negative.
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                Logger.e("offset = $offset")
                iv_header.translationY = Math.min(offset / 2.toFloat(), Math.abs(ivHeaderMarginTop / 2).toFloat())
                Logger.e("translationY = ${iv_header.translationY}")
                // percent is clamped to 1 so the toolbar and line fade fully out on a long pull
                // but never get a negative alpha.
                toolbar.alpha = 1f - Math.min(percent, 1.toFloat())
                top_bottom_line.alpha = 1f - Math.min(percent, 1.toFloat())
                iv_header.apply {
                    var params = layoutParams as ViewGroup.MarginLayoutParams
                    params.width = Utils.app.resources.displayMetrics.widthPixels + offset
                    params.height = ivHeaderHeight + offset.div(2)
                    params.setMargins(- (params.width - Utils.app.resources.displayMetrics.widthPixels) / 2 ,(iv_header.translationY - offset / 2).toInt(), 0, 0)
                    iv_header.requestLayout()
                }
                rl_header.apply {
                    var params = layoutParams as ViewGroup.MarginLayoutParams
                    // The info block follows the pull but stops at ivHeaderHeight minus 124dp.
                    params.setMargins(0, Math.min(offset, ivHeaderHeight - getDp2px(124)), 0, 0)
                    rl_header.requestLayout()
                }
            }
        })
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed; the header
        // moves down by -verticalOffset/translationy, e.g. -300 with translationy 3 gives 100px of
        // parallax.
        appbar_layout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                Logger.e("verticalOffset = $verticalOffset")
                val totalScrollRange = appBarLayout.totalScrollRange
                iv_header!!.translationY = - verticalOffset.toFloat() / translationy
                // Past the threshold, refresh is turned off so a pull cannot start while
                // collapsed, and the back icon and status-bar font turn dark to show on the white
                // toolbar.
                if (verticalOffset < ivHeaderMarginTop) {
                    iv_back.setImageResource(R.mipmap.common_arrow_left_back)
                    srl.setEnableRefresh(false)
                    //向上滑动修改状态栏字体为黑色
                    ImmersionBar.with(this@CommunityGameDetailActivity)
                        .fitsSystemWindows(false)
                        .statusBarDarkFont(true, 0.2f)
                        .navigationBarDarkIcon(false, 0.2f)
                        .init()
                }else {
                    iv_back.setImageResource(R.mipmap.icon_back_white)
                    srl.setEnableRefresh(true)
                    //向下滑动修改状态栏字体为白色
                    StatusBarUtil.setTranslucentForImageViewInFragment(this@CommunityGameDetailActivity, 0, null)
                }
                // Fade in proportion to the scroll: with alphay 3, a range of 600 and an offset of
                // -100 this gives 3*255/600*100 = 127.5, cut to 127. Full opacity 255 is reached
                // at a third of the range, or a quarter with alphay 4.
                val alpha = Math.min(Math.abs(alphay * 255.toFloat() / totalScrollRange * verticalOffset).toInt(),255)
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                top_bottom_line.setBackgroundColor(Color.argb(alpha, 238, 239, 239))
                tv_title.setTextColor(Color.argb(alpha, 30, 30, 30))
            }

        })
        initTagChooseView()
        // Back clicks come through an RxBinding stream; the subscription is not kept.
        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }
        // Publishing needs a login. Without one, the login screen opens through AvoidOnResult, and
        // the publish screen opens only if login returns RESULT_OK; a cancelled login does
        // nothing.
        game_detail_btn_publish.setOnClickListener {
            if (isLogin()) {
                CommunityPublishActivity.startActivity(this@CommunityGameDetailActivity, regionId!!)
            } else {
                AvoidOnResult(this@CommunityGameDetailActivity).startForResult(Intent(this@CommunityGameDetailActivity, LoginActivity::class.java))
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        CommunityPublishActivity.startActivity(this@CommunityGameDetailActivity, regionId!!)
                    }
            }
        }
    }

    override fun registerEvent() {
        // The go-top button shows once the list reports a last visible position above 5. Its
        // listener is set again on each event: it expands the app bar and smooth-scrolls the
        // current fragment's rv_community to 0, which needs that fragment's view to exist.
        addRxBusEvent(ShowGoTopIconEvent::class.java, Consumer {
            if (it.lastItemPosition > 5) {
                game_detail_btn_goto_top.visibility = View.VISIBLE
                game_detail_btn_goto_top.setOnClickListener {
                    //滑动到最顶部
                    appbar_layout.setExpanded(true)
                    (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).view!!.findViewById<RecyclerView>(R.id.rv_community).smoothScrollToPosition(0)
                }
            } else {
                game_detail_btn_goto_top.visibility = View.GONE
            }
        })
        // Any ActivityCloseEvent on the bus closes this screen.
        addRxBusEvent(ActivityCloseEvent::class.java, Consumer {
            finish()
        })
        // Reloads header and tags. The tag result then goes through the mTagList observer, which
        // rebuilds the fragments and reselects the tab saved in chooseTabId.
        addRxBusEvent(RefreshTop::class.java, Consumer {
            if (mFragments.size > 0) {
                vm.getHeader(regionId)
                chooseTabId= navTitle[viewPager.currentItem].id
                vm.getCommunityTag(regionId!!)
            }
        })
    }

    /**
     * 分类标签选择
     */
    private fun initTagChooseView() {
        // One button both opens and closes the sort overlay, based on isShow.
        list_tag_choose_btn.setOnClickListener {
            if (!isShow) {
                showTagDialog()
            } else {
                dismissTagDialog()
            }
        }
        // Picks the latest-reply sort: moves the check mark, updates both label copies, and
        // applies "RECENT_REPLY" only to the fragment on screen. The overlay closes only when
        // fragments exist.
        layout_last_reply.setOnClickListener {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            list_tag_choose_btn.text = resources.getString(R.string.community_last_reply)
            list_tag_choose_btn2.text = resources.getString(R.string.community_last_reply)
            if (mFragments.size > 0) {
                (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).setSortStr("RECENT_REPLY")
                dismissTagDialog()
            }
        }
        // Same as the latest-reply option, but sets the "RECENT_PUBLISH" sort.
        layout_now_publish.setOnClickListener {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            list_tag_choose_btn.text = resources.getString(R.string.community_now_publish)
            list_tag_choose_btn2.text = resources.getString(R.string.community_now_publish)
            if (mFragments.size > 0) {
                (mFragments[viewPager.currentItem] as CommunityGameDetailListFragment).setSortStr("RECENT_PUBLISH")
                dismissTagDialog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        // Header and tag requests go out here; the top request is sent only after the tag result
        // arrives.
        regionId?.let { vm.getHeader(it) }
        vm.headerData.observe(this@CommunityGameDetailActivity, Observer {
            if (it is LoadSuccessStatus) {
                GlideApp.with(this@CommunityGameDetailActivity)
                    .load(it.data?.big_img)
                    .dontAnimate()
                    .error(R.mipmap.common_default_logo_large)
                    .placeholder(R.mipmap.common_default_logo_large)
                    .into(iv_header)

                // The community color tints the rules button and arrow only when the server sends
                // a non-empty value.
                if (!TextUtils.isEmpty(it.data?.community_color)) {
                    btn_bangui.setTextColor(StringUtils.isColorTure(it.data?.community_color))
                    iv_arrow.setColorFilter(StringUtils.isColorTure(it.data?.community_color))
                }
            }else if (it is LoadFailStatus) {

            }
        })

        regionId?.let {vm.getCommunityTag(it)}

        // Every outcome starts the tab list with an "all" entry whose id is "-1", and only success
        // appends the server tags, so there is always at least one tab and one fragment.
        vm.mTagList.observe(this@CommunityGameDetailActivity, Observer {
            when(it) {
                is LoadSuccessStatus -> {
                    navTitle.clear()
                    var bean = NavigationBean()
                    bean.name = resources.getString(R.string.community_all_str)
                    bean.id = "-1"
                    navTitle.add(bean)
                    navTitle.addAll(it.data!!)
                }
                is LoadFailStatus -> {
                    navTitle.clear()
                    var bean = NavigationBean()
                    bean.name = resources.getString(R.string.community_all_str)
                    bean.id = "-1"
                    navTitle.add(bean)
                }
                is LoadEmptyStatus -> {
                    navTitle.clear()
                    var bean = NavigationBean()
                    bean.name = resources.getString(R.string.community_all_str)
                    bean.id = "-1"
                    navTitle.add(bean)
                }
            }
            // Each tag update rebuilds the pager and also fetches the top data again, which
            // re-lays out the header.
            initFragment(navTitle)
            vm.getTop(regionId)
        })
        vm.topData.observe(this@CommunityGameDetailActivity, Observer {
            if (it is LoadSuccessStatus) {
                // String concatenation turns a null name into the text "null".
                tv_title.text = it.data?.name + resources.getString(R.string.community_detail_title)
                game_name.text = it.data?.name
                pots_num.text = resources.getString(R.string.community_game_posts_num_str) + it.data?.posts_count
                // Top posts present: the header gets its taller size and the collapsing area grows
                // with the number of pinned rows.
                if (!it.data?.top.isNullOrEmpty()) {
                    top_layout.visibility = View.VISIBLE
                    // Three or more top posts keep whatever translationy and alphay already hold
                    // (3 and 3 at first).
                    if (it.data!!.top!!.size < 3) {
                        translationy = 10f
                        alphay = 4
                    }
                    ivHeaderHeight = getDp2px(173.9)
                    var params = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivHeaderHeight)
                    iv_header.layoutParams = params
                    rv_top.layoutManager = LinearLayoutManager(this@CommunityGameDetailActivity)
                    var adapter = CommunityGameDetailTopListAdapter(regionId!!)
                    // Marks every top item except the last with line = true; a single item gets
                    // false.
                    for (i in 0 until it.data!!.top!!.size) {
                        it.data!!.top!![i].line = i != it.data!!.top!!.size-1
                    }
                    adapter.setNewData(it.data?.top)
                    rv_top.adapter = adapter

                    (srl.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getDp2px(-34.5f * it.data!!.top!!.size) + getDp2px(-47)

                    // Before these calls the refresh layout is pulled up by 34.5dp per top post
                    // plus 47dp; the header inset of 50 and the 60dp MaterialHeader offset go with
                    // that layout.
                    srl.setHeaderInsetStart(50f)
                    (srl.refreshHeader as MaterialHeader).setOffset(getDp2px(60))
                    // Example with two top posts: 173.9dp of image plus 34.5dp for the second row
                    // plus 47dp, each converted to pixels.
                    collapsingToolbarLayout.layoutParams.height = ivHeaderHeight + getDp2px((it.data!!.top!!.size-1).times(34.5f)) + getDp2px(47)
                } else {
                    // No top posts: a divisor of 100 makes the parallax almost none, and the
                    // header, refresh offsets and collapsing height use the compact 142.3dp
                    // layout.
                    translationy = 100f
                    alphay = 4
                    top_layout.visibility = View.GONE
                    ivHeaderHeight = getDp2px(142.3)
                    var params = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivHeaderHeight)
                    iv_header.layoutParams = params
                    (srl.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getDp2px(-47)
                    srl.setHeaderInsetStart(15f)
                    (srl.refreshHeader as MaterialHeader).setOffset(getDp2px(25))
                    collapsingToolbarLayout.layoutParams.height = ivHeaderHeight + getDp2px(47)
                }
                // apply makes this the nullable posts_rule; the rules page opens only when both
                // the rule and regionId are non-null. The listener is replaced on each top result.
                it.data?.posts_rule.apply {
                    btn_bangui.setOnClickListener {
                        this?.let { rule ->
                            //帖文规则
                            regionId?.let {
                                CommunityPostDetailActivity.startActivity(this@CommunityGameDetailActivity, it, rule)
                            }
                        }
                    }
                }

            } else if (it is LoadFailStatus) {
                // On failure the compact no-top layout is used, but translationy and alphay keep
                // their earlier values.
                top_layout.visibility = View.GONE
                ivHeaderHeight = getDp2px(142.3)
                var params = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivHeaderHeight)
                iv_header.layoutParams = params
                (srl.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getDp2px(-47)
                srl.setHeaderInsetStart(15f)
                (srl.refreshHeader as MaterialHeader).setOffset(getDp2px(25))
                collapsingToolbarLayout.layoutParams.height = ivHeaderHeight + getDp2px(47)
            }
        })
    }

    private fun initFragment(navTitle: List<NavigationBean>) {
        // Fragments are rebuilt from scratch on each tag load, one per tab, each given the region
        // id and its tag id.
        mFragments.clear()
        for (i in 0 until navTitle.size) {
            mFragments.add(CommunityGameDetailListFragment(regionId, navTitle[i].id))
        }

        // Builds a new navigator and pager adapter over the just-rebuilt lists.
        initMagicIndicator()
        // After a refresh, the tab with the stored id is selected again and refreshed. On the
        // first load chooseTabId is empty, so the pager stays on the "all" tab.
        if (!TextUtils.isEmpty(chooseTabId)) {
            for (i in 0 until navTitle.size) {
                if (chooseTabId == navTitle[i].id) {
                    viewPager.currentItem = i
                    var fragment = mFragments[viewPager.currentItem] as CommunityGameDetailListFragment
                    fragment.refresh(srl)
                }
            }
        }
    }

    /**
     * 分区数据适配
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Turns pivot scrolling off for the tab strip.
        commonNavigator.isEnablePivotScroll = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return navTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = navTitle[index].name
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.maxScale = 1.1f
                // Normal and selected colors are the same and the line below has zero height, so
                // only the 1.1 text scale marks the selected tab.
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = 0f
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator

        ViewPagerHelper.bind(magicIndicator, viewPager)
        adapter = CommunityListPagerAdapter(supportFragmentManager, mFragments, navTitle)
        viewPager.adapter = adapter

        // Uses the tab count as the offscreen limit, so pages are not torn down while swiping
        // between tabs.
        viewPager.offscreenPageLimit = navTitle.size
    }

    /**
     * 显示排序筛选布局
     */
    private fun showTagDialog() {
        // Clicking the dimmed background also closes the overlay. The check mark is taken from the
        // label text: latest reply only when both labels say so, otherwise latest publish.
        isShow = true
        transition_bg.visibility=View.VISIBLE
        transition_bg.setOnClickListener {
            dismissTagDialog()
        }
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_hide_icon)
        community_choose_dialog.visibility = View.VISIBLE
        if (list_tag_choose_btn.text == resources.getString(R.string.community_last_reply) && list_tag_choose_btn2.text == resources.getString(R.string.community_last_reply)) {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
        }else {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
        }
    }


    /**
     * 关闭排序筛选布局
     */
    private fun dismissTagDialog() {
        // Resets the arrow icon and hides both the dim background and the chooser panel.
        isShow = false
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_show_icon)
        transition_bg.visibility = View.GONE
        community_choose_dialog.visibility = View.GONE
    }
}
