/*
 * Fills each match-data card with a background image, a button label, per-position margins and up
 * to three text lines taken from desc_texts. Entry type "10" fills the first line, "20" the second
 * and "30" the third. Any text containing "%d" is filled from its text_params. A tap sends the
 * user to login, to account binding, or into the item's link, depending on login and bind state.
 * It then logs an event with the matching component_id from dataItem.
 */
package com.ralrivo.hy.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.MatchMainItemBean
import com.ralrivo.hy.base.model.UserMatchDataEntity
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.ColorUtils
import com.ralrivo.hy.base.utils.MyHtmlTagHandler
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.user.account.AccountBindingActivity
import java.util.HashMap
import java.util.concurrent.TimeUnit

class HomeUserMatchDataAdapter(private val colorMap: HashMap<String, Int>,private val gameName: String, private val dataItem: List<MatchMainItemBean.ItemsBean>) :
        BaseAdapter<UserMatchDataEntity, BaseViewHolder>(R.layout.item_match_data) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: UserMatchDataEntity) {
        val tvFirstLine = helper.getView<TextView>(R.id.FirstLine)
        // Both type-"10" branches change these same params and then assign them back, so the new
        // margins actually take effect on the view.
        val params = tvFirstLine.layoutParams as RelativeLayout.LayoutParams


        ImageLoad.displayImage(mContext, item.main_img, helper.getView(R.id.ivBg))
        helper.setText(R.id.tvBtn,item.guide_text?.text)
        var btnLayout = helper.getView<CardView>(R.id.btnLayout)
        btnLayout.setCardBackgroundColor(colorMap["Color4"]!!)
        val dataLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Position 0 gets the wider margin on the left; every other position gets it on the right.
        // For example, position 0 gets left 10.4 dp and right 5.2 dp, while position 1 gets left
        // 5.2 dp and right 10.4 dp.
        if (helper.adapterPosition==0){
            dataLayoutParams.leftMargin = 10.4.getDp2px()
            dataLayoutParams.rightMargin= 5.2.getDp2px()
        }else{
            dataLayoutParams.rightMargin= 10.4.getDp2px()
            dataLayoutParams.leftMargin = 5.2.getDp2px()
        }
        dataLayoutParams.bottomMargin = 10.4.getDp2px()
        helper.getView<CardView>(R.id.dataCardView).layoutParams = dataLayoutParams
        val desc_texts = item.desc_texts
        // The second line is hidden before the loop so a reused holder doesn't keep showing old
        // text when this item has no non-empty "20" entry.
        helper.setVisible(R.id.SecondLine, false)
        // Entries are handled in list order, so if two entries share a type, the later one's text
        // and styling replace the earlier one's.
        for (i in 0 until desc_texts.size) {
            when (desc_texts[i].type) {
                "10" -> {
                    // A "%d" template gets themed HTML: setStringTheme applies Color2 and Color3,
                    // and MyHtmlTagHandler handles "myfont" tags, with a 9 dp top margin and no
                    // bottom margin. Plain text gets Color2, a 17 dp top margin and a 5.2 dp
                    // bottom margin. A null text throws at the !!.
                    if (desc_texts[i]!!.text!!.indexOf("%d") != -1) {
                        tvFirstLine.text = Html.fromHtml(StringUtils.setStringTheme(desc_texts[i]?.text, desc_texts[i].text_params, colorMap["Color2"]!!, colorMap["Color3"]!!),
                                null, MyHtmlTagHandler("myfont"))
                        params.topMargin = 9.getDp2px()
                        params.bottomMargin = 0
                        tvFirstLine.layoutParams = params
                    } else {
                        val tvFirstLine = helper.getView<TextView>(R.id.FirstLine)
                        helper.setTextColor(R.id.FirstLine, colorMap["Color2"]!!)
                        tvFirstLine.text = desc_texts[i]?.text
                        params.topMargin = 17.getDp2px()
                        params.bottomMargin = 5.2.getDp2px()
                        tvFirstLine.layoutParams = params
                    }
                }
                "20" -> {
                    // A null or empty text leaves the second line hidden.
                    if (!TextUtils.isEmpty(desc_texts[i]?.text)) {
                        helper.setVisible(R.id.SecondLine, true)
                        helper.setTextColor(R.id.SecondLine, colorMap["Color3"]!!)
                        if (desc_texts[i]!!.text!!.indexOf("%d") != -1) {
                            helper.setText(R.id.SecondLine,StringUtils.fillParams(desc_texts[i]?.text, desc_texts[i]!!.text_params))
                        } else {
                            helper.setText(R.id.SecondLine, desc_texts[i]?.text)
                        }
                    } else {
                        helper.setVisible(R.id.SecondLine, false)
                    }
                }
                "30" -> {
                    // The third line is bold only when the user is logged in and the game account
                    // is bound; otherwise it is normal weight.
                    if (isLogin() && item.is_game_bind==true){
                        helper.getView<TextView>(R.id.ThirdLine).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                    }else{
                        helper.getView<TextView>(R.id.ThirdLine).typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    helper.setTextColor(R.id.ThirdLine,ColorUtils.getColorWithAlpha(1f,Color.parseColor("#1e1e1e")))
                    if(desc_texts.size > i){
                        // The template is filled only when it contains "%d" and has at least one
                        // parameter; otherwise the raw text is shown.
                        if (desc_texts[i]!!.text!!.indexOf("%d") != -1 && desc_texts[i].text_params.size > 0) {
                            helper.setText(R.id.ThirdLine,StringUtils.fillParams(desc_texts[i]?.text, desc_texts[i].text_params))
                        } else {
                            helper.setText(R.id.ThirdLine, desc_texts[i]?.text)
                        }
                    }else{
                        helper.setText(R.id.ThirdLine, desc_texts[i]?.text)
                    }

                }
            }
        }
            helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe({
                // A logged-out user goes to login, a logged-in but unbound user goes to
                // AccountBindingActivity, and only a bound user opens item.link. The statistics
                // event is logged in every case.
                if (isLogin()) {
                    if (item.is_game_bind) {
                        InsideLinkUtils.parseIntent(mContext, item.link)
                    } else {
                        AccountBindingActivity.startActivity(mContext)
                    }
                } else {
                    login(mContext as Activity, null)
                }
                val dataMap = HashMap<String, String>()
                dataMap["Game_type"] = gameName
                // The id is read by the adapter position at tap time, so dataItem must stay
                // index-aligned with the adapter's data. A null component_id throws at the !!.
                val component_id = dataItem[helper.adapterPosition].component_id
                dataMap["data_id"] = component_id!!
                StatisticsUtils.onEvent(mContext, "APP_SY_SJRK_YSDJ", null, dataMap)
            })
    }
}
