/*
 * Lists the warband's players apart from the signed-in user; tapping one asks for confirmation and
 * then makes them captain through MatchTeamManageVM. On success the page returns RESULT_OK and
 * closes; failures only show a toast.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.enums.GameInfo
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.match.vm.MatchTeamManageVM

/**
 * The captain hands the warband over: extras "arg_param_item_id" (warband id) and
 * "arg_param_item_id2" (game id). The other players are listed; a confirmed pick makes that player
 * captain and returns RESULT_OK.
 */
class MyTeamCaptainListActivity : BaseActivity() {
    val vm: MatchTeamManageVM by lazy { ViewModelProviders.of(this).get(MatchTeamManageVM::class.java) }
    /**
     * Lazy reads of the extras; a missing extra gives "".
     */
    private val warbandId by lazy { intent.getStringExtra("arg_param_item_id") ?: "" }
    private val gameId by lazy { intent.getStringExtra("arg_param_item_id2") ?: "" }
    /**
     * Filled when vm.info delivers the team.
     */
    private val mAdapter = TeamManageAdapter()

    override fun getContentResource(): Int = R.layout.match_activity_team_captain_list

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Titles use "首领" only for the CR game id, as in confirm below.
        findViewById<TextView>(R.id.tvTitle).text = if (gameId == GameInfo.CR.id) "首领管理权转让" else "队长管理权转让"
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        // The game id is given before the adapter is attached.
        mAdapter.setGameId(gameId)
        rv.adapter = mAdapter
        // Only taps on a row's cl_item start a transfer.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cl_item) confirm(mAdapter.data[position])
        }
    }

    /**
     * The transfer starts only from the main button; cancel does nothing.
     */
    private fun confirm(item: TeamPlayerBean) {
        VDialog.Builder(this)
            .titleText(if (gameId == GameInfo.CR.id) "转让首领" else "转让队长")
            .contentText("确定将管理权转让给“${item.name}”吗？")
            .mainButton("确定")
            .onMainButtonClick { vm.setCaptain(warbandId, item.id) }
            .withDialogVisible(false)
            .cancelButton("取消")
            .build()
            .show()
    }

    override fun onInitData() {
        // The user id comes from the first locally stored UserInfoBean, or "" when none is stored.
        val userId = BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()?.user_id ?: ""
        vm.info.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> mAdapter.setNewData(it.data?.players?.filter { p -> p.id != userId })
                is LoadFailStatus -> it.msg.showErrorToast()
            }
        })
        vm.setCaptain.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    "转让成功".showSuccessToast()
                    // Tells the caller the captain changed.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is FailCase -> it.msg.showErrorToast()
            }
        })
        // Runs last, after both observers are in place.
        vm.getTeamInfo(warbandId, gameId)
    }
}
