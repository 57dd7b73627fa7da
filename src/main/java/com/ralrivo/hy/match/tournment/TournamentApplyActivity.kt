/*
 * Connects AccountVm to the apply layout: vm.info carries the player's apply info and vm.apply
 * carries the submit result. The first load and the retry taps call getTournamentPlayerInfo, and
 * pull-to-refresh calls refreshTournamentPlayerInfo. Each account row opens its own binding or
 * profile screen. Binding and profile events run the first load again, so an account bound on
 * another screen shows as checked when the user comes back.
 */
package com.ralrivo.hy.match.tournment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.TournamentCRPlayerInfoBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.component.statuslayout.NetUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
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
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.team.TeamManageApplyActivity
import com.ralrivo.hy.user.account.AccountVm
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.tournament_activity_cr_apply.*

/**
 * Applies the logged-in player to a tournament: loads the player's apply info (the accounts the
 * tournament asks for, a missing one bound from its row as on the league's apply page), then
 * submits. A success posts ApplyEvent, so the detail page refreshes its join status, and closes.
 * A team tournament (join type 1) is applied by the user's team instead, its players picked on
 * TeamManageApplyActivity.
 */
class TournamentApplyActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context, tournamentId: String, joinType: Int) {
            context.startActivity(Intent(context, TournamentApplyActivity::class.java).putExtra("arg_param_item_id", tournamentId).putExtra("arg_param_type", joinType))
        }
    }

    // One account row: the value from the server, the row view, its icon and text, and the icon
    // resources for the bound and unbound states.
    private class Account(val value: String?, val row: View, val icon: ImageView, val text: TextView, val bound: Int, val unbound: Int)

    val vm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    private lateinit var mStatusManager: StatusLayoutManager
    // Set in onInitView from the intent extra, and empty if the extra is missing.
    private var tournamentId = ""

    override fun getContentResource() = R.layout.tournament_activity_cr_apply

    override fun onInitView(savedInstanceState: Bundle?) {
        tournamentId = intent.getStringExtra("arg_param_item_id") ?: ""
        iv_back.setOnClickListener { finish() }
        // Retry taps go through the first-load call, and its Load status switches the status
        // layout back to content.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) = vm.getTournamentPlayerInfo(tournamentId)
            override fun onErrorChildClick(view: View?) = vm.getTournamentPlayerInfo(tournamentId)
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        // The apply info is a single record, so only pull-to-refresh is enabled.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.refreshTournamentPlayerInfo(tournamentId) }
        // throttleFirst keeps taps within one second to a single apply request.
        tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { vm.applyTournament(tournamentId) }
        // These text views are enabled only while their account is unbound (see bindPlayerInfo),
        // so a tap opens a binding screen only for an account that is missing.
        tv_clashroyale.setOnClickListener { startActivity(Intent(this, ClashRoyaleBindingActivity::class.java)) }
        tv_mobile.setOnClickListener { startActivity(Intent(this, ModifyMobileActivity::class.java)) }
        tv_email.setOnClickListener { startActivity(Intent(this, ModifyEmailActivity::class.java)) }
        tv_qq.setOnClickListener { startActivity(Intent(this, ModifyQQActivity::class.java)) }
        tv_weixin.setOnClickListener { startActivity(Intent(this, ModifyWeChatActivity::class.java)) }
        // The Steam binding page opens only when NetUtils reports a VPN in use; otherwise an error
        // toast is shown and nothing opens.
        tv_steam.setOnClickListener {
            if (NetUtils.isVpnUsed()) startActivity(Intent(this, ThirdBindingActivity::class.java)
                .putExtra("arg_param_type", LOGIN_BY_STEAM).putExtra("arg_param_title", getString(R.string.user_account_type_steam)))
            else showErrorToast("打开Steam账号绑定页面需要使用加速器，推荐使用免费的\"网易UU加速器\"")
        }
    }

    override fun registerEvent() {
        // Both events run the first load rather than a refresh, so the answer arrives as a Load
        // status and the status layout shows content again.
        addRxBusEvent(AccountBindEvent::class.java, Consumer { vm.getTournamentPlayerInfo(tournamentId) })
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer { vm.getTournamentPlayerInfo(tournamentId) })
    }

    override fun onInitData() {
        // Join type 1 is a team tournament. The team pick screen takes over, and this activity
        // closes before any observer is registered or any request is sent, so nothing below runs.
        if (intent.getIntExtra("arg_param_type", 0) == 1) {
            TeamManageApplyActivity.startActivity(this, tournamentId, 1)
            return finish()
        }
        vm.info.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    bindPlayerInfo(it.data!!)
                }
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> {
                    bindPlayerInfo(it.data!!)
                    srl.finishRefresh()
                }
                is RefreshFailStatus -> srl.finishRefresh()
            }
        })
        // A successful apply posts ApplyEvent before finishing, so listeners hear of it as this
        // page closes. A failure keeps the page open and shows the server's message.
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
        // The loading layout is shown after the observers are set up and before the request, so
        // the first Load status replaces it.
        mStatusManager.showLoadingLayout()
        vm.getTournamentPlayerInfo(tournamentId)
    }

    /** As the league's apply page: a null account is not asked (row hidden), an empty one is unbound (its row opens the binding), a bound one is shown checked. */
    private fun bindPlayerInfo(item: TournamentCRPlayerInfoBean) {
        tv_title.text = item.tournament_name
        tvName.text = item.user_nick_name
        ImageLoad.displayImage(this, item.user_avatar, R.mipmap.common_default_avatar, iv_avatar)
        // Each entry pairs one account value with its own views and icons; the list order only
        // sets the order in which the rows are bound.
        listOf(Account(item.clashroyale_tag, clCr, iv_clashroyale, tv_clashroyale, R.mipmap.user_icon_account_clashrovale_bind, R.mipmap.user_icon_account_clashrovale_unbind),
            Account(item.mobile, cl_mobile, iv_mobile, tv_mobile, R.mipmap.user_icon_account_mobile_bind, R.mipmap.user_icon_account_mobile_unbind),
            Account(item.email, cl_email, iv_email, tv_email, R.mipmap.user_icon_account_email_bind, R.mipmap.user_icon_account_email_unbind),
            Account(item.qq, cl_qq, iv_qq, tv_qq, R.mipmap.user_icon_account_qq_bind, R.mipmap.user_icon_account_qq_unbind),
            Account(item.wechat, cl_weixin, iv_weixin, tv_weixin, R.mipmap.user_icon_account_wechat_bind, R.mipmap.user_icon_account_wechat_unbind),
            Account(item.steam_id, cl_steam, iv_steam, tv_steam, R.mipmap.user_icon_account_steam_bind, R.mipmap.user_icon_account_steam_unbind)
        ).forEach {
            // A null value hides the whole row, so the account is not asked for. An empty value
            // keeps the row visible as unbound.
            it.row.setVisibleOrGone(it.value != null)
            // Empty and null both count as unbound. For example, mobile "" shows the unbound icon
            // and the gray arrow, while any non-empty value shows the bound icon and the check
            // mark.
            it.icon.setImageResource(if (it.value.isNullOrEmpty()) it.unbound else it.bound)
            it.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (it.value.isNullOrEmpty()) R.mipmap.common_arrow_right_gray else R.mipmap.icon_account_bind_checked, 0)
            it.text.text = it.value
            // A row is enabled only while unbound, so a bound row ignores taps and the click
            // listeners from onInitView act only on missing accounts.
            it.text.isEnabled = it.value.isNullOrEmpty()
        }
    }
}
