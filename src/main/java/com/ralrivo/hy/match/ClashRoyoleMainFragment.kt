/*
 * Shows a game's main page: a banner, an embedded player web view, a list of nearest matches and a
 * list of recommended matches, plus shortcut rows that open record, schedule and web pages. The
 * game id reaches the fragment through its arguments bundle, and every request to MatchMainVM uses
 * it. onInitView must run before onInitData, since the adapters and game_id it sets up are what
 * the observers use. Pull-to-refresh, login events and upcoming-match events ask the view model to
 * reload, and the LiveData observers in onInitData push the results into the views.
 */
package com.ralrivo.hy.match

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.model.UpcomingEvent
import com.ralrivo.hy.base.widgets.autoviewpager.BaseViewPagerAdapter
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.adapter.MatchNearestAdapter
import com.ralrivo.hy.match.adapter.MatchRecommenedAdapter
import com.ralrivo.hy.mine.MyRecordActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.match.vm.MatchMainVM
import com.ralrivo.hy.tournament.TournamentWebViewActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.match_fragment_clashroyole.*

class ClashRoyoleMainFragment : BaseFragment() {
    private lateinit var tabsBox: Box<UserInfoBean>
    // Filled from the arguments in onInitView, then passed to every view model call and to the
    // record and schedule screens.
    private var game_id = ""

    private val mNearestAdapter by lazy {
        MatchNearestAdapter()
    }

    // Created lazily, so the first use of vm in onInitView or onInitData binds it to this
    // fragment's scope.
    val vm: MatchMainVM by lazy {
        ViewModelProviders.of(this).get(MatchMainVM::class.java)
    }

    private lateinit var mRecommenedAdapter: MatchRecommenedAdapter
    // Starts as an empty list so the adapter can be attached before any data arrives, and is
    // replaced when the nearest list loads.
    private var mNearestList: List<MatchNearestBean> = mutableListOf()
    private var mRecommendList: List<MatchRecommendBean> = mutableListOf()
    lateinit var mBannerAdapter: BaseViewPagerAdapter

    override fun getContentResource(): Int {
        return R.layout.match_fragment_clashroyole
    }

    @SuppressLint("WrongConstant")
    override fun onInitView(savedInstanceState: Bundle?) {
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // Throws if the fragment was made without the "arg_param_item_id" argument, which
        // newInstance always sets.
        game_id = arguments!!.getString("arg_param_item_id")!!
        mBannerAdapter = BaseViewPagerAdapter(activity)
        vpBanner.adapter = mBannerAdapter
        rvNearest.setHasFixedSize(true)
        rvNearest.isNestedScrollingEnabled = false
        rvNearest.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(10.4.dp2px)
                .colorResId(R.color.transparent).build()
        )
        rvNearest.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mNearestAdapter.setNewData(mNearestList)
        rvNearest.adapter = mNearestAdapter
        rv_recommened.setHasFixedSize(true)
        rv_recommened.isNestedScrollingEnabled = false
        rv_recommened.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(10.4.dp2px)
                .colorResId(R.color.transparent).build()
        )
        rv_recommened.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Takes game_id in its constructor, so game_id has to be read before this adapter is
        // built.
        mRecommenedAdapter = MatchRecommenedAdapter(game_id)
        mRecommenedAdapter.setNewData(mRecommendList)
        rv_recommened.adapter = mRecommenedAdapter
        // Opens the match room page, built as the web base URL + "competition/" + plan_id +
        // "/crroom".
        mNearestAdapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.data[position] as MatchNearestBean
            TournamentWebViewActivity.startActivity(
                activity!!,
                H5URLUtils.getH5TournamentWebUrl() + "competition/" + item.tournament_info.plan_id + "/crroom"
            )
        }
        // Only pull-to-refresh is used here; the recommended-list observer ends each refresh.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.refreshData(game_id)
        }
        // throttleFirst keeps the first tap and drops any further taps within one second, so a
        // double tap opens a single screen; users who are not logged in go to login instead.
        addSubscription(rl_record.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                if (isLogin()) {
                    MyRecordActivity.startActivity(activity!!, game_id)
                } else {
                    LoginActivity.startActivity(activity!!)
                }
            })
        // This row opens no screen and only shows an error toast.
        addSubscription(rl_team.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                showErrorToast("暂未开放")
            })
        addSubscription(rl_schedule.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                if (isLogin()) {
                    MyScheduleActivity.startActivity(activity!!, game_id)
                } else {
                    LoginActivity.startActivity(activity!!)
                }
            })
        // The player tag has every "#" removed before it goes into the path, so a tag "#2PP" gives
        // ".../data/cr/player/2PP".
        addSubscription(cl_title.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                TournamentWebViewActivity.startActivity(
                    activity!!,
                    H5URLUtils.getH5TournamentWebUrl() + "data/cr/player/" + vm.clashroyale_tag.replace("#", "")
                )
            })
        // Same player page as the title click, with "/records" added to the path.
        addSubscription(rl_webview.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                TournamentWebViewActivity.startActivity(
                    activity!!,
                    H5URLUtils.getH5TournamentWebUrl() + "data/cr/player/" + vm.clashroyale_tag.replace(
                        "#",
                        ""
                    ) + "/records"
                )
            })
    }

    @SuppressLint("ResourceType")
    override fun onInitData() {
        // The load starts before the observers are attached. LiveData hands the latest value to an
        // observer when it starts observing, so results that arrive early are still shown.
        vm.initData(game_id)
        // Only success is handled, so after a failed banner load the view pager stays as the
        // layout set it.
        vm.mBanner.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    vpBanner?.setVisibleOrGone(true)
                    mBannerAdapter.init(it.data)
                }
            }
        })
        // On success the view model's string is loaded as a URL into the embedded web view; on
        // failure the whole web section is hidden.
        vm.mPlayerData.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    cl_webview.setVisibleOrGone(true)
                    webview.loadUrl(it.data!!)
                }
                is FailCase -> {
                    cl_webview.setVisibleOrGone(false)
                }
            }
        })
        // Null or empty data and failures both hide the section. The adapter keeps its old rows,
        // so they show again only after a new non-empty result.
        vm.nearestList.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    // Only show the nearest-match section when there is at least one match
                    it.data?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        rlNearest?.setVisibleOrGone(true)
                        mNearestList = it
                        mNearestAdapter.setNewData(mNearestList)
                    }?:run{
                        rlNearest?.setVisibleOrGone(false)
                    }
                }
                is FailCase -> {
                    rlNearest.setVisibleOrGone(false)
                }
            }
        })
        // Every branch ends the refresh animation and marks the list as having no more pages. The
        // empty states leave the adapter's current rows in place.
        vm.mRecommenedList.observe(this, Observer {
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
                    srl.finishRefresh().finishLoadMoreWithNoMoreData()
                }
                is RefreshEmptyStatus -> {
                    srl.finishRefresh().finishLoadMoreWithNoMoreData()
                }

            }
        })
    }

    override fun registerEvent() {
        // A new upcoming match reloads only the nearest list, while a login reloads the whole page
        // through refreshData.
        addRxBusEvent(UpcomingEvent::class.java) {
            vm.getNearestMatch(game_id)
        }
        addRxBusEvent(LoginEvent::class.java) {
            vm.refreshData(game_id)
        }
    }

    companion object {
        /**
         * Puts game_id under the same argument key that onInitView reads, so this is the way to
         * create the fragment.
         */
        fun newInstance(game_id: String) =
            ClashRoyoleMainFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", game_id)
                }
            }
    }
}
