package com.ralrivo.hy.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity

/**
 * 我的战绩：MyRecordFragment（全部游戏）
 */
class MyRecordActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, MyRecordActivity::class.java))
    }

    override fun getContentResource(): Int = R.layout.activity_my_record

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        loadRootFragment(R.id.fl_container, MyRecordFragment.newInstance(""))
    }

    override fun onInitData() {}
}
