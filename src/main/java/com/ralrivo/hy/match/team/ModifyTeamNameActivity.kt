/*
 * Prefills the warband's present name, saves the trimmed new name through MatchTeamManageVM and,
 * on success, posts the name on RxBus and closes. Blank names only show a hint.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.GameInfo
import com.ralrivo.hy.base.model.ModifyTeamNameEvent
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import java.util.concurrent.TimeUnit

/**
 * Renames a warband: extras "arg_param_item_id" (warband id), "arg_param_title" (present name) and
 * "arg_param_item_id2" (game id). A saved name is posted as ModifyTeamNameEvent.
 */
class ModifyTeamNameActivity : BaseActivity() {
    /**
     * Activity-scoped, so the rename result survives a configuration change.
     */
    val vm: MatchTeamManageVM by lazy { ViewModelProviders.of(this).get(MatchTeamManageVM::class.java) }
    /**
     * Read lazily from the intent on first use; a missing extra gives "".
     */
    private val warbandId by lazy { intent.getStringExtra("arg_param_item_id") ?: "" }

    override fun getContentResource(): Int = R.layout.match_activity_modify_team_name

    override fun onInitView(savedInstanceState: Bundle?) {
        val edtName = findViewById<EditText>(R.id.edtTeamName)
        edtName.setText(intent.getStringExtra("arg_param_title") ?: "")
        findViewById<TextView>(R.id.tvTitle).text =
            if (intent.getStringExtra("arg_param_item_id2") == GameInfo.CR.id) "部落名称" else "战队名称"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // throttleFirst drops taps within one second of a handled tap, so one click sends one
        // request.
        addSubscription(findViewById<TextView>(R.id.tv_save).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Trimmed first, so "  " counts as empty and only shows the hint.
            val name = edtName.text.toString().trim()
            if (name.isEmpty()) showCenterToast(getString(R.string.team_modify_name_hint))
            else vm.modifyTeamName(warbandId, name)
        })
    }

    override fun onInitData() {
        vm.modifyName.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    "修改成功".showSuccessToast()
                    // Posts the name the server returned, not the typed text.
                    RxBus.getDefault().post(ModifyTeamNameEvent(it.data))
                    finish()
                }
                is FailCase -> it.msg.showErrorToast()
            }
        })
    }

    companion object {
        /**
         * Keys match the lazy reads and title check above.
         */
        fun startActivity(context: Activity, warbandId: String, name: String, gameId: String) {
            val intent = Intent(context, ModifyTeamNameActivity::class.java)
            intent.putExtra("arg_param_item_id", warbandId)
            intent.putExtra("arg_param_title", name)
            intent.putExtra("arg_param_item_id2", gameId)
            context.startActivity(intent)
        }
    }
}
