/*
 * Binds the cells of a poster share sheet. Every tap first draws the poster view into a new
 * bitmap. The CustomerLogo cell then saves that bitmap to the gallery. A Platform cell instead
 * names a cache file and hands the path, bitmap and listener to ShareUtils. In both paths the
 * poster is drawn before dismiss() is called. Labels and icons are found the same way as in
 * ShareCopyDialogAdapter.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mob.tools.utils.ResHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.BitmapUtil
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showCenterToast
import java.io.File

/**
 * 海报分享弹框适配器: the poster view is drawn to a bitmap, then shared as an image or saved
 */
class ShareImageDialogAdapter(
        private var dialog: VDialog,
        private var view: View,
        private var context: Context,
        private var platformListener: PlatformActionListener?,
        private var res: Int,
        private var cells: ArrayList<Any>,
        layoutRes: Int,
        data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes, data) {

    /**
     * Width and height are kept at 1 or more because Bitmap.createBitmap rejects zero sizes. A
     * view that measures 0×0 therefore gives a blank 1×1 bitmap instead of an exception.
     */
    private fun poster(): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        // The view's current content is drawn through a Canvas that wraps the new bitmap.
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @SuppressLint("DefaultLocale")
    override fun convert(helper: BaseViewHolder, item: Any) {
        val iv = helper.getView<ImageView>(R.id.iv)
        val viewName = helper.getView<TextView>(R.id.view11)
        when (item) {
            is CustomerLogo -> {
                iv.setImageBitmap(item.logo)
                viewName.text = item.label
                helper.itemView.setOnClickListener {
                    // Drawn before the dismiss on the next line.
                    val bitmap = poster()
                    dialog.dismiss()
                    // The gallery name is "IMG_" followed by the current millisecond clock.
                    BitmapUtil.saveBmp2Gallery(context, bitmap, "IMG_" + System.currentTimeMillis())
                }
            }
            is Platform -> {
                val name = item.name
                iv.setImageResource(ResHelper.getBitmapRes(iv.context, "ssdk_oks_classic_" + name.toLowerCase()))
                // The WeChat platforms use the app's strings, and the others use the "ssdk_"
                // resource of their lowercased name.
                viewName.setText(
                        when ("ssdk_" + name.toLowerCase()) {
                            "ssdk_wechat" -> R.string.wechat_str
                            "ssdk_wechatmoments" -> R.string.wechatmoments_str
                            else -> ResHelper.getStringRes(viewName.context, "ssdk_" + name.toLowerCase())
                        })
                helper.itemView.setOnClickListener {
                    if (!item.isClientValid()) {
                        // The poster is only drawn and shared once the platform's client app is
                        // valid; otherwise only this toast shows.
                        showCenterToast("请先下载该应用")
                    } else {
                        val bitmap = poster()
                        dialog.dismiss()
                        // Each share tap gets a new .jpg name in the app's cache directory, built
                        // from the millisecond clock.
                        val path = File(context.cacheDir, "share_poster_" + System.currentTimeMillis() + ".jpg").path
                        // The path, bitmap and listener (which may be null) are handed on
                        // together; this adapter doesn't write the file itself.
                        ShareUtils.saveBitmapAsFile(item, path, bitmap, platformListener)
                    }
                }
            }
        }
    }
}
