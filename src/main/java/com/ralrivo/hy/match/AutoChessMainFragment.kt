/*
 * Shows a game's match home screen: a banner pager, a nearest-matches list, a recommended-matches
 * list, an entry panel with live counts, and an embedded bridged web view of player data.
 * onInitView reads the game id from the arguments that newInstance sets, then wires the adapters,
 * the refresh layout and throttled click handlers. onInitData starts the view model's loading and
 * observes its LiveData streams, showing or hiding each section by result. Click handlers later
 * read competitionId and the view model's short_steam_id, both filled while loading, to build web
 * URLs. A LoginEvent on the bus refreshes with the same game id.
 */
package com.ralrivo.hy.match

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchCommonBean
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.widgets.autoviewpager.BaseViewPagerAdapter
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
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
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.adapter.MatchNearestAdapter
import com.ralrivo.hy.match.adapter.MatchRecommenedAdapter
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.mine.MyRecordActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.match.vm.MatchMainVM
import com.ralrivo.hy.tournament.TournamentWebViewActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import com.google.gson.reflect.TypeToken

import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.match_fragment_autochess.*

class AutoChessMainFragment : BaseFragment() {
    // Creates the lateinit adapters that the observers in onInitData write into, so it has to run
    // before any of those observers fire or the lateinit access throws.
    @SuppressLint("WrongConstant")
    override fun onInitView(savedInstanceState: Bundle?) {
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // Throws if the fragment was created without arguments; a missing key gives an empty game
        // id.
        game_id = arguments!!.getString("arg_param_item_id") ?: ""
        //banner
        mBannerAdapter = BaseViewPagerAdapter(activity)
        // The banner adapter is filled only later, when the banner stream succeeds.
        vpBanner.adapter = mBannerAdapter
        rvNearest.setHasFixedSize(true)
        // With nested scrolling off, the list does not take scroll gestures itself and stays at
        // its full content height.
        rvNearest.isNestedScrollingEnabled = false
        // The divider is transparent and 10.4 dp high, converted to pixels, so it only adds
        // spacing between rows.
        rvNearest.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(getDp2px(10.4)).colorResId(R.color.transparent).build())
        rvNearest.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Starts from an empty list; the nearestList observer replaces it.
        mNearestAdapter.setNewData(mNearestList)
        rvNearest.adapter = mNearestAdapter
        rv_recommened.setHasFixedSize(true)
        rv_recommened.isNestedScrollingEnabled = false
        rv_recommened.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(getDp2px(10.4)).colorResId(R.color.transparent).build())
        rv_recommened.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Built with game_id, so it must come after the argument is read above.
        mRecommenedAdapter = MatchRecommenedAdapter(game_id)
        mRecommenedAdapter.setNewData(mRecommendList)
        rv_recommened.adapter = mRecommenedAdapter
        mNearestAdapter.setOnItemClickListener { _, _, position ->
            val data = mNearestAdapter.data[position]
            // The room URL is the tournament web base plus a fixed path plus the tapped item's
            // league id.
            MatchLeagueWebViewActivity.startActivity(activity!!, H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + data.league_info.league_id)
        }
        // Only pull-to-refresh is used; the recommended-list observer ends the refresh animation.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.refreshData(game_id) }
        addSubscription(
                rl_record.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (isLogin()) {
                        MyRecordActivity.startActivity(activity!!, game_id)
                    } else {
                        LoginActivity.startActivity(activity!!)
                    }
                })
        addSubscription(
                rl_team.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    showErrorToast("暂未开放")
                })
        addSubscription(
                cl_entry.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    val tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    // Takes the first stored user record, which may be null when nothing is
                    // stored.
                    val userInfoBean = tabsBox.query().build().findFirst()
                    if (isLogin()) {
                        // an empty Steam id means the account still has to be bound
                        if (userInfoBean != null && userInfoBean.steam_id.isNullOrEmpty()) {
                            // The dialog's main button opens account binding; cancel just closes
                            // it.
                            VDialog.Builder(activity)
                                    .subTitle("自走棋匹配需要绑定Steam账号\n请先完成绑定")
                                    .subTitleColor(resources.getColor(R.color.color_1e1e1e))
                                    .subTitleSize(15.6f)
                                    .widthPadding(getDp2px(46))
                                    .mainButton("去绑定")
                                    .onMainButtonClick {
                                        AccountBindingActivity.startActivity(activity!!)
                                    }
                                    .cancelButton(R.string.cancle)
                                    .build()
                                    .show()
                        } else {
                            // Also reached when no user record is stored. competitionId stays
                            // empty until the common-info stream succeeds, so an early tap ends
                            // the URL at "room/".
                            MatchLeagueWebViewActivity.startActivity(activity!!, H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + competitionId)
                        }
                    } else {
                        LoginActivity.startActivity(activity!!)
                    }
                })
        addSubscription(
                rl_schedule.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (isLogin()) {
                        MyScheduleActivity.startActivity(activity!!, game_id)
                    } else {
                        LoginActivity.startActivity(activity!!)
                    }
                })
        addSubscription(cl_title.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            // short_steam_id comes from the view model; if it is not yet set, the URL holds
            // whatever the view model holds.
            TournamentWebViewActivity.startActivity(activity!!,
                    H5URLUtils.getH5TournamentWebUrl() + "data/chess/" + vm.short_steam_id + "/index")
        })
        webview.webViewClient = object : BridgeWebViewClient(webview) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only delegates to the bridge client, so bridge URLs are still handled by it.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        // Web-page bridge call: its data is parsed as a JSON object of string values, and a
        // missing match_id yields an empty segment in the board URL.
        webview.registerHandler("goToMatchDetail", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                val map = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {
                }.type)
                TournamentWebViewActivity.startActivity(activity!!,
                        H5URLUtils.getH5TournamentWebUrl() + "data/chess/" + vm.short_steam_id + "/board/" + (map["match_id"] ?: ""))
            }
        })
    }
    @SuppressLint("ResourceType")
    override fun onInitData() {
        // Starts loading for this game; each stream below reports its own result.
        vm.initData(game_id)
        vm.mBanner.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                // The banner is made visible only on success; other outcomes leave its visibility
                // unchanged.
                vpBanner?.let { setVisibleOrGone(it, true) }
                mBannerAdapter.init(dc.data)
            }
        })
        vm.mPlayerData.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                setVisibleOrGone(cl_webview, true)
                // Success carrying a null URL throws here.
                webview.loadUrl(dc.data!!)
            } else if (dc is FailCase) {
                setVisibleOrGone(cl_webview, false)
            }
        })
        // An empty list is treated like null, so the section hides. For example, 0 items hides
        // rlNearest; 3 items shows it and replaces mNearestList.
        vm.nearestList.observe(this, Observer {
            if (it is SuccessCase) {
                var list = it.data
                if (list != null) {
                    if (list.isEmpty()) {
                        list = null
                    }
                    if (list != null) {
                        rlNearest?.let { layout -> setVisibleOrGone(layout, true) }
                        mNearestList = list
                        mNearestAdapter.setNewData(mNearestList)
                        // Returning early skips the hide call below.
                        return@Observer
                    }
                }
                rlNearest?.let { layout -> setVisibleOrGone(layout, false) }
            } else if (it is FailCase) {
                setVisibleOrGone(rlNearest, false)
            }
        })
        vm.mCommonInfo.observe(this, Observer {
            if (it is SuccessCase) {
                setVisibleOrGone(cl_entry, true)
                // Success with null data shows the entry panel but keeps the old counts and
                // competitionId.
                it.data?.let { commonBean: MatchCommonBean ->
                    tv_join.text = commonBean.joined_num
                    tv_online.text = commonBean.online_num
                    tv_ongoing.text = commonBean.underway_matches
                    // Stored for the entry click handler's room URL.
                    competitionId = commonBean.competition_id
                }
            } else if (it is FailCase) {
                setVisibleOrGone(cl_entry, false)
            }
        })
        vm.mRecommenedList.observe(this, Observer {
            // Both success kinds replace the whole list and mark that no more pages follow, which
            // matches load-more being disabled.
            when (it) {
                is LoadSuccessStatus -> {
                    mRecommenedAdapter.setNewData(it.data)
                    srl.finishRefresh().finishLoadMoreWithNoMoreData()
                }
                is RefreshSuccessStatus -> {
                    mRecommenedAdapter.setNewData(it.data)
                    srl.finishRefresh().finishLoadMoreWithNoMoreData()
                }
                is LoadEmptyStatus -> {
                }
                is RefreshEmptyStatus -> {
                    // A refresh with no data ends the spinner but keeps the previous items;
                    // LoadEmptyStatus does nothing at all.
                    srl.finishRefresh().finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    override fun registerEvent() {
        // After login, the login-gated data is reloaded for the same game.
        addRxBusEvent(LoginEvent::class.java) {
            vm.refreshData(game_id)
        }
    }

    override fun getContentResource(): Int {
        // The synthetic view references used above come from this layout.
        return R.layout.match_fragment_autochess
    }

    // Set in onInitView and filled by the banner observer.
    lateinit var mBannerAdapter: BaseViewPagerAdapter
    private lateinit var mRecommenedAdapter: MatchRecommenedAdapter
    private var game_id: String = ""
    // Lazy, so the instance is created on first use in onInitView and the same instance is kept
    // afterwards.
    private val mNearestAdapter: MatchNearestAdapter by lazy {
        MatchNearestAdapter()
    }
    // Empty until common info loads.
    var competitionId: String = ""
    val vm by lazy {
        // Scoped to this fragment, so the view model survives configuration changes with it.
        ViewModelProviders.of(this).get<MatchMainVM>(MatchMainVM::class.java)
    }
    // Replaced wholesale on each nearest-list success, not changed in place.
    private var mNearestList: List<MatchNearestBean> = mutableListOf()
    private var mRecommendList: List<MatchRecommendBean> = mutableListOf()
    // Assigned in onInitView; the entry click handler opens its own box rather than reading this
    // field.
    private lateinit var tabsBox: Box<UserInfoBean>

    companion object {
        // Puts the game id under the key onInitView reads, so fragments built here always carry
        // arguments.
        fun newInstance(game_id: String): AutoChessMainFragment {
            return AutoChessMainFragment().apply {
                arguments = Bundle().also {
                    it.putString("arg_param_item_id", game_id)
                }
            }
        }
    }
}
