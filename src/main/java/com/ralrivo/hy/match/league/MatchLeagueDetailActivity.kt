/*
 * Shows a league's detail screen as tabbed pages, with a sharing action and a rank-rules popup.
 * The league id and game id come from the launching intent. The view model returns the detail
 * data, and that data decides which fragments and tab titles are created before the pager adapter
 * is built. A second LiveData for rank rules sets up the rules button, and its margin depends on
 * how many pages were created first. A bus event updates the badge on the second tab.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.GameTypeBean
import com.ralrivo.hy.base.db.model.GameTypeBean_
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.RefreshSpectatordNum
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.widgets.VPUnityDialog
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.match.adapter.MatchPagerAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.match_activity_league_detail.*

class MatchLeagueDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    // Created only in initAdapter, after detail data loads; reading it before the first successful
    // load throws.
    lateinit var adapter: MatchPagerAdapter
    // Tab titles, kept parallel to mFragments: entry i labels page i. Both lists are filled only
    // by initFragment.
    private var navTitle = mutableListOf<NavigationBean>()
    private var mFragments = mutableListOf<Fragment>()
    lateinit var mStatusManager: StatusLayoutManager
    private var status: Int = 0
    private var playModel = 0
    // Holds only the Game_type entry, written in onInitView and sent with the page-view statistic
    // on every resume.
    private val gioMap = HashMap<String, String>()

    val vm: MatchLeagueDetailVM by lazy { ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java) }
    private var competitionId: String? = ""
    private var gameId: String = ""
    private var isLocateToMatches: Boolean? = false

    // Layout whose synthetic views (viewPager, tab, iv_back, iv_share, rankProBtn) are used
    // throughout this activity.
    override fun getContentResource(): Int {
        return R.layout.match_activity_league_detail
    }

    override fun onResume() {
        super.onResume()

        StatisticsUtils.onEvent(this, "APP_SY_SSXQY_YMLL", null, gioMap)
    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // Needs competitionId and mStatusManager, so onInitView must already have run.
        vm.doInitData(competitionId, 1)

        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }

        vm.detailInfo.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()

                    val data = it.data

                    // The `!!` throws if a success status carries null data; status and play mode
                    // default to 0 when league_info is null.
                    status = data!!.league_info?.status ?: 0

                    playModel = data.league_info?.play_mode ?: 0

                    // Fragments must exist before initAdapter, because the adapter, the offscreen
                    // limit and the tabs all read mFragments.
                    initFragment(data)
                    initAdapter()


                    // Only these three game ids get the share button; every other game leaves
                    // iv_share as the layout defines it.
                    if (gameId == "6" || gameId == "16" || gameId == "14")
                        initShare(data)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
            }
        })


        vm.rankRule.observe(this, Observer {

            when (it) {

                is SuccessCase -> {
                    // Runs only for SuccessCase; any other case leaves the button's visibility
                    // unchanged.
                    if (it.data!!.isHas_rule) {
                        val rule = it.data!!.rule
                        rankProBtn.visibility = View.VISIBLE

                        val params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.CENTER_VERTICAL)
                        // The margin depends on the page count built by initFragment. For game id
                        // "6" with three pages, the margin is 5dp; with two pages it is 35dp. If
                        // rules arrive before the detail data, the size is 0, so the params are
                        // applied with no right margin.
                        if (gameId == "6") {
                            if (mFragments.size == 2) {
                                params.rightMargin = getDp2px(35)
                            } else if (mFragments.size == 3) {
                                params.rightMargin = getDp2px(5)
                            }
                            rankProBtn.layoutParams = params
                        } else if (gameId != "1" && gameId != "2") {
                            if (mFragments.size == 2) {
                                params.rightMargin = getDp2px(35)
                            } else if (mFragments.size == 3) {
                                params.rightMargin = getDp2px(5)
                            }
                            rankProBtn.layoutParams = params
                        }

                        rankProBtn.setOnClickListener {
                            showRankProDialog(rule)
                        }

                    } else {
                        rankProBtn.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        // May be null when the extra is absent; it is passed on to fragments as it is.
        competitionId = intent?.extras?.getString("arg_param_item_id")

        gameId = intent?.extras?.getString("arg_param_item_id2") ?: ""

        val box = BaseApplication.boxStore.boxFor(GameTypeBean::class.java)

        // ObjectBox query for the cached game row; findFirst returns null when no row matches.
        val bean = box.query().equal(GameTypeBean_.game_id, gameId).build().findFirst()

        // With no cached row, the raw id is used as the statistics label instead.
        val game_name = bean?.game_name ?: gameId

        gioMap["Game_type"] = game_name

        // For the startActivity overload that takes only a league id, this is false.
        isLocateToMatches = intent?.extras?.getBoolean("arg_param_type")

        // Status layouts are placed over the pager, so error and empty states replace the page
        // content.
        mStatusManager = StatusLayoutManager.Builder(viewPager)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        // Empty and error retries both repeat the same initial request that
                        // onInitData makes.
                        vm.doInitData(competitionId, 1)
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doInitData(competitionId, 1)
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }

                }).build()

    }

    private fun initAdapter() {
        adapter = MatchPagerAdapter(supportFragmentManager, mFragments, navTitle)
        viewPager.adapter = adapter
        // Every page is kept in memory, so switching tabs never recreates a fragment.
        viewPager.offscreenPageLimit = mFragments.size
        tab.setViewPager(viewPager)

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // Tapping a tab moves the tab strip selection; onPageSelected handles the reverse
            // direction when the user swipes.
            override fun onTabSelect(position: Int, prePosition: Int) {
                tab.setCurrentTab(position)
            }
        })

        tab.setOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tab strip in step with swipes made on the pager.
        tab.currentTab = position
        tab.updateTabSelection(position)
    }

    // Tab titles come from the string array by index: res[0] always labels the first page. For
    // game id "6", the pages are info, spectators and rank, labelled res[0], res[2] and res[1].
    // Play mode 0 chooses the normal variants and 10 the warband ones. Any other play mode adds
    // only the first title and no pages. Game ids "1" and "2" get only the info page.
    private fun initFragment(data: MatchDetailInfoBean) {
        val res = resources.getStringArray(R.array.match_tab_title)
        navTitle.add(NavigationBean().apply { name = res[0] })
        if (gameId == "6") {
            if (playModel == 0) {
                mFragments.add(MatchCRLeagueInfoFragment.newInstance(competitionId))
                navTitle.add(NavigationBean().apply { name = res[2] })
                mFragments.add(MatchCRLeagueSpectatorsFragment.newInstance(competitionId))
                navTitle.add(NavigationBean().apply { name = res[1] })
                mFragments.add(MatchCRLeagueRankFragment.newInstance(competitionId))
            } else if (playModel == 10) {
                mFragments.add(MatchCRLeagueWarbandInfoFragment.newInstance(competitionId))
                navTitle.add(NavigationBean().apply { name = res[2] })
                mFragments.add(MatchCRLeagueSpectatorsFragment.newInstance(competitionId))
                navTitle.add(NavigationBean().apply { name = res[1] })
                mFragments.add(MatchCRLeagueWarBandRankFragment.newInstance(competitionId))
            }

        } else if (gameId == "16") {
            mFragments.add(MatchPaoPaoLeagueInfoFragment.newInstance(competitionId))
            navTitle.add(NavigationBean().apply { name = res[1] })
            // The `!!` throws if no league id extra was supplied. The rank fragment also receives
            // the league text fields so it has them without another request.
            mFragments.add(MatchPaoPaoLeagueRankFragment.newInstance(competitionId!!, data.competition_type.toString(), data.league_info.introduction, data.league_info.name, data.league_info.logo))
        } else if (gameId == "14") {
            mFragments.add(MatchBSLeagueInfoFragment.newInstance(competitionId))
            navTitle.add(NavigationBean().apply { name = res[1] })
            mFragments.add(MatchBSLeagueRankFragment.newInstance(competitionId!!, data.competition_type.toString(), data.league_info.introduction, data.league_info.name, data.league_info.logo))
        } else {
            mFragments.add(MatchLeagueInfoFragment.newInstance(competitionId))
            if (gameId != "1" && gameId != "2") {
                navTitle.add(NavigationBean().apply { name = res[1] })
                mFragments.add(MatchLeagueRankFragment.newInstance(competitionId, gameId))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initShare(data: MatchDetailInfoBean) {
        iv_share.visibility = View.VISIBLE
        // Path is base + "competition/detail/info/" + id + "/" + type, e.g. id 42 with type 1
        // gives base + "competition/detail/info/42/1".
        val shareUrl = H5URLUtils.getH5TournamentWebUrl() + "competition/detail/info/" + data.competition_id + "/" + data.competition_type
        // An empty or null introduction is replaced by a fixed promotional line, so the share
        // content is never blank.
        val shareContent = if (TextUtils.isEmpty(data.league_info.introduction)) "参加比赛就有机会赢取丰厚奖励哦~" else data.league_info.introduction
        // The share bean is rebuilt on each click from the data captured when the detail loaded.
        val disposable = iv_share.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            val bean = ShareInfoBean().apply {
                shareTitle = data.league_info.name
                this.shareContent = shareContent
                this.shareUrl = shareUrl
                shareIconUrl = data.league_info.logo
            }
            ShareUtils.showShareCommonDialog(this, bean, object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {

                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }

            })
        }
        // The click subscription is registered with the activity's subscription list instead of
        // being dropped.
        addSubscription(disposable)
    }

    companion object {

        /** Without a game id: the info page and the general rank page. */
        fun startActivity(context: Context, tournamentId: String) = startActivity(context, "", tournamentId)

        /**
         * Delegates with isLocate_to_matches set to false.
         */
        fun startActivity(context: Context, game_id: String, tournamentId: String) {
            startActivity(context, game_id, tournamentId, false)
        }

        /**
         * These extra keys must match the ones read in onInitView.
         */
        fun startActivity(context: Context, game_id: String, tournamentId: String, isLocate_to_matches: Boolean) {
            val intent = Intent(context, MatchLeagueDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putString("arg_param_item_id2", game_id)
            bundle.putBoolean("arg_param_type", isLocate_to_matches)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * No game id extra is written, so gameId becomes "" and the screen uses the general info
         * and rank pages.
         */
        fun startActivityforResult(context: Activity, tournamentId: String, isLocate_to_matches: Boolean, requestCode: Int) {
            val intent = Intent(context, MatchLeagueDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putBoolean("arg_param_type", isLocate_to_matches)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun registerEvent() {
        super.registerEvent()

        // Tab index 1 is the spectators page for game id "6". For other games it is the rank page,
        // or no tab at all. Counts of zero or below remove the badge.
        addRxBusEvent(RefreshSpectatordNum::class.java) {
            if (it.num > 0) {
                tab?.showMsg(1, it.num, true)
            } else {
                tab?.hideMsg(1)
            }
        }
    }


    fun showRankProDialog(rule: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.match_rank_pro_dialog, null)
        //屏幕宽度
        val screenWidth = ScreenUtil.instance(this).screenWidth.toDouble()
        val customDialog = VPUnityDialog.Builder(this)
                .customView(view)
                .width((screenWidth * 0.8).toInt())
                .hasLayout(true)
                .build()
        customDialog!!.show()
        view.findViewById<TextView>(R.id.tvRule).text = rule
        view.findViewById<TextView>(R.id.btn_cancle).setOnClickListener {
            customDialog.dismiss()
        }
        // Tapping the outer layout dismisses the dialog, like the cancel button does.
        view.findViewById<RelativeLayout>(R.id.dialogLayout).setOnClickListener {
            customDialog.dismiss()
        }
        // The empty listener makes root consume its own clicks, so taps on it are not passed on to
        // a parent.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {}


    }
}
