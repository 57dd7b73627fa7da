/*
 * Builds the reply screen for one comment as a list of rows: the original comment, a separator, an
 * "all replies" title showing the count, then one row per reply. initData stores the entity and
 * rebuilds the whole list through setData, which stamps each bean's type so the base adapter can
 * pick a layout. loadMoreData appends further replies stamped the same way. convert sends each row
 * by its view type to setComment, setReply or setTitle; the separator row binds nothing. The
 * author tag and the title count read fields set by getUserId and initData, so rows bound before
 * those calls show the earlier values.
 */
package com.ralrivo.hy.comment.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.CommentPrarentBean
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp

/**
 * resource_type and resource_id are passed to every like button; resource_type also picks the
 * label of the go-to-detail button. isReply decides whether the comment row shows its bottom
 * buttons, and it is force-unwrapped when a comment row binds, so it must not be null then.
 */
class ReplyListAdapter(private val resource_type: String, private val resource_id: String, var vm: CommonVM, private val isReply: Boolean?) : BaseMultiItemQuickAdapter<CommentPrarentBean,BaseViewHolder>(mutableListOf()) {

    /**
     * The ids registered here must match the type values set in setData and loadMoreData, since
     * the adapter picks a row's layout by that value.
     */
    init {
        // 6: 全部回复标题, 7: 回复, 5: 原评论, 4: 分隔线
        addItemType( 6,R.layout.reply_list_item_all_reply_title)
        addItemType( 7,R.layout.reply_list_item_reply)
        addItemType( 5,R.layout.reply_list_item_comment)
        addItemType( 4,R.layout.reply_list_item_separate)
    }

    private var replyListEntity:ReplyListEntity?=null
    /**
     * Replaced by the entity's reply list in initData and may become null there; setData skips the
     * reply rows in that case.
     */
    private var replyList: List<ReplyBean>? = ArrayList<ReplyBean>()

    private var userId: String? = ""
    /**
     * Taken from comment_count and read only by setTitle.
     */
    private var replyNum: String? = ""

    /**
     * Type 4, the separator, has no branch because its layout needs no data.
     */
    override fun convert(helper: BaseViewHolder, item: CommentPrarentBean) {
        when(helper.itemViewType){
            5->{
                setComment(helper,item as CommentBean)
            }
            7->{
                setReply(helper,item as ReplyBean)
            }
            6->{
                setTitle(helper)
            }
        }
    }

    private fun setTitle(helper: BaseViewHolder) {
        // For a replyNum of "12" the title reads "(12)"; a null replyNum is concatenated as the
        // text "null".
        helper.setText(R.id.tv_reply_num,"("+replyNum+")")
    }

