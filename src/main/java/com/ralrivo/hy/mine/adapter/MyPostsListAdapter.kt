/*
 * Binds community posts, either the user's own or ones they collected, into RecyclerView rows with
 * two layouts: type 0 for text and image posts and type 2 for video posts. The isCollection flag
 * picks the row header. Collected posts get an author header with avatar, nickname, badge and
 * label. Own posts get a time and a delete button. The vm is only passed on to
 * SocialUtils.makeUpDown, which drives the like icon and count. Delete and share taps are
 * registered as child clicks for whoever listens on the adapter, while taps on the row, video area
 * and topic tags start activities directly.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.player.SimplePlayer
import com.ralrivo.hy.community.CommunityGameTopicDetailActivity
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.community.adapter.CommunityListSingleImageAdapter
import com.ralrivo.hy.community.adapter.CommunityListThreeImageAdapter
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.mine.vm.MyPostsVM

import java.util.concurrent.TimeUnit

/**
 * Starts with an empty list, so rows appear only after the owner loads data into the adapter. The
 * layout for each row is chosen by the item's type value, which must be 0 or 2 to match the types
 * registered in init.
 */
class MyPostsListAdapter(private val isCollection: Boolean, var vm: MyPostsVM) : BaseMultiItemQuickAdapter<CommunityListItemBean, BaseViewHolder>(ArrayList()) {
    init {
        // Type 0 is the text and image row. Type 2 is the video row, and its layout must contain
        // the video_layout, video_img, video_length and tv_video_state views used in convert.
        addItemType(0, R.layout.my_posts_list_item)
        addItemType(2, R.layout.my_posts_list_item_video)
    }

