/*
 * Shows a one-button notice dialog whose body is a styled text, and can make that body a link to a
 * region's rules post. When goRule is true, tapping the body asks CommunityModel for the rules
 * post id of region_id. On success it opens CommunityPostDetailActivity with the returned region
 * and post ids; on failure it shows an error toast. The Context extension only forwards to the
 * top-level function, so Kotlin callers can use receiver syntax.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.Gravity

import com.ralrivo.hy.base.model.RulePostIdBean
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast

fun showForbiddenWordsDialog(context: Context, str: Spanned, goRule: Boolean, region_id: String) {
    // Declared before assignment so the listener object built inside the builder chain can refer
    // to it. By the time the button is clicked, the assignment has finished.
    var dialog: VDialog? = null
    dialog = VDialog.Builder(context)
        .subTitle("禁言通知")
        .subContent(str)
        .widthPadding(46.getDp2px())
        .mainButton("确认")
        .onMainButtonClick(object : VDialog.OnMainButtonListener {
            override fun onMainButtonClicked() {
                dialog?.dismiss()
            }
        }).build()
    dialog?.let { it.show() }
    if (goRule) {
        // Gravity and the click listener are set on the content view after show().
        dialog?.let { it.content?.setGravity(Gravity.LEFT) }
        dialog?.let {
            it.content?.setOnClickListener {
                getRulePostId(context, region_id = region_id)
                // The dialog closes right away; the request callbacks use the captured context,
                // not the dialog.
                dialog!!.dismiss()
            }
        }
    }
}

/**
 * Without a distinct JVM name, both functions would compile to static methods with the same
 * parameter types in one file class and clash.
 */
@JvmName("showForbiddenWordsDialogOn")
fun Context.showForbiddenWordsDialog(str: Spanned, goRule: Boolean, region_id: String) = showForbiddenWordsDialog(this, str, goRule, region_id)

@SuppressLint("CheckResult")
fun getRulePostId(context: Context, region_id: String) {
    CommunityModel.getRulePostId(region_id)
        .subscribeWith(object : ApiResponse<DataEntity<RulePostIdBean>>() {
            override fun onSuccess(t: DataEntity<RulePostIdBean>?) {
                // A null response or null data does nothing: no navigation and no toast.
                t?.run {
                    data?.let {
                        CommunityPostDetailActivity.startActivity(
                            context,
                            it.region_id,
                            it.post_id
                        )
                    }
                }
            }

            override fun onFail(throwable: ApiException) {
                "获取版规失败".showErrorToast()
            }
        })
}
