/*
 * Drives a match home screen for one game, picked by the game id and name passed in its arguments.
 * onInitView stores the id, builds the status layout, the banner pager, two vertical lists and
 * four throttled entry rows. onInitData uses mStatusManager, so it must run after onInitView; it
 * shows the loading layout and observes four MatchMainVM streams. onFragmentFirstVisible starts
 * the first load, and pull-to-refresh, status-layout retries and two bus events request data
 * again. Several rows and click targets depend on fixed game_id values such as "1", "3", "6" and
 * "16".
 */
package com.ralrivo.hy.match

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.model.UpcomingEvent
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.autoviewpager.BaseViewPagerAdapter
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.extend.NumberUtils
import com.ralrivo.hy.match.adapter.MatchNearestAdapter
import com.ralrivo.hy.match.adapter.MatchRecommenedAdapter
import com.ralrivo.hy.mine.MyRecordActivity
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import com.ralrivo.hy.match.room.MatchPaoPaoRoomDetailActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.match.team.TeamListActivity
import com.ralrivo.hy.match.vm.MatchMainVM
import com.ralrivo.hy.match.webview.MatchHeaderWebViewActivity
import com.ralrivo.hy.match.webview.MatchNoHeaderWebViewActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.match_fragment_tournament.*
import java.util.concurrent.TimeUnit

/**
 * Des:赛事主页
 */
class MatchTournamentMainFragment : BaseFragment() {

    /**
     * Empty until onInitView reads the arguments; every visibility and routing decision below
     * compares it against fixed string ids.
     */
    private var game_id = ""
    private var game_name = ""


    /**
     * Created on first access, so onInitView can attach listeners and data before any stream
     * delivers.
     */
    private val mNearestAdapter: MatchNearestAdapter by lazy {
        MatchNearestAdapter()
    }
    /**
     * ViewModelProviders.of(this) scopes the model to this fragment, so a recreated fragment gets
     * the same MatchMainVM and its LiveData.
     */
    val vm: MatchMainVM by lazy {
        ViewModelProviders.of(this).get(MatchMainVM::class.java)
    }
    lateinit var mBannerAdapter: BaseViewPagerAdapter

    /**
     * Starts empty and is replaced only by a non-empty list from the nearestList observer.
     */
    private var mNearestList: List<MatchNearestBean> = mutableListOf()

    //推荐的赛事
    private var mRecommendList: MutableList<MatchRecommendBean> = mutableListOf()
    /**
     * lateinit because its constructor needs game_id, which is only known inside onInitView.
     */
    private lateinit var mRecommenedAdapter: MatchRecommenedAdapter

    companion object {
        /**
         * The two bundle keys must match the reads in onInitView and onFragmentFirstVisible, or
         * those arguments!! reads return null for the ids.
         */
        fun newInstance(game_id: String, game_name: String): MatchTournamentMainFragment {
            val fragment = MatchTournamentMainFragment()
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", game_id)
            bundle.putString("arg_param_item_id2", game_name)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var tabsBox: Box<UserInfoBean>

    lateinit var mStatusManager: StatusLayoutManager

    @SuppressLint("WrongConstant")
    override fun onInitView(savedInstanceState: Bundle?) {
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // arguments!! throws if the fragment was created without newInstance.
        game_id = arguments!!.getString("arg_param_item_id")
        game_name = arguments!!.getString("arg_param_item_id2")

        // The status layout wraps the refresh layout; empty and error taps retry the full load
        // with vm.initData, while custom-child taps do nothing.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onCustomerChildClick(view: View?) {
            }

            override fun onEmptyChildClick(view: View?) {
                vm.initData(game_id)
            }

            override fun onErrorChildClick(view: View?) {
                vm.initData(game_id)
            }
        }).build()

        // The recruit row is shown only for game "3", and the team row is hidden only for game
        // "16".
        rl_recruit.setVisibleOrGone(game_id == "3")
        rl_team.setVisibleOrGone(game_id != "16")

