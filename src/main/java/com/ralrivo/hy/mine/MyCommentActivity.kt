/*
 * Shows the user's own comments as a list with pull-to-refresh and lets each one be deleted
 * through a bottom sheet and then a confirmation dialog. onInitView builds the adapter, the status
 * layout around srl and the refresh listener, and onInitData then shows the loading layout, starts
 * the first load and observes three LiveData streams from MyCommentVM. The list stream switches
 * between loading, empty, error and content layouts, while the two delete streams show toasts and
 * remove rows. onInitView must run before onInitData, because mAdapter and mStatusManager are
 * lateinit and onInitData uses both.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PayloadBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.mine.adapter.MyCommentListAdapter
import com.ralrivo.hy.mine.vm.MyCommentVM
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_my_comment.*

class MyCommentActivity : BaseActivity() {
    // Created lazily on first use and scoped to this activity, so each observer and click handler
    // talks to the same instance.
    val vm by lazy { ViewModelProviders.of(this).get(MyCommentVM::class.java) }
    private lateinit var mStatusManager: StatusLayoutManager
    private lateinit var mAdapter: MyCommentListAdapter
    // Holds only the confirmation dialog so its cancel listener can dismiss it; each
    // showBackDialog call replaces it.
    private var dialog: VDialog? = null

    override fun onInitView(savedInstanceState: Bundle?) {
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = MyCommentListAdapter()
        rv.adapter = mAdapter
        // The id that is not used is passed as an empty string, and showBackDialog picks the
        // delete route by which id is non-empty. A ptype other than "0" to "3" opens no dialog.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as PayloadBean
            // ptype "2"/"3" delete through the posts id, "0"/"1" through the article id
            when (bean.comment.ptype) {
                "2", "3" -> showDeleteDialog(
                    position,
                    bean.comment.pid,
                    "",
                    bean.comment.id
                )
                "0", "1" -> showDeleteDialog(
                    position,
                    "",
                    bean.comment.pid,
                    bean.comment.id
                )
            }
        }
        // The empty and error layouts both retry by calling doInitData again, without showing the
        // loading layout first.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setDefaultEmptyText(R.string.empty_comment_str)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitData()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitData()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()
        srl.setOnRefreshListener {
            vm.doRefresh()
        }
        // With load-more off, only the initial load and pull-to-refresh fetch data.
        srl.setEnableLoadMore(false)
    }

    override fun getContentResource(): Int {
        return R.layout.activity_my_comment
    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // The loading layout stays visible until the first state from vm.list replaces it.
        mStatusManager.showLoadingLayout()
        vm.doInitData()
        // The subscription's Disposable is not kept, which is why CheckResult is suppressed.
        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }
        // The Load* states change only the status layout and the list, except LoadEndStatus, which
        // also sets no-more-data and ends the refresh. The Refresh* states also stop the refresh
        // spinner. Every state that carries data asserts it is non-null with !!, so a null list
        // throws.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    srl.setNoMoreData(true).finishRefresh()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    // Clears the no-more-data flag that an earlier end state may have set.
                    srl.setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    srl.setNoMoreData(true).finishRefresh()
                }
                is RefreshFailStatus -> {
                    srl.finishRefresh()
                    // A failed refresh shows the error layout over the list, even if the list
                    // already had rows.
                    mStatusManager.showErrorLayout()
                }
            }
        })
        vm.postsCommentDeleteResult.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(resources.getString(R.string.delete_success_str))
                    // Removes the row given by the success payload and issues no new load, so the
                    // list is changed only on the client side.
                    mAdapter.remove(it.data!!)
                    // When the last row is removed, the empty layout is shown here, because no
                    // list state will arrive to show it.
                    if(mAdapter.itemCount==0){
                        mStatusManager.showEmptyLayout()
                    }
                }
                is ErrorCodeCase -> {
                    // A failure with a null message shows no toast.
                    it.msg?.let {
                        showErrorToast(it)
                    }
                }
            }
        })
        // Handled the same way as the posts delete result above.
        vm.articleCommentDeleteResult.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(resources.getString(R.string.delete_success_str))
                    mAdapter.remove(it.data!!)
                    if(mAdapter.itemCount==0){
                        mStatusManager.showEmptyLayout()
                    }
                }
                is ErrorCodeCase -> {
                    it.msg?.let {
                        showErrorToast(it)
                    }
                }
            }
        })
    }

    // The local dialog shadows the field, so this bottom sheet is never stored in the field and is
    // reached only through the click closure.
    private fun showDeleteDialog(position: Int, postsId: String, articleId: String, commentId: String) {
        val v = LayoutInflater.from(this).inflate(R.layout.common_dialog_delete, null)

        val dialog = VDialog.Builder(this)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(this.resources.getString(R.string.ssdk_oks_cancel))
            .customView(v).show()

        v.findViewById<TextView>(R.id.tv_delete).run {
            text = this@MyCommentActivity.resources.getString(R.string.delete_comment_str)
            setOnClickListener {
                // Opens the confirmation dialog first and then closes this sheet.
                showBackDialog(position, postsId, articleId, commentId)
                dialog.dismiss()
            }
        }
    }

    // postsId is checked first, so it wins if both ids are non-empty, and nothing happens if both
    // are empty. For example, a ptype "2" comment with pid "17" arrives as postsId "17" and
    // articleId "", so it calls doPostsCommentDelete(position, "17", commentId).
    private fun showBackDialog(position: Int, postsId: String, articleId: String, commentId: String) {
        dialog = VDialog.Builder(this)
            .subTitle(this.resources.getString(R.string.delete_comment_dialog_str))
            .mainButton(R.string.confirm)
            .widthPadding(46.getDp2px())
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    if (!TextUtils.isEmpty(postsId)) {
                        vm.doPostsCommentDelete(position, postsId, commentId)
                    } else if (!TextUtils.isEmpty(articleId)) {
                        vm.doArticleCommentDelete(position, articleId, commentId)
                    }
                }
            })
            .cancelButton(R.string.cancle)
            .onCancelClick(object : VDialog.OnCancelButtonListener {
                override fun onCancelClicked() {
                    dialog?.dismiss()
                }
            })
            .build()
        dialog?.show()
    }

    // Starts the screen with no extras, because the list is loaded through the view model.
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyCommentActivity::class.java))
        }
    }
}
