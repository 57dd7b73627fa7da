/*
 * Grid adapter for posts with several images. It draws each image as a square sized so three fit
 * across the screen, and asks for an image of that width through the OSS_RULE suffix. When picNum
 * is above three, the third cell shows a total-count label. Tapping any cell opens
 * ShowImageActivity with the full urlList, starting at that image.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.wrapper.ImageLoad

import java.util.concurrent.TimeUnit

class CommunityListThreeImageAdapter(
    private val urlList: ArrayList<String>,var picNum: Int
) : BaseAdapter<UploadImageBean, BaseViewHolder>(R.layout.community_list_image_item) {
    /**
     * Rebuilt on every bind before it is used.
     */
    private var url: String = ""
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: UploadImageBean) {
        // Example: a 1080px screen with 52dp = 156px at density 3 gives (1080−156)/3 = 308px per
        // side; integer division drops any remainder.
        val widthPx = (ScreenUtil.instance(mContext).screenWidth-52.getDp2px())/3
        val square = DomainConstant.OSS_RULE + "w_"+widthPx
        url = item.url + square
        var layoutParam = FrameLayout.LayoutParams(widthPx,widthPx)
        helper.getView<ImageView>(R.id.iv_image).layoutParams = layoutParam
        ImageLoad.displayImage(
                mContext,
                url,
                R.mipmap.common_default_logo,
                helper.getView(R.id.iv_image)
        )

        // Position 2 is the third cell; for example, picNum 5 labels it with the total. The else
        // branch hides the label, so a recycled cell does not keep a label from an earlier bind.
        if(picNum>3&&helper.adapterPosition==2){
            helper.setGone(R.id.allPicNum,true)
            helper.setText(R.id.allPicNum,"共"+picNum+"张")
        }else{
            helper.setGone(R.id.allPicNum,false)
        }

        helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            ShowImageActivity.startActivity(mContext, urlList, item.url)
        }
    }
}
