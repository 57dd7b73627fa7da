/*
 * Binds share dialog cells that must all be Platform objects, taking each cell's icon and label
 * from the platform name. A tap on a cell whose client is valid closes the dialog and passes
 * shareInfo and platformListener to ShareUtils. Otherwise a download prompt is toasted.
 */
package com.ralrivo.hy.common

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mob.tools.utils.ResHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showCenterToast

/**
 * 通用的分享弹框适配器
 */

class ShareCommonAdapter(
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
        // Any item that is not a Platform throws ClassCastException here, so data must hold only
        // platforms.
        val name = (item as Platform).name
        iv.setImageResource(ResHelper.getBitmapRes(iv.context, "ssdk_oks_classic_" + name.toLowerCase()))
        // Wechat and WechatMoments use the app's own strings; any other name, such as QQ, is
        // resolved by ResHelper from ssdk_qq.
        viewName.setText(
                when ("ssdk_" + name.toLowerCase()) {
                    "ssdk_wechat" -> R.string.wechat_str
                    "ssdk_wechatmoments" -> R.string.wechatmoments_str
                    else -> ResHelper.getStringRes(viewName.context, "ssdk_" + name.toLowerCase())
                })
        helper.itemView.setOnClickListener {
            // item is already smart-cast to Platform by the cast above, so isClientValid is called
            // directly.
            if (!item.isClientValid()) {
                showCenterToast("请先下载该应用")
            } else {
                dialog.dismiss()
                ShareUtils.shareToPlatform(item as Platform, shareInfo, platformListener)
            }
        }
    }
}
