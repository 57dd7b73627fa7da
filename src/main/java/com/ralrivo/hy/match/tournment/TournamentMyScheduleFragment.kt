/*
 * Lists the user's matches in one tournament through TournamentVM.mSchedule. The first load,
 * pull-to-refresh, retry taps and the join event all go through load(). load() asks the view model
 * only when isJoin is true; otherwise it shows the empty layout without sending a request. isJoin
 * starts from the arguments set by newInstance, and a ScheduleEvent reporting a join switches it
 * on.
 */
package com.ralrivo.hy.match.tournment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ScheduleEvent
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.match.adapter.TournamentMyScheduleAdapter
import com.ralrivo.hy.tournament.vm.TournamentVM
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.tournament_fragment_my_schedule.*

/**
 * The my-schedule tab of the tournament detail: the user's matches in this tournament. A user who
 * has not joined sees the empty layout until a ScheduleEvent reports joining.
 */
class TournamentMyScheduleFragment : BaseFragment() {
    val vm: TournamentVM by lazy { ViewModelProviders.of(this).get(TournamentVM::class.java) }
    private val mAdapter = TournamentMyScheduleAdapter()
    private lateinit var mStatusManager: StatusLayoutManager
    private var tournamentId = ""
    // The gate for load(). After onInitView it is changed only by the join event, and only to
    // true.
    private var isJoin = false

    override fun getContentResource() = R.layout.tournament_fragment_my_schedule

    override fun onInitView(savedInstanceState: Bundle?) {
        tournamentId = arguments?.getString("arg_param_item_id") ?: ""
        // A missing argument leaves isJoin false, so the tab shows the empty layout until the
        // event arrives.
        isJoin = arguments?.getBoolean("arg_param_type") ?: false
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = mAdapter
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            // Retries go through load(), so a user who has not joined gets the empty layout again
            // without a request.
            override fun onEmptyChildClick(view: View?) = load()
            override fun onErrorChildClick(view: View?) = load()
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { load() }
    }

    override fun onInitData() {
        vm.mSchedule.observe(this, Observer {
            // finishRefresh runs first for every status, because pull-to-refresh uses the same
            // getMyScheduleList call as the first load and so is answered with Load statuses.
            srl.finishRefresh()
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
            }
        })
        load()
    }

    private fun load() {
        if (isJoin) vm.getMyScheduleList(tournamentId) else mStatusManager.showEmptyLayout()
    }

    override fun registerEvent() {
        addRxBusEvent(ScheduleEvent::class.java, Consumer<ScheduleEvent> {
            // Only a join report acts. isJoin is set before load(), so load() sends the request
            // instead of showing the empty layout.
            if (it.isJoin) {
                isJoin = true
                load()
            }
        })
    }

    companion object {
        /**
         * tournament_id may be null; onInitView turns a missing id into the empty string. isJoin
         * defaults to false.
         */
        fun newInstance(tournament_id: String?, isJoin: Boolean = false): TournamentMyScheduleFragment {
            return TournamentMyScheduleFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", tournament_id)
                    putBoolean("arg_param_type", isJoin)
                }
            }
        }
    }
}
