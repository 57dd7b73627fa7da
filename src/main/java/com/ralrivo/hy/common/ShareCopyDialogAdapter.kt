/*
 * Binds each cell of a share sheet and sets what a tap does. A CustomerLogo cell copies the share
 * link to the clipboard, and a Platform cell shares the link through ShareUtils. Both paths
 * dismiss the VDialog before they act, so the sheet has closed by the time the toast or the
 * platform's screen shows. Subclasses only forward their constructor values here.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mob.tools.utils.ResHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showSuccessToast

/**
 * 分享弹框适配器: platforms share the link, the custom cell copies it
 */
open class ShareCopyDialogAdapter(
        private var dialog: VDialog,
        private var shareInfo: ShareInfoBean,
        private var context: Context,
        private var platformListener: PlatformActionListener?,
        private var res: Int,
        private var cells: ArrayList<Any>,
        layoutRes: Int,
        data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes, data) {
    /**
     * Suppressed because toLowerCase() is called without a locale to build resource names below.
     */
    @SuppressLint("DefaultLocale")
    override fun convert(helper: BaseViewHolder, item: Any) {
        val iv = helper.getView<ImageView>(R.id.iv)
        val viewName = helper.getView<TextView>(R.id.view11)
        // An item that is neither a CustomerLogo nor a Platform leaves the cell's image, label and
        // click handler untouched.
        when (item) {
            is CustomerLogo -> {
                iv.setImageBitmap(item.logo)
                viewName.text = item.label
                helper.itemView.setOnClickListener {
                    dialog.dismiss()
                    ClipBoardUtils.copy(shareInfo.shareUrl)
                    showSuccessToast(context.getString(R.string.va_dialog_share_copy_success))
                }
            }
            is Platform -> {
                val name = item.name
                // The icon is found by resource name; for example, a platform named
                // "WechatMoments" looks up "ssdk_oks_classic_wechatmoments".
                iv.setImageResource(ResHelper.getBitmapRes(iv.context, "ssdk_oks_classic_" + name.toLowerCase()))
                // The two WeChat platforms take the app's own strings. Any other platform takes
                // the string resource named "ssdk_" plus its lowercased name.
                viewName.setText(
                        when ("ssdk_" + name.toLowerCase()) {
                            "ssdk_wechat" -> R.string.wechat_str
                            "ssdk_wechatmoments" -> R.string.wechatmoments_str
                            else -> ResHelper.getStringRes(viewName.context, "ssdk_" + name.toLowerCase())
                        })
                helper.itemView.setOnClickListener {
                    // If the platform's client app isn't valid, a toast is shown and the sheet
                    // stays open.
                    if (!item.isClientValid()) {
                        showCenterToast("请先下载该应用")
                    } else {
                        dialog.dismiss()
                        // platformListener is passed on as given, null included.
                        ShareUtils.shareToPlatform(item, shareInfo, platformListener)
                    }
                }
            }
        }
    }
}
