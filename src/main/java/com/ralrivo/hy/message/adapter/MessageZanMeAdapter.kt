/*
 * Binds one notification row whose label, content and tap targets depend on payload.type. Type "2"
 * labels the row with the posts string, and both the row and its post box open the post detail.
 * Type "3" labels it with the comment string and always shows the message text. Its post box opens
 * the post detail, while a row tap opens the comment detail. In both types the post box is filled
 * from post_title_and_thumb, and the link params supply the region_id and posts_id for navigation.
 */
package com.ralrivo.hy.message.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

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

class MessageZanMeAdapter : BaseAdapter<MessageBean, BaseViewHolder>(R.layout.zanme_list_item) {

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MessageBean) {
        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView<ImageView>(R.id.iv_avatar))
        //跳转到作者主页
        SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.iv_avatar))
        helper.setText(R.id.tv_nickname, item.name)
        helper.setText(R.id.tv_time, item.human_create_time)

        // A type other than "2" or "3" sets only the avatar, name and time. The label, text, post
        // box and click handlers then keep whatever state an earlier binding left on the reused
        // row.
        when (item.payload.type) {
            "2" -> {
                helper.setText(R.id.tv_zan_type, mContext.resources.getString(R.string.va_msg_posts_str))
                // If the post title and thumb object is present, the post box is shown and the
                // text view hidden. If it is null, the row falls back to the message text in bold.
                if (item.payload.post_title_and_thumb != null) {
                    helper.setGone(R.id.post_layout, true)
                    helper.setGone(R.id.tv_content, false)
                    // TextUtils.isEmpty is true for both null and "", so a missing title hides
                    // tv_post_title rather than leaving an empty line.
                    if (!TextUtils.isEmpty(item.payload.post_title_and_thumb?.title)) {
                        helper.setGone(R.id.tv_post_title, true)
                        helper.setText(R.id.tv_post_title, item.payload.post_title_and_thumb.title)
                    } else {
                        helper.setGone(R.id.tv_post_title, false)
                    }

                    // The thumbnail view is shown only when thumb is non-null and its url is
                    // non-empty. common_default_logo is passed to ImageLoad as the default
                    // resource.
                    if (item.payload.post_title_and_thumb != null && item.payload.post_title_and_thumb.thumb != null && !TextUtils.isEmpty(item.payload.post_title_and_thumb.thumb.url)) {
                        helper.setGone(R.id.iv_post_img, true)
                        ImageLoad.displayImage(mContext, item.payload.post_title_and_thumb.thumb.url, R.mipmap.common_default_logo, helper.getView<ImageView>(R.id.iv_post_img))
                    } else {
                        helper.setGone(R.id.iv_post_img, false)
                    }

                } else {
                    helper.setGone(R.id.post_layout, false)
                    helper.setGone(R.id.tv_content, true)
                    (helper.getView(R.id.tv_content) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // A non-empty img_suffix is concatenated straight onto content before
                    // StringUtils.replaceWithBlank runs. For example, content "Nice" and suffix
                    // "x" become "Nicex".
                    if (!TextUtils.isEmpty(item.payload.img_suffix)) {
                        helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.content + item.payload.img_suffix))
                    } else {
                        helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.content))
                    }
                }
                // In type "2" the post box and the whole row both open the same post detail. Each
                // tap stream is throttled to one event per second.
                helper.getView<View>(R.id.post_layout).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    CommunityPostDetailActivity.startActivity(mContext,
                            item.payload.link.params.region_id,
                            item.payload.link.params.posts_id)
                }
                helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    CommunityPostDetailActivity.startActivity(mContext,
                            item.payload.link.params.region_id,
                            item.payload.link.params.posts_id)
                }
            }
            "3" -> {
                helper.setText(R.id.tv_zan_type, mContext.resources.getString(R.string.va_msg_comment_str))
                // The post box is shown first and hidden again below when post_title_and_thumb is
                // null.
                helper.setGone(R.id.post_layout, true)
                // Unlike type "2", the text view stays visible here, and the post box can appear
                // alongside it.
                helper.setGone(R.id.tv_content, true)
                (helper.getView(R.id.tv_content) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                if (!TextUtils.isEmpty(item.payload.img_suffix)) {
                    helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.content + item.payload.img_suffix))
                } else {
                    helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.payload.content))
                }
                if (item.payload.post_title_and_thumb != null) {
                    helper.setGone(R.id.post_layout, true)
                    if (!TextUtils.isEmpty(item.payload.post_title_and_thumb?.title)) {
                        helper.setGone(R.id.tv_post_title, true)
                        helper.setText(R.id.tv_post_title, item.payload.post_title_and_thumb.title)
                    } else {
                        helper.setGone(R.id.tv_post_title, false)
                    }

                    if (item.payload.post_title_and_thumb != null && item.payload.post_title_and_thumb.thumb != null && !TextUtils.isEmpty(item.payload.post_title_and_thumb.thumb.url)) {
                        helper.setGone(R.id.iv_post_img, true)
                        ImageLoad.displayImage(mContext, item.payload.post_title_and_thumb.thumb.url, R.mipmap.common_default_logo, helper.getView<ImageView>(R.id.iv_post_img))
                    } else {
                        helper.setGone(R.id.iv_post_img, false)
                    }

                } else {
                    helper.setGone(R.id.post_layout, false)
                }

                helper.getView<View>(R.id.post_layout).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    CommunityPostDetailActivity.startActivity(mContext,
                            item.payload.link.params.region_id,
                            item.payload.link.params.posts_id)
                }
                // A row tap opens the comment detail with the link's posts_id and region_id and
                // the fixed string "posts". A non-empty origin_id is passed together with true;
                // otherwise the payload's own id is passed with false.
                helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    if (!TextUtils.isEmpty(item.payload.origin_id)) {
                        CommentDetailActivity.startActivity(mContext,
                                item.payload.link.params.posts_id,
                                "posts",
                                item.payload.origin_id,
                                item.payload.link.params.region_id,
                                true)
                    } else {
                        CommentDetailActivity.startActivity(mContext,
                                item.payload.link.params.posts_id,
                                "posts",
                                item.payload.id,
                                item.payload.link.params.region_id,
                                false)
                    }
                }
            }
        }
    }
}
