package com.ralrivo.hy.match.league

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.match.vm.MatchRoomVM
import com.ralrivo.hy.user.account.AccountVm
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.match_activity_cr_league_apply.*
import java.util.concurrent.TimeUnit

/**
 * Applying to a CR league: shows the points the entry costs and the player's CR account (bound here
 * when missing), then applies with the invite code, if any; a warband league (play mode 10) applies
 * with the player's warband.
 */
class MatchCRLeagueApplyActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context, competitionId: String, point: String, secret: String?, playModel: Int) {
            val intent = Intent(context, MatchCRLeagueApplyActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("arg_param_item_id", competitionId)
                putString("arg_param_point", point)
                putString("arg_param_secret", secret)
                putInt("arg_param_play_model", playModel)
            })
            context.startActivity(intent)
        }
    }

    private val accountVm: AccountVm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    private val vm: MatchRoomVM by lazy { ViewModelProviders.of(this).get(MatchRoomVM::class.java) }
    private var competitionId = ""
    private var secret = ""
    private var playModel = 0
    private var tag = ""
    private var nickname = ""

    override fun getContentResource() = R.layout.match_activity_cr_league_apply

    override fun onInitView(savedInstanceState: Bundle?) {
        val extras = intent.extras!!
        competitionId = extras.getString("arg_param_item_id", "")
        secret = extras.getString("arg_param_secret", "")
        playModel = extras.getInt("arg_param_play_model")
        val point = extras.getString("arg_param_point", "")
        tv_point.setVisibleOrGone(point.isNotEmpty())
        tv_point.text = getString(R.string.match_cr_apply_point, point)
        iv_back.setOnClickListener { finish() }
        addSubscription(tv_clashroyale.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (tag.isEmpty()) startActivity(Intent(this, ClashRoyaleBindingActivity::class.java))
        })
        addSubscription(tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (tag.isEmpty()) {
                showErrorToast(getString(R.string.match_cr_apply_account) + getString(R.string.match_cr_apply_unbound))
            } else {
                showLoading()
                if (playModel == 10) vm.pickWarband(competitionId) else apply("")
            }
        })
    }

    private fun apply(warbandId: String) {
        vm.applyMatch(competitionId, 1, MatchCRApplyBean(tag, nickname, warbandId).apply { secret = this@MatchCRLeagueApplyActivity.secret })
    }

    override fun onInitData() {
        accountVm.getMatchPlayerInfo(competitionId, 1)
        accountVm.matchInfo.observe(this, Observer {
            val info = when (it) {
                is LoadSuccessStatus -> it.data
                is RefreshSuccessStatus -> it.data
                else -> null
            } ?: return@Observer
            tag = info.competition_player_info?.clashroyale_tag ?: ""
            nickname = info.user_nick_name ?: ""
            tv_clashroyale.text = tag
        })
        vm.pickWarbandList.observe(this, Observer {
            val warbands = (it as? SuccessCase)?.data
            if (warbands.isNullOrEmpty()) {
                dismissLoading()
                showErrorToast((it as? ErrorCodeCase)?.msg ?: "未找到可报名的部落")
            } else {
                apply(warbands[0].id)
            }
        })
        vm.matchApply.observe(this, Observer {
            dismissLoading()
            if (it is SuccessCase) {
                showSuccessToast(getString(R.string.tournament_info_apply_success))
                RxBus.getDefault().post(ApplyEvent())
                finish()
            } else if (it is ErrorCodeCase) {
                showErrorToast(it.msg)
            }
        })
    }

    override fun registerEvent() {
        addRxBusEvent(AccountBindEvent::class.java, Consumer {
            accountVm.getMatchPlayerInfo(competitionId, 1)
        })
    }
}