        mBannerAdapter = BaseViewPagerAdapter(activity)
        vpBanner.adapter = mBannerAdapter

        rvNearest.setHasFixedSize(true)
        // Both lists sit inside another scrolling parent, so their own nested scrolling is turned
        // off.
        rvNearest.isNestedScrollingEnabled = false
        // A transparent divider of 10.4 dp acts only as spacing between cards.
        rvNearest.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(10.4.getDp2px())
                .colorResId(R.color.transparent)
                .build()
        )
        rvNearest.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter starts with the empty list; the nearestList observer swaps in real data
        // later.
        mNearestAdapter.setNewData(mNearestList)
        rvNearest.adapter = mNearestAdapter

        rv_recommened.setHasFixedSize(true)
        rv_recommened.isNestedScrollingEnabled = false
        rv_recommened.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(10.4.getDp2px())
                .colorResId(R.color.transparent)
                .build()
        )
        rv_recommened.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The recommend adapter receives game_id at construction.
        mRecommenedAdapter = MatchRecommenedAdapter(game_id)
        mRecommenedAdapter.setNewData(mRecommendList)
        rv_recommened.adapter = mRecommenedAdapter

        mNearestAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MatchNearestBean
            // Any type other than 1 opens the tournament game room page, for example plan_id 42
            // gives the H5 base plus "competition/42/gameroom".
            if (bean.type != 1) {
                bean.tournament_info.apply {
                    MatchHeaderWebViewActivity.startActivity(activity!!, "${H5URLUtils.getH5TournamentWebUrl()}competition/${plan_id}/gameroom")
                }
            } else {
                // For type 1 with any game_id other than "16" and "6", the click opens nothing.
                when (game_id) {
                    "16" -> {
                        bean.league_info.apply {
                            MatchPaoPaoRoomDetailActivity.startActivity(activity!!, league_id)
                        }
                    }
                    "6" -> {
                        bean.league_info.apply {
                            MatchCrRoomDetailActivity.startActivity(activity!!, league_id)
                        }
                    }
                }
            }
        }

        // Load-more is off; the screen only supports pull-to-refresh, which asks the model for a
        // refresh of the same game.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.refreshData(game_id)
        }

        // throttleFirst keeps the first tap in each one-second window and drops the rest, so a
        // double tap starts one screen.
        addSubscription(
            rl_record.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Game "1" only shows a "not open yet" toast; other games need a logged-in
                    // user, else the login flow starts.
                    if (game_id == "1") {
                        showCenterToast("暂未开放")
                    } else {
                        if (isLogin()) {
                            MyRecordActivity.startActivity(activity!!, game_id)
                        } else {
                            login(activity!!, null)
                        }
                    }
                }
        )

        addSubscription(
            rl_team.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Unlike record and schedule, the team list has no game "1" check, only the
                    // login gate.
                    if (isLogin()) {
                        TeamListActivity.startActivity(activity!!, game_id)
                    } else {
                        login(activity!!, null)
                    }
                }
        )
        addSubscription(
            rl_schedule.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (game_id == "1") {
                        showCenterToast("暂未开放")
                    } else {
                        if (isLogin()) {
                            MyScheduleActivity.startActivity(activity!!, game_id)
                        } else {
                            login(activity!!, null)
                        }
                    }
                }
        )
        addSubscription(
            rl_recruit.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The recruit page needs no login and is built from game_id, for example game
                    // "3" gives base plus "competition/recruit/3/index".
                    MatchNoHeaderWebViewActivity.startActivity(
                        activity!!,
                        "${H5URLUtils.getH5TournamentWebUrl()}competition/recruit/${game_id}/index"
                    )

                }
        )
    }

    override fun onSupportVisible() {
        // The view event is reported only when more than 100 ms have passed since
        // BaseApplication.lastStatisticsTime, tagged with the game name.
        if ((System.currentTimeMillis() - BaseApplication.lastStatisticsTime) > 100) {
            val attr = HashMap<String, String>()
            attr["Game_type"] = game_name
            StatisticsUtils.onEvent(mContext, "App_VASSSY_YMLL", null, attr)
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The id is read again from the arguments right before the first load so the request uses
        // the passed game.
        game_id = arguments!!.getString("arg_param_item_id")
        vm.initData(game_id)
    }

    @SuppressLint("ResourceType")
    override fun onInitData() {
        // The loading layout stays until any of the four observers fires, since each one switches
        // to the success layout first.
        mStatusManager.showLoadingLayout()
        vm.mRecruitApplyNum.observe(this, Observer { data ->
            data.apply {
                mStatusManager.showSuccessLayout()
                when (data) {
                    is SuccessCase -> {
                        // The unread badge is hidden when the count is 0; otherwise its text comes
                        // from NumberUtils.format99Number.
                        tvUnReadNum.setVisibleOrGone(data.data != 0)
                        tvUnReadNum.text = NumberUtils.format99Number(data.data!!).toString()
                    }
                    is FailCase -> {
                        tvUnReadNum.setVisibleOrGone(false)
                    }
                }
            }
        })
        vm.mBanner.observe(this, Observer {
            it.apply {
                mStatusManager.showSuccessLayout()
                when (it) {
                    is SuccessCase -> {
                        // A non-empty list shows the banner and returns from the observer early; a
                        // null or empty list falls through to hide the pager.
                        it.data?.let { list ->
                            list.ifEmpty { null }?.apply {
                                vpBanner?.setVisibleOrGone(true)
                                mBannerAdapter.init(it.data, true)
                                return@Observer
                            }
                        }
                        vpBanner?.setVisibleOrGone(false)
                    }
                    is FailCase -> {
                        vpBanner?.setVisibleOrGone(false)
                    }
                }
            }
        })
        vm.nearestList.observe(this, Observer { data ->
            data.apply {
                mStatusManager.showSuccessLayout()
                when (data) {
                    is SuccessCase -> {
                        data.data?.apply {
                            // Same pattern as the banner: a list with at least one item replaces
                            // mNearestList and returns, while null or empty hides the whole
                            // nearest section.
                            ifEmpty { null }?.apply {
                                rlNearest?.setVisibleOrGone(true)
                                mNearestList = this
                                mNearestAdapter.setNewData(mNearestList)
                                return@Observer
                            }
                        }
                        rlNearest?.setVisibleOrGone(false)
                    }
                    is FailCase -> {
                        rlNearest.setVisibleOrGone(false)
                    }
                }
            }
        })
        vm.mRecommenedList.observe(this, Observer { data ->
            data.apply {
                mStatusManager.showSuccessLayout()
                // Every listed status ends the refresh spinner and marks no more data; the empty
                // statuses leave the previously shown recommendations in place.
                when (data) {
                    is LoadSuccessStatus -> {
                        // Initial and refreshed results are handled the same way, replacing the
                        // whole list.
                        mRecommenedAdapter.setNewData(data.data)
                        srl.finishRefresh().finishLoadMoreWithNoMoreData()
                    }
                    is RefreshSuccessStatus -> {
                        mRecommenedAdapter.setNewData(data.data)
                        srl.finishRefresh().finishLoadMoreWithNoMoreData()
                    }
                    is LoadEmptyStatus -> {
                        srl.finishRefresh().finishLoadMoreWithNoMoreData()
                    }
                    is RefreshEmptyStatus -> {
                        srl.finishRefresh().finishLoadMoreWithNoMoreData()
                    }
                }
            }
        })
    }

    override fun getContentResource(): Int {
        return R.layout.match_fragment_tournament
    }

    override fun registerEvent() {
        // An upcoming-match event reloads only the nearest list, while a login event refreshes
        // everything so user-specific data is fetched again.
        addRxBusEvent(
            UpcomingEvent::class.java,
            Consumer {
                vm.getNearestMatch(game_id)
            })

        addRxBusEvent(
            LoginEvent::class.java,
            Consumer {
                vm.refreshData(game_id)
            })
    }
}
