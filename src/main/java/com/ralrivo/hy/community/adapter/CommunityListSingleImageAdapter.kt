/*
 * Shows a post's images, choosing one of three fixed display boxes from each image's stored width
 * and height. A width suffix built from DomainConstant.OSS_RULE is appended to the image URL to
 * match the box. The url field is rebuilt on each bind before loading. Tapping an image opens
 * ShowImageActivity with the full urlList and that image's unsuffixed URL.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

import java.util.concurrent.TimeUnit

class CommunityListSingleImageAdapter(
    private val urlList: ArrayList<String>
) : BaseAdapter<UploadImageBean, BaseViewHolder>(R.layout.community_list_image_item) {

    /**
     * Overwritten in every convert before it is read.
     */
    private var url: String = ""
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: UploadImageBean) {
        // Boxes are converted from dp to px on each bind: wide 208.7×130.4, portrait 156.5×208.7,
        // square 156.5×156.5.
        val  rectangle = FrameLayout.LayoutParams(
            DensityUtil.dp2px(208.7f), DensityUtil.dp2px(130.4f))
       val rectangle_change= DomainConstant.OSS_RULE + "w_"+ DensityUtil.dp2px(208.7f)

        val  square = FrameLayout.LayoutParams(
            DensityUtil.dp2px(156.5f), DensityUtil.dp2px(208.7f))
        val square_change= DomainConstant.OSS_RULE + "w_"+ DensityUtil.dp2px(208.7f)

        val  square_screen = FrameLayout.LayoutParams(
            DensityUtil.dp2px(156.5f), DensityUtil.dp2px(156.5f))
        val square_screen_change= DomainConstant.OSS_RULE + "w_"+DensityUtil.dp2px(156.5f)

        var layoutParam: FrameLayout.LayoutParams
        // Missing dimensions fall back to the square box.
        if (item?.w == null || item?.h == null) {
            layoutParam = square_screen
            helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
            url = item.url+ square_screen_change
        } else if (item?.w == 0 || item?.h == 0) {
            layoutParam = square_screen
            helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
            url = item.url+ square_screen_change
        } else if ((item?.w!!.toDouble() / item?.h!!) >= 1.6) {
            layoutParam = rectangle
            helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
            url = item.url+rectangle_change
        } else if ((item?.w!!.toDouble() / item?.h!!) <= 0.75) {
            layoutParam = square
            helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
            url = item.url+ square_change
        } else {
            layoutParam = square_screen
            helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
            url = item.url+ square_screen_change
        }
        ImageLoad.displayImage(
                mContext,
                url,
                R.mipmap.common_default_logo,
                helper.getView(R.id.iv_image)
        )

        helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // item.url is passed without the size suffix, so the viewer receives the plain
            // address.
            ShowImageActivity.startActivity(mContext, urlList, item.url)
        }

    }
}
