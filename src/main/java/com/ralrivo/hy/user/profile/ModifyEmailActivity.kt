/*
 * Hosts the email change steps in fl_container, starting with ModifyEmailFirstFragment, which is
 * given the stored user info. The back icon steps back through the fragments and leaves the
 * activity only from the first one.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import kotlinx.android.synthetic.main.user_activity_modify.*
import me.yokeyword.fragmentation.SupportHelper

/**
 * 修改邮箱：验证旧邮箱（ModifyEmailFirstFragment），再绑定新邮箱（ModifyEmailSecondFragment）
 */
class ModifyEmailActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, ModifyEmailActivity::class.java))
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Null when nothing is stored; it is passed on as is.
        val userInfo = BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()
        loadRootFragment(R.id.fl_container, ModifyEmailFirstFragment.newInstance(userInfo))
    }

    override fun onInitData() {
        iv_back.setOnClickListener(View.OnClickListener {
            // getPreFragment is null when the top fragment is the first, so back runs the
            // activity's own back handling; otherwise pop returns to the previous step.
            if (SupportHelper.getPreFragment(topFragment as? Fragment) == null) onBackPressedSupport() else pop()
        })
    }

    override fun getContentResource(): Int = R.layout.user_activity_modify
}
