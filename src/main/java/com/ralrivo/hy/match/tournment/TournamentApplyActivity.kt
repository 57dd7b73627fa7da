package com.ralrivo.hy.match.tournment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.account.AccountVm
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.tournament_activity_apply.*

/**
 * Applies the logged-in player to a tournament: loads the player's apply info, then submits. A
 * success posts ApplyEvent, so the detail page refreshes its join status, and closes.
 */
class TournamentApplyActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context, tournamentId: String) {
            context.startActivity(Intent(context, TournamentApplyActivity::class.java).putExtra("arg_param_item_id", tournamentId))
        }
    }

    val vm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    private lateinit var mStatusManager: StatusLayoutManager
    private var tournamentId = ""

    override fun getContentResource() = R.layout.tournament_activity_apply

    override fun onInitView(savedInstanceState: Bundle?) {
        tournamentId = intent.getStringExtra("arg_param_item_id") ?: ""
        iv_back.setOnClickListener { finish() }
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) = vm.getTournamentPlayerInfo(tournamentId)
            override fun onErrorChildClick(view: View?) = vm.getTournamentPlayerInfo(tournamentId)
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.refreshTournamentPlayerInfo(tournamentId) }
        tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { vm.applyTournament(tournamentId) }
    }

    override fun onInitData() {
        vm.info.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> mStatusManager.showSuccessLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus, is RefreshFailStatus -> srl.finishRefresh()
            }
        })
        vm.apply.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.tournament_info_apply_success))
                    RxBus.getDefault().post(ApplyEvent())
                    finish()
                }
                is FailCase -> showErrorToast(it.msg)
            }
        })
        mStatusManager.showLoadingLayout()
        vm.getTournamentPlayerInfo(tournamentId)
    }
}
