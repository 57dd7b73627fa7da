/*
 * Binds the rows of a home feed: banners, a tool panel, upcoming matches, a chest grid, match
 * data, a player stats card, a featured entry and a match list. Each row is a MatchMainItemBean,
 * and the adapter inflates the layout registered for that row's type. In convert, the branch for
 * that type fills the views and often builds a nested child adapter for an inner RecyclerView or
 * pager. Every branch reads the row's own fields. The tool and match-data rows also need the
 * shared colorMap, so setAppColor must run before those rows bind. Clicks open activities, web
 * pages or in-app links, post RxBus tab events, and log statistics events tagged with gameName.
 */
package com.ralrivo.hy.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.CheckCommunityCurrentTab
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.MatchMainItemBean
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.autoviewpager.AutoScrollViewPager
import com.ralrivo.hy.base.widgets.autoviewpager.BaseViewPagerAdapter
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.MatchCRChestAdapter as HomeCRChestAdapter
import com.ralrivo.hy.match.adapter.MatchNearestAdapter as HomeNearestAdapter
import com.ralrivo.hy.match.adapter.MatchRecommenedAdapter as HomeMatchRecommendAdapter
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import com.ralrivo.hy.match.room.MatchPaoPaoRoomDetailActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import java.text.DecimalFormat

/**
 * Starts with an empty list; rows are supplied later through the base adapter's data setters.
 * gameId chooses which native room activity opens for upcoming-match clicks and is passed to the
 * match-list child adapter. gameName is sent as Game_type in every statistics map and is passed to
 * the tool and match-data child adapters.
 */
class HomeMainItemListAdapter(val gameId: String, private val gameName: String) : BaseMultiItemQuickAdapter<MatchMainItemBean, BaseViewHolder>(ArrayList()) {

    /**
     * Row view-type ids. Each item's reported type must equal one of these for the matching layout
     * and convert branch to be used. The numeric values only act as keys and do not set display
     * order.
     */
    companion object {
        const val BANNER = 10
        const val TOOLS = 20
        const val CHESTITEM = 30
        const val BSMATCHDATA = 40
        const val XJMATCH = 25
        const val BSMATCH = 50
        const val BSUSERDATA = 60
        const val MATCH = 100
    }

    /**
     * Shared by every percentage field below. The pattern always prints two decimals, so a rate of
     * 0.5 becomes 50.00 before the percent sign is added.
     */
    private val df = DecimalFormat("0.00")
    /**
     * These child-adapter fields are replaced each time a row of the matching type binds, so each
     * holds only the most recently created adapter. They are not yet initialised until such a row
     * has bound.
     */
    private lateinit var mNearestAdapter: HomeNearestAdapter
    private lateinit var mRecommendToolsAdapter: HomeRecommendToolsItemAdapter
    private lateinit var mBannerAdapter: BaseViewPagerAdapter
    private lateinit var userMatchDataAdapter: HomeUserMatchDataAdapter
    private lateinit var mChestAdapter: HomeCRChestAdapter
    private lateinit var mRecommendAdapter: HomeMatchRecommendAdapter
    /**
     * Colour lookup keyed by names such as Color1, Color5 and Color6, set through setAppColor. The
     * TOOLS and BSMATCHDATA branches dereference it with !!, so it must be set before those rows
     * bind.
     */
    private var colorMap: HashMap<String, Int>? = null

    /**
     * Maps each row type to its layout. The base multi-item adapter uses this mapping to inflate
     * the holder for a row whose type matches.
     */
    init {
        addItemType(BANNER, R.layout.layout_item_match_banner)
        addItemType(TOOLS, R.layout.layout_item_match_recommend_tools)
        addItemType(XJMATCH, R.layout.layout_item_match_coming_match)
        addItemType(CHESTITEM, R.layout.layout_item_match_coming_teasure_box)
        addItemType(BSMATCHDATA, R.layout.layout_item_match_data)
        addItemType(BSUSERDATA, R.layout.layout_item_person_data)
        addItemType(BSMATCH, R.layout.layout_item_match_other)
        addItemType(MATCH, R.layout.layout_item_match_list)
    }

