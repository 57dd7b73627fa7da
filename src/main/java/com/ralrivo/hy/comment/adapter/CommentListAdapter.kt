/*
 * Turns one comment screen's data into a flat list of typed rows and binds each row to its layout.
 * `initData` stores the current comment, the wonderful list, the full list and a count, and then
 * `setData` rebuilds every row and passes it to `setNewData`. `loadMoreData` later appends more
 * comment rows to the end. The `type` field on each `CommentBean` picks one of the layouts
 * registered in `init`, and `convert` switches on that view type to fill it. Clicks on child views
 * registered through `addOnClickListener` reach the base adapter's child-click callback.
 */
package com.ralrivo.hy.comment.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.comment.vm.CommentDetailVM
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class CommentListAdapter(private val resource_type: String, private val resource_id: String, var vm: CommentDetailVM, private val user_id: String?
) : BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder>(ArrayList<CommentBean>()) {
    /**
     * These values must match the `type` that `setData` and `loadMoreData` write onto each bean,
     * because the base adapter maps that type to the layout registered for it in `init`.
     */
    private val ITEM_TYPE_WONDERFUL_TITLE: Int = 1
    private val ITEM_TYPE_ALL_TITLE: Int = 2
    private val ITEM_TYPE_COMMENT: Int = 3
    private val ITEM_TYPE_SEPARATE: Int = 4
    private val ITEM_TYPE_CURRENT_TITLE: Int = 8
    private val ITEM_TYPE_GOTO_DETAF: Int = 9

    /**
     * Only `setData` reads these four fields; `initData` replaces all of them before each rebuild.
     */
    private var currentComment: CommentBean? = null
    private var wonderfulList: List<CommentBean>? = ArrayList()
    private var commentList: List<CommentBean>? = ArrayList()
    private var commentCount: String? = ""

    init {
        addItemType(ITEM_TYPE_GOTO_DETAF, R.layout.comment_list_item_goto_detail)
        addItemType(ITEM_TYPE_CURRENT_TITLE, R.layout.comment_list_item_current_comment_title)
        addItemType(ITEM_TYPE_WONDERFUL_TITLE, R.layout.comment_list_item_wounder_comment_title)
        addItemType(ITEM_TYPE_ALL_TITLE, R.layout.comment_list_item_all_comment_title)
        addItemType(ITEM_TYPE_COMMENT, R.layout.comment_list_item_comment)
        addItemType(ITEM_TYPE_SEPARATE, R.layout.comment_list_item_separate)
    }

    /**
     * The wonderful-title and separator rows use only their static layouts, and
     * `ITEM_TYPE_CURRENT_TITLE` has no branch here, so it is shown exactly as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        when (holder.itemViewType) {
            ITEM_TYPE_WONDERFUL_TITLE -> {
            }
            ITEM_TYPE_ALL_TITLE -> {
                setTitle(holder)
            }
            ITEM_TYPE_SEPARATE -> {
            }
            ITEM_TYPE_COMMENT -> {
                setComment(holder, item)
            }
            ITEM_TYPE_GOTO_DETAF -> {
                setBtn(holder)
            }
        }
    }

    /**
     * Only "article" and "posts" set the text and click listener; any other `resource_type` leaves
     * the layout's default text and no listener.
     */
    private fun setBtn(holder: BaseViewHolder) {
        if ("article" == resource_type) {
            holder.setText(R.id.tv_goto_detail, mContext.resources.getString(R.string.comment_goto_news)).addOnClickListener(R.id.tv_goto_detail)
        } else if ("posts" == resource_type) {
            holder.setText(R.id.tv_goto_detail, mContext.resources.getString(R.string.comment_goto_community)).addOnClickListener(R.id.tv_goto_detail)
        }
    }

    /**
     * Only the all-comments header gets the count, e.g. "25" becomes "(25)". A null count
     * concatenates to "(null)".
     */
    private fun setTitle(holder: BaseViewHolder) {
        holder.setText(R.id.tv_comment_num, "(" + commentCount + ")")
    }


    /**
     * Both span builders receive the content after `StringUtils.replaceWithBlank`. The no-target
     * branch dereferences `user` with `!!`, so a reply without `reply_to_user` must carry a user.
     */
    private fun makeReplyStyle(item: ReplyBean): SpannableStringBuilder {
        val ssb: SpannableStringBuilder
        if (item.reply_to_user != null) {
            ssb = SpanUtils.makeReplyCommentNameSpan(mContext, item.user?.nickname, item.reply_to_user!!.nickname, StringUtils.replaceWithBlank(item.content), item.imgs)
        } else {
            ssb = SpanUtils.makeReplayNikeName(mContext, item.user!!.nickname, StringUtils.replaceWithBlank(item.content), item.imgs)
        }
        return ssb
    }

    /**
     * Every optional view is set to visible or gone on both branches, because view holders are
     * reused and would otherwise keep the previous row's state.
     */
    private fun setComment(holder: BaseViewHolder, item: CommentBean) {
        // With `skipMemoryCache(true)` the avatar is never served from Glide's memory cache. If
        // the load fails, `default_avatar` is shown instead.
        GlideApp.with(mContext).load(item.user?.avatar).dontAnimate().skipMemoryCache(true).error(R.drawable.default_avatar).into(holder.getView<ImageView>(R.id.iv_avatar))

        // The homepage hookup on the avatar is made only when the comment's user has an id.
        item.user?.id?.let {
            SocialUtils.gotoHomepage(mContext, it, holder.getView(R.id.iv_avatar))
        }
        holder.setText(R.id.tv_nickname, item.user?.nickname)

        // badge
        if (item.user?.user_badge_type == 0) {
            // Type 0 hides the badge. Any other value, including a missing user, shows it, but
            // only 10 and 11 assign an image.
            holder.setGone(R.id.badgeTag, false)
        } else {
            holder.setGone(R.id.badgeTag, true)
            if (item.user?.user_badge_type == 10) { //大V
                holder.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
            } else if (item.user?.user_badge_type == 11) { //普通徽章
                holder.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)
            }
        }

        // Only the first label is used. The tag is shown only when that label has both an image
        // and a name.
        if (item.user?.user_labels == null || item.user?.user_labels?.size!! <= 0) {
            holder.setGone(R.id.tagLayout, false)
        } else {
            if (!TextUtils.isEmpty(item.user?.user_labels?.get(0)?.image) && !TextUtils.isEmpty(item.user?.user_labels?.get(0)?.name)) {
                holder.setGone(R.id.tagLayout, true)
                GlideApp.with(mContext).load(item.user?.user_labels?.get(0)?.image).into(holder.getView<ImageView>(R.id.imageTag))
                holder.setText(R.id.tagStr, item.user?.user_labels?.get(0)?.name)
            } else {
                holder.setGone(R.id.tagLayout, false)
            }

            // The font color is applied even when the tag is hidden. An empty color falls back to
            // white, and otherwise the string goes through `Color.parseColor`.
            if (!TextUtils.isEmpty(item.user?.user_labels?.get(0)?.font_color)) {
                holder.setTextColor(R.id.tagStr, Color.parseColor(item.user?.user_labels?.get(0)?.font_color))
            } else {
                holder.setTextColor(R.id.tagStr, Color.WHITE)
            }
        }

        holder.setText(R.id.tv_louceng, item.height)

        // The author tag appears when the comment's user id equals the constructor's `user_id`. In
        // Kotlin, two nulls also compare equal here.
        if (user_id == item.user?.id) {
            holder.setGone(R.id.tag_author, true)
        } else {
            holder.setGone(R.id.tag_author, false)
        }

        holder.setText(R.id.tv_reach_time, item.created_at)

        // 底部回复评论布局区域
        holder.setGone(R.id.comment_area, true).addOnClickListener(R.id.comment_area)

        // 评论内容

        if (item.content.length > 0) {
            // Only non-empty content shows the text view, so an empty string hides it.
            holder.setGone(R.id.tv_comment_content, true)
            holder.setText(R.id.tv_comment_content, item.content)
        } else {
            holder.setGone(R.id.tv_comment_content, false)
        }

        // 图片

        if ((item.imgs?.size ?: 0) <= 0 || item.imgs!![0].url.isNullOrEmpty()) {
            holder.setGone(R.id.cardview, false)
        } else {
            holder.setGone(R.id.cardview, true)
            // The click handler reads `item.imgs` when it fires, not when the row is bound.
            holder.getView<ImageView>(R.id.iv_comment_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val imgs = ArrayList<String>()
                    imgs.add(item.imgs!!.get(0).url!!)
                    ShowImageActivity.startActivity(mContext, imgs, item.imgs!!.get(0).url)
                }
            })
            val bean = item.imgs!!.get(0)
            val cardView = holder.getView<CardView>(R.id.cardview)
            // The card is forced to a fixed 173.9 dp square. The same pixel width is appended to
            // the URL after `DomainConstant.OSS_RULE` as "w_" plus that number.
            cardView.layoutParams.width = 173.9.dp2px
            cardView.layoutParams.height = 173.9.dp2px
            cardView.requestLayout()
            ImageLoad.displayImage(mContext, bean.url + DomainConstant.OSS_RULE + "w_" + 173.9.dp2px, holder.getView<ImageView>(R.id.iv_comment_img))
        }

        // 点赞

        SocialUtils.makeUpDown(mContext as BaseActivity, vm, holder.getView<ImageView>(R.id.btn_zan), holder.getView<TextView>(R.id.zan_num), resource_type, resource_id, item)

        // 回复列表

        if (item.reply == null || item.reply!!.isEmpty()) {
            holder.setGone(R.id.reply_layout1, false)
            holder.setGone(R.id.reply_layout2, false)
        } else {
            if (item.reply!!.size == 1) {
                holder.setGone(R.id.reply_layout1, true)
                holder.setText(R.id.reply_layout1, makeReplyStyle(item.reply!!.get(0))).addOnClickListener(R.id.reply_layout1)
                holder.setGone(R.id.reply_layout2, false)
            } else if (item.reply!!.size > 1 || item.reply!!.size == 2) {
                holder.setGone(R.id.reply_layout1, true)
                holder.setText(R.id.reply_layout1, makeReplyStyle(item.reply!!.get(0))).addOnClickListener(R.id.reply_layout1)
                holder.setGone(R.id.reply_layout2, true)
                holder.setText(R.id.reply_layout2, makeReplyStyle(item.reply!!.get(1))).addOnClickListener(R.id.reply_layout2)
            }
        }

        // 展示更多的评论

        if (item.has_more) {
            holder.setGone(R.id.reply_layout_more, true)
            val more = mContext.getString(R.string.comment_more_text)
            val replys = String.format(more, item.comment_count)
            holder.setText(R.id.reply_layout_more, replys).addOnClickListener(R.id.reply_layout_more)
        } else {
            holder.setGone(R.id.reply_layout_more, false)
        }
    }

    /**
     * Any null or empty list simply drops its section on the next rebuild.
     */
    fun initData(commentBean: CommentBean?, cList: List<CommentBean>?, wList: List<CommentBean>?, commentCount: String?) {
        currentComment = commentBean
        commentList = cList
        wonderfulList = wList
        this.commentCount = commentCount
        setData()
    }

    /**
     * Row order is: go-to-detail, current title, current comment and separator; then wonderful
     * title, wonderful comments and separator; then all title and all comments. For example, one
     * current comment, 2 wonderful and 3 all gives 4 + 4 + 4 = 12 rows. Header and separator rows
     * are blank beans carrying only a `type`, and the passed-in beans have their `type`
     * overwritten.
     */
    private fun setData(){
        val list = ArrayList<CommentBean>()
        if (currentComment!=null){
            var gotoDetail = CommentBean()
            gotoDetail.type = ITEM_TYPE_GOTO_DETAF
            list.add(gotoDetail)
            var currentTitle = CommentBean()
            currentTitle.type = ITEM_TYPE_CURRENT_TITLE
            list.add(currentTitle)
            currentComment!!.type = ITEM_TYPE_COMMENT
            list.add(currentComment!!)
            var separate = CommentBean()
            separate.type = ITEM_TYPE_SEPARATE
            list.add(separate)
        }
        if (wonderfulList != null && wonderfulList!!.isNotEmpty()) {
            var title = CommentBean()
            title.type = ITEM_TYPE_WONDERFUL_TITLE
            list.add(title)
            for (i in 0..wonderfulList!!.size - 1) {
                wonderfulList!!.get(i).type = ITEM_TYPE_COMMENT
                list.add(wonderfulList!!.get(i))
            }
            var separate = CommentBean()
            separate.type = ITEM_TYPE_SEPARATE
            list.add(separate)
        }
        if (commentList != null && commentList!!.isNotEmpty()) {
            var title = CommentBean()
            title.type = ITEM_TYPE_ALL_TITLE
            list.add(title)
            for (i in 0..commentList!!.size - 1) {
                commentList!!.get(i).type = ITEM_TYPE_COMMENT
                list.add(commentList!!.get(i))
            }
        }
        setNewData(list)

    }

    /**
     * `cList` must be non-null because of `!!`. An empty list gives the empty range 0..-1, so
     * nothing is appended. New rows always land after the all-comments section.
     */
    fun loadMoreData(cList: List<CommentBean>?) {
        val list = ArrayList<CommentBean>()
        for (i in 0..cList!!.size - 1) {
            cList!!.get(i).type = ITEM_TYPE_COMMENT
            list.add(cList!!.get(i))
        }
        addData(list)
    }
}
