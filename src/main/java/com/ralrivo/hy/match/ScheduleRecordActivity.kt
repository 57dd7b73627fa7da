/*
 * Screen that reads a game id from its launch intent and builds two titled entries that carry that
 * id. It binds them to a ViewPager and links the pager to a SlidingTabLayout. The companion
 * startActivity is the entry point that supplies the "arg_param_item_id" extra onInitView
 * requires. Both entries are added before initAdapter runs, so the adapter and the offscreen limit
 * see the full list.
 */
package com.ralrivo.hy.match

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ScheduleRecordTitleBean
import com.ralrivo.hy.component.tab.SlidingTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.match.adapter.ScheduleRecordAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Description   : 赛程记录页面
 */
class ScheduleRecordActivity : BaseActivity() {
    private var gameId: String = ""

    override fun getContentResource(): Int = R.layout.activity_schedule_record

    override fun onInitData() {
    }

    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {
        // Both !! assertions throw if the activity is launched without an extras bundle or without
        // this string.
        gameId = intent.extras!!.getString("arg_param_item_id")!!
        val backIcon = findViewById<ImageView>(R.id.iv_back)
        // A back icon click closes the screen, with the handler run on the main thread.
        backIcon.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }
        val myScheduleTitle: ScheduleRecordTitleBean = ScheduleRecordTitleBean()
        myScheduleTitle.setTitleName("我的赛程")
        myScheduleTitle.setGameId(gameId)
        titleList.add(myScheduleTitle)

        val joinScheduleTitle: ScheduleRecordTitleBean = ScheduleRecordTitleBean()
        joinScheduleTitle.setTitleName("参赛记录")
        joinScheduleTitle.setGameId(gameId)
        titleList.add(joinScheduleTitle)

        initAdapter()
    }

    /**
     * Initialised at construction, so it already exists when onInitView appends to it, even though
     * it is declared below.
     */
    private var titleList: MutableList<ScheduleRecordTitleBean> = mutableListOf()
    lateinit var adapter: ScheduleRecordAdapter
    private fun initAdapter() {
        adapter = ScheduleRecordAdapter(supportFragmentManager, titleList)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        // The limit equals the tab count, here 2, so both pages stay alive while the user swipes.
        viewPager.offscreenPageLimit = titleList.size
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(viewPager)
    }

    companion object {
        fun startActivity(context: Context, gameId: String) {
            val bundle = Bundle()
            val intent = Intent(context, ScheduleRecordActivity::class.java)
            // This key must match the one onInitView reads, or that read throws.
            bundle.putString("arg_param_item_id", gameId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
