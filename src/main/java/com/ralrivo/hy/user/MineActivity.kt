/*
 * Shows the user_activity_login layout and loads a new MineFragment into its R.id.fl container; no
 * data is prepared first.
 */
package com.ralrivo.hy.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.mine.MineFragment

class MineActivity : BaseActivity() {
    override fun getContentResource(): Int = R.layout.user_activity_login
    override fun onInitData() {}
    override fun onInitView(savedInstanceState: Bundle?) {
        loadRootFragment(R.id.fl, MineFragment.newInstance())
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, MineActivity::class.java)
            // Starting an activity from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
