/*
 * Binds each PayloadBean into my_comment_list_item, filling the date, the comment text and the
 * origin text, each cleaned by StringUtils.replaceWithBlank. The delete button's taps go to the
 * adapter's child click listener. A tap on the row opens CommentDetailActivity with arguments
 * chosen by the link type.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PayloadBean
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.comment.CommentDetailActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import java.util.concurrent.TimeUnit

class MyCommentListAdapter :
    BaseAdapter<PayloadBean, BaseViewHolder>(R.layout.my_comment_list_item) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: PayloadBean) {
        helper.setText(R.id.tv_update_date, item.created_at)
        // TextUtils.isEmpty treats null and "" alike, so the suffix is appended to contentX only
        // when it has characters.
        if (!TextUtils.isEmpty(item.comment.img_suffix)) {
            //带图片
            helper.setText(R.id.tv_reply_content, StringUtils.replaceWithBlank(item.comment.contentX+item.comment.img_suffix))
        } else {
            helper.setText(R.id.tv_reply_content, StringUtils.replaceWithBlank(item.comment.contentX))
        }
        if (!TextUtils.isEmpty(item.origin.img_suffix)) {
            helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.origin.contentX+item.origin.img_suffix))
        } else {
            helper.setText(R.id.tv_content, StringUtils.replaceWithBlank(item.origin.contentX))
        }
        // addOnClickListener sends delete taps to the adapter's item child click listener instead
        // of handling them here.
        helper.setVisible(R.id.btn_delete, true).addOnClickListener(R.id.btn_delete)
        // throttleFirst passes the first tap and drops any others within one second, so a double
        // tap opens only one detail screen.
        helper.itemView.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                // Article types pass article_id with "article", and posts types pass posts_id,
                // "posts" and region_id. The final flag is true for reply types and false for
                // cur_comment types. Any other type does nothing.
                when (item.link.type) {
                    "article_comment_reply" -> //文章评论回复
                        CommentDetailActivity.startActivity(mContext, item.link.params.article_id, "article", item.link.params.comment_id, true)
                    "article_cur_comment" -> //文章评论
                        CommentDetailActivity.startActivity(mContext, item.link.params.article_id, "article", item.link.params.comment_id, false)
                    "posts_comment_reply" -> //帖子评论回复
                        CommentDetailActivity.startActivity(mContext, item.link.params.posts_id, "posts", item.link.params.comment_id, item.link.params.region_id, true)
                    "posts_cur_comment" -> //帖子评论
                        CommentDetailActivity.startActivity(mContext, item.link.params.posts_id, "posts", item.link.params.comment_id, item.link.params.region_id, false)
                    else -> {
                    }
                }
            }
    }

}