    /**
     * Called for every bind, including when a recycled row gets a new post. Most views are
     * therefore set in both their shown and hidden cases, so values from the previous post don't
     * carry over.
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CommunityListItemBean) {
        // The two branches share the header, title, reply and topic code. They differ in media
        // handling and in the IDs of the share and like views.
        when (helper.itemViewType) {
            0 -> {
                // In collection mode the author is another user, so their avatar, name, badge and
                // label are shown and the delete button is hidden. In own-posts mode only the time
                // and delete button appear.
                if (isCollection) {
                    helper.setGone(R.id.publish_header_layout, false)
                    helper.setGone(R.id.collect_header_layout, true)
                    GlideApp.with(mContext).load(item.user.avatar).dontAnimate().placeholder(R.mipmap.common_default_logo).into(helper.getView<View>(R.id.collect_item_iv_avatar) as ImageView)
                    helper.setText(R.id.collect_item_tv_nickname, item.user.nickname).setText(R.id.collect_item_tv_time, item.recent_reply_time)
                    helper.setGone(R.id.btn_delete, false)
                    // A badge type of 0 hides the badge. Type 10 shows the VIP tag image and type
                    // 11 the common tag image; any other non-zero value shows the badge without
                    // setting a new image.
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
                    // Only the first label is used. Its layout is shown only when both the image
                    // and the name are non-empty. For example, a label with an image but an empty
                    // name hides tagLayout.
                    if (item.user?.user_labels != null){
                        if (item.user!!.user_labels!!.size > 0) {
                            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].image)) {
                                if (!TextUtils.isEmpty(item.user!!.user_labels!![0].name)) {
                                    helper.setGone(R.id.tagLayout, true)
                                    GlideApp.with(mContext).load(item.user!!.user_labels!![0].image).into(helper.getView<View>(R.id.imageTag) as ImageView)
                                    helper.setText(R.id.tagStr, item.user!!.user_labels!![0].name)
                                } else {
                                    helper.setGone(R.id.tagLayout, false)
                                }
                            } else {
                                helper.setGone(R.id.tagLayout, false)
                            }
                            // The font colour is applied whenever a first label exists, even if
                            // the layout was just hidden. A non-empty font_color must be a string
                            // that Color.parseColor accepts; an empty one falls back to white.
                            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].font_color)) {
                                helper.setTextColor(R.id.tagStr, Color.parseColor(item.user!!.user_labels!![0].font_color))
                            } else {
                                helper.setTextColor(R.id.tagStr, Color.WHITE)
                            }
                        } else {
                            helper.setGone(R.id.tagLayout, false)
                        }
                    }else{
                        helper.setGone(R.id.tagLayout, false)
                    }


                } else {
                    helper.setGone(R.id.publish_header_layout, true)
                    helper.setGone(R.id.collect_header_layout, false)
                    helper.setText(R.id.publish_item_tv_time, item.recent_reply_time)
                    // Delete exists only for the user's own posts. addOnClickListener sends the
                    // tap to the adapter's item-child click listener instead of handling it here.
                    helper.setGone(R.id.btn_delete, true)
                            .addOnClickListener(R.id.btn_delete)
                }
                helper.setText(R.id.community_item_title, item.title).setText(R.id.community_item_content, StringUtils.replaceWithBlank(item.summary))
                // A reply value of "12" shows as "12" followed by the reply label. An empty value
                // or "0" shows the label alone, with no number.
                if (!TextUtils.isEmpty(item.reply) && item.reply != "0") {
                    helper.setText(R.id.community_item_comment_num, item.reply + mContext.resources.getString(R.string.community_reply_str))
                } else {
                    helper.setText(R.id.community_item_comment_num, mContext.resources.getString(R.string.community_reply_str))
                }
                // The layout manager and a new inner adapter are set on each bind, so a recycled
                // row never keeps the previous post's images. With more than one image the
                // three-image adapter is used together with total_img_size; with exactly one, the
                // single-image adapter is used.
                if (item.imgs != null && item.imgs.size > 0) {
                    helper.setGone(R.id.rv_community_img, true)
                    (helper.getView<View>(R.id.rv_community_img) as RecyclerView).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

                    if (item.imgs.size > 1) {
                        val imgList = ArrayList<String>()
                        for (i in item.imgs.indices) {
                            // Every image must have a non-null url, since the !! throws
                            // NullPointerException on a missing one. Both the url list and the
                            // image objects themselves are passed to the inner adapter.
                            imgList.add(item.imgs[i].url!!)
                        }
                        val adapter = CommunityListThreeImageAdapter(imgList, item.total_img_size)
                        adapter.setNewData(item.imgs)
                        (helper.getView<View>(R.id.rv_community_img) as RecyclerView).adapter = adapter
                    } else if (item.imgs.size == 1) {
                        val imgList = ArrayList<String>()
                        for (i in item.imgs.indices) {
                            imgList.add(item.imgs[i].url!!)
                        }
                        val adapter = CommunityListSingleImageAdapter(imgList)
                        adapter.setNewData(item.imgs)
                        (helper.getView<View>(R.id.rv_community_img) as RecyclerView).adapter = adapter
                    }
                } else {
                    helper.setGone(R.id.rv_community_img, false)
                }

                // throttleFirst lets only the first tap in each one-second window through, so a
                // quick double tap opens the detail screen once.
                helper.itemView.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            CommunityPostDetailActivity.startActivity(mContext, item.region_id, item.id)
                        }

                // The tag container is cleared first because a recycled row would otherwise keep
                // the previous post's tags and add new ones after them.
                if (item.topics != null && item.topics.size > 0) {
                    helper.setGone(R.id.community_topic_tag, true)
                    helper.getView<LinearLayout>(R.id.community_topic_tag).removeAllViews()
                    // Here index and i are the same position. index is captured by the click
                    // lambda to look up the tapped topic.
                    for ((index, i) in item.topics.indices.withIndex()) {
                        val tbTag = TextView(mContext)
                        val padding = 0
                        // With padding at 0, each tag gets only a 10 px right gap, which separates
                        // adjacent tags. The text is the topic name wrapped in # signs, for
                        // example "#News#".
                        tbTag.setPadding(padding, 0, padding + 10, 0)
                        tbTag.text = "#" + item.topics[i].name + "#"
                        tbTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffb017))
                        tbTag.textSize = 12f
                        // A tag tap opens that topic's detail screen for the post's region and
                        // logs a statistics event. The event records the region title, a fixed
                        // click-source value and the topic name.
                        tbTag.setOnClickListener {
                            CommunityGameTopicDetailActivity.startActivity(mContext, item.topics[index].id, item.region_id, item.topics[index].name, "")
                            val map = java.util.HashMap<String, String>()
                            map["Game_type"] = item.region_title
                            map["Click_Source"] = "帖子下方"
                            map["Topic"] = item.topics[index].name
                            StatisticsUtils.onEvent(mContext, "APP_SQ_HTBQ_YMLL", null, map)
                        }
                        helper.getView<LinearLayout>(R.id.community_topic_tag).addView(tbTag)
                    }
                } else {
                    helper.setGone(R.id.community_topic_tag, false)
                }

                // The share tap goes to the adapter's item-child click listener. The video layout
                // uses a different view ID, community_item_video_share.
                helper.addOnClickListener(R.id.community_item_share)

                // mContext must be a BaseActivity; the cast throws
                // ClassCastException otherwise.
                SocialUtils.makeUpDown((mContext as BaseActivity), vm, helper.getView<View>(R.id.community_item_zan_img) as ImageView, helper.getView<View>(R.id.community_item_zan_num) as TextView, "posts", item.id, item)


            }
            // The video row repeats the header, title and reply logic from type 0. It replaces the
            // image strip with a video cover whose contents depend on item.state.
            2 -> {
                if (isCollection) {
                    helper.setGone(R.id.publish_header_layout, false)
                    helper.setGone(R.id.collect_header_layout, true)
                    GlideApp.with(mContext).load(item.user.avatar).dontAnimate().placeholder(R.mipmap.common_default_logo).into(helper.getView<View>(R.id.collect_item_iv_avatar) as ImageView)
                    helper.setText(R.id.collect_item_tv_nickname, item.user.nickname).setText(R.id.collect_item_tv_time, item.recent_reply_time)
                    helper.setGone(R.id.btn_delete, false)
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
                    if (item.user?.user_labels != null){
                        if (item.user!!.user_labels!!.size > 0) {
                            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].image)) {
                                if (!TextUtils.isEmpty(item.user!!.user_labels!![0].name)) {
                                    helper.setGone(R.id.tagLayout, true)
                                    GlideApp.with(mContext).load(item.user!!.user_labels!![0].image).into(helper.getView<View>(R.id.imageTag) as ImageView)
                                    helper.setText(R.id.tagStr, item.user!!.user_labels!![0].name)
                                } else {
                                    helper.setGone(R.id.tagLayout, false)
                                }
                            } else {
                                helper.setGone(R.id.tagLayout, false)
                            }
                            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].font_color)) {
                                helper.setTextColor(R.id.tagStr, Color.parseColor(item.user!!.user_labels!![0].font_color))
                            } else {
                                helper.setTextColor(R.id.tagStr, Color.WHITE)
                            }
                        } else {
                            helper.setGone(R.id.tagLayout, false)
                        }
                    }else{
                        helper.setGone(R.id.tagLayout, false)
                    }

                } else {
                    helper.setGone(R.id.publish_header_layout, true)
                    helper.setGone(R.id.collect_header_layout, false)
                    helper.setText(R.id.publish_item_tv_time, item.recent_reply_time)
                    helper.setGone(R.id.btn_delete, true)
                            .addOnClickListener(R.id.btn_delete)
                }
                helper.setText(R.id.community_item_title, item.title).setText(R.id.community_item_content, StringUtils.replaceWithBlank(item.summary))
                if (!TextUtils.isEmpty(item.reply) && item.reply != "0") {
                    helper.setText(R.id.community_item_comment_num, item.reply + mContext.resources.getString(R.string.community_reply_str))
                } else {
                    helper.setText(R.id.community_item_comment_num, mContext.resources.getString(R.string.community_reply_str))
                }

                // State 20 is shown as still resolving and state 21 as failed to resolve. In both,
                // the cover is plain black, the length is hidden, and a row tap only shows the
                // matching error toast instead of opening the post.
                if (item.state == 20) {
                    helper.setGone(R.id.tv_video_state, true)
                    helper.setText(R.id.tv_video_state, mContext.resources.getString(R.string.resolving_str))
                    helper.setGone(R.id.video_img, true)
                    // The black drawable is loaded through Glide instead of set directly, so the
                    // new request replaces any thumbnail load still pending on this ImageView.
                    GlideApp.with(mContext).load(R.drawable.bg_black).dontAnimate().into(helper.getView<ImageView>(R.id.video_img))
                    helper.setGone(R.id.video_length, false)
                    helper.itemView.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe {
                                showErrorToast(mContext.resources.getString(R.string.resolving_str))
                            }
                } else if (item.state == 21) {
                    helper.setGone(R.id.tv_video_state, true)
                    helper.setText(R.id.tv_video_state, mContext.resources.getString(R.string.resolving_fail_str))
                    helper.setGone(R.id.video_img, true)
                    GlideApp.with(mContext).load(R.drawable.bg_black).dontAnimate().into(helper.getView<ImageView>(R.id.video_img))
                    helper.setGone(R.id.video_length, false)
                    helper.itemView.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe {
                                showErrorToast(mContext.resources.getString(R.string.resolving_fail_str))
                            }
                } else {
                    helper.setGone(R.id.tv_video_state, false)
                    if (item.video != null && item.video.video_info != null) {
                        if (!TextUtils.isEmpty(item.video.video_info.thumb)) {
                            helper.setGone(R.id.video_img, true)
                            // If the thumbnail fails to load, the black drawable is shown instead.
                            GlideApp.with(mContext).load(item.video.video_info.thumb).error(R.drawable.bg_black).dontAnimate().into(helper.getView<ImageView>(R.id.video_img))
                        } else {
                            helper.setGone(R.id.video_img, false)
                        }
                        // Reading url_info here assumes it is non-null whenever video_info is.
                        // video_time is shown as given, with no formatting.
                        if (!TextUtils.isEmpty(item.video.video_info.url_info.video_time)) {
                            helper.setGone(R.id.video_length, true)
                            helper.setText(R.id.video_length, item.video.video_info.url_info.video_time)

                        } else {
                            helper.setGone(R.id.video_length, false)
                        }
                        helper.getView<RelativeLayout>(R.id.video_layout).setOnClickListener {
                            SimplePlayer.goActivity(mContext, item.region_id, item.id, item.video.input)
                        }
                        helper.itemView.clicks()
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe {
                                    CommunityPostDetailActivity.startActivity(mContext, item.region_id, item.id)
                                }
                    } else {
                        helper.setGone(R.id.video_img, false)
                        helper.setGone(R.id.video_length, false)
                        // The row's click listener is cleared so that a recycled row bound earlier
                        // to a playable video no longer opens that older post.
                        helper.itemView.setOnClickListener(null)
                    }
                }


                // Same topic tag logic as in type 0: the container is cleared and rebuilt, and
                // each tag logs the same statistics event when tapped.
                if (item.topics != null && item.topics.size > 0) {
                    helper.setGone(R.id.community_topic_tag, true)
                    helper.getView<LinearLayout>(R.id.community_topic_tag).removeAllViews()
                    for ((index, i) in item.topics.indices.withIndex()) {
                        val tbTag = TextView(mContext)
                        val padding = 0
                        tbTag.setPadding(padding, 0, padding + 10, 0)
                        tbTag.text = "#" + item.topics[i].name + "#"
                        tbTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffb017))
                        tbTag.textSize = 12f
                        tbTag.setOnClickListener {
                            CommunityGameTopicDetailActivity.startActivity(mContext, item.topics[index].id, item.region_id, item.topics[index].name, "")
                            val map = java.util.HashMap<String, String>()
                            map["Game_type"] = item.region_title
                            map["Click_Source"] = "帖子下方"
                            map["Topic"] = item.topics[index].name
                            StatisticsUtils.onEvent(mContext, "APP_SQ_HTBQ_YMLL", null, map)
                        }
                        helper.getView<LinearLayout>(R.id.community_topic_tag).addView(tbTag)
                    }
                } else {
                    helper.setGone(R.id.community_topic_tag, false)
                }

                // The video layout has its own share view ID, which also goes to the adapter's
                // item-child click listener.
                helper.addOnClickListener(R.id.community_item_video_share)

                // This listener replaces the one set in the playable branch above. It applies in
                // every state, including 20 and 21, and starts the player whenever item.video is
                // non-null.
                helper.getView<RelativeLayout>(R.id.video_layout).setOnClickListener {
                    if (item.video != null) {
                        SimplePlayer.goActivity(mContext, item.region_id, item.id, item.video.input)
                    }
                }
                // Same like binding as type 0, but using the video layout's own like icon and
                // count views.
                SocialUtils.makeUpDown((mContext as BaseActivity), vm, helper.getView<View>(R.id.community_item_video_zan_img) as ImageView, helper.getView<View>(R.id.community_item_video_zan_num) as TextView, "posts", item.id, item)
            }
        }

    }
}
