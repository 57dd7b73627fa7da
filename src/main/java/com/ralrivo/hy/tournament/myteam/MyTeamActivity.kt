/*
 * Shows a tabbed pager of games loaded through TeamMainVM, with a leading all-games tab, inside a
 * status layout for the loading, empty and error states. onInitView builds the status manager and
 * the back button, then onInitData shows loading, requests the games and observes vm.mData. Each
 * success rebuilds gameList and binds a fresh TeamMainAdapter. Taps on the empty or error views,
 * and any UpdateTeamEvent, call vm.getGames() again, and the answer comes back through the same
 * observer.
 */
package com.ralrivo.hy.tournament.myteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamGameBean
import com.ralrivo.hy.base.model.UpdateTeamEvent
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.component.tab.SlidingTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.tournament.adapter.TeamMainAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MyTeamActivity : BaseActivity() {
    companion object {
        /**
         * Starts this screen from any Context; no extras are attached, so the screen needs nothing
         * from the caller.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyTeamActivity::class.java))
        }
    }

    lateinit var adapter: TeamMainAdapter

    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Source of the tabs: index 0 is the synthetic all-games entry, followed by the loaded games
     * in the order received.
     */
    private var gameList: MutableList<TeamGameBean> = mutableListOf()

    /**
     * Relies on onInitView having run first, because mStatusManager is lateinit and is used at
     * once here.
     */
    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.getGames()
        vm.mData.observe(this, Observer<DataStatus<List<TeamGameBean>>> {
            when (it) {
                is LoadSuccessStatus -> {
                    // Cleared because retries and update events come back into this branch;
                    // without it, each reload would append duplicate tabs.
                    gameList.clear()
                    // The first tab shows all games
                    var bean = TeamGameBean()
                    bean.name = resources.getString(R.string.tournament_type_all)
                    // With 3 loaded games, the list holds 4 entries and the pager shows 4 tabs.
                    bean.id = 0
                    gameList.add(bean)
                    // The !! throws if a success status carries null data.
                    gameList.addAll(it.data!!)
                    mStatusManager.showSuccessLayout()
                    initAdapter()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        mStatusManager = StatusLayoutManager.Builder(findViewById<LinearLayout>(R.id.contentView))
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    // Empty and error taps both retry the same request; the result reaches the
                    // observer registered in onInitData.
                    vm.getGames()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.getGames()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            }).build()
        findViewById<ImageView>(R.id.iv_back).clicks().observeOn(AndroidSchedulers.mainThread()).subscribe() {
            finish()
        }
    }

    /**
     * Builds a new adapter on every successful load rather than updating the old one, then binds
     * the tab strip to the pager.
     */
    private fun initAdapter() {
        adapter = TeamMainAdapter(supportFragmentManager, gameList)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Keeps every tab's page alive, e.g. 4 tabs give a limit of 4, so switching tabs does not
        // recreate pages.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = gameList.size
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun registerEvent() {
        // Any UpdateTeamEvent posted on the bus reloads the games, and the tabs are rebuilt
        // through the same observer.
        addRxBusEvent(UpdateTeamEvent::class.java, Consumer<UpdateTeamEvent> {
            vm.getGames()
        })
    }

    /**
     * Created on first access; ViewModelProviders ties it to this activity, so the same instance
     * survives configuration changes.
     */
    val vm: TeamMainVM by lazy {
        ViewModelProviders.of(this).get(TeamMainVM::class.java)
    }

    override fun getContentResource(): Int {
        return R.layout.tournament_activity_team
    }
}
