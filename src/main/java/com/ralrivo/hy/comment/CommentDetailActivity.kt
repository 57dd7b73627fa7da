/*
 * Drives one comment thread through CommentDetailVM: the activity only starts loads and posts,
 * then reacts to the VM's LiveData for the main list, the replies, image uploads and post results.
 * onInitView reads the intent extras and wires the main list and its panel, and initSheetDialog
 * builds the reply sheet once. onInitData starts loading and registers the observers the first
 * time it runs. Sending goes through commentRequest, which may upload one image first, and the
 * upload observer then finishes the send with doComment.
 */
package com.ralrivo.hy.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.CommentPostBean
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.comment.adapter.CommentListAdapter
import com.ralrivo.hy.comment.adapter.ReplyListAdapter
import com.ralrivo.hy.comment.vm.CommentDetailVM
import com.ralrivo.hy.comment.widgets.CommentInputPanelView
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ypx.imagepicker.bean.ImageItem

import kotlinx.android.synthetic.main.activity_comment_detail.*

/**
 * A comment thread of an article or a post: the current comment, the featured and all comments;
 * a comment's replies open in a sheet. Comments and replies are sent from the panels (commentType
 * 0: a comment, 1: a reply to a comment, 2: a reply to a reply).
 */
class CommentDetailActivity : BaseActivity() {
    // Created on first use through ViewModelProviders, so it is scoped to this activity and
    // survives configuration changes; every load and post goes through it.
    val vm: CommentDetailVM by lazy { androidx.lifecycle.ViewModelProviders.of(this).get(CommentDetailVM::class.java) }
    var resourceId: String? = null
    var resourceType: String = "posts"
    var regionId: String? = null
    var commentId: String? = null
    private var currentCommentId: String? = null
    private var isReply = false
    // Guards onInitData, which also runs on retry clicks, so each LiveData gets its observer only
    // once.
    private var observersAdded = false
    var commentBean: CommentBean? = null
    var replyId: String? = null
    var replyUserId: String? = null
    // Read by doComment at send time; null or any value other than 0, 1 and 2 matches no branch,
    // so nothing is sent.
    var commentType: Int? = 0
    var isDoReply = false

    lateinit var mStatusManager: StatusLayoutManager
    lateinit var mReplyStatusManager: StatusLayoutManager
    lateinit var commentListAdapter: CommentListAdapter
    lateinit var replyListAdapter: ReplyListAdapter
    lateinit var ivDialogReplyPanel: CommentInputPanelView
    lateinit var bottomInput: View
    var bottomSheetDialog: BottomSheetDialog? = null
    var rvDialogLists: RecyclerView? = null
    var rvDialogSrl: SmartRefreshLayout? = null

    override fun onInitView(savedInstanceState: Bundle?) {
        resourceId = intent.getStringExtra("arg_param_item_id")
        resourceType = intent.getStringExtra("arg_param_type") ?: "posts"
        // This id names the comment to open: it is passed to the VM with the first load and, with
        // isReply, opens that comment's replies.
        currentCommentId = intent.getStringExtra("arg_param_item_id2")
        regionId = intent.getStringExtra("arg_param_region_id")
        isReply = intent.getBooleanExtra("arg_param_is_reply", false)
        iv_back.setOnClickListener { finish() }
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            // A retry on the empty or error layout reruns the whole first load.
            override fun onEmptyChildClick(view: View?) = onInitData()
            override fun onErrorChildClick(view: View?) = onInitData()
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        srl.setOnRefreshListener { vm.doCommentRefresh() }
        srl.setOnLoadMoreListener { vm.doCommentLoadMore() }
        commentListAdapter = CommentListAdapter(resourceType, resourceId ?: "", vm, null)
        commentListAdapter.setOnItemChildClickListener(CommentDetailOnItemChildClickListener(this))
        rv_comment.layoutManager = LinearLayoutManager(this)
        rv_comment.adapter = commentListAdapter
        tv_comment_input.setOnClickListener(CommentPanelClickListener(this))
        // Comments are limited to 140 characters, the same limit as the reply panel in the sheet.
        comment_panel.setInputLimit(140)
        comment_panel.setOnSendClickListener(object : CommentInputPanelView.OnSendClickListener {
            override fun sendContent(content: String?, item: ImageItem?) = commentRequest(content, item)
        })
        // The sheet and its adapter must exist before showSheetDialog runs, which onInitData may
        // call at once.
        initSheetDialog()
    }

