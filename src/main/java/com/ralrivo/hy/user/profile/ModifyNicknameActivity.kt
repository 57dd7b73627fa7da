/*
 * Prefills the field with the stored nickname and sends the edited text to ProfileVM.setName on a
 * throttled save tap. A SuccessCase closes the screen; a FailCase shows a toast and keeps the edit
 * for another try.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.profile.vm.ProfileVM
import java.util.concurrent.TimeUnit

/**
 * 修改昵称（ProfileVM.setName）
 */
class ModifyNicknameActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, ModifyNicknameActivity::class.java))
    }

    val vm: ProfileVM by lazy { ViewModelProviders.of(this).get(ProfileVM::class.java) }

    override fun getContentResource(): Int = R.layout.user_activity_modify_nickname

    override fun onInitView(savedInstanceState: Bundle?) {
        // Back closes without saving.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // An empty store gives null, which leaves the field empty.
        findViewById<EditText>(R.id.edtNickname).setText(BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()?.nickname)
        addSubscription(findViewById<TextView>(R.id.tvSave).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Sent untrimmed and without an empty check, so the view model receives whatever is in
            // the field.
            vm.setName(findViewById<EditText>(R.id.edtNickname).text.toString())
        })
    }

    override fun onInitData() {
        // The observer is bound to this activity, so results stop arriving once it is destroyed.
        vm.getMCase().observe(this, Observer {
            when (it) {
                is SuccessCase -> finish()
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
