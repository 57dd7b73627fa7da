/*
 * Collects what a league application needs and submits it. onInitData requests the player's match
 * info. Its observer fills the tag and nickname and shows only the account rows the league asks
 * for. Bind and user-info events on the RxBus request the info again, so the rows refresh after
 * binding. The apply button first sends the user to bind the first visible empty account.
 * Otherwise it applies, going through the player's warbands first when the play mode is 10. The
 * apply result ends loading, and on success posts an ApplyEvent and closes.
 */
package com.ralrivo.hy.match.league

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.MatchApplyPlayerInfoBean
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.common.LOGIN_BY_STEAM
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
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.match_activity_cr_league_apply.*
import java.util.concurrent.TimeUnit

/**
 * Applying to a league (CR, Brawl Stars, PaoPao): shows the points the entry costs and the accounts the
 * league asks for (bound here when missing), then applies with the invite code, if any; a warband league
 * (play mode 10) applies with the player's warband.
 */
class MatchCRLeagueApplyActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context, competitionId: String, point: String, secret: String?, playModel: Int) {
            val intent = Intent(context, MatchCRLeagueApplyActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("arg_param_item_id", competitionId)
                putString("arg_param_point", point)
                // A null secret is stored as null, and onInitView's getString with a default turns
                // it into an empty string.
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
    /**
     * The tag and nickname stay empty until the match info observer fills them, and they are sent
     * as they are in MatchCRApplyBean.
     */
    private var tag = ""
    private var nickname = ""

    /** An account a league may ask for: its row and value, its name, the screen that binds it, and its value in competition_player_info (null: not asked for). */
    private class Account(val row: View, val value: TextView, val name: Int, val bind: Intent, val of: (MatchApplyPlayerInfoBean.CompetitionPlayerInfoBean) -> String?)

    /**
     * The list is lazy because the Intents need the activity as context and the synthetic views
     * exist only after setContentView. The list order decides which missing account the apply
     * button reports first.
     */
    private val accounts by lazy {
        listOf(
            Account(ll_clashroyale, tv_clashroyale, R.string.match_cr_apply_account, Intent(this, ClashRoyaleBindingActivity::class.java)) { it.clashroyale_tag },
            Account(ll_mobile, tv_mobile, R.string.user_account_type_mobile, Intent(this, ModifyMobileActivity::class.java)) { it.mobile },
            Account(ll_email, tv_email, R.string.user_profile_email, Intent(this, ModifyEmailActivity::class.java)) { it.email },
            Account(ll_qq, tv_qq, R.string.user_account_type_qq, Intent(this, ModifyQQActivity::class.java)) { it.qq },
            Account(ll_weixin, tv_weixin, R.string.user_account_type_wechat, Intent(this, ModifyWeChatActivity::class.java)) { it.wechat },
            Account(ll_steam, tv_steam, R.string.user_account_type_steam, Intent(this, ThirdBindingActivity::class.java)
                .putExtra("arg_param_type", LOGIN_BY_STEAM).putExtra("arg_param_title", getString(R.string.user_account_type_steam))) { it.steam_id })
    }

    override fun getContentResource() = R.layout.match_activity_cr_league_apply

    override fun onInitView(savedInstanceState: Bundle?) {
        // The !! throws if the activity is started without extras; the companion's startActivity
        // always adds them.
        val extras = intent.extras!!
        competitionId = extras.getString("arg_param_item_id", "")
        secret = extras.getString("arg_param_secret", "")
        playModel = extras.getInt("arg_param_play_model")
        val point = extras.getString("arg_param_point", "")
        // An empty point hides the cost line, but its text is still set.
        tv_point.setVisibleOrGone(point.isNotEmpty())
        tv_point.text = getString(R.string.match_cr_apply_point, point)
        iv_back.setOnClickListener { finish() }
        // Tapping an account value opens its binding screen only while the value is empty.
        // throttleFirst drops repeat taps within one second, so the screen is not opened twice.
        accounts.forEach { account ->
            addSubscription(account.value.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (account.value.text.isEmpty()) startActivity(account.bind)
            })
        }
        addSubscription(tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Only rows the league asks for are checked, because the observer hides the rest. The
            // first match in list order wins: if mobile and QQ are both visible and empty, mobile
            // is reported.
            val missing = accounts.firstOrNull { it.row.visibility == View.VISIBLE && it.value.text.isEmpty() }
            if (missing != null) {
                showErrorToast(getString(missing.name) + getString(R.string.match_cr_apply_unbound))
                startActivity(missing.bind)
            } else {
                showLoading()
                // Play mode 10 does not apply here. pickWarband's result arrives in
                // pickWarbandList, and that observer calls apply with a warband id.
                if (playModel == 10) vm.pickWarband(competitionId) else apply("")
            }
        })
    }

    private fun apply(warbandId: String) {
        // The secret is set after construction, so an empty secret is sent as an empty string. The
        // second argument is always 1.
        vm.applyMatch(competitionId, 1, MatchCRApplyBean(tag, nickname, warbandId).apply { secret = this@MatchCRLeagueApplyActivity.secret })
    }

    override fun onInitData() {
        // The player info is requested here and again after every bind or user-info event.
        accountVm.getMatchPlayerInfo(competitionId, 1)
        accountVm.matchInfo.observe(this, Observer {
            // Only the two success statuses fill the form. Any other status returns early and
            // leaves the rows as they are.
            val info = when (it) {
                is LoadSuccessStatus -> it.data
                is RefreshSuccessStatus -> it.data
                else -> null
            } ?: return@Observer
            tag = info.competition_player_info?.clashroyale_tag ?: ""
            nickname = info.user_nick_name ?: ""
            accounts.forEach { account ->
                val value = info.competition_player_info?.let(account.of)
                account.row.setVisibleOrGone(value != null)
                account.value.text = value ?: ""
            }
        })
        vm.pickWarbandList.observe(this, Observer {
            val warbands = (it as? SuccessCase)?.data
            // An error or an empty list ends loading and shows the server message or a fallback
            // text. Otherwise the first warband is used, and loading stays on until matchApply
            // reports.
            if (warbands.isNullOrEmpty()) {
                dismissLoading()
                showErrorToast((it as? ErrorCodeCase)?.msg ?: "未找到可报名的部落")
            } else {
                apply(warbands[0].id)
            }
        })
        vm.matchApply.observe(this, Observer {
            // Loading is dismissed for every result. On success, ApplyEvent is posted on the RxBus
            // before this screen closes.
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
        // Either event re-requests the player info, so a newly bound value fills its row and stops
        // blocking the apply check.
        addRxBusEvent(AccountBindEvent::class.java, Consumer {
            accountVm.getMatchPlayerInfo(competitionId, 1)
        })
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer {
            accountVm.getMatchPlayerInfo(competitionId, 1)
        })
    }
}
