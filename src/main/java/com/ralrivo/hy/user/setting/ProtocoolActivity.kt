/*
 * Shows the privacy consent screen, which the user must either accept or reject. The subtitle is
 * built from plain text plus two clickable spans that open the user agreement and privacy policy
 * pages in CommonH5Activity. Agreeing stores a boolean flag and closes the screen; disagreeing
 * opens a confirmation dialog whose main button exits the app. Both buttons go through Rx click
 * streams throttled to one event per second, and each subscription is passed to addSubscription.
 * The back key is swallowed, so leaving needs one of the two buttons.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.profile.vm.ProfileVM

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ProtocoolActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ProtocoolActivity::class.java))
        }
    }

    /**
     * Lazy, so the progress dialog is created only when first accessed.
     */
    val dialog by lazy {
        FProgressDialog()
    }

    val vm by lazy {
        ViewModelProviders.of(this).get(ProfileVM::class.java)
    }

    override fun getContentResource(): Int {
        return R.layout.dialog_privacy_protocol
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // onClick opens the agreement page with its title and the URL from DomainConstant.
        val protocolSpan = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                CommonH5Activity.startActivity(
                    this@ProtocoolActivity, "用户协议",
                    DomainConstant.h5_REGISTER_AGREEMENT
                )
            }

            // The default link style is applied first and then overridden to bold, ununderlined
            // text in color_1e1e1e; ds is nullable in this signature, hence the safe calls.
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.color = resources.getColor(R.color.color_1e1e1e)
                ds?.isFakeBoldText = true
                ds?.isUnderlineText = false
            }
        }
        val protocolText = "《用户协议》"
        val protocol = SpannableString(protocolText)
        // The span covers the whole six characters, 0 to 6, brackets included.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to it from joining the link.
        protocol.setSpan(
            protocolSpan, 0, protocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                CommonH5Activity.startActivity(
                    this@ProtocoolActivity, "隐私政策",
                    DomainConstant.h5_REGISTER_PRIVACY
                )
            }

            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.color = resources.getColor(R.color.color_1e1e1e)
                ds?.isFakeBoldText = true
                ds?.isUnderlineText = false
            }
        }
        val privacyText = "《隐私政策》"
        val privacy = SpannableString(privacyText)
        privacy.setSpan(privacySpan, 0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val subtitle = findViewById<TextView>(R.id.subtitle)
        // The pieces are appended in order (intro, agreement link, "和", privacy link, closing
        // text); appending a SpannableString keeps its span.
        subtitle.append("星河赛场是远航科技为广大游戏玩家提供赛事、社区、数据、资讯等服务的综合电竞平台。为了更好地向您提供服务，在您使用星河赛场期间，我们可能会获取相关必要信息。\n\n远航科技尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，远航科技会按照本隐私政策的规定使用和披露您的个人信息。\n\n您在点击同意时，即视为您已经同意本用户协议及隐私政策的全部内容，您可以点击查阅")
        subtitle.append(protocol)
        subtitle.append("和")
        subtitle.append(privacy)
        subtitle.append("的具体内容。")
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        subtitle.movementMethod = LinkMovementMethod.getInstance()

        val compareBtn = findViewById<TextView>(R.id.compareBtn)

        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap does not run the handler twice.
        val compareDisposable: Disposable = compareBtn.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val spf = SPFactory.getFixSp().edit()
                spf.putBoolean("pk_privacy_protocol_agreed20032", true)
                // finish() only schedules closing, so apply() on the next line still runs; apply()
                // updates the in-memory preferences at once and writes to disk in the background.
                finish()
                spf.apply() }
        addSubscription(compareDisposable)

        val cancelBtn = findViewById<TextView>(R.id.cancelBtn)
        val cancelDisposable: Disposable = cancelBtn.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Only the main button has an action, which is exiting through Utils.exitApp();
                // the cancel button is given just a label.
                VDialog.Builder(this)
                    .subTitle("非常抱歉，不同意隐私协议，我们将无法继续为您提供服务。")
                    .widthPadding(41.getDp2px())
                    .mainButton("确认不同意")
                    .onMainButtonClick { Utils.exitApp() }
                    .cancelButton("我再想想").build().show()
            }
        addSubscription(cancelDisposable)


    }

    // 必须选择同意或不同意，屏蔽返回键
    override fun onBackPressedSupport() {
    }

    override fun onInitData() {
    }


}
