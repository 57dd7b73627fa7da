/*
 * Binds per-game statistics cards for a user-data list, choosing a layout and content from the
 * row's view type and the item's game_type. Types 1 and 2 share one card layout: type 1 fills it
 * with real stats from the DataBean, type 2 with zero placeholders. Type 3 uses a no-data layout
 * that offers a bind button. Each bind reads the first stored UserInfoBean from ObjectBox for the
 * tag used in some detail URLs. Click handlers open DynamicHeaderWebViewActivity pages, post RxBus
 * tab-switch events, or go to account binding or login depending on isLogin().
 */
package com.ralrivo.hy.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.CheckMatchCurrentTab
import com.ralrivo.hy.base.model.DataBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import io.objectbox.Box
import java.text.DecimalFormat
import java.util.HashMap

/**
 * Items reach a layout only through the view types registered in init, so any new itemType must be
 * added there or the base adapter has no layout for it.
 */
class MyDataListAdapter : BaseMultiItemAdapter<DataBean>() {
    /**
     * Opened once in init and queried again on every convert call, so each row sees the stored
     * user record as it is at bind time.
     */
    private val userBox: Box<UserInfoBean>

    init {
        // Types 1 and 2 map to the same layout; they differ only in what convert writes into it.
        addItemType(1, R.layout.user_recycle_item_data)
        addItemType(2, R.layout.user_recycle_item_data)
        addItemType(3, R.layout.user_recycle_item_no_data)
        // Requires BaseApplication.boxStore to be initialised before the adapter is constructed.
        userBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)

    }

    /**
     * Any game_type not handled under the current view type leaves the recycled view exactly as
     * its previous binding left it, including its click listener.
     */
    protected override fun convert(helper: BaseViewHolder, item: DataBean) {
        // findFirst returns null when no UserInfoBean is stored; bean and everything read from it
        // are then null.
        var bean: UserInfoBean? = userBox.query().build().findFirst()

        when (helper.itemViewType) {

            1 -> {
                // Type 1 handles only game_type 6 and 14.
                when (item.game_type) {

                    //皇室战争
                    6 -> {
                        // Captured at bind time, so the click handler uses the tag as it was when
                        // the row was bound, not when it is tapped.
                        var clashRoyalTag: String? = bean?.clashroyale_tag
                        // setGone(id, true) shows the view and false hides it, so this row shows
                        // the common stats block and the level line and hides the alternative
                        // block and the season views.
                        helper.setText(R.id.tvGameName, "皇室战争")
                                .setGone(R.id.commonLayout, true)
                                .setGone(R.id.paopaoLayout, false)
                                .setGone(R.id.tvGameSeason, false)
                                .setGone(R.id.tvGameSeasonDot, false)
                                .setGone(R.id.tvGameLevel, true)
                                .setText(R.id.tvGameLevel, "竞技场等级 ${item.current_level}级")
                                .setText(R.id.tvWinName, "胜场")
                                .setText(R.id.tvWin, "${item.win_matches}")
                                .setText(R.id.tvLoseName, "负场")
                                .setText(R.id.tvLose, "${item.losses}")
                                .setText(R.id.tvRateName, "总场数")
                                .setText(R.id.tvRate, "${ item.total_matches}")
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_cr)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_cr)
                        // Setting a listener on itemView replaces the previous one, which matters
                        // because rows are recycled across game types.
                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // With no stored tag the tap opens nothing but still records the
                                // statistics event below.
                                if (clashRoyalTag != null) {
                                    // The tag's '#' characters are stripped before it goes into
                                    // the path, e.g. tag "#ABC" gives base +
                                    // "data/cr/union/ABC/personal"; the trailing 2 is the same
                                    // value used for the other game_type 6 pages.
                                    DynamicHeaderWebViewActivity.startActivity(mContext!!, H5URLUtils.getH5TournamentWebUrl() + "data/cr/union/"+clashRoyalTag.replace("#","")+"/personal", 2)
                                }

                                // Game_type in the event map is the display name, not the numeric
                                // game_type.
                                val map = HashMap<String, String>()
                                map.put("Game_type", "皇室战争")
                                StatisticsUtils.onEvent(mContext, "APP_SY_GRSJY_YMLL", null, map)
                            }

                        })
                    }
                    //荒野乱斗
                    14 -> {
                        helper.setText(R.id.tvGameName, "荒野乱斗")
                                .setGone(R.id.commonLayout, true)
                                .setGone(R.id.paopaoLayout, false)
                                .setGone(R.id.tvGameSeason, false)
                                .setGone(R.id.tvGameSeasonDot, false)
                                .setGone(R.id.tvGameLevel, false)
                                .setText(R.id.tvWinName, "当前杯数")
                                .setText(R.id.tvLoseName, "3V3胜率")
                                .setText(R.id.tvRateName, "吃鸡率")
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_bs)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_bs)

                        // TextUtils.isEmpty treats null and "" the same, so either shows "--".
                        if (!TextUtils.isEmpty(item.trophies)) {
                            helper.setText(R.id.tvWin, "${item.trophies}")
                        } else {
                            helper.setText(R.id.tvWin, "--")
                        }
                        // Pattern "0.00" always prints two decimals, e.g. 0.5 becomes "50.00"
                        // after the multiply below.
                        var format = DecimalFormat("0.00")
                        if (!TextUtils.isEmpty(item.three_vs_win_rate)) {
                            helper.setText(R.id.tvLose, SpanUtils.makeBSStr(format.format(item.three_vs_win_rate!!.toDouble() * 100)))
                        } else {
                            helper.setText(R.id.tvLose, "--")
                        }
                        if (!TextUtils.isEmpty(item.solo_duo_win_rate)) {
                            // Same fraction-to-percent conversion as the 3v3 rate, written into
                            // the third stat column.
                            helper.setText(R.id.tvRate, SpanUtils.makeBSStr(format.format(item.solo_duo_win_rate!!.toDouble() * 100)))
                        } else {
                            helper.setText(R.id.tvRate, "--")
                        }

                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Unlike game_type 6, this page needs no user tag and always
                                // opens; the trailing argument is 1 here.
                                DynamicHeaderWebViewActivity.startActivity(mContext!!, H5URLUtils.getH5TournamentWebUrl() + "data/bs/index", 1)

                                val map = HashMap<String, String>()
                                map.put("Game_type", "荒野乱斗")
                                StatisticsUtils.onEvent(mContext, "APP_SY_GRSJY_YMLL", null, map)
                            }

                        })
                    }

                }

            }
            // Type 2 is the zero-state card: same layout as type 1, fixed "0" values, and it also
            // handles game_type 16.
            2 -> {
                when (item.game_type) {
                    //皇室战争
                    6 -> {
                        var clashRoyalTag: String? = bean?.clashroyale_tag
                        // Labels and zeros are hard-coded; none of item's stat fields are read in
                        // this branch.
                        helper.setText(R.id.tvGameName, "皇室战争")
                                .setGone(R.id.commonLayout, true)
                                .setGone(R.id.paopaoLayout, false)
                                .setGone(R.id.tvGameSeason, false)
                                .setGone(R.id.tvGameSeasonDot, false)
                                .setGone(R.id.ll_level, true)
                                .setGone(R.id.tvGameLevel, true)
                                .setText(R.id.tvGameLevel, "竞技场等级 0级")
                                .setText(R.id.tvWinName, "胜场")
                                .setText(R.id.tvWin, "0")
                                .setText(R.id.tvLoseName, "负场")
                                .setText(R.id.tvLose, "0")
                                .setText(R.id.tvRateName, "总场数")
                                .setText(R.id.tvRate, "0")
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_cr)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_cr)
                        // Same tag-based page as type 1, but no statistics event is recorded on
                        // this tap.
                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (clashRoyalTag != null) {
                                    DynamicHeaderWebViewActivity.startActivity(mContext!!, (H5URLUtils.getH5TournamentWebUrl()+"data/cr/union/"+clashRoyalTag.replace("#","")+"/personal"), 2)
                                }
                            }

                        })
                    }
                    //荒野乱斗
                    14 -> {
                        // The three column labels differ from type 1's labels for the same
                        // game_type.
                        helper.setText(R.id.tvGameName, "荒野乱斗")
                                .setGone(R.id.commonLayout, true)
                                .setGone(R.id.paopaoLayout, false)
                                .setGone(R.id.tvGameSeason, false)
                                .setGone(R.id.tvGameSeasonDot, false)
                                .setGone(R.id.tvGameLevel, false)
                                .setText(R.id.tvWinName, "战斗力")
                                .setText(R.id.tvWin, "0")
                                .setText(R.id.tvLoseName, "当前杯数")
                                .setText(R.id.tvLose, "0")
                                .setText(R.id.tvRateName, "总场次")
                                .setText(R.id.tvRate, "0")
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_bs)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_bs)
                        // No tag check and no statistics event; the index page always opens.
                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                DynamicHeaderWebViewActivity.startActivity(mContext!!, H5URLUtils.getH5TournamentWebUrl() + "data/bs/index", 1)

                            }
                        })
                    }
                    //跑跑卡丁车
                    16 -> {
                        // If neither QQ nor WeChat binding is set, tvTip stays empty and the
                        // bind-info text is cleared.
                        var tvTip = ""
                        // Each branch needs one flag true and the other false, or both true, so
                        // the three cases cannot overlap.
                        if (item.isIs_wepop_qq_bind && item.isIs_wepop_wechat_bind == false) {
                            tvTip = "QQ区已绑定"
                        } else if (item.isIs_wepop_wechat_bind && item.isIs_wepop_qq_bind == false) {
                            tvTip = "微信区已绑定"
                        } else if (item.isIs_wepop_wechat_bind && item.isIs_wepop_qq_bind) {
                            tvTip = "微信区/QQ区已绑定"
                        }
                        // The inverse of the other branches: the common stats block and level row
                        // are hidden and paopaoLayout is shown with the bind summary.
                        helper.setText(R.id.tvGameName, "跑跑卡丁车")
                                .setGone(R.id.commonLayout, false)
                                .setGone(R.id.paopaoLayout, true)
                                .setGone(R.id.ll_level, false)
                                .setText(R.id.bindInfo, tvTip)
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_paopao)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_paopao)
                        // Tapping opens no page; it posts two events, tab 0 and match tab 16, for
                        // whoever subscribes on RxBus to switch screens.
                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                RxBus.getDefault().post(CheckCurrentTab(0))
                                RxBus.getDefault().post(CheckMatchCurrentTab(16))
                            }

                        })
                    }

                }

            }

            // Type 3 uses the no-data layout; listeners here go on child TextViews rather than
            // itemView, so taps on the rest of the row do nothing from this branch.
            3 -> {
                when (item.game_type) {

                    //皇室战争
                    6 -> {
                        // Only game_type 6 shows the global-ranking link; the other two branches
                        // hide it.
                        helper.setText(R.id.tvGameName, "皇室战争")
                                .setGone(R.id.tvGameRankAll, true)
                                .setText(R.id.tvGameRankAll, "查看全球排行")
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_cr)
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_cr)
                                .setBackgroundRes(R.id.tvGameToBind, R.drawable.shape_radius_large_change_3587e4)
                                .setText(R.id.tvGameToBind, "立即绑定")
                        // Opens the search page, which needs no stored tag and no login.
                        helper.getView<TextView>(R.id.tvGameRankAll).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                DynamicHeaderWebViewActivity.startActivity(mContext!!, H5URLUtils.getH5TournamentWebUrl() + "data/cr/search", 2)

                            }

                        })
                        // Whether logged in is checked on tap, not at bind, so a login made after
                        // binding is seen.
                        helper.getView<TextView>(R.id.tvGameToBind).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (isLogin()) {
                                    AccountBindingActivity.startActivity(mContext)
                                } else {
                                    // Casts mContext to BaseActivity, so the adapter must be
                                    // attached inside a BaseActivity for this path.
                                    login(mContext as BaseActivity, null)
                                }
                            }
                        })


                    }
                    //荒野乱斗
                    14 -> {
                        helper.setText(R.id.tvGameName, "荒野乱斗")
                                .setGone(R.id.tvGameRankAll, false)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_bs)
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_bs)
                                .setBackgroundRes(R.id.tvGameToBind, R.drawable.shape_radius_large_change_407cf6)
                        // The bind button is offered when logged out or when the account has no
                        // binding for this game; only a logged-in, bound user reaches the
                        // visible_code states.
                        if (!isLogin() || item.isIs_bs_bind == false) {
                            helper.setText(R.id.tvGameToBind, "立即绑定")
                            helper.getView<TextView>(R.id.tvGameToBind).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (isLogin()) {
                                        AccountBindingActivity.startActivity(mContext)
                                    } else {
                                        login(mContext as BaseActivity, null)
                                    }
                                }
                            })
                        } else {
                            // visible_code is compared as a string; any value other than "1" or
                            // "2" leaves the button's text and listener as they were.
                            when (item.visible_code) {
                                "1" -> {
                                    helper.setText(R.id.tvGameToBind, "敬请期待")
                                    // An empty listener replaces any bind action a recycled view
                                    // may still hold, so the status button does nothing when
                                    // tapped.
                                    helper.getView<TextView>(R.id.tvGameToBind).setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {

                                        }

                                    })
                                }
                                "2" -> {
                                    // Same as "1": a status label with a no-op click listener.
                                    helper.setText(R.id.tvGameToBind, "数据采集中")
                                    helper.getView<TextView>(R.id.tvGameToBind).setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {

                                        }

                                    })
                                }
                            }
                        }

                    }
                    //跑跑卡丁车
                    16 -> {
                        // Unlike game_type 14, this branch always shows the bind button,
                        // regardless of login or any binding flag on item.
                        helper.setText(R.id.tvGameName, "跑跑卡丁车")
                                .setGone(R.id.tvGameRankAll, false)
                                .setBackgroundRes(R.id.ivGameAvatar, R.mipmap.icon_logo_paopao)
                                .setBackgroundRes(R.id.ivBg, R.mipmap.user_bg_paopao)
                                .setBackgroundRes(R.id.tvGameToBind, R.drawable.shape_radius_large_change_4d2eff)
                                .setText(R.id.tvGameToBind, "立即绑定")
                        // Same login-or-bind flow as game_type 6 in this view type.
                        helper.getView<TextView>(R.id.tvGameToBind).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (isLogin()) {
                                    AccountBindingActivity.startActivity(mContext)
                                } else {
                                    login(mContext as BaseActivity, null)
                                }
                            }
                        })
                    }
                }
            }
        }

    }
}