    private fun initSheetDialog() {
        val view = View.inflate(this, R.layout.reply_list_layout, null)
        ivDialogReplyPanel = view.findViewById(R.id.comment_panel)
        bottomInput = view.findViewById(R.id.cl_bottom)
        rvDialogLists = view.findViewById(R.id.rv_dialog_list)
        rvDialogSrl = view.findViewById(R.id.srl)
        // A retry in the sheet reloads only the replies, not the whole thread.
        mReplyStatusManager = StatusLayoutManager.Builder(rvDialogSrl!!).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) = vm.doReplyRefresh()
            override fun onErrorChildClick(view: View?) = vm.doReplyRefresh()
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        // The sheet can only page forward; pull-to-refresh is off, and new replies arrive through
        // doReplyRefresh after a reply is sent.
        rvDialogSrl!!.setEnableRefresh(false)
        rvDialogSrl!!.setOnLoadMoreListener { vm.doReplyLoadMore() }
        ivDialogReplyPanel.setInputLimit(140)
        ivDialogReplyPanel.setOnSendClickListener(object : CommentInputPanelView.OnSendClickListener {
            // Both panels send through commentRequest, so what is posted depends on commentType at
            // send time, not on which panel was used.
            override fun sendContent(content: String?, item: ImageItem?) = commentRequest(content, item)
        })
        replyListAdapter = ReplyListAdapter(resourceType, resourceId ?: "", vm, isReply)
        replyListAdapter.setOnItemChildClickListener(SheetDialogItemClickListener(this))
        rvDialogLists!!.layoutManager = LinearLayoutManager(this)
        rvDialogLists!!.adapter = replyListAdapter
        // A single dialog instance is reused; showSheetDialog only reloads its data and hint
        // before showing it.
        bottomSheetDialog = BottomSheetDialog(this, R.style.replyDialog)
        bottomSheetDialog!!.setContentView(view)
        view.findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener { bottomSheetDialog!!.dismiss() }
    }

    /** Opens the replies of a comment in the sheet; its hint opens the reply panel. */
    fun showSheetDialog(commentId: String?, commentBean: CommentBean?) {
        // Asks for this comment's replies before the sheet appears; the list fills in when the
        // VM's replyList updates.
        vm.doInitReplyData(resourceId, commentId, regionId)
        val hint = bottomSheetDialog!!.findViewById<TextView>(R.id.tv_content_hint)
        // The hint is the reply prefix, the author's nickname and a full-width colon; with no
        // bean, as when opened from isReply, only the prefix and colon show.
        hint?.text = getString(R.string.reply_str) + (commentBean?.user?.nickname ?: "") + "："
        hint?.setOnClickListener(CommentDetailSheetClickListener(this, commentBean))
        bottomSheetDialog!!.show()
    }

    public override fun onInitData() {
        // Shows the loading layout on every call, retries included, until commentList answers.
        mStatusManager.showLoadingLayout()
        vm.doInitCommentData(resourceId, currentCommentId, regionId)
        // With isReply and a comment id, the sheet opens for that comment at once, and commentId
        // is set so doComment can use it as the reply target and origin.
        if (isReply && !TextUtils.isEmpty(currentCommentId)) {
            commentId = currentCommentId
            showSheetDialog(currentCommentId, null)
        }
        if (observersAdded) return
        observersAdded = true
        vm.commentList.observe(this, Observer {
            // Full loads and refreshes rebuild the list, and their End variants also stop paging.
            // A failed refresh only stops the spinner and keeps what is shown. A failed page ends
            // the load as unsuccessful, so more pages can still be asked for.
            when (it) {
                is LoadSuccessStatus, is LoadEndStatus, is RefreshSuccessStatus, is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    val data = it.data
                    commentListAdapter.initData(data?.current, data?.normal, data?.good, data?.comment_count)
                    srl.finishRefresh()
                    srl.setNoMoreData(it is LoadEndStatus || it is RefreshEndStatus)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshFailStatus -> srl.finishRefresh()
                is LoadMoreSuccessStatus -> {
                    // Paging appends only the payload's normal list.
                    commentListAdapter.loadMoreData(it.data?.normal)
                    srl.finishLoadMore()
                }
                is LoadMoreEndStatus -> {
                    commentListAdapter.loadMoreData(it.data?.normal)
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        vm.replyList.observe(this, ReplyListObserver<Any>(this))
        vm.uploadResult.observe(this, Observer {
            // Finishes a send that commentRequest began with an image: the text saved in content
            // goes out together with the uploaded image.
            if (it is SuccessCase<UploadImageBean>) doComment(content, it.data)
            else if (it is FailCase<UploadImageBean>) showErrorToast(getString(R.string.upload_fail_text))
        })
        vm.postsCommentResult.observe(this, Observer {
            if (it is SuccessCase) {
                showSuccessToast(getString(R.string.comment_success_str))
                comment_panel.dismiss()
                // After a comment posts, the main list reloads so the new comment appears.
                vm.doCommentRefresh()
            } else if (it is ErrorCodeCase) {
                showErrorToast(if (TextUtils.isEmpty(it.msg)) getString(R.string.comment_fail_str) else it.msg!!)
            }
        })
        vm.postsReplyResult.observe(this, Observer {
            if (it is SuccessCase) {
                isDoReply = true
                showSuccessToast(getString(R.string.reply_success_str))
                comment_panel.dismiss()
                ivDialogReplyPanel.dismiss()
                vm.doCommentRefresh()
                // The reply list refreshes only while the sheet is showing; otherwise it reloads
                // the next time showSheetDialog runs.
                if (bottomSheetDialog?.isShowing == true) vm.doReplyRefresh()
            } else if (it is ErrorCodeCase) {
                showErrorToast(if (TextUtils.isEmpty(it.msg)) getString(R.string.reply_fail_str) else it.msg!!)
            }
        })
    }

    // Holds the text between commentRequest and the upload observer, because the upload result
    // carries only the image.
    private var content: String? = null

    private fun commentRequest(content: String?, item: ImageItem?) {
        this.content = content
        // A send is rejected only with no text and no image; empty text with an image still goes
        // out, the image being uploaded first.
        if (TextUtils.isEmpty(content) && item == null) {
            showErrorToast(getString(R.string.comment_send_empty))
        } else if (item != null) {
            vm.upLoad(item)
        } else {
            doComment(content, null)
        }
    }

    private fun doComment(content: String?, imageBean: UploadImageBean?) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val bean = CommentPostBean()
        // A null content or image is left out of the request, while empty content is still set.
        if (content != null) bean.setContent(content)
        if (imageBean != null) bean.setImgs(arrayListOf(imageBean))
        when (commentType) {
            0 -> vm.doPostsComment(token, resourceId, bean)
            1 -> {
                bean.setOrigin(commentId)
                // A direct reply keeps the thread's commentId as origin, from is the literal "0"
                // and reply_to_user is blank; the request is posted under commentId.
                bean.setFrom("0")
                bean.setReply_to_user("")
                vm.doPostsReply(token, resourceId, commentId, bean)
            }
            2 -> {
                bean.setOrigin(commentId)
                // A reply to a reply keeps commentId as origin but records replyId and replyUserId
                // as what it answers, and the request is posted under replyId.
                bean.setFrom(replyId)
                bean.setReply_to_user(replyUserId)
                vm.doPostsReply(token, resourceId, replyId, bean)
            }
        }
    }

    override fun getContentResource(): Int = R.layout.activity_comment_detail

    companion object {
        /** An article's comment (no region); isReply opens that comment's replies at once. */
        fun startActivity(context: Context, resourceId: String?, type: String, commentId: String?, isReply: Boolean) {
            startActivity(context, resourceId, type, commentId, null, isReply)
        }

        fun startActivity(context: Context, resourceId: String?, type: String, commentId: String?, regionId: String?, isReply: Boolean) {
            // The extra keys match those read in onInitView. The context is cast to Activity, so
            // any other kind of context throws ClassCastException.
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", resourceId)
            intent.putExtra("arg_param_type", type)
            intent.putExtra("arg_param_item_id2", commentId)
            intent.putExtra("arg_param_region_id", regionId)
            intent.putExtra("arg_param_is_reply", isReply)
            (context as Activity).startActivity(intent)
        }
    }
}
