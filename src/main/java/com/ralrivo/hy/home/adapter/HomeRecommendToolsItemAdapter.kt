/*
 * Binds each recommended tool tab to a tappable card whose background and title colors come from
 * colorMap. The card background uses "Color2" and the title uses "Color1"; if either key is
 * missing, the !! throws. A tap first opens MainActivity when the adapter isn't already running
 * inside it. After the short delay, it posts two RxBus events: one selects main tab 1, the other
 * selects the community tab for navId and the item's tab_id. It then logs a statistics event
 * carrying gameName.
 */
package com.ralrivo.hy.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CheckCommunityCurrentTab
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.main.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class HomeRecommendToolsItemAdapter(private val colorMap: HashMap<String, Int>, val navId: String, private val gameName: String)
    : BaseAdapter<NavigationCommunityEntity.TabsBean, BaseViewHolder>(R.layout.item_recommend_tool) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: NavigationCommunityEntity.TabsBean) {
        val view = helper.getView<CardView>(R.id.itemTool)
        view.setCardBackgroundColor(colorMap["Color2"]!!)
        helper.setText(R.id.toolName, item.title)
        helper.setTextColor(R.id.toolName, colorMap["Color1"]!!)
        val itemTool = helper.getView<View>(R.id.itemTool)
        // throttleFirst passes only the first tap in each one-second window, so a double tap can't
        // start MainActivity twice or post the tab events twice.
        itemTool.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Outside MainActivity, the context must be an Activity or the cast throws.
            if(mContext !is MainActivity){
                val activity = mContext as Activity
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            // Switch tabs after a short delay so MainActivity is in front first
            Observable.just("").delay(100,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
                RxBus.getDefault().post(CheckCurrentTab(1))
                RxBus.getDefault().post(CheckCommunityCurrentTab(navId,item.tab_id))
                val dataMap = HashMap<String, String>()
                dataMap["Game_type"] = gameName
                StatisticsUtils.onEvent(mContext, "APP_SY_GNTJQ_YSDJ", null, dataMap)
            }

        }
    }
}
