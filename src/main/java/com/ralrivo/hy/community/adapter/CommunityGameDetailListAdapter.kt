/*
 * Binds a game section's community posts into a RecyclerView with two row layouts: type 2 for
 * posts with a video, and type 0 for posts with images or text only. It also wires every tap on a
 * row. Both branches of convert run the same steps in order: author header, title coloured by read
 * state from an ObjectBox box of UserReadBean rows, time, summary, reply count, media, topic tags,
 * share, more button, up/down votes and reward. The read box is shared state: convert queries it
 * to colour titles and the row click adds an entry, so a post stays grey on later binds.
 * sortString, set through setSortStr, picks which timestamp rows show, while showShareDialog sends
 * share results and report or copy-link picks back through vm and CommunityModel.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.ralrivo.hy.R
import com.ralrivo.hy.base.custominterface.ShareItemClickListener
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.db.model.UserReadBean_
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.widgets.CustomLinearLayoutManager
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.player.SimplePlayer
import com.ralrivo.hy.community.CommunityGameTopicDetailActivity
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.vm.CommunityListVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.v2.ApiResponse

import io.objectbox.Box

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * @description:社区游戏版Adapter
 */
class CommunityGameDetailListAdapter(private var userReadBox: Box<UserReadBean>, var vm: CommunityListVM, val topBg: String) : BaseMultiItemQuickAdapter<CommunityListItemBean, BaseViewHolder>(ArrayList()) {

    /**
     * Any value other than exactly "RECENT_REPLY" makes rows show publish_time instead of
     * recent_reply_time; the default shows the reply time.
     */
    private var sortString = "RECENT_REPLY"

