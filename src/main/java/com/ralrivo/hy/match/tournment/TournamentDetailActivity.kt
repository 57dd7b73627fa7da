/*
 * Shows a tournament's details: it reads the tournament and game ids from the launching intent,
 * asks the view model to load the tournament, and on success builds a tabbed pager of info, web
 * and, except for game "1", my-schedule fragments. A status layout manager wraps the pager and
 * retries the same load from its empty and error views. A second LiveData with the user's join
 * state can move the pager to the schedule tab. The third tab needs login, checked both on tab
 * clicks and on page changes. Sharing is shown and wired only after the details arrive, and each
 * resume records a page event tagged with the game name.
 */
package com.ralrivo.hy.match.tournment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.GameTypeBean
import com.ralrivo.hy.base.db.model.GameTypeBean_
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.model.TournamentInfoBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.component.tab.SlidingTabLayout
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.tournament.TournamentCRWebViewFragment as TournamentWebViewFragment
import com.ralrivo.hy.tournament.adapter.TournamentDetailAdapter
import com.ralrivo.hy.tournament.vm.TournamentDetailVM
import io.objectbox.Box
import io.objectbox.kotlin.boxFor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TournamentDetailActivity : BaseActivity(), androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Launches with status 0, which never matches the value 20 that later selects a tab.
         */
        fun startActivity(context: Context, game_id: String, tournamentId: String) {
            startActivity(context, game_id, tournamentId, 0)
        }

        /**
         * The keys must match the ones onInitView reads: the tournament id goes under
         * "arg_param_item_id" and the game id under "arg_param_item_id2".
         */
        fun startActivity(context: Context, game_id: String, tournamentId: String, status: Int) {
            val intent = Intent(context, TournamentDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putInt("arg_param_type", status)
            bundle.putString("arg_param_item_id2", game_id)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first access, which is the first doInitData call in onInitData or a retry click.
     */
    val vm: TournamentDetailVM by lazy { ViewModelProviders.of(this).get(TournamentDetailVM::class.java) }
    lateinit var adapter: TournamentDetailAdapter
    /**
     * Null when the intent has no extras; it is passed unchanged to the view model and to every
     * fragment.
     */
    private var tournamentId: String? = ""
    /**
     * Replaced by the loaded data before initAdapter hands it to the info fragment.
     */
    private var tournamentInfo: TournamentInfoBean = TournamentInfoBean()
    /**
     * Starts as the intent value, used only for the game name lookup, then is overwritten by the
     * loaded game_id, which decides the tabs and sharing.
     */
    private var gameId: String = ""
    /**
     * Null when the intent has no extras and 0 when the key is missing; only the value 20 changes
     * which tab is chosen.
     */
    private var status: Int? = 0
    /**
     * Rebuilt by initFragment on every successful load.
     */
    private val mFragments = mutableListOf<Fragment>()
    override fun getContentResource() = R.layout.tournament_activity_detail

    /**
     * Event properties sent from onResume; it holds only "Game_type".
     */
    private val gioMap = hashMapOf<String, String>()
    override fun onInitView(savedInstanceState: Bundle?) {
        Log.e("openSchema", "uri = " + intent.data)
        tournamentId = intent.extras?.getString("arg_param_item_id")
        gameId = intent.extras?.getString("arg_param_item_id2") ?: ""
        val gameTypeBox: Box<GameTypeBean> =
            BaseApplication.boxStore.boxFor()
        // Looks up the stored game type for this id; when no row matches, the raw id becomes the
        // name, so for example "6" is sent as "6".
        val gameTypeBean =
            gameTypeBox.query().equal(GameTypeBean_.game_id, gameId).build().findFirst()

        val game_name = gameTypeBean?.game_name ?: gameId
        gioMap.put("Game_type", game_name)

        status = intent.extras?.getInt("arg_param_type")
        // Wraps the pager so loading states replace it; both empty and error clicks reload the
        // same tournament id.
        mStatusManager =
            StatusLayoutManager.Builder(findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        vm.doInitData(tournamentId)
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doInitData(tournamentId)
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }

                }).build()

    }

    /**
     * Assigned in onInitView, which has to run before onInitData's observer calls show methods on
     * it.
     */
    lateinit var mStatusManager: StatusLayoutManager


    @SuppressLint("CheckResult")
    override fun onInitData() {
        // back
        findViewById<ImageView>(R.id.iv_back).clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }

        // init data
        vm.doInitData(tournamentId)
        // observe data
        vm.info.observe(this, androidx.lifecycle.Observer { status ->
            when (status) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    tournamentInfo = status.data!!
                    gameId = status.data!!.game_id!!
                    // Must be set before initAdapter, because initFragment passes this flag to the
                    // schedule fragment.
                    isIs_join = (status.data?.user_join_status == 20)

                    // init adapter
                    initAdapter()
                    // Logged-in users on any game but "1" wait for the join status reply to pick a
                    // tab. Otherwise game "6" launched with status 20 opens tab 1, and every other
                    // case opens tab 0.
                    if (isLogin() && gameId != "1") {
                        // check join status
                        vm.getJoinStatus(tournamentId)
                    } else {
                        if (this.status == 20 && gameId == "6") {
                            findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(1)
                        } else {
                            findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(0)
                        }
                    }
                    // init share
                    if (gameId != "1") {
                        initShare(status.data!!)
                    }
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
            }
        })
        // Switches to tab 2 only when the reply says the user joined and the launch status was 20.
        // Otherwise the pager stays on tab 0. The switch runs on the main thread after a 50 ms
        // delay instead of directly inside the observer.
        vm.mStatus.observe(this, androidx.lifecycle.Observer { dc ->
            if (dc is SuccessCase) {
                val data = dc.data
                if (data != null) {
                    if (data.isIs_join) {//当前用户已参加比赛才去刷新我的赛程
                        if (status == 20) {
                            Observable.just("").delay(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                    findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(2)
                                })
                        }
                    }
                }
            }
        })
    }

    /**
     * The last page reached without needing login; the pager falls back to it when page 2 is
     * refused.
     */
    private var currentPos = 0
    /**
     * Example: on tab 1 and logged out, swiping to page 2 opens login and resets the tab to 1, and
     * currentPos stays 1.
     */
    override fun onPageSelected(position: Int) {
        if (position == 2 && !isLogin()) {
            login(this, null)
            findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(currentPos)
            findViewById<SlidingTabLayout>(R.id.tab).updateTabSelection(currentPos)
        } else {
            findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(position)
            findViewById<SlidingTabLayout>(R.id.tab).updateTabSelection(position)
            currentPos = position
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    private var isIs_join=false

    /**
     * Runs on every successful load and replaces the adapter with one built on freshly created
     * fragments.
     */
    private fun initAdapter() {
        val titles = resources.getStringArray(R.array.tournament_tab_title)

        //获取Fragment集合
        initFragment()
        adapter =
            TournamentDetailAdapter(supportFragmentManager, titles, mFragments)
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter = adapter
        // The limit equals the number of titles, so every page is kept alive beside the current
        // one.
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).offscreenPageLimit =
            titles.size
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById(R.id.viewPager))

        findViewById<SlidingTabLayout>(R.id.tab).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int, prePosition: Int) {
                // A click on tab 2 without login opens login and skips setCurrentTab, so the
                // selection is left unchanged.
                if (position == 2 && !isLogin()) {
                    login(this@TournamentDetailActivity, null)
                } else {
                    findViewById<SlidingTabLayout>(R.id.tab).setCurrentTab(position)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Routes pager changes to onPageSelected, which applies the same login rule to swipes.
        findViewById<SlidingTabLayout>(R.id.tab).setOnPageChangeListener(this)
    }

    private fun initFragment() {
        // Clearing first keeps a reload from appending a second set of fragments.
        mFragments.clear()
        mFragments.add(TournamentInfoFragment.newInstance(tournamentId, tournamentInfo))
        mFragments.add(TournamentWebViewFragment.newInstance(tournamentId))
        // no my-schedule tab for game "1"
        if (gameId != "1") {
            mFragments.add(TournamentMyScheduleFragment.newInstance(tournamentId, isIs_join))
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, including returns from login or share screens, with the game name
        // collected in onInitView.
        StatisticsUtils.onEvent(this, "APP_SY_SSXQY_YMLL", null, gioMap)
    }

    @SuppressLint("CheckResult")
    private fun initShare(data: TournamentInfoBean) {
        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        // Built from the H5 base URL, the path "competition/detail/info/", the tournament id and a
        // fixed "/3" suffix.
        val shareLink =
            H5URLUtils.getH5TournamentWebUrl() + "competition/detail/info/" + data.id + "/3"
        // Falls back to fixed promotional text when the introduction is null or empty.
        val shareContent = if (TextUtils.isEmpty(data.introduction)) {
            "参加比赛就有机会赢取丰厚奖励哦~"
        } else {
            data.introduction
        }
        findViewById<ImageView>(R.id.iv_share).clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val shareInfoBean = ShareInfoBean()
                shareInfoBean.shareTitle = data.name
                shareInfoBean.shareContent = shareContent
                shareInfoBean.shareUrl = shareLink
                shareInfoBean.shareIconUrl = data.mobile_logo
                ShareUtils.showShareCommonDialog(
                    this,
                    shareInfoBean,
                    object : PlatformActionListener {
                        override fun onComplete(
                            platform: Platform?,
                            action: Int,
                            result: HashMap<String, Any>?
                        ) {
                            // Only a completed share gives feedback; cancel and error are ignored.
                            showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                        }

                        override fun onCancel(platform: Platform?, action: Int) {
                        }

                        override fun onError(
                            platform: Platform?,
                            action: Int,
                            throwable: Throwable?
                        ) {
                        }

                    })

            }
    }
}
