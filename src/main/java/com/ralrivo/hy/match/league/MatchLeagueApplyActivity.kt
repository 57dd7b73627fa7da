/*
 * Shows a sign-up screen for one competition. It loads the player's linked accounts, shows one row
 * per account type the server returns, and sends the application only when every shown row has a
 * value. onInitView reads the competition id and wires pull-to-refresh, the row click handlers
 * that open binding or edit pages, and the apply button. onInitData shows the loading layout,
 * requests player info from AccountVm and observes its three LiveData streams. Each player-info
 * result goes through bindPlayerInfo, which sets row visibility, bound or unbound styling and the
 * apply button background. AccountBindEvent and UpdateUserInfoEvent on RxBus cause a reload.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.MatchApplyPlayerInfoBean
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.NetUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.getVisibleOrGone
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
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.account.AccountVm
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function6

import java.util.concurrent.TimeUnit

class MatchLeagueApplyActivity : BaseActivity() {

    companion object {
        /**
         * Puts the competition id under "arg_param_item_id", the same key onInitView reads back
         * with a non-null assertion, so the two places must keep the key in step.
         */
        fun startActivity(context: Context, competitionId: String) {
            val intent = Intent(context, MatchLeagueApplyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", competitionId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Built in onInitView; onInitData calls showLoadingLayout on it, so onInitView has to run
     * first or the lateinit access throws.
     */
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Obtained through ViewModelProviders for this activity, so one instance serves every request
     * and every observer in this class and outlives configuration changes.
     */
    val vm: AccountVm by lazy {
        ViewModelProviders.of(this).get(AccountVm::class.java)
    }
    /**
     * Created lazily on first use; the only call on it here is dismiss in the socilCase observer.
     */
    val dialog: FProgressDialog by lazy { FProgressDialog() }
    /**
     * Filled from the intent in onInitView and sent with every player-info and apply request.
     */
    private var competitionId: String = ""
    /**
     * Sent with every player-info request; nothing in this class changes it from 1.
     */
    private var competitionType: Int = 1

    @SuppressLint("ResourceType")
    override fun onInitView(savedInstanceState: Bundle?) {
        // Both assertions throw if the activity is started without extras or without the id, which
        // startActivity in the companion always supplies.
        competitionId = intent.extras!!.getString("arg_param_item_id")!!
        // Wraps the refresh layout so it can switch between loading, empty, error and content
        // views; taps on the empty or error view simply repeat the initial load.
        mStatusManager = StatusLayoutManager.Builder(findViewById<SmartRefreshLayout>(R.id.srl))
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.getMatchPlayerInfo(competitionId, competitionType)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.getMatchPlayerInfo(competitionId, competitionType)
                }

                // Left empty, so a tap on the custom status view does nothing.
                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()
        // Pull-to-refresh uses the refresh request, so the observer receives Refresh*Status values
        // and can stop the spinner.
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { vm.refreshMatchPlayerInfo(competitionId, competitionType) }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // RxBinding's textChanges emits the view's current text on subscribe, so combineLatest
        // below produces a value right away instead of waiting for edits.
        val clashroyaleText = findViewById<TextView>(R.id.tv_clashroyale).textChanges()
        val mobileText = findViewById<TextView>(R.id.tv_mobile).textChanges()
        val emailText = findViewById<TextView>(R.id.tv_email).textChanges()
        val qqText = findViewById<TextView>(R.id.tv_qq).textChanges()
        val weixinText = findViewById<TextView>(R.id.tv_weixin).textChanges()
        val steamText = findViewById<TextView>(R.id.tv_steam).textChanges()
        // The apply button is highlighted only when every visible account row has a value
        Observable.combineLatest(clashroyaleText, mobileText, emailText, qqText, weixinText, steamText,
            Function6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3, t4, t5, t6 ->
                var flag = true
                // Row visibility is read when a text change arrives; a visibility change alone
                // emits nothing, which is why bindPlayerInfo sets the button background again
                // itself.
                if (findViewById<ConstraintLayout>(R.id.clCr).getVisibleOrGone() && t1.isEmpty()) {
                    flag = false
                }
                if (findViewById<ConstraintLayout>(R.id.cl_mobile).getVisibleOrGone() && t2.isEmpty()) {
                    flag = false
                }
                if (findViewById<ConstraintLayout>(R.id.cl_email).getVisibleOrGone() && t3.isEmpty()) {
                    flag = false
                }
                if (findViewById<ConstraintLayout>(R.id.cl_qq).getVisibleOrGone() && t4.isEmpty()) {
                    flag = false
                }
                if (findViewById<ConstraintLayout>(R.id.cl_weixin).getVisibleOrGone() && t5.isEmpty()) {
                    flag = false
                }
                if (findViewById<ConstraintLayout>(R.id.cl_steam).getVisibleOrGone() && t6.isEmpty()) {
                    flag = false
                }
                flag
            }
        ).subscribe {
            // true gives the highlighted drawable and false a plain grey color. The button stays
            // clickable either way, and the real check happens in the apply click handler.
            findViewById<TextView>(R.id.tv_apply).setBackgroundResource(if (it) R.drawable.shape_radius_normal_change_ffa60b else R.color.color_cdcdcd)
        }
        // throttleFirst keeps only the first tap in each one-second window, so a double tap does
        // not open the binding page twice.
        val clashroyaleClick = findViewById<TextView>(R.id.tv_clashroyale)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this@MatchLeagueApplyActivity, ClashRoyaleBindingActivity::class.java))
            }
        addSubscription(clashroyaleClick)
        val mobileClick = findViewById<TextView>(R.id.tv_mobile)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this@MatchLeagueApplyActivity, ModifyMobileActivity::class.java))
            }
        addSubscription(mobileClick)
        val emailClick = findViewById<TextView>(R.id.tv_email)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this@MatchLeagueApplyActivity, ModifyEmailActivity::class.java))
            }
        addSubscription(emailClick)
        val qqClick = findViewById<TextView>(R.id.tv_qq)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this@MatchLeagueApplyActivity, ModifyQQActivity::class.java))
            }
        addSubscription(qqClick)
        findViewById<TextView>(R.id.tv_weixin)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this@MatchLeagueApplyActivity, ModifyWeChatActivity::class.java))
            }

        val steamClick = findViewById<TextView>(R.id.tv_steam)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The Steam binding page opens only when NetUtils reports an active VPN. Otherwise
                // the user gets an error toast saying an accelerator is needed.
                if (NetUtils.isVpnUsed()) {
                    val bundle = Bundle()
                    bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                    bundle.putString("arg_param_title", getString(R.string.user_account_type_steam))
                    val intent = Intent(this, ThirdBindingActivity::class.java)
                    // Clears any flags so the binding page opens with default launch behaviour.
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    showErrorToast("打开Steam账号绑定页面需要使用加速器，推荐使用免费的\"网易UU加速器\"")
                }
            }
        addSubscription(steamClick)

        val applyClick = findViewById<TextView>(R.id.tv_apply)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Repeats the highlight rule on the live views. It collects the label of each
                // visible row with empty text, each label followed by the separator "、".
                val builder = StringBuilder()
                if (findViewById<ConstraintLayout>(R.id.clCr).getVisibleOrGone() && findViewById<TextView>(R.id.tv_clashroyale).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_account_type_clashrovale)}、")
                }
                if (findViewById<ConstraintLayout>(R.id.cl_mobile).getVisibleOrGone() && findViewById<TextView>(R.id.tv_mobile).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_account_type_mobile)}、")
                }
                if (findViewById<ConstraintLayout>(R.id.cl_email).getVisibleOrGone() && findViewById<TextView>(R.id.tv_email).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_profile_email)}、")
                }
                if (findViewById<ConstraintLayout>(R.id.cl_qq).getVisibleOrGone() && findViewById<TextView>(R.id.tv_qq).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_account_type_qq)}、")
                }
                if (findViewById<ConstraintLayout>(R.id.cl_weixin).getVisibleOrGone() && findViewById<TextView>(R.id.tv_weixin).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_account_type_wechat)}、")
                }
                if (findViewById<ConstraintLayout>(R.id.cl_steam).getVisibleOrGone() && findViewById<TextView>(R.id.tv_steam).text.isNullOrEmpty()) {
                    builder.append("${resources.getString(R.string.user_account_type_steam)}、")
                }
                if (builder.isNotEmpty()) {
                    // Drops the trailing separator. For example, with the mobile and email rows
                    // missing, "Mobile、Email、" becomes "Mobile、Email".
                    builder.setLength(builder.length - 1)
                }
                if (builder.isNotEmpty()) {
                    // The joined labels fill the placeholder in the completion string resource,
                    // and a toast tells the user what is still missing.
                    val msg = java.lang.String.format(getString(R.string.tournament_info_apply_completion), builder)
                    showErrorToast(msg)
                } else {
                    // Sent only when no visible row is empty. The result comes back through
                    // vm.matchApply, observed in onInitData.
                    vm.applyMatch(competitionId)
                }
            }
        addSubscription(applyClick)
    }

    override fun onInitData() {
        // The loading layout stays until the first matchInfo emission replaces it.
        mStatusManager.showLoadingLayout()
        vm.getMatchPlayerInfo(competitionId, competitionType)
        // Every status, failures included, switches to the content layout first, so a failed first
        // load leaves the page showing with a toast rather than the error view.
        vm.matchInfo.observe(this, Observer {
            mStatusManager.showSuccessLayout()
            when (it) {
                is LoadSuccessStatus -> {
                    // The success payload is asserted non-null; a success with no data would throw
                    // here.
                    bindPlayerInfo(it.data!!)
                }
                is RefreshSuccessStatus -> {
                    bindPlayerInfo(it.data!!)
                    // Stops the pull-to-refresh spinner only after the new data is bound.
                    findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
                is LoadFailStatus -> it.msg?.let { msg -> showErrorToast(msg) }
                is RefreshFailStatus -> findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            }
        })

        // Handles the apply result triggered by the apply button.
        vm.matchApply.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.tournament_info_apply_success))
                    // Posts ApplyEvent on RxBus before finishing, so any subscriber can react to
                    // the new application.
                    RxBus.getDefault().post(ApplyEvent())
                    finish()
                }

                is FailCase -> it.msg?.let { msg -> showErrorToast(msg) }
            }
        })

        // Dismisses the progress dialog on every result. A success repeats the player-info load so
        // the rows pick up the change.
        vm.socilCase.observe(this, Observer {
            dialog.dismiss()
            when (it) {
                is SuccessCase -> vm.getMatchPlayerInfo(competitionId, competitionType)

                is FailCase -> it.msg?.let { msg -> showErrorToast(msg) }
            }
        })
    }

    /**
     * Each account field has three states. null hides the row. An empty string shows the row as
     * unbound, with an arrow, empty text and the row enabled for binding. A non-empty value shows
     * it as bound, with a check mark, the value and the row disabled.
     */
    private fun bindPlayerInfo(item: MatchApplyPlayerInfoBean) {
        // Each image falls back to its default mipmap resource when the URL is missing or fails to
        // load.
        ImageLoad.displayImage(this, item.game_icon, R.mipmap.common_default_logo, findViewById<CircleImageView>(R.id.iv_logo))
        ImageLoad.displayImage(this, item.user_avatar, R.mipmap.common_default_avatar, findViewById<CircleImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_title).text = item.competition_name
        findViewById<TextView>(R.id.tvName).text = item.user_nick_name
        // When the whole player-info object is null, each field check below sees null, so every
        // account row is hidden.
        val playerInfo = item.competition_player_info

        if (playerInfo?.clashroyale_tag == null) {
            findViewById<ConstraintLayout>(R.id.clCr).setVisibleOrGone(false)
        } else {
            // The branch above already ruled out null, so this assertion cannot fail here.
            if (playerInfo.clashroyale_tag!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.clCr).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_clashroyale).setImageResource(R.mipmap.user_icon_account_clashrovale_bind)
                findViewById<TextView>(R.id.tv_clashroyale).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_clashroyale).run {
                    text = playerInfo.clashroyale_tag
                    // Disabling a bound row means taps no longer fire its click handler, so an
                    // already bound account cannot reopen its binding page from here.
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.clCr).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_clashroyale).setImageResource(R.mipmap.user_icon_account_clashrovale_unbind)
                findViewById<TextView>(R.id.tv_clashroyale).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_clashroyale).run {
                    // Setting the text to "" fires textChanges, so combineLatest sees this row as
                    // empty and drops the highlight.
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Same three-state rule as the Clash Royale row, using the mobile field and the mobile row
        // views.
        if (playerInfo?.mobile == null) {
            findViewById<ConstraintLayout>(R.id.cl_mobile).setVisibleOrGone(false)
        } else {
            if (playerInfo.mobile!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_mobile).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_mobile).setImageResource(R.mipmap.user_icon_account_mobile_bind)
                findViewById<TextView>(R.id.tv_mobile).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_mobile).run {
                    text = playerInfo.mobile
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_mobile).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_mobile).setImageResource(R.mipmap.user_icon_account_mobile_unbind)
                findViewById<TextView>(R.id.tv_mobile).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_mobile).run {
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Same three-state rule, using the email field.
        if (playerInfo?.email == null) {
            findViewById<ConstraintLayout>(R.id.cl_email).setVisibleOrGone(false)
        } else {
            if (playerInfo.email!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_email).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_email).setImageResource(R.mipmap.user_icon_account_email_bind)
                findViewById<TextView>(R.id.tv_email).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_email).run {
                    text = playerInfo.email
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_email).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_email).setImageResource(R.mipmap.user_icon_account_email_unbind)
                findViewById<TextView>(R.id.tv_email).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_email).run {
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Same three-state rule, using the qq field.
        if (playerInfo?.qq == null) {
            findViewById<ConstraintLayout>(R.id.cl_qq).setVisibleOrGone(false)
        } else {
            if (playerInfo.qq!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_qq).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_qq).setImageResource(R.mipmap.user_icon_account_qq_bind)
                findViewById<TextView>(R.id.tv_qq).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_qq).run {
                    text = playerInfo.qq
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_qq).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_qq).setImageResource(R.mipmap.user_icon_account_qq_unbind)
                findViewById<TextView>(R.id.tv_qq).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_qq).run {
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Same three-state rule, using the wechat field and the weixin views.
        if (playerInfo?.wechat == null) {
            findViewById<ConstraintLayout>(R.id.cl_weixin).setVisibleOrGone(false)
        } else {
            if (playerInfo.wechat!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_weixin).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_weixin).setImageResource(R.mipmap.user_icon_account_wechat_bind)
                findViewById<TextView>(R.id.tv_weixin).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_weixin).run {
                    text = playerInfo.wechat
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_weixin).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_weixin).setImageResource(R.mipmap.user_icon_account_wechat_unbind)
                findViewById<TextView>(R.id.tv_weixin).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_weixin).run {
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Same three-state rule, using steam_id.
        if (playerInfo?.steam_id == null) {
            findViewById<ConstraintLayout>(R.id.cl_steam).setVisibleOrGone(false)
        } else {
            if (playerInfo.steam_id!!.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_steam).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_steam).setImageResource(R.mipmap.user_icon_account_steam_bind)
                findViewById<TextView>(R.id.tv_steam).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_account_bind_checked), null)
                findViewById<TextView>(R.id.tv_steam).run {
                    text = playerInfo.steam_id
                    this.isEnabled = false
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_steam).setVisibleOrGone(true)
                findViewById<CircleImageView>(R.id.iv_steam).setImageResource(R.mipmap.user_icon_account_steam_unbind)
                findViewById<TextView>(R.id.tv_steam).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_right_gray), null)
                findViewById<TextView>(R.id.tv_steam).run {
                    text = ""
                    this.isEnabled = true
                }
            }
        }

        // Sets the background again after every row's visibility and text are final. Earlier text
        // changes fired the combined check while later rows could still change visibility. The
        // when takes the first matching case, so any visible empty row gives grey; otherwise,
        // including when all rows are hidden, the button is highlighted.
        findViewById<TextView>(R.id.tv_apply).run {
            setBackgroundResource(
                when {
                    (this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.clCr).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_clashroyale).text.isNullOrEmpty()) -> R.color.color_cdcdcd
                    this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.cl_mobile).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_mobile).text.isNullOrEmpty() -> R.color.color_cdcdcd

                    this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.cl_email).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_email).text.isNullOrEmpty() -> R.color.color_cdcdcd

                    this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.cl_qq).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_qq).text.isNullOrEmpty() -> R.color.color_cdcdcd

                    this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.cl_weixin).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_weixin).text.isNullOrEmpty() -> R.color.color_cdcdcd

                    this@MatchLeagueApplyActivity.findViewById<ConstraintLayout>(R.id.cl_steam).getVisibleOrGone() && this@MatchLeagueApplyActivity.findViewById<TextView>(R.id.tv_steam).text.isNullOrEmpty() -> R.color.color_cdcdcd

                    else -> R.drawable.shape_radius_normal_change_ffa60b
                }
            )
            // The button is always enabled here, whatever its background; the apply handler checks
            // for missing rows itself.
            this.isEnabled = true
        }
    }

    /**
     * Both events repeat the initial load, so the rows match the account data after a binding or
     * profile change is announced on RxBus.
     */
    override fun registerEvent() {
        addRxBusEvent(AccountBindEvent::class.java, Consumer {
            vm.getMatchPlayerInfo(competitionId, competitionType)
        })
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer {
            vm.getMatchPlayerInfo(competitionId, competitionType)
        })
    }

    /**
     * Layout resource that holds every view id looked up in this class.
     */
    override fun getContentResource(): Int {
        return R.layout.tournament_activity_cr_apply
    }
}
