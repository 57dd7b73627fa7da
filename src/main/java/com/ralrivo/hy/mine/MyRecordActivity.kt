/*
 * Hosts a single MyRecordFragment in fl_container and passes it the game id from the intent. The
 * back button finishes the activity. There is no data to load here.
 */
package com.ralrivo.hy.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity

/**
 * 我的赛事记录：MyRecordFragment 的宿主；extra "arg_param_item_id" 为游戏 id（空为全部游戏）
 */
class MyRecordActivity : BaseActivity() {
    companion object {
        /**
         * Defaults to an empty id. A missing extra is also turned into "" when it is read.
         */
        fun startActivity(context: Context, gameId: String = "") =
            context.startActivity(Intent(context, MyRecordActivity::class.java).putExtra("arg_param_item_id", gameId))
    }

    override fun getContentResource(): Int = R.layout.mine_activity_my_record

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Added only on first creation. After the activity is recreated, the fragment manager
        // restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, MyRecordFragment.newInstance(intent.getStringExtra("arg_param_item_id") ?: ""))
                .commit()
        }
    }

    override fun onInitData() {}
}