    init {
        // BaseMultiItemQuickAdapter picks the layout from the itemType each CommunityListItemBean
        // reports, so these keys must match those values.
        addItemType(0, R.layout.community_game_detail_list_item)//视频排除，有图/无图
        addItemType(2, R.layout.community_game_detail_list_item_video)//视频
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CommunityListItemBean) {
        // itemViewType is the layout key registered in init, so only the values 0 and 2 reach a
        // branch here.
        when (helper.itemViewType) {
            2 -> {//视频
                // dontAnimate swaps the recycled avatar in without a transition, and the
                // placeholder covers the view while the image loads.
                GlideApp.with(mContext).load(item.user.avatar).dontAnimate()
                        .placeholder(R.mipmap.common_default_logo)
                        .into(helper.getView(R.id.community_item_iv_avatar))
                // With a user id the avatar view is handed to SocialUtils.gotoHomepage. Without
                // one the listener is cleared, so a recycled row does not keep a tap handler from
                // the item bound to it before.
                if (!TextUtils.isEmpty(item.user.id)) {
                    SocialUtils.gotoHomepage(mContext, item.user.id, helper.getView(R.id.community_item_iv_avatar))
                } else {
                    helper.getView<ImageView>(R.id.community_item_iv_avatar).setOnClickListener(null)
                }
                helper.setText(R.id.community_item_tv_nickname, item.user.nickname)
                // Badge type 0 hides the badge and types 10 and 11 each set their own image; any
                // other non-zero value shows the badge view without setting an image in this call.
                if (item.user.user_badge_type != 0) {
                    helper.setGone(R.id.badgeTag, true)
                    if (item.user.user_badge_type == 10) {
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
                    } else if (item.user.user_badge_type == 11) {
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)
                    }
                } else {
                    helper.setGone(R.id.badgeTag, false)
                }
                // Only the first label is used, and the tag shows only when both its image and its
                // name are non-empty.
                if (item.user?.user_labels != null && item.user.user_labels.size > 0) {
                    if (!TextUtils.isEmpty(item.user.user_labels.get(0).image)) {
                        if (!TextUtils.isEmpty(item.user.user_labels.get(0).name)) {
                            helper.setGone(R.id.tagLayout, true)
                            GlideApp.with(mContext).load(item.user.user_labels.get(0).image).into(helper.getView(R.id.imageTag))
                            helper.setText(R.id.tagStr, item.user.user_labels.get(0).name)
                        } else {
                            helper.setGone(R.id.tagLayout, false)
                        }
                    } else {
                        helper.setGone(R.id.tagLayout, false)
                    }
                    // The font colour is applied even when the tag is hidden. Color.parseColor
                    // accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
                    // string it cannot parse; an empty colour falls back to white.
                    if (!TextUtils.isEmpty(item.user.user_labels.get(0).font_color)) {
                        helper.setTextColor(R.id.tagStr, Color.parseColor(item.user.user_labels.get(0).font_color))
                    } else {
                        helper.setTextColor(R.id.tagStr, Color.WHITE)
                    }
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }
                // With tags the title goes through SpanUtils.makeTitleStr; otherwise it is set as
                // plain text. Either way the colour comes from the read box: a UserReadBean with
                // this itemId gives grey color_c8c8c8, none gives color_1e1e1e. This costs one
                // query per bind.
                if (item.tags != null && item.tags.size > 0) {
                    helper.setText(R.id.community_item_title, SpanUtils.makeTitleStr(mContext, item.title)).setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, if (userReadBox.query().equal(UserReadBean_.itemId, item.id)
                                    .build()
                                    .findFirst() != null) {
                        R.color.color_c8c8c8
                    } else {
                        R.color.color_1e1e1e
                    }))
                } else {
                    helper.setText(R.id.community_item_title, item.title).setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, if (userReadBox.query().equal(UserReadBean_.itemId, item.id)
                                    .build()
                                    .findFirst() != null) {
                        R.color.color_c8c8c8
                    } else {
                        R.color.color_1e1e1e
                    }))
                }
                // equals is an exact, case-sensitive comparison, so "recent_reply" would select
                // publish_time.
                if (sortString.equals("RECENT_REPLY")) {
                    helper.setText(R.id.community_item_tv_time, item.recent_reply_time)
                } else {
                    helper.setText(R.id.community_item_tv_time, item.publish_time)
                }

                // The summary is passed through StringUtils.replaceWithBlank before display; an
                // empty summary hides the content view instead.
                if (!TextUtils.isEmpty(item.summary)) {
                    helper.setGone(R.id.community_item_content, true)
                    helper.setText(R.id.community_item_content, StringUtils.replaceWithBlank(item.summary))
                } else {
                    helper.setGone(R.id.community_item_content, false)
                }
                // A count of "12" shows "12" followed by the community_reply_str text, while an
                // empty or "0" count shows the label alone.
                if (!TextUtils.isEmpty(item.reply) && item.reply != "0") {
                    helper.setText(R.id.community_item_comment_num, item.reply + mContext.resources.getString(R.string.community_reply_str))
                } else {
                    helper.setText(R.id.community_item_comment_num, mContext.resources.getString(R.string.community_reply_str))
                }
                // throttleFirst passes the first tap and drops any others within the next second,
                // so a double tap opens the detail screen once.
                helper.itemView.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            // The existence check keeps at most one UserReadBean per post id. Only
                            // a first visit inserts a row and greys the title at once, without
                            // waiting for a rebind.
                            if (userReadBox.query().equal(UserReadBean_.itemId, item.id).build().findFirst() == null) {
                                userReadBox.put(UserReadBean().apply {
                                    itemId = item.id
                                })
                                helper.setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, R.color.color_c8c8c8))
                            }
                            // The detail screen opens only when both region_id and id are
                            // non-empty; the read mark above is stored either way.
                            if (!TextUtils.isEmpty(item.region_id) && !TextUtils.isEmpty(item.id)) {
                                CommunityPostDetailActivity.startActivity(mContext, item.region_id, item.id)
                            }
                        }
                // Without video or video_info, both the thumbnail and the length label are hidden.
                if (item.video != null && item.video.video_info != null) {
                    if (!TextUtils.isEmpty(item.video.video_info.thumb)) {
                        helper.setGone(R.id.video_img, true)
                        // The width suffix asks for a thumbnail sized to 318dp in pixels: on a
                        // screen with density 3.0 that appends "w_954" after
                        // DomainConstant.OSS_RULE. If loading fails, bg_black is shown.
                        GlideApp.with(mContext)
                                .load(item.video.video_info.thumb + DomainConstant.OSS_RULE + "w_" + DensityUtil.dp2px(318F))
                                .error(R.drawable.bg_black)
                                .dontAnimate()
                                .into(helper.getView(R.id.video_img))
                    } else {
                        helper.setGone(R.id.video_img, false)
                    }
                    // The length text is shown exactly as url_info.video_time gives it, with no
                    // formatting here.
                    if (!TextUtils.isEmpty(item.video.video_info.url_info.video_time)) {
                        helper.setGone(R.id.video_length, true)
                        helper.setText(R.id.video_length, item.video.video_info.url_info.video_time)
                    } else {
                        helper.setGone(R.id.video_length, false)
                    }
                } else {
                    helper.setGone(R.id.video_img, false)
                    helper.setGone(R.id.video_length, false)
                }
                // removeAllViews runs first because the row is recycled; without it, tags from the
                // previously bound post would stay and the new ones would be appended after them.
                if (item.topics != null && item.topics.size > 0) {
                    helper.setGone(R.id.community_topic_tag, true)
                    helper.getView<LinearLayout>(R.id.community_topic_tag).removeAllViews()
                    for (index in 0 until item.topics.size) {
                        // Each topic becomes its own TextView, written as "#name#" at 12sp with 10
                        // px of right padding.
                        val tv = android.widget.TextView(mContext)
                        tv.setPadding(0, 0, 10, 0)
                        tv.text = "#${item.topics.get(index).name}#"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffb017))
                        tv.textSize = 12f
                        // A tag tap opens the topic detail with topBg passed through from the
                        // constructor. It then logs the APP_SQ_HTBQ_YMLL event with the section
                        // title, the click source and the topic name.
                        tv.setOnClickListener {
                            //点击标签
                            CommunityGameTopicDetailActivity.startActivity(mContext, item.topics.get(index).id, item.region_id, item.topics.get(index).name, topBg)
                            val param = HashMap<String, String>()
                            param["Game_type"] = item.region_title
                            param["Click_Source"] = "帖子下方"
                            param["Topic"] = item.topics.get(index).name
                            StatisticsUtils.onEvent(mContext, "APP_SQ_HTBQ_YMLL", null, param)
                        }
                        helper.getView<LinearLayout>(R.id.community_topic_tag).addView(tv)
                    }
                } else {
                    helper.setGone(R.id.community_topic_tag, false)
                }
                // The share payload is built at tap time from the item. The url is the H5 base
                // plus "news/post/{region_id}/{id}", so region "r1" and id "42" give base +
                // "news/post/r1/42".
                helper.getView<TextView>(R.id.community_item_video_share).setOnClickListener {
                    //分享
                    val title = item.title
                    // The icon is the first image's url, or an empty string when there are no
                    // images; !! throws if that first url is null.
                    var shareIcon = if (item.imgs != null && item.imgs.size > 0) item.imgs.get(0).url!! else ""// 分享图标
                    var content = item.summary
                    var url = H5URLUtils.getH5TournamentWebUrl() + "news/post/" + item.region_id + "/" + item.id

                    val vShareInfo = ShareInfoBean()
                    vShareInfo.shareTitle = title// 分享标题
                    vShareInfo.shareContent = content// 分享内容
                    vShareInfo.shareUrl = url// 分享地址
                    vShareInfo.shareIconUrl = shareIcon// 分享图标

                    // The author's id goes along, so a report chosen in the dialog targets this
                    // post's author.
                    showShareDialog(vShareInfo, item.user.id)
                }
                // A tap on the video area opens SimplePlayer with the video's input; when the post
                // has no video the tap does nothing.
                helper.getView<RelativeLayout>(R.id.video_layout).setOnClickListener { v: View? ->
                    if (item.video != null) {
                        SimplePlayer.goActivity(mContext, item.region_id, item.id, item.video.input)
                    }
                }
                // The more button shows only when the signed-in user is not the author; with no
                // user info the left side is null, which differs from the author id, so the button
                // is shown. addOnClickListener runs in both branches, so the adapter's child click
                // listener gets taps whenever the button is visible.
                if (getUserInfo()?.user_id != item.user.id) {
                    helper.setGone(R.id.community_item_video_more, true)
                            .addOnClickListener(R.id.community_item_video_more)
                } else {
                    helper.setGone(R.id.community_item_video_more, false)
                            .addOnClickListener(R.id.community_item_video_more)
                }

                // mContext must be a BaseActivity; otherwise this cast
                // throws ClassCastException on every bind of a video row.
                SocialUtils.makeUpDown(mContext as BaseActivity, vm, helper.getView(R.id.community_item_video_zan_img), helper.getView(R.id.community_item_video_zan_num), "posts", item.id, item)
                // A reward shows only with non-empty points; points "5" display as "+5V".
                if (item.reward != null && !TextUtils.isEmpty(item.reward.points)) {
                    helper.setGone(R.id.community_item_point, true)
                    helper.setText(R.id.community_item_point, "+" + item.reward.points + "V")
                } else {
                    helper.setGone(R.id.community_item_point, false)
                }
            }

            // Runs the same steps as the video branch, except that this layout shows a nested
            // image list instead of a video and uses its own ids for share, more and votes.
            0 -> {//视频排除，有图/无图
                GlideApp.with(mContext).load(item.user.avatar).dontAnimate()
                        .placeholder(R.mipmap.common_default_logo)
                        .into(helper.getView(R.id.community_item_iv_avatar))
                if (!TextUtils.isEmpty(item.user.id)) {
                    SocialUtils.gotoHomepage(mContext, item.user.id, helper.getView(R.id.community_item_iv_avatar))
                } else {
                    helper.getView<ImageView>(R.id.community_item_iv_avatar).setOnClickListener(null)
                }
                helper.setText(R.id.community_item_tv_nickname, item.user.nickname)
                if (item.user.user_badge_type != 0) {
                    helper.setGone(R.id.badgeTag, true)
                    if (item.user.user_badge_type == 10) {
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
                    } else if (item.user.user_badge_type == 11) {
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)
                    }
                } else {
                    helper.setGone(R.id.badgeTag, false)
                }
                // Applies the same first-label rule as the video branch, with the empty-list case
                // split out.
                if (item.user?.user_labels != null) {
                    if (item.user.user_labels.size > 0) {
                        if (!TextUtils.isEmpty(item.user.user_labels.get(0).image)) {
                            if (!TextUtils.isEmpty(item.user.user_labels.get(0).name)) {
                                helper.setGone(R.id.tagLayout, true)
                                GlideApp.with(mContext).load(item.user.user_labels.get(0).image).into(helper.getView(R.id.imageTag))
                                helper.setText(R.id.tagStr, item.user.user_labels.get(0).name)
                            } else {
                                helper.setGone(R.id.tagLayout, false)
                            }
                        } else {
                            helper.setGone(R.id.tagLayout, false)
                        }
                        if (!TextUtils.isEmpty(item.user.user_labels.get(0).font_color)) {
                            helper.setTextColor(R.id.tagStr, Color.parseColor(item.user.user_labels.get(0).font_color))
                        } else {
                            helper.setTextColor(R.id.tagStr, Color.WHITE)
                        }
                    } else {
                        helper.setGone(R.id.tagLayout, false)
                    }
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }

                if (item.tags != null && item.tags.size > 0) {
                    helper.setText(R.id.community_item_title, SpanUtils.makeTitleStr(mContext, item.title)).setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, if (userReadBox.query().equal(UserReadBean_.itemId, item.id)
                                    .build()
                                    .findFirst() != null) {
                        R.color.color_c8c8c8
                    } else {
                        R.color.color_1e1e1e
                    }))
                } else {
                    helper.setText(R.id.community_item_title, item.title).setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, if (userReadBox.query().equal(UserReadBean_.itemId, item.id)
                                    .build()
                                    .findFirst() != null) {
                        R.color.color_c8c8c8
                    } else {
                        R.color.color_1e1e1e
                    }))
                }
                if (sortString.equals("RECENT_REPLY")) {
                    helper.setText(R.id.community_item_tv_time, item.recent_reply_time)
                } else {
                    helper.setText(R.id.community_item_tv_time, item.publish_time)
                }

                if (!TextUtils.isEmpty(item.summary)) {
                    helper.setGone(R.id.community_item_content, true)
                    helper.setText(R.id.community_item_content, StringUtils.replaceWithBlank(item.summary))
                } else {
                    helper.setGone(R.id.community_item_content, false)
                }
                if (!TextUtils.isEmpty(item.reply) && item.reply != "0") {
                    helper.setText(R.id.community_item_comment_num, item.reply + mContext.resources.getString(R.string.community_reply_str))
                } else {
                    helper.setText(R.id.community_item_comment_num, mContext.resources.getString(R.string.community_reply_str))
                }
                // A new layout manager with scrolling turned off is set on every bind, so the
                // nested list stays a fixed strip inside the outer list.
                if (item.imgs != null && item.imgs.size > 0) {
                    helper.setGone(R.id.rv_community_img, true)
                    val manager = CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    manager.setScrollEnabled(false)
                    helper.getView<RecyclerView>(R.id.rv_community_img).layoutManager = manager
                    // Two or more images use CommunityListThreeImageAdapter, given the url list
                    // and total_img_size; exactly one image uses CommunityListSingleImageAdapter.
                    // Both also receive item.imgs through setNewData, and a null url makes !!
                    // throw while the list is built.
                    if (item.imgs.size > 1) {
                        val data = ArrayList<String>()
                        for (i in 0 until item.imgs.size) {
                            data.add(item.imgs.get(i).url!!)
                        }
                        val mAdapter = CommunityListThreeImageAdapter(data, item.total_img_size)
                        mAdapter.setNewData(item.imgs)
                        helper.getView<RecyclerView>(R.id.rv_community_img).adapter = mAdapter
                    } else if (item.imgs.size == 1) {
                        val data = ArrayList<String>()
                        for (i in 0 until item.imgs.size) {
                            data.add(item.imgs.get(i).url!!)
                        }
                        val mAdapter = CommunityListSingleImageAdapter(data)
                        mAdapter.setNewData(item.imgs)
                        helper.getView<RecyclerView>(R.id.rv_community_img).adapter = mAdapter
                    }
                } else {
                    helper.setGone(R.id.rv_community_img, false)
                }

                // Handles taps as the video row does: one per second, marking the post read on a
                // first visit, then opening the detail when region and id are present.
                helper.itemView.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            if (userReadBox.query().equal(UserReadBean_.itemId, item.id).build().findFirst() == null) {
                                userReadBox.put(UserReadBean().apply {
                                    itemId = item.id
                                })
                                helper.setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, R.color.color_c8c8c8))
                            }
                            if (!TextUtils.isEmpty(item.region_id) && !TextUtils.isEmpty(item.id)) {
                                CommunityPostDetailActivity.startActivity(mContext, item.region_id, item.id)
                            }
                        }

                // The tag strip is cleared before filling, for the same recycling reason as in the
                // video branch.
                if (item.topics != null && item.topics.size > 0) {
                    helper.setGone(R.id.community_topic_tag, true)
                    helper.getView<LinearLayout>(R.id.community_topic_tag).removeAllViews()
                    for (index in 0 until item.topics.size) {
                        val tv = android.widget.TextView(mContext)
                        tv.setPadding(0, 0, 10, 0)
                        tv.text = "#${item.topics.get(index).name}#"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffb017))
                        tv.textSize = 12f
                        tv.setOnClickListener {
                            CommunityGameTopicDetailActivity.startActivity(mContext, item.topics.get(index).id, item.region_id, item.topics.get(index).name, topBg)
                            //点击标签
                            val param = HashMap<String, String>()
                            param["Game_type"] = item.region_title
                            param["Click_Source"] = "帖子下方"
                            param["Topic"] = item.topics.get(index).name
                            StatisticsUtils.onEvent(mContext, "APP_SQ_HTBQ_YMLL", null, param)
                        }
                        helper.getView<LinearLayout>(R.id.community_topic_tag).addView(tv)
                    }
                } else {
                    helper.setGone(R.id.community_topic_tag, false)
                }
                // Builds the same share payload as the video branch, attached here to the
                // community_item_share view.
                helper.getView<TextView>(R.id.community_item_share).setOnClickListener {
                    //分享
                    var title = item.title
                    var shareIcon = if (item.imgs != null && item.imgs.size > 0) item.imgs.get(0).url!! else ""// 分享图标
                    var content = item.summary
                    var url = H5URLUtils.getH5TournamentWebUrl() + "news/post/" + item.region_id + "/" + item.id

                    val vShareInfo = ShareInfoBean()
                    vShareInfo.shareTitle = title// 分享标题
                    vShareInfo.shareContent = content// 分享内容
                    vShareInfo.shareUrl = url// 分享地址
                    vShareInfo.shareIconUrl = shareIcon// 分享图标

                    showShareDialog(vShareInfo, item.user.id)
                }
                // Applies the same author check as the video branch, this time to the
                // community_item_more id.
                if (getUserInfo()?.user_id != item.user.id) {
                    helper.setGone(R.id.community_item_more, true)
                            .addOnClickListener(R.id.community_item_more)
                } else {
                    helper.setGone(R.id.community_item_more, false)
                            .addOnClickListener(R.id.community_item_more)
                }

                // As in the video branch, this cast needs mContext to be a BaseActivity.
                SocialUtils.makeUpDown(mContext as BaseActivity, vm, helper.getView(R.id.community_item_zan_img), helper.getView(R.id.community_item_zan_num), "posts", item.id, item)
                // Follows the same reward rule: points "5" show "+5V".
                if (item.reward != null && !TextUtils.isEmpty(item.reward.points)) {
                    helper.setGone(R.id.community_item_point, true)
                    helper.setText(R.id.community_item_point, "+" + item.reward.points + "V")
                } else {
                    helper.setGone(R.id.community_item_point, false)
                }
            }
        }
    }

    /**
     * Only rows bound after this call read the new value; rows already on screen keep their old
     * timestamp until they are bound again.
     */
    fun setSortStr(sort: String) {
        sortString = sort
    }

    /**
     * Opens the share-and-report dialog. The first listener handles platform share results, and
     * the second handles taps on the dialog's custom items.
     */
    private fun showShareDialog(shareInfo: ShareInfoBean, userId: String) {
        ShareUtils.showShareAndReportDialog(mContext, shareInfo, object : PlatformActionListener {
            override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                showSuccessToast(mContext.getString(R.string.ssdk_oks_share_completed))
                // The share-success call on vm runs only when logged in, though a guest still sees
                // the toast.
                if (isLogin()) {
                    vm.doShareSuccess()
                }
            }

            override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                // A failure shows the share-failed text plus a retry suffix; a cancel does
                // nothing.
                showSuccessToast(mContext.getString(R.string.ssdk_oks_share_failed) + ("，请重试"))
            }

            override fun onCancel(p0: Platform?, p1: Int) {
            }
        }, object : ShareItemClickListener {
            override fun onItemClick(helper: BaseViewHolder, obj: Any) {
                // Items are matched by comparing their label with string resources. A label must
                // equal news_dialog_report or va_dialog_share_copy_link exactly for its action to
                // run; other items do nothing here.
                val logo: CustomerLogo = obj as CustomerLogo
                if (logo.label == mContext.getString(R.string.news_dialog_report)) {
                    // Reporting needs a login. A guest is sent to login, with mContext cast to
                    // Activity, and nothing is reported.
                    if (isLogin()) {
                        // The token is read from the fixed SharedPreferences under
                        // "user_access_token", or is empty when absent. Success and failure each
                        // show a centred toast; the failure toast carries the server's message.
                        CommunityModel.reportUser(SPFactory.getFixSp().getString("user_access_token", ""), userId)
                                .subscribeWith(object : ApiResponse<Any?>() {
                                    override fun onSuccess(data: Any?) {
                                        showCenterToast("举报成功\n感谢您的反馈")
                                    }

                                    override fun onFail(e: ApiException) {
                                        showCenterToast(e.msg)
                                    }
                                })
                    } else {
                        login(mContext as Activity, null)
                    }
                } else if (logo.label == mContext.getString(R.string.va_dialog_share_copy_link)) {
                    // 复制链接
                    ClipBoardUtils.copy(shareInfo.shareUrl)
                    // The copied text is shareInfo.shareUrl, the same post link that is sent to
                    // share platforms.
                    showSuccessToast(mContext.getString(R.string.va_dialog_share_copy_success))
                }
            }
        })
    }
}