    private fun setComment(helper: BaseViewHolder, item: CommentBean) {
        GlideApp.with(mContext)
                .load(item.user?.avatar)
                .dontAnimate()
                .skipMemoryCache(true)
                .error(R.drawable.default_avatar)
                .into(helper.getView(R.id.iv_avatar))

        // The homepage click is attached only when the user has a non-empty id.
        if(!TextUtils.isEmpty(item.user?.id)){
            SocialUtils.gotoHomepage(mContext,item.user?.id!!,helper.getView(R.id.iv_avatar))
        }

        helper.setText(R.id.tv_nickname,item.user?.nickname)

        // Badge rule: type 0 hides the badge; any other value, including a null user, shows it.
        // Only 10 and 11 set an image; other values keep whatever image the view already holds.
        if(item?.user != null && item?.user?.user_badge_type == 0){
            helper.setGone(R.id.badgeTag,false);
        }else{
            helper.setGone(R.id.badgeTag,true);
            if(item?.user != null && item?.user?.user_badge_type == 10){
                helper.setImageResource(R.id.badgeTag,R.mipmap.list_vip_tag)
            }else if(item?.user != null && item?.user?.user_badge_type == 11){
                helper.setImageResource(R.id.badgeTag,R.mipmap.list_common_tag)
            }
        }

        // Only the first label is used, and only if it has a non-empty image. Its name decides
        // whether the tag layout is shown. A non-empty font_color goes through Color.parseColor,
        // which throws if the string is not a colour it can parse.
        if(item.user?.user_labels != null && item.user!!.user_labels!!.size > 0  &&
                !TextUtils.isEmpty(item.user!!.user_labels!![0].image) &&
                !TextUtils.isEmpty(item.user!!.user_labels!![0].image)) {
            if (!TextUtils.isEmpty(item?.user?.user_labels!![0]?.name)) {
                helper.setGone(R.id.tagLayout, true)
                GlideApp.with(mContext)
                        .load(item.user!!.user_labels!![0].image)
                        .into(helper.getView(R.id.imageTag))

                helper.setText(R.id.tagStr,item.user!!.user_labels!![0].name)
            }else{
                helper.setGone(R.id.tagLayout,false)
            }
            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].font_color)) {
                helper.setTextColor(R.id.tagStr,Color.parseColor(item.user!!.user_labels!![0].font_color))
            }else{
                helper.setTextColor(R.id.tagStr,Color.WHITE)
            }
        }else{
            helper.setGone(R.id.tagLayout,false)
        }

        // Shows the comment's floor text, which reply rows do not have.
        helper.setText(R.id.tv_louceng,item.height)

        // Marks the comment as the author's when its user id equals the id stored by getUserId.
        if( userId == item.user?.id ){
            helper.setGone(R.id.tag_author,true)
        }else{
            helper.setGone(R.id.tag_author,false)
        }
        // The count text is written only when updown is non-zero.
        if(item.updown != 0){
            helper.setText(R.id.zan_num,item.updown.toString())
        }
        helper.setText(R.id.create_at_text,item.created_at)
        // Registered as a child click, so the tap reaches the adapter's item-child-click listener
        // rather than a handler here.
        helper.setGone(R.id.comment_area,true).addOnClickListener(R.id.comment_area)

        //评论文字
        if (item.content.isNotEmpty()) {
            helper.setGone(R.id.tv_comment_content, true)
            helper.setText(R.id.tv_comment_content,SpanUtils.makeCommentUrlStr(mContext,item.content,helper.getView(R.id.tv_comment_content)))
        } else {
            helper.setGone(R.id.tv_comment_content, false)
        }

        //置位评论图片
        val imgUrl = (item.imgs.getOrNull(0) as? UploadImageBean?)?.url

        if (!item.imgs.isNullOrEmpty() && !imgUrl.isNullOrEmpty() ) {

            helper.setGone(R.id.cardview, true)
            helper.getView<View>(R.id.iv_comment_img).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The viewer gets a one-element list holding the first image's url, and that
                    // same url as the image to open.
                    var imgList = ArrayList<String>()
                    imgList.add(((item.imgs[0] as? UploadImageBean?)?.url)!!)
                    ShowImageActivity.startActivity(mContext,imgList,(item.imgs[0] as? UploadImageBean?)?.url)
                }

            })

            var localMedia = item.imgs[0] as? UploadImageBean
            val cardView = helper.getView<CardView>(R.id.cardview)

            // The card is forced to a 173.9 dp square; requestLayout makes the new size take
            // effect on a recycled view.
            cardView.layoutParams.width = 173.9.getDp2px()
            cardView.layoutParams.height = 173.9.getDp2px()

            cardView.requestLayout()

            // The requested URL is the image url, then DomainConstant.OSS_RULE, then "w_" and the
            // card width in pixels, so the image is fetched at the displayed width.
            com.ralrivo.hy.framwork.wrapper.ImageLoad.displayImage(mContext,
                    (localMedia?.url+DomainConstant.OSS_RULE)+"w_"+ 173.9.getDp2px(),
                    helper.getView(R.id.iv_comment_img)
            )


        }else{
            helper.setGone(R.id.cardview, false)
        }

        // Wires the like button and count to this comment, under the screen's resource type and
        // id.
        SocialUtils.makeUpDown(
                mContext as BaseActivity,
                vm, helper.getView(R.id.btn_zan),
                helper.getView(R.id.zan_num),
                resource_type,
                resource_id,
                item
        )


        //显示更多回复
        if(isReply!!){
            // Reached only when isReply is true: this shows the more-replies button and the
            // go-to-detail button, both as child clicks.
            helper.setGone(R.id.comment_bottom_btn_layout, true)
            helper.setGone(R.id.btn_more_comment, true).addOnClickListener(R.id.btn_more_comment)

            // Only "article" and "posts" get a label and a click listener; for any other type the
            // button keeps its layout text and gets no listener.
            if(TextUtils.equals("article",resource_type)){
                helper.setText(R.id.btn_goto_detail,mContext.resources.getString(R.string.comment_goto_news)).addOnClickListener(R.id.btn_goto_detail)
            } else if (TextUtils.equals("posts",resource_type)) {
                helper.setText(R.id.btn_goto_detail,mContext.resources.getString(R.string.comment_goto_community)).addOnClickListener(R.id.btn_goto_detail)
            }
        }else{
            helper.setGone(R.id.comment_bottom_btn_layout, false)
        }
    }

    /**
     * Follows setComment for the avatar, badge, label, author tag, image and like button. It uses
     * reply_area and iv_reply_img instead, and has no floor number or bottom buttons.
     */
    private fun setReply(helper: BaseViewHolder, item: ReplyBean) {
        //评论头像
        GlideApp.with(mContext)
                .load(item.user?.avatar)
                .dontAnimate()
                .skipMemoryCache(true)
                .error(R.drawable.default_avatar)
                .into(helper.getView(R.id.iv_avatar))
        if(!TextUtils.isEmpty(item.user?.id)){
            SocialUtils.gotoHomepage(mContext,item.user?.id!!,helper.getView(R.id.iv_avatar))
        }
        helper.setText(R.id.tv_nickname,item.user?.nickname)

        if( userId == item.user?.id ){
            helper.setGone(R.id.tag_author,true)
        }else{
            helper.setGone(R.id.tag_author,false)
        }

        if(item.updown != 0){
            helper.setText(R.id.zan_num,item.updown.toString())
        }
        helper.setText(R.id.create_at_text,item.created_at)

        if(item?.user != null && item?.user?.user_badge_type == 0){
            helper.setGone(R.id.badgeTag,false);
        }else{
            helper.setGone(R.id.badgeTag,true);
            if(item?.user != null && item?.user?.user_badge_type == 10){
                helper.setImageResource(R.id.badgeTag,R.mipmap.list_vip_tag)
            }else if(item?.user != null && item?.user?.user_badge_type == 11){
                helper.setImageResource(R.id.badgeTag,R.mipmap.list_common_tag)
            }
        }

        if(item.user?.user_labels != null && item.user!!.user_labels!!.size > 0  &&
                !TextUtils.isEmpty(item.user!!.user_labels!![0].image) &&
                !TextUtils.isEmpty(item.user!!.user_labels!![0].image)) {
            if (!TextUtils.isEmpty(item?.user?.user_labels!![0]?.name)) {
                helper.setGone(R.id.tagLayout, true)
                GlideApp.with(mContext)
                        .load(item.user!!.user_labels!![0].image)
                        .into(helper.getView(R.id.imageTag))

                helper.setText(R.id.tagStr,item.user!!.user_labels!![0].name)
            }else{
                helper.setGone(R.id.tagLayout,false)
            }
            if (!TextUtils.isEmpty(item.user!!.user_labels!![0].font_color)) {
                helper.setTextColor(R.id.tagStr,Color.parseColor(item.user!!.user_labels!![0].font_color))
            }else{
                helper.setTextColor(R.id.tagStr,Color.WHITE)
            }
        }else{
            helper.setGone(R.id.tagLayout,false)
        }

        helper.setGone(R.id.reply_area,true).addOnClickListener(R.id.reply_area)
        /**显示内容**/
        helper.setGone(R.id.tv_reply_content,true)
        // When the reply targets a user, that user's nickname is built into the span together with
        // the content. Otherwise the content goes through the same URL span as comments, and empty
        // content hides the text view.
        if (item.reply_to_user != null) {
            helper.setText(R.id.tv_reply_content,SpanUtils.makeReplyToSpan(mContext, item.reply_to_user!!.nickname, item.content,helper.getView(R.id.tv_reply_content)))
        }else if(!TextUtils.isEmpty(item.content)){
            if (item.content.isNotEmpty()) {
                helper.setGone(R.id.tv_reply_content, true)
                helper.setText(R.id.tv_reply_content,SpanUtils.makeCommentUrlStr(mContext, item.content,helper.getView(R.id.tv_reply_content)))
            } else {
                helper.setGone(R.id.tv_reply_content, false)
            }
        }else{
            helper.setGone(R.id.tv_reply_content, false)
        }
        //置位评论图片
        val imgUrl = (item.imgs.getOrNull(0) as? UploadImageBean?)?.url

        // Same first-image rule as comments: the image row is shown only when the first element is
        // an UploadImageBean with a non-empty url.
        if (!item.imgs.isNullOrEmpty()&& !imgUrl.isNullOrEmpty() ) {

            helper.setGone(R.id.cardview, true)

            helper.getView<View>(R.id.iv_reply_img).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    var imgList = ArrayList<String>()
                    imgList.add(((item.imgs[0] as? UploadImageBean?)?.url)!!)
                    ShowImageActivity.startActivity(mContext,imgList,(item.imgs[0] as? UploadImageBean?)?.url)
                }

            })

            var localMedia = item.imgs[0] as? UploadImageBean
            val cardView = helper.getView<CardView>(R.id.cardview)

            cardView.layoutParams.width = 173.9.getDp2px()
            cardView.layoutParams.height = 173.9.getDp2px()

            cardView.requestLayout()

            // URL built as in setComment: url + OSS_RULE + "w_" + the pixel width.
            com.ralrivo.hy.framwork.wrapper.ImageLoad.displayImage(mContext,
                    (localMedia?.url+DomainConstant.OSS_RULE)+"w_"+ 173.9.getDp2px(),
                    helper.getView(R.id.iv_reply_img))


        }else{
            helper.setGone(R.id.cardview, false)
        }

        SocialUtils.makeUpDown(
                mContext as BaseActivity,
                vm, helper.getView(R.id.btn_zan),
                helper.getView(R.id.zan_num),
                resource_type,
                resource_id,
                item
        )

    }

    /**
     * Replaces every row. A null entity reaches setData, which force-unwraps it, so callers must
     * pass a loaded entity.
     */
    fun initData(replyListEntity: ReplyListEntity?) {
        this.replyListEntity = replyListEntity
        this.replyList = replyListEntity?.reply
        this.replyNum = replyListEntity?.comment_count
        setData()
    }

    /**
     * rList must not be null. An empty list gives the empty range 0..-1 and appends nothing. Each
     * bean's type is changed in place to 7 before appending.
     */
    fun loadMoreData(rList: List<ReplyBean>?) {
        //加载更多时，把所有返回的新增的数据显示处理
        var list= mutableListOf<ReplyBean>()
        for (i in 0..rList!!.size-1){
            rList!!.get(i)!!.type = 7
            list!!.add(rList!!.get(i))
        }
        addData(list)
    }

    /**
     * Row order example: with an origin comment and three replies the types are [5, 4, 6, 7, 7,
     * 7]; with no origin they are [4, 6, 7, 7, 7]. The separator and title are empty ReplyBeans
     * that serve only to carry their type.
     */
    private fun setData() {
        var list = ArrayList<CommentPrarentBean>()

        if(replyListEntity!!.origin!=null){
            var originComment:CommentBean = replyListEntity!!.origin!!
            originComment.type = 5
            list.add(originComment)
        }
        var replySeparate= ReplyBean()
        replySeparate.type = 4
        list.add(replySeparate)

        var moreReplyStart= ReplyBean()
        moreReplyStart.type = 6
        list.add(moreReplyStart)

        if(replyList!=null && !replyList!!.isEmpty()) {
            for (i in 0..replyList!!.size-1) {
                replyList!!.get(i).type = 7
                list.add(replyList!!.get(i))
            }
        }

        // setNewData discards the previous rows, including any appended by loadMoreData.
        setNewData(list)
    }

    /**
     * Despite its name, this stores the id that the author tag is compared with. Nothing is
     * refreshed here, so rows already on screen change only when they are bound again.
     */
    fun getUserId(userId: String?) {
        this.userId = userId
    }


}
