/*
 * Shows the players a warband has entered for one tournament and lets the user pick them again.
 * The tournament id from the intent drives every view-model call. vm.info feeds bindData:
 * first-load states switch the status layout, and refresh states close the pull-to-refresh. The
 * apply button opens TeamManageApplyActivity, and a MatchApplyChangeEvent on the RxBus refreshes
 * the roster. mStatusManager is built in onInitView and read in onInitData, so that order is
 * required.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchApplyChangeEvent
import com.ralrivo.hy.base.model.TeamInfoBean
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageApplyVM
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 更换参赛队伍报名：显示战队在该赛事（extra "arg_param_item_id"）中报名的队员，点报名重新勾选队员报名
 */
class TeamApplyChangeActivity : BaseActivity() {
    companion object {
        /**
         * The launcher writes the same extra key that tournamentId reads, so a rename has to
         * change both places.
         */
        fun startActivity(context: Activity, tournamentId: String) =
            context.startActivity(Intent(context, TeamApplyChangeActivity::class.java).putExtra("arg_param_item_id", tournamentId))
    }

    val vm: MatchTeamManageApplyVM by lazy { ViewModelProviders.of(this).get(MatchTeamManageApplyVM::class.java) }
    /**
     * A missing extra becomes the empty id, which is still passed to every view-model call.
     */
    private val tournamentId by lazy { intent.getStringExtra("arg_param_item_id") ?: "" }
    private val mAdapter = TeamPlayerExchangeAdapter()
    lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int = R.layout.match_activity_team_apply_change

    override fun registerEvent() {
        // The pick screen applies again; the shown roster follows it.
        addRxBusEvent(MatchApplyChangeEvent::class.java, Consumer { vm.doRefresh(tournamentId) })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The grid shows four players per row.
        findViewById<RecyclerView>(R.id.rv).apply { layoutManager = GridLayoutManager(this@TeamApplyChangeActivity, 4); adapter = mAdapter }
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshListener { vm.doRefresh(tournamentId) }
        // The status layout wraps the refresh layout. Taps on the empty or error view retry the
        // first load rather than a refresh, so the answer comes back as a Load status and switches
        // the layout back to content.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.doInitLoad(tournamentId)
                override fun onErrorChildClick(view: View?) = vm.doInitLoad(tournamentId)
                override fun onCustomerChildClick(view: View?) {}
            })
            .build()
        // throttleFirst lets the first tap through and drops any others within one second, so a
        // double tap opens the pick screen only once.
        addSubscription(findViewById<TextView>(R.id.tv_apply).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            TeamManageApplyActivity.startActivity(this, tournamentId, 1)
        })
    }

    override fun onInitData() {
        // The loading layout is shown before the observer is registered and the request is sent,
        // so it stays until the first Load status replaces it.
        mStatusManager.showLoadingLayout()
        vm.info.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> { mStatusManager.showSuccessLayout(); bindData(it.data!!) }
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> { findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(); bindData(it.data!!) }
                is RefreshFailStatus -> findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            }
        })
        vm.doInitLoad(tournamentId)
    }

    /**
     * A null tournament or warband leaves the text empty, a missing logo falls back to the default
     * image, and null players is treated as an empty list.
     */
    private fun bindData(data: TeamInfoBean) {
        findViewById<TextView>(R.id.tv_tournament_name).text = data.tournament?.name
        findViewById<TextView>(R.id.tv_name).text = data.warband?.name
        ImageLoad.displayImage(this, data.warband?.logo, R.mipmap.common_default_logo, findViewById<RoundedImageView>(R.id.iv_logo))
        val players = data.players ?: listOf()
        // The count is the size of the list just bound; for example, three players format the
        // string with 3, and a null list gives 0 and an empty grid.
        findViewById<TextView>(R.id.tv_count).text = getString(R.string.minelinks_apply_player_count, players.size)
        mAdapter.setNewData(players)
    }
}
