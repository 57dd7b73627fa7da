/*
 * Binds each reply notification: the sender's avatar, name and time, the reply text, and a view of
 * the content that was replied to, chosen by payload.origin.type. Type "2" shows either a post
 * card (title and padded thumbnail) or, when no card data exists, the original text in bold dark
 * type. Type "3" shows the original text in grey and adds the post card when its data exists.
 * Other types show only the grey text. Whatever is shown, a throttled tap on the whole row opens
 * the comment screen chosen by payload.link.type.
 */
package com.ralrivo.hy.message.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.comment.CommentDetailActivity
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import java.util.concurrent.TimeUnit

class MessageReplyMeAdapter : BaseAdapter<MessageBean, BaseViewHolder>(R.layout.replyme_list_item) {
    @SuppressLint("CheckResult")
    public override fun convert(helper: BaseViewHolder, item: MessageBean) {
        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.iv_avatar) as ImageView)
        SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.iv_avatar))
        helper.setText(R.id.tv_nickname, item.name)
        helper.setText(R.id.tv_time, item.human_create_time)
        // A non-empty img_suffix is appended to the reply text before StringUtils.replaceWithBlank
        // runs on the joined string.
        if (!TextUtils.isEmpty(item.payload.comment.img_suffix)) {
            helper.setText(R.id.tv_reply_content, StringUtils.replaceWithBlank(item.payload.comment.contentX + item.payload.comment.img_suffix))
        } else {
            helper.setText(R.id.tv_reply_content, StringUtils.replaceWithBlank(item.payload.comment.contentX))
        }
        // Rows are recycled, and only the type "2" no-card branch puts a listener on tv_content.
        // Clearing it and making the view non-clickable stops a tap on another row's text from
        // opening a stale post and lets the tap reach the row listener.
        helper.getView<View>(R.id.tv_content).setOnClickListener(null)
        helper.getView<View>(R.id.tv_content).isClickable = false
        if (item.payload.origin.type == "2") {
            // With card data, the original text is hidden and the card alone stands for the post.
            if (item.payload.post_title_and_thumb != null) {
                helper.setGone(R.id.tv_content, false)
                helper.setGone(R.id.post_layout, true)
                // Title and thumbnail are toggled one by one, so a card can show a title with no
                // image, an image with no title, or neither.
                if (item.payload.post_title_and_thumb != null && !TextUtils.isEmpty(item.payload.post_title_and_thumb?.title)) {
                    helper.setGone(R.id.tv_post_title, true)
                    helper.setText(R.id.tv_post_title, item.payload.post_title_and_thumb?.title)
                } else {
                    helper.setGone(R.id.tv_post_title, false)
                }
                if (item.payload.post_title_and_thumb != null && item.payload.post_title_and_thumb?.thumb != null && !TextUtils.isEmpty(item.payload.post_title_and_thumb?.thumb?.url)) {
                    helper.setGone(R.id.iv_post_img, true)
                    // For example, url "a.jpg" with h 200 and w 300 loads
                    // "a.jpg?x-oss-process=image/resize,m_pad,h_200,w_300". A missing h or w turns
                    // into the text "null".
                    ImageLoad.displayImage(mContext, item.payload.post_title_and_thumb?.thumb?.url + "?x-oss-process=image/resize,m_pad,h_" + item.payload.post_title_and_thumb?.thumb?.h + ",w_" + item.payload.post_title_and_thumb?.thumb?.w, helper.getView(R.id.iv_post_img)) // OSS pads the thumbnail to its own height and width
                } else {
                    helper.setGone(R.id.iv_post_img, false)
                }
                // The card opens the post detail through link.params region_id and posts_id, not
                // the comment screen.
                helper.getView<LinearLayout>(R.id.post_layout).setOnClickListener {
                    CommunityPostDetailActivity.startActivity(mContext, item.payload.link.params.region_id, item.payload.link.params.posts_id)
                }
            } else {
                helper.setGone(R.id.tv_content, true)
                helper.setGone(R.id.post_layout, false)
                // Color and typeface are set in every branch because a recycled TextView keeps
                // whatever style the last bound row gave it.
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_1E1E1E))
                (helper.getView(R.id.tv_content) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                if (!TextUtils.isEmpty(item.payload.origin.img_suffix)) {
                    helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX + item.payload.origin.img_suffix))
                } else {
                    helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX))
                }
                (helper.getView<View>(R.id.tv_content).clicks().throttleFirst(1, TimeUnit.SECONDS)).subscribe {
                    CommunityPostDetailActivity.startActivity(mContext, item.payload.link.params.region_id, item.payload.link.params.posts_id)
                }
            }
        } else if (item.payload.origin.type == "3") {
            helper.setGone(R.id.tv_content, true)
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
            (helper.getView(R.id.tv_content) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            if (!TextUtils.isEmpty(item.payload.origin.img_suffix)) {
                helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX + item.payload.origin.img_suffix))
            } else {
                helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX))
            }
            // Without card data, post_layout is hidden, and its old listener cannot be reached
            // while it stays gone.
            if (item.payload?.post_title_and_thumb != null) {
                helper.setGone(R.id.post_layout, true)
                if (!TextUtils.isEmpty(item.payload.post_title_and_thumb?.title)) {
                    helper.setGone(R.id.tv_post_title, true)
                    helper.setText(R.id.tv_post_title, item.payload.post_title_and_thumb?.title)
                } else {
                    helper.setGone(R.id.tv_post_title, false)
                }
                if (item.payload.post_title_and_thumb?.thumb != null && !TextUtils.isEmpty(item.payload.post_title_and_thumb?.thumb?.url)) {
                    helper.setGone(R.id.iv_post_img, true)
                    ImageLoad.displayImage(mContext, item.payload.post_title_and_thumb?.thumb?.url + "?x-oss-process=image/resize,m_pad,h_" + item.payload.post_title_and_thumb?.thumb?.h + ",w_" + item.payload.post_title_and_thumb?.thumb?.w, helper.getView(R.id.iv_post_img)) // OSS pads the thumbnail to its own height and width
                } else {
                    helper.setGone(R.id.iv_post_img, false)
                }
                helper.getView<LinearLayout>(R.id.post_layout).setOnClickListener {
                    CommunityPostDetailActivity.startActivity(mContext, item.payload.link.params.region_id, item.payload.link.params.posts_id)
                }
            } else {
                helper.setGone(R.id.post_layout, false)
            }
        } else {
            helper.setGone(R.id.post_layout, false)
            helper.setGone(R.id.tv_content, true)
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
            (helper.getView(R.id.tv_content) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            if (!TextUtils.isEmpty(item.payload.origin.img_suffix)) {
                helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX + item.payload.origin.img_suffix))
            } else {
                helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.origin.contentX))
            }
        }
        (helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS)).subscribe {
            // Both link types open CommentDetailActivity with the same ids and "posts". Only the
            // last flag differs: false for "posts_cur_comment", true for "posts_comment_reply".
            // Any other link type leaves the row tap doing nothing.
            when (item.payload.link.type) {
                "posts_cur_comment" -> {
                    CommentDetailActivity.startActivity(mContext, item.payload.link.params.posts_id, "posts", item.payload.link.params.comment_id, item.payload.link.params.region_id, false)

                }
                "posts_comment_reply" -> {
                    CommentDetailActivity.startActivity(mContext, item.payload.link.params.posts_id, "posts", item.payload.link.params.comment_id, item.payload.link.params.region_id, true)

                }
            }
        }
    }

}
