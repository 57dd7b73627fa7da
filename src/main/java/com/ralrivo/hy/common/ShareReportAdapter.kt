/*
 * Binds the cells of a share dialog that mixes CustomerLogo entries with share platforms. A
 * CustomerLogo cell shows its logo and label and forwards each tap, with the holder and item, to
 * shareItemClickListener. That path does not close the dialog, so closing it is up to the
 * callback. A Platform cell gets its icon and label from the platform name. A tap on it either
 * toasts a download prompt or dismisses the dialog and shares shareInfo through ShareUtils.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mob.tools.utils.ResHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.custominterface.ShareItemClickListener
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showCenterToast

/**
 * 分享弹框适配器
 */

class ShareReportAdapter(
        private var shareItemClickListener: ShareItemClickListener?,
        private var dialog: VDialog,
        private var shareInfo: ShareInfoBean,
        private var platformListener: PlatformActionListener?,
        private var res: Int,
        private var cells: ArrayList<Any>,
        layoutRes: Int,
        data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes, data) {
    @SuppressLint("DefaultLocale")
    override fun convert(helper: BaseViewHolder, item: Any) {
        val iv = helper.getView<ImageView>(com.ralrivo.hy.R.id.iv)
        val viewName = helper.getView<TextView>(R.id.view11)
        when (item) {
            is CustomerLogo -> {
                iv.setImageBitmap(item.logo)
                viewName.text = item.label
                // When shareItemClickListener is null, tapping this cell does nothing.
                helper.itemView.setOnClickListener { shareItemClickListener?.onItemClick(helper, item) }
            }

            is Platform -> {
                val name = item.name
                iv.setImageResource(ResHelper.getBitmapRes(iv.context, "ssdk_oks_classic_" + name.toLowerCase()))
                // Example: the name WechatMoments lowercases to ssdk_wechatmoments and uses
                // R.string.wechatmoments_str instead of a ResHelper lookup.
                viewName.setText(
                        when ("ssdk_" + name.toLowerCase()) {
                            "ssdk_wechat" -> R.string.wechat_str
                            "ssdk_wechatmoments" -> R.string.wechatmoments_str
                            else -> ResHelper.getStringRes(viewName.context, "ssdk_" + name.toLowerCase())
                        })
                helper.itemView.setOnClickListener {
                    if (!item.isClientValid()) {
                        showCenterToast("请先下载该应用")
                    } else {
                        // The dialog is dismissed before sharing starts, so it is already closed
                        // when the share runs.
                        dialog.dismiss()
                        ShareUtils.shareToPlatform(item, shareInfo, platformListener)
                    }
                }
            }
        }
    }
}
