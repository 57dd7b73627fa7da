/*
 * Binds favourite and like toggles on list views. Each make method draws the current state, then
 * attaches a click handler that asks for login when needed and sends the new status through
 * CommonVM. The like handlers change the bean's ud_status and up count first and redraw the icon
 * and count from the bean. Only then do they call the view model, so the screen changes before any
 * server reply. The favourite binding instead keeps its state in the shared isCollect field, which
 * every makeCollect call overwrites. Three overloads cover comment, reply and community-post
 * beans; they differ in throttling, in which views are clickable and in how the count is stored.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.FastClickUtil
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import java.util.concurrent.TimeUnit

object SocialUtils {

    /**
     * Shared by every view bound through makeCollect: the latest call sets it, and a click on any
     * bound image computes its status from it.
     */
    var isCollect: Boolean = false

    /**
     * Holds the status computed by the latest favourite click. It is set before the login check,
     * so it is updated even when the request waits for login.
     */
    var collectStatus: Int = 0

    /**
     * Shows the favourite icon for isCollected and sends the opposite status on click; resource
     * and id pass to doCollect unchanged.
     */
    @SuppressLint("CheckResult")
    fun makeCollect(
        context: BaseActivity,
        vm: CommonVM,
        img: ImageView,
        isCollected: Boolean,
        resource: String,
        id: String
    ) {
        // Sets the shared state before drawing, so the icon and the next click both start from
        // isCollected.
        isCollect = isCollected
        updateCollect(isCollect, img)
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // double tap sends one request.
        img.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Not collected gives 1 and collected gives 0; for example, isCollect false sends
                // 1.
                val status = if (!isCollect) {
                    1
                } else {
                    0
                }
                collectStatus = status
                // When logged out, the request is sent only from onLoginSuccess, so nothing is
                // sent if login does not succeed.
                if (isLogin()) {
                    vm.doCollect(resource, id, status)
                } else {
                    // The callback sends the status computed for this click when login succeeds,
                    // so another binding's click in between does not change what is
                    // sent.
                    context.login(object : LoginSuccessListener {
                        override fun onLoginSuccess() {
                            vm.doCollect(resource, id, status)
                        }
                    })
                }
            }
    }

    /**
     * Only picks the drawable; it does not change isCollect.
     */
    fun updateCollect(isCollected: Boolean, img: ImageView) {
        if (isCollected) {
            img.setImageResource(R.mipmap.collected)
        } else {
            img.setImageResource(R.mipmap.collection)
        }
    }

    @SuppressLint("CheckResult")
    fun makeUpDown(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: CommentBean
    ) {
        updateUpDown(context, upImg, zanNumText, item)
        // Comment likes are throttled to one click per second, while the reply overload below has
        // no throttle.
        upImg.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (!isLogin()) {
                    context.login(object : LoginSuccessListener {
                        override fun onLoginSuccess() {
                            doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                        }
                    })
                } else {
                    doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                }
            }
    }

    /**
     * Toggles the comment's like locally, then sends the new status. Example: ud_status 1 with up
     * 5 becomes ud_status 0 and up 4, the count shows 4 in grey, and status 0 is sent.
     */
    private fun doUp(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: CommentBean
    ) {
        val status: Int
        when (item.ud_status) {
            1 -> {
                status = 0
                item.ud_status = 0
                item.up = item.up - 1
            }
            0 -> {
                status = 1
                item.ud_status = 1
                item.up = item.up + 1
            }
            else -> {
                // Any other ud_status sends 0 and leaves the item and its count as they are.
                status = 0
            }
        }
        updateUpDown(context, upImg, zanNumText, item)
        // The token is read from preferences on every click rather than captured when binding, and
        // item.id names the comment within resource_id.
        vm.doUp(
            SPFactory.fixSp.getString("user_access_token", ""),
            status,
            resource_type,
            resource_id,
            item.id
        )
    }

    private fun updateUpDown(
        context: BaseActivity,
        upImg: ImageView,
        zanNumText: TextView,
        item: CommentBean
    ) {
        // A zero count hides the text; any other value, negative included, is shown as is.
        if (item.up != 0) {
            zanNumText.visibility = View.VISIBLE
            zanNumText.text = item.up.toString()
        } else {
            zanNumText.visibility = View.GONE
        }
        // Statuses other than 0 and 1 keep whatever icon and colour the views already had.
        when (item.ud_status) {
            0 -> {
                upImg.setImageResource(R.mipmap.comment_zan)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.color_a0a0a0
                    )
                )
            }
            1 -> {
                upImg.setImageResource(R.mipmap.comment_zan_1)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.color_ffb017
                    )
                )
            }
        }
    }

    /**
     * Same flow as the comment overload but with a plain click listener, so rapid taps each toggle
     * the reply and each send a request.
     */
    @SuppressLint("CheckResult")
    fun makeUpDown(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: ReplyBean
    ) {
        updateUpDown(context, upImg, zanNumText, item)
        upImg.setOnClickListener {
                if (!isLogin()) {
                    context.login(object : LoginSuccessListener {
                        override fun onLoginSuccess() {
                            doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                        }
                    })
                } else {
                    doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                }
        }
    }

    /**
     * Mirrors the comment version: 1 to 0 lowers up by one, 0 to 1 raises it, and any other status
     * sends 0 without changing the reply.
     */
    private fun doUp(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: ReplyBean
    ) {
        val status: Int
        when (item.ud_status) {
            1 -> {
                status = 0
                item.ud_status = 0
                item.up = item.up - 1
            }
            0 -> {
                status = 1
                item.ud_status = 1
                item.up = item.up + 1
            }
            else -> {
                status = 0
            }
        }
        updateUpDown(context, upImg, zanNumText, item)
        vm.doUp(
            SPFactory.fixSp.getString("user_access_token", ""),
            status,
            resource_type,
            resource_id,
            item.id
        )
    }

    private fun updateUpDown(
        context: BaseActivity,
        upImg: ImageView,
        zanNumText: TextView,
        item: ReplyBean
    ) {
        if (item.up != 0) {
            zanNumText.visibility = View.VISIBLE
            zanNumText.text = item.up.toString()
        } else {
            zanNumText.visibility = View.GONE
        }
        when (item.ud_status) {
            0 -> {
                upImg.setImageResource(R.mipmap.comment_zan)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.color_a0a0a0
                    )
                )
            }
            1 -> {
                upImg.setImageResource(R.mipmap.comment_zan_1)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.color_ffb017
                    )
                )
            }
        }
    }

    /**
     * Both the count text and the icon toggle the like, each through the same login check and
     * doUp.
     */
    @SuppressLint("CheckResult")
    fun makeUpDown(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: CommunityListItemBean
    ) {
        updateUpDown(context, upImg, zanNumText, item)
        zanNumText.setOnClickListener {
            if (!isLogin()) {
                context.login(object : LoginSuccessListener {
                    override fun onLoginSuccess() {
                        doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                    }
                })
            } else {
                doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
            }
        }
        upImg.setOnClickListener {
            if (!isLogin()) {
                context.login(object : LoginSuccessListener {
                    override fun onLoginSuccess() {
                        doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
                    }
                })
            } else {
                doUp(context, vm, upImg, zanNumText, resource_type, resource_id, item)
            }
        }
    }

    /**
     * Here up is a string and -1 is handled like not liked. Example: ud_status -1 with up "12"
     * becomes ud_status 1 and "13", and status 1 is sent. doPostUp gets no item id, only the
     * resource.
     */
    private fun doUp(
        context: BaseActivity,
        vm: CommonVM,
        upImg: ImageView,
        zanNumText: TextView,
        resource_type: String,
        resource_id: String,
        item: CommunityListItemBean
    ) {
        // Abbreviated counts (containing "k") are left unchanged locally.
        val status: Int
        when (item.ud_status) {
            1 -> {
                status = 0
                item.ud_status = 0
                // toInt runs only on counts without k; for example, "7" becomes "6".
                if (!item.up.contains("k")) {
                    item.up = (item.up.toInt() - 1).toString()
                }
            }
            0 -> {
                status = 1
                item.ud_status = 1
                if (!item.up.contains("k")) {
                    item.up = (item.up.toInt() + 1).toString()
                }
            }
            -1 -> {
                status = 1
                item.ud_status = 1
                if (!item.up.contains("k")) {
                    item.up = (item.up.toInt() + 1).toString()
                }
            }
            else -> {
                status = 0
            }
        }
        updateUpDown(context, upImg, zanNumText, item)
        vm.doPostUp(
            SPFactory.fixSp.getString("user_access_token", ""),
            status,
            resource_type,
            resource_id
        )
    }

    /**
     * Builds the label as count plus the like string. Example: "1.2k" shows 1.2k followed by the
     * string, "3" shows 3 followed by it, and "0" shows the string alone.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUpDown(
        context: BaseActivity,
        upImg: ImageView,
        zanNumText: TextView,
        item: CommunityListItemBean
    ) {
        // The k check comes first, so toInt is never reached for abbreviated counts.
        if (item.up.contains("k") || item.up.toInt() != 0) {
            zanNumText.text = item.up.toString() + context.resources.getString(R.string.community_zan_str)
        } else {
            zanNumText.text = context.resources.getString(R.string.community_zan_str)
        }
        // ud_status -1 matches neither branch, so the icon stays as last set.
        when (item.ud_status) {
            0 -> {
                upImg.setImageResource(R.mipmap.community_list_zan_defalut)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.color_a0a0a0
                    )
                )
            }
            1 -> {
                upImg.setImageResource(R.mipmap.community_list_zan)
                zanNumText.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.color_ffb017
                    )
                )
            }
        }
    }

    /**
     * Opens the user's homepage in the web view activity when the view is clicked, or disables the
     * view when userId is null or empty.
     */
    fun gotoHomepage(context: Context, userId: String?, view: View) {
        if (!TextUtils.isEmpty(userId)) {
            view.setOnClickListener {
                // Navigation happens only when isFastClick returns true.
                if (FastClickUtil.isFastClick()) {
                    // The path is the tournament H5 base URL with competition/user/homepage/ and
                    // the user id appended.
                    val path =
                        H5URLUtils.getH5TournamentWebUrl() + "competition/user/homepage/" + userId
                    DynamicHeaderWebViewActivity.startActivity(
                        context,
                        path,
                        3
                    )
                }
            }
            // Enabling is needed because an earlier call on the same view may have disabled it.
            // Disabling in the else branch keeps taps from reaching a listener set by an earlier
            // call.
            view.isEnabled = true
        } else {
            view.isEnabled = false
        }
    }
}
