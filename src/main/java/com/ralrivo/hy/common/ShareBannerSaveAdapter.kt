/*
 * Binds each cell of a share dialog grid and decides what a tap on it does. A CustomerLogo cell
 * shows its own bitmap and label, and a tap closes the dialog and saves the held bitmap to the
 * gallery. A Platform cell gets an icon and label looked up from its lowercased name, and a tap
 * shares shareInfo to that platform through ShareUtils. Both actions dismiss the same VDialog
 * first, so the dialog is meant to be open whenever a cell can be tapped.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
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
import com.ralrivo.hy.base.utils.BitmapUtil
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showCenterToast

/**
 * 带保存图片的分享弹框适配器
 */

class ShareBannerSaveAdapter(private var dialog: VDialog,
                             private var context: Context,
                             private var bitmap: Bitmap,
                             private var shareInfo: ShareInfoBean,
                             private var platformListener: PlatformActionListener?,
                             private var res: Int,
                             private var cells: ArrayList<Any>,
                             layoutRes: Int,
                             data: MutableList<Any>)
    : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes, data) {
    /**
     * Lint's default-locale warning is suppressed for the toLowerCase calls below, which use the
     * device's default locale.
     */
    @SuppressLint("DefaultLocale")
    override fun convert(helper: BaseViewHolder, item: Any) {
        val iv = helper.getView<ImageView>(com.ralrivo.hy.R.id.iv)
        val viewName = helper.getView<TextView>(R.id.view11)
        when (item) {
            is CustomerLogo -> {
                iv.setImageBitmap(item.logo)
                viewName.text = item.label
                helper.itemView.setOnClickListener {
                    dialog.dismiss()
                    // The file name is IMG_ followed by the current epoch milliseconds, so saves
                    // made in different milliseconds get different names.
                    BitmapUtil.saveBmp2Gallery(context, bitmap, "IMG_" + System.currentTimeMillis())
                }
            }
            is Platform -> {
                val name = item.name
                // The drawable is found by name, so a platform named Wechat needs a drawable
                // called ssdk_oks_classic_wechat.
                iv.setImageResource(ResHelper.getBitmapRes(iv.context, "ssdk_oks_classic_" + name.toLowerCase()))
                viewName.setText(
                        when ("ssdk_" + name.toLowerCase()) {
                            "ssdk_wechat" -> R.string.wechat_str
                            "ssdk_wechatmoments" -> R.string.wechatmoments_str
                            else -> ResHelper.getStringRes(viewName.context, "ssdk_" + name.toLowerCase())
                        })
                helper.itemView.setOnClickListener {
                    // When the platform's client is not valid, only the download prompt is toasted
                    // and the dialog stays open so another platform can be chosen.
                    if (!item.isClientValid()) {
                        showCenterToast("请先下载该应用")
                    } else {
                        dialog.dismiss()
                        ShareUtils.shareToPlatform(item, shareInfo, platformListener)
                    }
                }
            }
        }
    }
}
