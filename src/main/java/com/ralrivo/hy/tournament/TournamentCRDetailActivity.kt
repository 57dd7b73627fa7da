/*
 * Shows a tournament's detail screen as tabbed pages in a ViewPager, with the tab strip and the
 * pager kept in step through tab-select and page-change callbacks. onInitView reads the id and
 * status from the launch extras, builds the adapter and, for a logged-in user, asks the view model
 * for the join status. The observer set up in onInitData reacts to that result. The third tab
 * (position 2) needs login: reaching it while logged out opens the login screen instead. Status 20
 * starts on the second tab and moves to the third once the user has joined.
 */
package com.ralrivo.hy.tournament

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ScheduleEvent
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.tournament.adapter.TournamentDetailAdapter
import com.ralrivo.hy.tournament.vm.TournamentMainVM
import com.ralrivo.hy.user.login.LoginActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.tournament_activity_detail.*

/**
 *  描述: 赛事详情页
 */
class TournamentCRDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    private var tournamentId = ""

    /** 当前选中的tab位置 */
    private var currentPos = 0
    // Launch status from the extras. Only the value 20 changes behaviour here: it picks the
    // starting tab and allows the jump after joining.
    private var status = 0

    val vm by lazy { ViewModelProviders.of(this).get(TournamentMainVM::class.java) }

    companion object {
        /**
         * Launches with status 0, which starts on the first tab.
         */
        fun startActivity(context: Context, tournamentId: String) {
            startActivity(context, tournamentId, 0)
        }
        fun startActivity(context: Context, tournamentId: String, status: Int) {
            val intent = Intent(context, TournamentCRDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putInt("arg_param_type", status)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getContentResource(): Int {
        return R.layout.tournament_activity_detail
    }

    override fun onInitData() {
        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }

        // Every join-status result posts a ScheduleEvent whose flag is true only for a SuccessCase
        // with is_join true, so any other result posts false.
        vm.mStatus.observe(this, Observer {
            // 已报名且状态为20时延迟切换到第三个tab
            if (it is SuccessCase
                && it?.data?.is_join == true
                && this.status == 20) {
                // The switch waits 50 ms and then selects tab index 2 on the main thread.
                Observable.just("")
                        .delay(50, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            tab.currentTab = 2
                        }
            }
            RxBus.getDefault().post(ScheduleEvent(((it as? SuccessCase)?.data?.is_join==true)))
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // The extras must be read before initAdapter because the adapter is built with
        // tournamentId.
        this.tournamentId = this.intent.extras.getString("arg_param_item_id")
        this.status = this.intent.extras.getInt("arg_param_type")
        initAdapter()
        tab.currentTab = if(this.status == 20) 1 else 0
        // When logged out no request is made, so the observer never fires and no ScheduleEvent is
        // posted.
        if(isLogin()) vm.getJoinStatus(tournamentId)
    }

    lateinit var adapter: TournamentDetailAdapter

    private fun initAdapter() {
        val titles = this.resources.getStringArray(R.array.tournament_tab_title)
        adapter = TournamentDetailAdapter(supportFragmentManager, titles, tournamentId)

        viewPager.adapter = adapter
        // Keeps the page for every title alive rather than recreating it.
        viewPager.offscreenPageLimit = titles.size
        tab.setViewPager(viewPager)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int, prePosition: Int) {
                // Tapping tab 2 while logged out opens login and leaves the current selection
                // unchanged.
                if (position == 2 && !isLogin()) {
                    LoginActivity.startActivity(this@TournamentCRDetailActivity)
                } else
                    tab.currentTab = position
            }
        })
        tab.setOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (position == 2 && !isLogin()) {
            LoginActivity.startActivity(this)
            // Swiping to tab 2 while logged out snaps back to currentPos, the last accepted page.
            // For example, swiping from 1 to 2 reverts to 1.
            tab.currentTab = currentPos
            tab.updateTabSelection(currentPos)
        } else {
            tab.currentTab = position
            tab.updateTabSelection(position)
            currentPos = position
        }
    }

}