    /**
     * Called for every bind, including when recycled holders are reused. Branches that return
     * early or skip a condition leave the views with whatever state the holder last had.
     */
    @SuppressLint("WrongConstant", "Recycle")
    override fun convert(helper: BaseViewHolder, item: MatchMainItemBean) {
        // Dispatch uses the holder's view type, which comes from the item's type through the
        // registrations in init.
        when (helper.itemViewType) {
            // Binds nothing when the banner list is null or empty, so the pager keeps its earlier
            // adapter, if it had one.
            BANNER -> {
                if (item.bannerList != null && item.bannerList!!.isNotEmpty()) {
                    // Logs the screen density at error level on every banner bind; the same value
                    // then selects the pager height.
                    Log.e("desty", ScreenUtil.getDensityDpi(mContext).toString())
                    // Only the pager height differs between the two branches: 87dp above a density
                    // of 440 and 94dp otherwise. Both use a 10.4dp bottom margin, and setVpHeight
                    // receives the same pixel height as the layout params.
                    if (ScreenUtil.getDensityDpi(mContext) > 440) {
                        val height = getDp2px(87)
                        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height)
                        params.bottomMargin = getDp2px(10.4)
                        helper.getView<AutoScrollViewPager>(R.id.vp_main_banner).layoutParams = params
                        helper.getView<AutoScrollViewPager>(R.id.vp_main_banner).setVpHeight(height)
                    } else {
                        val height = getDp2px(94)
                        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height)
                        params.bottomMargin = getDp2px(10.4)
                        helper.getView<AutoScrollViewPager>(R.id.vp_main_banner).layoutParams = params
                        helper.getView<AutoScrollViewPager>(R.id.vp_main_banner).setVpHeight(height)
                    }
                    // A new pager adapter is created on each bind and handed the banner list; the
                    // click listener is attached after init.
                    mBannerAdapter = BaseViewPagerAdapter(mContext)
                    helper.getView<AutoScrollViewPager>(R.id.vp_main_banner).adapter = mBannerAdapter
                    mBannerAdapter.init(item.bannerList)
                    mBannerAdapter.setListener(object : BaseViewPagerAdapter.OnAutoViewPagerItemClickListener {
                        // Banner clicks only log a statistics event carrying the banner id; this
                        // listener opens nothing.
                        override fun onItemClick(position: Int, homeBannerBean: HomeBannerBean?) {
                            val map = HashMap<String, String>()
                            map["Game_type"] = gameName!!
                            map["banner_id"] = homeBannerBean!!.id!!
                            StatisticsUtils.onEvent(mContext, "APP_SY_BAANER_YSDJ", null, map)
                        }
                    })
                }
            }
            TOOLS -> {
                // Binds nothing when toolsData is null.
                if (item.toolsData != null) {
                    ImageLoad.displayImage(mContext, item.toolsData!!.logo, ContextCompat.getDrawable(mContext, R.mipmap.common_default_logo)!!, helper.getView(R.id.ivLogo))
                    helper.setText(R.id.gameName, item.toolsData!!.title)
                    // Title colour is Color1. The background is a vertical gradient from Color5 at
                    // the top to Color6 at the bottom, with 5.8dp rounded corners.
                    helper.setTextColor(R.id.gameName, colorMap!!["Color1"]!!)
                    val colors = intArrayOf(colorMap!!["Color5"]!!, colorMap!!["Color6"]!!)
                    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.cornerRadius = getDp2px(5.8).toFloat()
                    helper.getView<RelativeLayout>(R.id.toolLayout).background = gradientDrawable
                    // With BRVAH, setVisible(false) makes the view INVISIBLE, so it still takes up
                    // space, whereas setGone(false) makes it GONE.
                    if (item.toolsData!!.tabs.size > 0) {
                        helper.setVisible(R.id.toolsList, true)
                        // Column count is the tab count capped at 4. For example, 3 tabs give 3
                        // columns and 6 tabs give 4 columns.
                        helper.getView<RecyclerView>(R.id.toolsList).layoutManager = GridLayoutManager(mContext, Math.min(item.toolsData!!.tabs.size, 4))
                        mRecommendToolsAdapter = HomeRecommendToolsItemAdapter(colorMap!!, item.toolsData!!.navId, gameName)
                        // At most four tabs are shown; subList(0, 4) keeps the first four. For
                        // example, with 6 tabs, tabs 5 and 6 are dropped.
                        if (item.toolsData!!.tabs.size > 4) {
                            mRecommendToolsAdapter.setNewData(item.toolsData!!.tabs.subList(0, 4))
                        } else {
                            mRecommendToolsAdapter.setNewData(item.toolsData!!.tabs)
                        }

                        helper.getView<RecyclerView>(R.id.toolsList).adapter = mRecommendToolsAdapter
                    } else {
                        helper.setVisible(R.id.toolsList, false)
                    }
                    // Tapping the panel posts two bus events in order: switch the main tab to
                    // index 1, then select the community tab given by navId. It then logs a
                    // statistics event.
                    helper.getView<RelativeLayout>(R.id.toolLayout).setOnClickListener {
                        RxBus.getDefault().post(CheckCurrentTab(1))
                        RxBus.getDefault().post(CheckCommunityCurrentTab(item.toolsData!!.navId, null))
                        val map = HashMap<String, String>()
                        map["Game_type"] = gameName!!
                        StatisticsUtils.onEvent(mContext, "APP_SY_GNTJQ_YSDJ", null, map)
                    }
                }
            }
            XJMATCH -> {
                // An empty or null nearest list collapses the whole row through setVisibility, so
                // it leaves no gap in the feed.
                if (item.nearestList != null && item.nearestList!!.isNotEmpty()) {
                    setVisibility(helper.itemView, true)
                    // Nested scrolling is turned off so the inner vertical list scrolls with the
                    // outer feed rather than on its own.
                    helper.getView<RecyclerView>(R.id.rvNearest).setHasFixedSize(true)
                    helper.getView<RecyclerView>(R.id.rvNearest).isNestedScrollingEnabled = false;
                    helper.getView<RecyclerView>(R.id.rvNearest).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    mNearestAdapter = HomeNearestAdapter()
                    mNearestAdapter.setNewData(item.nearestList)
                    helper.getView<RecyclerView>(R.id.rvNearest).adapter = mNearestAdapter
                    // The clicked entry is read back from the child adapter's data and cast to
                    // MatchNearestBean.
                    mNearestAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                        val itemBean = adapter.data[position] as MatchNearestBean
                        // Any type other than 1 opens a web page at the tournament base URL
                        // followed by competition/, the plan_id and /gameroom. For example,
                        // plan_id 42 gives .../competition/42/gameroom.
                        if (itemBean.type != 1) {
                            DynamicHeaderWebViewActivity.startActivity(mContext as Activity, H5URLUtils.getH5TournamentWebUrl() + "competition/" + itemBean.tournament_info.plan_id + "/gameroom", 1)
                        } else {

                            // For type 1 the room screen depends on gameId: "16" and "14" open the
                            // PaoPao room and "6" opens the Cr room, each with league_id. Any
                            // other gameId does nothing.
                            when (gameId) {
                                "16" -> {
                                    MatchPaoPaoRoomDetailActivity.startActivity(mContext as Activity, itemBean.league_info.league_id)
                                }
                                "14" -> {
                                    MatchPaoPaoRoomDetailActivity.startActivity(mContext as Activity, itemBean.league_info.league_id)
                                }
                                "6" -> {
                                    MatchCrRoomDetailActivity.startActivity(mContext as Activity, itemBean.league_info.league_id)
                                }
                            }
                        }
                    }
                } else {
                    setVisibility(helper.itemView, false)
                }
            }
            CHESTITEM -> {
                // A non-null chestList shows the chest panel and hides the bind prompt, even when
                // the list is empty. With BRVAH, setGone(id, true) means VISIBLE.
                if (item.chestList != null) {
                    helper.setGone(R.id.cl_chests, true)
                    helper.setGone(R.id.cl_cr_to_bind, false)
                    // Chests are shown in a 7-column grid. An empty list hides the grid and shows
                    // the no-chest text instead.
                    if (item.chestList!!.isNotEmpty()) {
                        helper.setGone(R.id.rvChests, true)
                        helper.setGone(R.id.tvNochest, false)
                        helper.getView<RecyclerView>(R.id.rvChests).layoutManager = GridLayoutManager(mContext, 7)
                        mChestAdapter = HomeCRChestAdapter()
                        mChestAdapter.setNewData(item.chestList)
                        helper.getView<RecyclerView>(R.id.rvChests).adapter = mChestAdapter
                    } else {
                        helper.setGone(R.id.rvChests, false)
                        helper.setGone(R.id.tvNochest, true)
                    }
                    // The title opens the personal data page only when a user record and
                    // clashroyale_tag exist. The '#' is removed for the URL, so "#ABC" gives
                    // .../data/cr/union/ABC/personal. Otherwise the tap does nothing.
                    helper.getView<ConstraintLayout>(R.id.cl_title).setOnClickListener {
                        val userInfoBean = getUserInfo()
                        if (userInfoBean != null) if (userInfoBean.clashroyale_tag != null) {
                            DynamicHeaderWebViewActivity.startActivity(mContext, H5URLUtils.getH5TournamentWebUrl() + "data/cr/union/" + userInfoBean.clashroyale_tag!!.replace("#", "") + "/personal", 2)
                            val map = HashMap<String, String>()
                            map["Game_type"] = gameName!!
                            StatisticsUtils.onEvent(mContext, "APP_SY_GRSJY_YMLL", null, map)
                        }
                    }
                } else {
                    // With no chest data, the first stored UserInfoBean is read from the ObjectBox
                    // store on each bind.
                    val userInfoBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    val userInfoBean = userInfoBox.query().build().findFirst()
                    // Because of the trailing isLogin(), this returns early only when logged in
                    // and there is no stored record, no tag, or a non-empty tag. Being logged out,
                    // or having an empty tag, falls through to the bind prompt. The early return
                    // leaves both panels in their prior state.
                    if ((!isLogin() || userInfoBean == null || userInfoBean.clashroyale_tag == null || userInfoBean.clashroyale_tag!!.isNotEmpty()) && isLogin()) {
                        return
                    }
                    helper.setGone(R.id.cl_chests, false)
                    helper.setGone(R.id.cl_cr_to_bind, true)
                    // The bind button opens account binding when logged in and starts the login
                    // flow otherwise. The same rule is used for the BSUSERDATA bind button.
                    helper.getView<ImageView>(R.id.bandBtn).setOnClickListener {
                        if (isLogin()) {
                            AccountBindingActivity.startActivity(mContext)
                        } else {
                            login(mContext as BaseActivity, null)
                        }
                    }
                }
            }
            BSMATCHDATA -> {
                // Binds only when the list has exactly two entries, laid out as two columns. Any
                // other size leaves the inner list untouched. The child adapter also receives
                // colorMap, gameName and item.items.
                if (item.matchDataList != null && item.matchDataList!!.isNotEmpty() && item.matchDataList!!.size == 2) {
                    helper.getView<RecyclerView>(R.id.rvUserData).layoutManager = GridLayoutManager(mContext, 2)
                    userMatchDataAdapter = HomeUserMatchDataAdapter(colorMap!!, gameName, item.items)
                    userMatchDataAdapter.setNewData(item.matchDataList)
                    helper.getView<RecyclerView>(R.id.rvUserData).adapter = userMatchDataAdapter
                }
            }
            BSMATCH -> {
                // Only the first entry of items is shown. The same entry supplies the link and
                // component_id used when the row is tapped.
                if (item.items != null && item.items!!.isNotEmpty()) {
                    val item1 = item.items!![0]
                    helper.setText(R.id.tvTag, item1.title)
                    // The guide text view is hidden, while still keeping its space, when
                    // guide_text is missing or its text is empty.
                    if (item1.guide_text == null || TextUtils.isEmpty(item1.guide_text!!.text)) {
                        helper.setVisible(R.id.openTime, false)
                    } else {
                        helper.setVisible(R.id.openTime, true)
                        helper.setText(R.id.openTime, item1.guide_text!!.text ?: "")
                    }
                    ImageLoad.displayImage(mContext, item.items!![0].main_img, ContextCompat.getDrawable(mContext, R.mipmap.common_default_logo_match)!!, helper.getView(R.id.matchImage))
                    helper.itemView.setOnClickListener {
                        InsideLinkUtils.parseIntent(mContext, item.items!![0].link)
                        val map = HashMap<String, String>()
                        map["Game_type"] = gameName!!
                        map["Function_id"] = item.items!![0].component_id!!
                        StatisticsUtils.onEvent(mContext, "APP_SY_TSBSGN_YSDJ", null, map)
                    }

                }
            }
            BSUSERDATA -> {
                val bsUserDataBean = item.bsUserDataBean
                // When player data exists, the data panel is shown and both the bind prompt and
                // the empty background are hidden. visible_code then decides whether the normal
                // stats or a status background is shown.
                if (bsUserDataBean != null) {
                    helper.setGone(R.id.cl_person_data, true)
                    helper.setGone(R.id.cl_bs_to_bind, false)
                    helper.setGone(R.id.bs_empty_bg, false)
                    if (!TextUtils.isEmpty(bsUserDataBean.visible_code)) {
                        // A value of "1" shows only bs_kaifaing_bg, and "2" shows only
                        // bs_caijiing_bg; both hide openTime. Any other non-empty value changes
                        // none of these four views. In every one of these cases the stats below
                        // are not filled.
                        when (bsUserDataBean.visible_code) {
                            "1" -> {
                                helper.setGone(R.id.bs_zhengchang_bg, false)
                                helper.setGone(R.id.bs_kaifaing_bg, true)
                                helper.setGone(R.id.bs_caijiing_bg, false)
                                helper.setGone(R.id.openTime, false)
                            }
                            "2" -> {
                                helper.setGone(R.id.bs_zhengchang_bg, false)
                                helper.setGone(R.id.bs_kaifaing_bg, false)
                                helper.setGone(R.id.bs_caijiing_bg, true)
                                helper.setGone(R.id.openTime, false)
                            }
                        }
                    } else {
                        // An empty visible_code shows the normal stats panel and fills all player
                        // fields below.
                        helper.setGone(R.id.bs_zhengchang_bg, true)
                        helper.setGone(R.id.bs_kaifaing_bg, false)
                        helper.setGone(R.id.bs_caijiing_bg, false)
                        helper.setGone(R.id.openTime, true)
                        ImageLoad.displayImage(mContext, bsUserDataBean.game_avatar, ContextCompat.getDrawable(mContext, R.mipmap.common_default_logo_match)!!, helper.getView(R.id.userIcon))
                        helper.setText(R.id.userName, bsUserDataBean.nickname ?: "")
                        helper.setText(R.id.tagStr, "(" + bsUserDataBean.tag + ")")
                        helper.getView<TextView>(R.id.copyBtn).setOnClickListener {
                            // Copies the raw tag, without the parentheses that the label adds.
                            ClipBoardUtils.copy(bsUserDataBean.tag)
                            showSuccessToast("复制成功")
                        }
                        //玩家的BS数据
                        if (!TextUtils.isEmpty(bsUserDataBean.club_name)) {
                            helper.setGone(R.id.teamName, true)
                            helper.setText(R.id.teamName, bsUserDataBean.club_name)
                        } else {
                            helper.setGone(R.id.teamName, false)
                        }
                        if (!TextUtils.isEmpty(bsUserDataBean.recent_win_rate)) {
                            helper.setText(R.id.winRate, df.format(bsUserDataBean.recent_win_rate.toDouble() * 100) + "%")
                        } else {
                            helper.setText(R.id.winRate, "0%")
                        }
                        helper.setText(R.id.Win, bsUserDataBean.recent_win_total ?: "0")
                        if (!TextUtils.isEmpty(bsUserDataBean.recent_mvp_rate)) {
                            helper.setText(R.id.mvpRate, df.format(bsUserDataBean.recent_mvp_rate.toDouble() * 100) + "%")
                        } else {
                            helper.setText(R.id.mvpRate, "0%")
                        }
                        if (!TextUtils.isEmpty(bsUserDataBean.recent_trophy_change)) {
                            // Positive changes get a '+' prefix, so "12" shows as "+12", while
                            // "-3" and "0" are shown as they are. toInt throws on non-integer
                            // text.
                            if (bsUserDataBean.recent_trophy_change.toInt() > 0) {
                                helper.setText(R.id.CupNumberChange, "+" + bsUserDataBean.recent_trophy_change)
                            } else {
                                helper.setText(R.id.CupNumberChange, bsUserDataBean.recent_trophy_change)
                            }
                        } else {
                            helper.setText(R.id.CupNumberChange, "0")
                        }
                        // Tapping openTime opens the link of the first entry in item.items, not a
                        // field of the player data.
                        helper.getView<TextView>(R.id.openTime).setOnClickListener {
                            InsideLinkUtils.parseIntent(mContext, item.items!![0].link)
                        }
                        //最常用角色
                        ImageLoad.displayImage(mContext, bsUserDataBean.most_battle_hero_avatar, ContextCompat.getDrawable(mContext, R.mipmap.common_default_logo_match)!!, helper.getView(R.id.heroIcon))
                        // Rank images come from a typed array. Rank n uses index n-1, so rank 1
                        // uses index 0, and ranks outside 1..35 or missing ranks hide the image.
                        val ranks = mContext.resources.obtainTypedArray(R.array.bs_rank_img)
                        if (!TextUtils.isEmpty(bsUserDataBean.most_battle_hero_rank)) {
                            val rank = bsUserDataBean.most_battle_hero_rank.toInt()
                            if (rank in 1..35) {
                                helper.setGone(R.id.rankImg, true)
                                helper.setBackgroundRes(R.id.rankImg, ranks.getResourceId(rank - 1, 0))
                            } else {
                                helper.setGone(R.id.rankImg, false)
                            }
                        } else {
                            helper.setGone(R.id.rankImg, false)
                        }
                        helper.setText(R.id.jiangbeiNum, bsUserDataBean.most_battle_hero_trophy ?: "")
                        helper.setText(R.id.heroLevel, bsUserDataBean.most_battle_hero_power ?: "")
                        helper.setText(R.id.heroName, (bsUserDataBean.most_battle_hero_name ?: "") + ":")
                        helper.setText(R.id.userHeroNum, (bsUserDataBean.most_battle_hero_time ?: "") + "次")
                        // When the hero win rate is empty, shenglvNum is not set and keeps
                        // whatever text the holder had before.
                        if (!TextUtils.isEmpty(bsUserDataBean.most_battle_hero_win_rate)) {
                            helper.setText(R.id.shenglvNum, df.format(bsUserDataBean.most_battle_hero_win_rate.toDouble() * 100) + "%")
                        }
                        //最常用模式
                        ImageLoad.displayImage(mContext, bsUserDataBean.most_match_mode_icon, ContextCompat.getDrawable(mContext, R.mipmap.common_default_logo_match)!!, helper.getView(R.id.modeIcon))
                        helper.setText(R.id.modeName, (bsUserDataBean.most_match_mode_name ?: "") + ":")
                        helper.setText(R.id.modeNum, (bsUserDataBean.most_match_mode_time ?: "") + "次")
                        // Seven modes label the rate with 胜率 and the two showdown modes use 吃鸡率.
                        // Any other mode, including null, hides both rate views.
                        when (bsUserDataBean.most_match_mode) {
                            "heist" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "gemGrab" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "siege" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "brawlBall" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "hotZone" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "bounty" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "bossFight" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "胜率:")
                            }
                            "soloShowdown" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "吃鸡率:")
                            }
                            "duoShowdown" -> {
                                helper.setGone(R.id.modeShenglv, true)
                                helper.setGone(R.id.modeShenglvNum, true)
                                helper.setText(R.id.modeShenglv, "吃鸡率:")
                            }
                            else -> {
                                helper.setGone(R.id.modeShenglv, false)
                                helper.setGone(R.id.modeShenglvNum, false)
                            }
                        }
                        // Runs for every mode, including the else branch where these views are
                        // hidden. An empty rate shows "0%"; a non-numeric one throws
                        // NumberFormatException here.
                        if (!TextUtils.isEmpty(bsUserDataBean.most_match_mode_win_rate)) {
                            helper.setText(R.id.modeShenglvNum, df.format(bsUserDataBean.most_match_mode_win_rate.toDouble() * 100) + "%")
                        } else {
                            helper.setText(R.id.modeShenglvNum, "0%")
                        }
                    }
                } else {
                    // With no player data, the stored user record decides between an empty-state
                    // card and the bind prompt.
                    val userInfoBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    val userInfoBean = userInfoBox.query().build().findFirst()
                    // Because of the trailing isLogin(), the empty-state card is shown only when
                    // logged in and there is no record, no brawlstar_tag, or a non-empty
                    // brawlstar_tag. Being logged out, or having an empty tag, shows the bind
                    // prompt.
                    if ((!isLogin() || userInfoBean == null || userInfoBean.brawlstar_tag == null || userInfoBean.brawlstar_tag!!.isNotEmpty()) && isLogin()) {
                        helper.setGone(R.id.cl_person_data, true)
                        helper.setGone(R.id.cl_bs_to_bind, false)
                        helper.setGone(R.id.bs_zhengchang_bg, false)
                        helper.setGone(R.id.bs_empty_bg, true)
                        helper.setGone(R.id.bs_kaifaing_bg, false)
                        helper.setGone(R.id.bs_caijiing_bg, false)
                        helper.setGone(R.id.openTime, false)
                    } else {
                        helper.setGone(R.id.cl_person_data, false)
                        helper.setGone(R.id.bs_empty_bg, false)
                        helper.setGone(R.id.cl_bs_to_bind, true)
                        helper.getView<ImageView>(R.id.bandBtn).setOnClickListener {
                            if (isLogin()) {
                                AccountBindingActivity.startActivity(mContext)
                            } else {
                                login(mContext as BaseActivity, null)
                            }
                        }
                    }
                }
            }
            MATCH -> {
                // Binds only a non-empty match list; otherwise the inner list keeps whatever it
                // had. The child adapter receives gameId.
                if (item.matchList != null && item.matchList!!.isNotEmpty()) {
                    helper.getView<RecyclerView>(R.id.match_list).setHasFixedSize(true)
                    helper.getView<RecyclerView>(R.id.match_list).isNestedScrollingEnabled = false;
                    helper.getView<RecyclerView>(R.id.match_list).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    mRecommendAdapter = HomeMatchRecommendAdapter(gameId)
                    mRecommendAdapter.setNewData(item.matchList)
                    helper.getView<RecyclerView>(R.id.match_list).adapter = mRecommendAdapter
                }
            }
        }
    }

    /**
     * Collapses or restores a whole feed row. The view must carry RecyclerView.LayoutParams,
     * meaning it is an item view attached by the RecyclerView, or the cast throws. Hiding also
     * sets both dimensions to 0 so the row takes no space; showing restores WRAP_CONTENT height
     * and MATCH_PARENT width.
     */
    private fun setVisibility(view: View, visibility: Boolean) {
        val param: RecyclerView.LayoutParams = view.getLayoutParams() as RecyclerView.LayoutParams
        if (visibility) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT
            param.width = RecyclerView.LayoutParams.MATCH_PARENT
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.GONE)
            param.height = 0//这里注意哦0，不要是GONE.GONE值是8
            param.width = 0
        }
        // The params are set back on the view after being changed so the new size takes effect in
        // layout.
        view.setLayoutParams(param)
    }


    /**
     * Stores the given map itself, so later changes to it are seen on the next bind. It does not
     * refresh rows that are already bound; they pick up colours only when they bind again.
     */
    fun setAppColor(appColorSetting: HashMap<String, Int>) {
        colorMap = appColorSetting
    }
}
