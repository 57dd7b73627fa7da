/*
 * Builds bottom-sheet share dialogs and sends content to share platforms through ShareSDK. Each
 * dialog method inflates a layout and shows it in a full-screen VDialog anchored to the bottom. It
 * then fills a RecyclerView with cells and hands the dialog, the share data and the listener to an
 * adapter. Cells are platform objects taken from ShareSDK's registered list, sometimes followed by
 * CustomerLogo action cells, and which ones appear depends on the language setting read from
 * BaseApplication. Two methods first render a card view with a QR code and pass it to a shared
 * private dialog builder, while shareToPlatform and saveBitmapAsFile turn a ShareInfoBean or a
 * bitmap file into Platform.ShareParams and start the share.
 */
package com.ralrivo.hy.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.friends.Wechat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.custominterface.ShareClickListener
import com.ralrivo.hy.base.custominterface.ShareItemClickListener
import com.ralrivo.hy.base.model.MatchCRRecruitItemBean
import com.ralrivo.hy.base.model.MatchVideoItemBean
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.utils.BitmapUtil
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.MatchCRCardAdapter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.Objects

/**
 * Stateless singleton with no fields, so every call builds its own views, cells and params and no
 * call order is required.
 */
object ShareUtils {


    /**
     * Shares straight to the platform ShareSDK registers under Wechat.NAME without showing any
     * dialog; a null listener is replaced by ShareDefaultActionListener inside shareToPlatform.
     */
    fun showShareWeChat(shareInfo: ShareInfoBean, listener: PlatformActionListener?) {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        ShareUtils.shareToPlatform(wechat, shareInfo, listener)
    }

    /**
     * Four-column grid of platform cells only. When the language equals "zh_CN" (case ignored), it
     * shows the platforms at positions 3, 1, 4 and 0 of the registered list in that order, so at
     * least five must be registered; otherwise it shows every platform from index 5 onward.
     */
    fun showShareCommonDialog(context: Context, shareInfo: ShareInfoBean, listener: PlatformActionListener?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cells = ArrayList<Any>()
        val platforms = ShareSDK.getPlatformList().toList()

        // Objects.requireNonNull throws NullPointerException when the language is unset, instead
        // of falling through to the else branch.
        if (Objects.requireNonNull(BaseApplication.language).equals("zh_CN", true)) {
            cells.add(platforms[3])
            cells.add(platforms[1])
            cells.add(platforms[4])
            cells.add(platforms[0])
        } else {
            // subList(5, size) is empty when exactly five platforms are registered and throws
            // IndexOutOfBoundsException when there are fewer.
            val subList = platforms.subList(5, platforms.size)
            cells.addAll(subList)
        }
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = ShareCommonAdapter(
            vDialog,
            shareInfo,
            listener,
            R.layout.common_recycle_item_show_share,
            cells,
            R.layout.common_recycle_item_show_share,
            cells
        )
    }


    /**
     * Shows a decoded image preview above a horizontal row of cells. The dialog is shown first,
     * and the image and cells are filled only when both shareImageType and shareData are
     * non-empty; otherwise the sheet stays open with no picture and no adapter.
     */
    fun showShareAndSaveImageDialog(context: Context, shareInfo: ShareInfoBean, listener: PlatformActionListener?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share_image, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val iv = view.findViewById<RoundedImageView>(R.id.image)
        // The timestamp logs before and after decoding only measure how long base64ToBitmap takes.
        Log.e("ShareUtils", "base64ToBitmap start  ${System.currentTimeMillis()}")
        if (!TextUtils.isEmpty(shareInfo.shareImageType)) {
            if (!TextUtils.isEmpty(shareInfo.shareData)) {
                val bitmap = BitmapUtil.base64ToBitmap(shareInfo.shareData, shareInfo.shareImageType)
                Log.e("ShareUtils", "base64ToBitmap end  ${System.currentTimeMillis()}")
                val layoutParams = iv.getLayoutParams()
                val display = Utils.getApp().resources.displayMetrics
                val width = display.widthPixels - 20.getDp2px()
                // Scales the preview to the bitmap's aspect ratio at screen width minus 20dp. For
                // example, a 1080px screen at density 3 gives 1080 - 60 = 1020, and a 500x1000
                // bitmap then gets height 1020 * 1000 / 500 = 2040; the integer division
                // truncates.
                layoutParams.height = width * bitmap.height / bitmap.width
                iv.setImageBitmap(bitmap)
                val rv = view.findViewById<RecyclerView>(R.id.rv)
                val cells = ArrayList<Any>()
                val platforms = ShareSDK.getPlatformList().toList()

                // Same platform split as above, keyed on languageType == 2 instead of the language
                // string.
                if (BaseApplication.languageType == 2) {
                    cells.add(platforms[3])
                    cells.add(platforms[1])
                    cells.add(platforms[4])
                    cells.add(platforms[0])
                    // A non-platform cell with a fixed label and the save icon is appended last,
                    // and only in this branch, so the other language gets no save cell.
                    val customerLogo = CustomerLogo()
                    customerLogo.label = "保存到相册"
                    customerLogo.logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_share_save)
                    cells.add(customerLogo)
                } else {
                    val subList = platforms.subList(5, platforms.size)
                    cells.addAll(subList)
                }
                rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                rv.adapter = ShareSaveImageAdapter(
                    vDialog,
                    context,
                    bitmap,
                    shareInfo,
                    listener,
                    R.layout.common_recycle_item_show_share_hori,
                    cells,
                    R.layout.common_recycle_item_show_share_hori,
                    cells
                )
            }
        }
        Log.e("ShareUtils", "end  ${System.currentTimeMillis()}")
    }

    /**
     * Private builder for the two card dialogs. It shows a view the caller has already filled,
     * then attaches a horizontal row of cells below it. The same view is also passed to
     * ShareImageDialogAdapter together with the dialog.
     */
    private fun showShareAndImageDialog(context: Context, view: View, listener: PlatformActionListener?){
        val vDialog: VDialog = VDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .canCancle(true)
                .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
                .customView(view)
                .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cells = ArrayList<Any>()
        val platforms = ShareSDK.getPlatformList().toList()

        // Four platforms at positions 3, 1, 4, 0 followed by the save cell; the else branch again
        // needs at least five registered platforms.
        if (BaseApplication.languageType == 2) {
            cells.add(platforms[3])
            cells.add(platforms[1])
            cells.add(platforms[4])
            cells.add(platforms[0])
            val customerLogo = CustomerLogo()
            customerLogo.label = "保存到相册"
            customerLogo.logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_share_save)
            cells.add(customerLogo)
        } else {
            val subList = platforms.subList(5, platforms.size)
            cells.addAll(subList)
        }
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = ShareImageDialogAdapter(
                vDialog,
                view,
                context,
                listener,
                R.layout.common_recycle_item_show_share_hori,
                cells,
                R.layout.common_recycle_item_show_share_hori,
                cells
        )
        Log.e("ShareUtils", "end  ${System.currentTimeMillis()}")
    }


    /**
     * Four-column grid that adds a copy-link cell after the four platforms in the languageType 2
     * branch. shareClickListener may be null and is handed to a dismiss listener rather than to
     * the adapter.
     */
    fun showShareAndCopyDialog(
        context: Context,
        shareInfo: ShareInfoBean,
        listener: PlatformActionListener?,
        shareClickListener: ShareClickListener? = null
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cells = ArrayList<Any>()
        val platforms = ShareSDK.getPlatformList().toList()

        if (BaseApplication.languageType == 2) {
            cells.add(platforms[3])
            cells.add(platforms[1])
            cells.add(platforms[4])
            cells.add(platforms[0])
            val customerLogo = CustomerLogo()
            customerLogo.label = context.getString(R.string.va_dialog_share_copy_link)
            customerLogo.logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_share_link)
            cells.add(customerLogo)
        } else {
            val subList = platforms.subList(5, platforms.size)
            cells.addAll(subList)
        }
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = ShareCopyDialogAdapter(
            vDialog,
            shareInfo,
            context,
            listener,
            R.layout.common_recycle_item_show_share,
            cells,
            R.layout.common_recycle_item_show_share,
            cells
        )
        // Registered after show(), so the listener covers any later dismissal of this dialog.
        vDialog.setOnDismissListener(ShareCopyDismissListener(shareClickListener))
    }

    /**
     * Convenience overload that packs the four strings into a ShareInfoBean through shareInfoOf
     * and delegates to the bean-based version.
     */
    fun showShareAndCopyDialog(context: Context, title: String, content: String, url: String, iconUrl: String,
                               listener: PlatformActionListener?, shareClickListener: ShareClickListener? = null) {
        showShareAndCopyDialog(context, shareInfoOf(title, content, url, iconUrl), listener, shareClickListener)
    }

    /**
     * The common sheet with QQ and WeChat only.
     */
    fun showShareQQAndWeixinDialog(context: Context, title: String, content: String, url: String, iconUrl: String, listener: PlatformActionListener?) {
        // Uses only positions 3 and 1 of the registered list, with no language check, so at least
        // four platforms must be registered.
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val platforms = ShareSDK.getPlatformList().toList()
        val cells = arrayListOf<Any>(platforms[3], platforms[1])
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = ShareCommonAdapter(vDialog, shareInfoOf(title, content, url, iconUrl), listener,
            R.layout.common_recycle_item_show_share, cells, R.layout.common_recycle_item_show_share, cells)
    }

    /**
     * Creates a fresh bean with only title, content, url and icon set. shareType is not assigned
     * here, and shareToPlatform takes the webpage path for any shareType other than "image".
     */
    private fun shareInfoOf(title: String, content: String, url: String, iconUrl: String) = ShareInfoBean().apply {
        shareTitle = title
        shareContent = content
        shareUrl = url
        shareIconUrl = iconUrl
    }

    /**
     * Four-column grid that, in the languageType 2 branch, appends two action cells after the four
     * platforms: copy link first, then report. shareItemClickListener goes to ShareReportAdapter,
     * and no dismiss listener is set.
     */
    fun showShareAndReportDialog(context: Context, shareInfo: ShareInfoBean, listener: PlatformActionListener?, shareItemClickListener: ShareItemClickListener? = null) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cells = ArrayList<Any>()
        val platforms = ShareSDK.getPlatformList().toList()

        if (BaseApplication.languageType == 2) {
            cells.add(platforms[3])
            cells.add(platforms[1])
            cells.add(platforms[4])
            cells.add(platforms[0])
            val copyLinkCell = CustomerLogo()
            copyLinkCell.label = context.getString(R.string.va_dialog_share_copy_link)
            copyLinkCell.logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_share_link)
            cells.add(copyLinkCell)
            val reportCell = CustomerLogo()
            reportCell.label = context.getString(R.string.news_dialog_report)
            reportCell.logo = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_report)
            cells.add(reportCell)
        } else {
            val subList = platforms.subList(5, platforms.size)
            cells.addAll(subList)
        }
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = ShareReportAdapter(
            shareItemClickListener,
            vDialog,
            shareInfo,
            listener,
            R.layout.common_recycle_item_show_share,
            cells,
            R.layout.common_recycle_item_show_share,
            cells
        )
    }

    /**
     * Shows the share dialog with the caller's own cells.
     */
    fun showShareCustomDialog(
        context: Context,
        shareInfo: ShareInfoBean,
        cells: ArrayList<Any>,
        listener: PlatformActionListener?,
        shareClickListener: ShareClickListener? = null
    ) {
        // Unlike the language-based grids, this shows the caller's cells exactly as given, in
        // their order, with no platform-list indexing.
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view)
            .show()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = ShareCustomDialogAdapter(
            vDialog,
            shareInfo,
            context,
            listener,
            R.layout.common_recycle_item_show_share,
            cells,
            R.layout.common_recycle_item_show_share,
            cells
        )
        // The optional ShareClickListener is reached only through this dismiss listener.
        vDialog.setOnDismissListener(ShareCustomDismissListener(shareClickListener))
    }


    /**
     * context must be non-null: both the inflater and the !! on the cancel label dereference it.
     */
    fun showShareInviteDialog(
        context: Context?,
        shareInfo: ShareInfoBean,
        warband_id: String,
        warband_name: String,
        game_id: String,
        listener: PlatformActionListener?
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share_invite, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(true)
            .cancelButton(context!!.resources.getString(R.string.ssdk_oks_cancel))
            .customView(view).show()
        // Tapping the search field hands the warband id, warband name and game id to
        // ShareInviteClickListener; the share grid below is independent of it.
        val searchView = view.findViewById<TextView>(R.id.edtSearch)
        searchView.setOnClickListener(
            ShareInviteClickListener(
                context,
                warband_id,
                warband_name,
                game_id
            )
        )
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cells = ArrayList<Any>()
        val platforms = ShareSDK.getPlatformList().toList()

        if (BaseApplication.languageType == 2) {
            cells.add(platforms[3])
            cells.add(platforms[1])
            cells.add(platforms[4])
            cells.add(platforms[0])
        } else {
            val subList = platforms.subList(5, platforms.size)
            cells.addAll(subList)
        }
        rv.layoutManager = GridLayoutManager(context, 4)
        // bindAdapter wraps the cells in ShareCellsAdapter; after the !! above, context is
        // smart-cast to non-null for this call.
        bindAdapter(
            R.layout.common_recycle_item_show_share,
            context,
            rv,
            cells,
            vDialog, shareInfo, listener
        )
    }


    /**
     * This dialog cannot be cancelled and has no cancel button, so the close, cancel and share
     * buttons in the layout control it. The preview image's visibility follows shareInfo.preview.
     */
    fun showShareBannerDialog(context: Context, shareInfo: ShareInfoBean, cells: ArrayList<Any>, listener: PlatformActionListener?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_show_share_banner, null)
        val vDialog: VDialog = VDialog.Builder(context)
            .style(R.style.Dialog_Fullscreen)
            .gravity(Gravity.BOTTOM)
            .canCancle(false)
            .customView(view)
            .show()
        val iv = view.findViewById<RoundedImageView>(R.id.image)
        val bottomBtn = view.findViewById<LinearLayout>(R.id.bottom_btn)
        val shareLayout = view.findViewById<LinearLayout>(R.id.shareLayout)
        val closeBtn = view.findViewById<TextView>(R.id.closeBtn)
        val shareBtn = view.findViewById<TextView>(R.id.shareBtn)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
        setVisibleOrGone(iv, shareInfo.preview)
        // When onlyImage is true, the bottom bar is visible and the share row is gone. When it is
        // false, the bar is INVISIBLE (it keeps its space) and the share row is visible. A null
        // value behaves like false.
        if (shareInfo.onlyImage != null) {
            if (shareInfo.onlyImage == true) {
                bottomBtn.visibility = View.VISIBLE
            } else {
                bottomBtn.visibility = View.INVISIBLE
            }
            setVisibleOrGone(shareLayout, !shareInfo.onlyImage)
        } else {
            setVisibleOrGone(shareLayout, true)
            bottomBtn.visibility = View.INVISIBLE
        }
        // Close and cancel each dismiss the dialog through their own listener; the share button
        // toggles between the bottom bar and the share row.
        closeBtn.setOnClickListener(ShareBannerDismissListener(vDialog))
        cancelBtn.setOnClickListener(ShareBannerDismissListener2(vDialog))
        shareBtn.setOnClickListener(ShareBannerToggleListener(bottomBtn, shareLayout))
        // Without both shareImageType and shareData the image is never set and the row gets no
        // adapter, though the dialog is already showing.
        if (!TextUtils.isEmpty(shareInfo.shareImageType)) {
            if (!TextUtils.isEmpty(shareInfo.shareData)) {
                Log.e("ShareUtils", "base64ToBitmap start  ${System.currentTimeMillis()}")
                val bitmap = BitmapUtil.base64ToBitmap(shareInfo.shareData, shareInfo.shareImageType)
                Log.e("ShareUtils", "base64ToBitmap end  ${System.currentTimeMillis()}")
                iv.setImageBitmap(bitmap)

                rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The header is inflated with no parent and added at index 0 with horizontal
                // orientation, so it sits before the first cell in the row.
                val header = inflater.inflate(R.layout.layout_share_header, null)
                rv.adapter = ShareBannerSaveAdapter(
                    vDialog,
                    context,
                    bitmap,
                    shareInfo,
                    listener,
                    R.layout.common_recycle_item_show_share_hori,
                    cells,
                    R.layout.common_recycle_item_show_share_hori,
                    cells
                )
                (rv.adapter as BaseQuickAdapter<*, *>).setHeaderView(header, 0, LinearLayout.HORIZONTAL)
                Log.e("ShareUtils", "end  ${System.currentTimeMillis()}")
            }
        }
    }

    /**
     * Fills the recruit card from item, draws a QR code for the clan page onto it, and then passes
     * the finished view to showShareAndImageDialog, which shows it with the share row.
     */
    fun showShareCrRecruitDialog(context: Context, item: MatchCRRecruitItemBean, listener: PlatformActionListener){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_show_share_cr_recruit, null)
        val clanIcon = item.clan.icon
        val ivTribe = view.findViewById<ImageView>(R.id.iv_tribe)
        ImageLoad.displayImage(context, clanIcon, ivTribe)
        val tvCrTribeName = view.findViewById<TextView>(R.id.tv_cr_tribe_name)
        tvCrTribeName.text = item.clan.name
        val tvTrophy = view.findViewById<TextView>(R.id.tv_trophy)
        tvTrophy.text = item.clan.war_trophies
        val tvExpLevel = view.findViewById<TextView>(R.id.tv_exp_level)
        // Levels get a "+" unless the string is exactly "13": "12" becomes "12+", while "13" stays
        // "13". The card level below follows the same rule.
        tvExpLevel.text = if (item.min_exp_level =="13") item.min_exp_level else "${item.min_exp_level}+"
        val tvMinTrophy = view.findViewById<TextView>(R.id.tv_min_trophy)
        // Minimum trophies and war wins always get "+", and the win percentage gets "%+", so 60
        // becomes "60%+".
        tvMinTrophy.text = "${item.min_trophies}+"
        val tvCardLevel = view.findViewById<TextView>(R.id.tv_card_level)
        tvCardLevel.text = if (item.min_card_level == "13") item.min_card_level else "${item.min_card_level}+"
        val tvMinClanWarWinNum = view.findViewById<TextView>(R.id.tv_min_clan_war_win_num)
        tvMinClanWarWinNum.text = "${item.min_clan_war_win_num}+"
        val tvMinClanWarWinRatio = view.findViewById<TextView>(R.id.tv_min_clan_war_win_ratio)
        tvMinClanWarWinRatio.text = "${item.min_clan_war_win_percent}%+"
        val remark = view.findViewById<TextView>(R.id.tv_remark)

        // The note is inserted into an HTML-formatted string resource and parsed. The text view is
        // hidden when the note is empty, although its text is still set.
        remark.text = Html.fromHtml(String.format(context.getString(R.string.match_cr_recruit_note),item.note ))
        setVisibleOrGone(remark, item.note.isNotEmpty())
        // Clan page address: base URL + "data/cr/clan/" + the clan tag with every '#' removed, so
        // tag "#ABC" ends in "data/cr/clan/ABC".
        val webUrl = H5URLUtils.h5TournamentWebUrl +"data/cr/clan/"+ item.clan.tag.replace("#","")
        val erWeimaBitmap = QRCodeUtils.createShareBitmap(webUrl)
        // If QR generation returns null, the image view keeps whatever the layout gives it.
        if (erWeimaBitmap != null) {
            val imageView = view.findViewById<ImageView>(R.id.ivErweima)
            imageView.setImageBitmap(erWeimaBitmap)
        }
        showShareAndImageDialog(context, view, listener)
    }

    fun showShareCrMatchVideoDialog(context: Context,  matchVideoItemBean: MatchVideoItemBean, listener: PlatformActionListener){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_show_share_cr_match_video, null)
        val tvResult = view.findViewById<TextView>(R.id.tvResult)
        // Result 1 and result 2 each get a fixed label; every other value, including 0 or a
        // negative number, gets the third label.
        when (matchVideoItemBean.result){
            1 -> tvResult.text = "平局"
            2 -> tvResult.text = "胜利"
            else -> tvResult.text = "失败"
        }
        val tvScore = view.findViewById<TextView>(R.id.tvScore)
        tvScore.text = matchVideoItemBean.score
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        tvTime.text = DateFormatUtils.formatDashedDate(matchVideoItemBean.date)
        val ivBlueInfo = view.findViewById<ImageView>(R.id.ivBlueInfo)
        ImageLoad.displayImage(context,matchVideoItemBean.blue_pic,R.mipmap.common_default_logo,ivBlueInfo)
        val ivRedInfo = view.findViewById<ImageView>(R.id.ivRedInfo)
        ImageLoad.displayImage(context,matchVideoItemBean.red_pic,R.mipmap.common_default_logo,ivRedInfo)
        // Two four-column card grids are filled, blue side first and then red, each with its own
        // MatchCRCardAdapter.
        val cardBlue = view.findViewById<RecyclerView>(R.id.rvCardInfo)
        cardBlue.layoutManager = GridLayoutManager(context, 4)
        val blueAdapter = MatchCRCardAdapter()
        cardBlue.adapter = blueAdapter
        blueAdapter.setNewData(matchVideoItemBean.blue_cards)
        val cardRed = view.findViewById<RecyclerView>(R.id.rvCardInfoRed)
        cardRed.layoutManager = GridLayoutManager(context, 4)
        val redAdapter = MatchCRCardAdapter()
        cardRed.adapter = redAdapter
        redAdapter.setNewData(matchVideoItemBean.red_cards)
        // The QR address is base URL + "competition/video/" + id + "/" + av_id. "?input=" plus the
        // URL-encoded input is appended only when input is non-empty; UTF-8 encoding turns "a b"
        // into "a+b".
        val erWeimaBitmap = if (!TextUtils.isEmpty(matchVideoItemBean.input)) QRCodeUtils.createShareBitmap(H5URLUtils.h5TournamentWebUrl +"competition/video/"+ matchVideoItemBean.id +"/"+matchVideoItemBean.av_id +"?input="+ URLEncoder.encode(matchVideoItemBean.input, "UTF-8")) else QRCodeUtils.createShareBitmap(H5URLUtils.h5TournamentWebUrl +"competition/video/"+ matchVideoItemBean.id +"/"+matchVideoItemBean.av_id)
        if (erWeimaBitmap != null) {
            val imageView = view.findViewById<ImageView>(R.id.ivErweima)
            imageView.setImageBitmap(erWeimaBitmap)
        }
        showShareAndImageDialog(context, view, listener)
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to path, replacing any existing file, and use
     * closes the stream even when writing throws. b becomes true only when opening and writing
     * finish without an IOException; on failure nothing is shared and the listener is never
     * called.
     */
    internal fun saveBitmapAsFile(item: Platform, path: String, bitmap: Bitmap, listener: PlatformActionListener?) {
        val f = File(path)
        var b = false
        try {
            Log.d("FileCache", "Saving File To Cache " + f.path)
            val out = FileOutputStream(f)
            out.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            b = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (b) {
            // The written file is shared as an image through a fresh bean that carries only the
            // type and the file path.
            val shareInfoBean = ShareInfoBean()
            shareInfoBean.shareType = "image"
            shareInfoBean.shareImagePath = path
            ShareUtils.shareToPlatform(item, shareInfoBean, listener)
        }
    }

    /**
     * Maps a ShareInfoBean onto ShareParams: shareType "image" gives SHARE_IMAGE with an image
     * path, and any other value, including null, gives SHARE_WEBPAGE. The listener is attached to
     * the platform object before share() is called.
     */
    internal fun shareToPlatform(item: Platform, shareInfo: ShareInfoBean, listener: PlatformActionListener?) {
        val sp = Platform.ShareParams()
        if (shareInfo.shareType == "image") {
            sp.shareType = Platform.SHARE_IMAGE
            // Base64 data takes precedence: when shareData is non-empty, the path returned by
            // BitmapUtil.generateImage is used and shareImagePath is ignored.
            if (!TextUtils.isEmpty(shareInfo.shareData)) {
                sp.imagePath = BitmapUtil.generateImage(shareInfo.shareData, shareInfo.shareImageType)
            } else {
                sp.imagePath = shareInfo.shareImagePath
            }
        } else {
            sp.shareType = Platform.SHARE_WEBPAGE
            // On Sina Weibo the URL goes into the text, directly after the title with no separator
            // (title "T" and url "U" give "TU"), and the url fields stay unset.
            if (SinaWeibo.NAME == item.name) {
                sp.title = shareInfo.shareTitle
                sp.text = shareInfo.shareTitle + shareInfo.shareUrl
            } else {
                sp.title = shareInfo.shareTitle
                sp.text = shareInfo.shareContent
                sp.url = shareInfo.shareUrl
                sp.titleUrl = shareInfo.shareUrl
            }
            // The icon is used only when it is non-empty and starts with "http", which also covers
            // "https"; any other value falls back to the fixed default image address.
            if (!TextUtils.isEmpty(shareInfo.shareIconUrl)) {
                if (shareInfo.shareIconUrl.startsWith("http")) {
                    sp.imageUrl = shareInfo.shareIconUrl
                } else {
                    sp.imageUrl = "https://resource.example/logo.png"
                }
            } else {
                sp.imageUrl = "https://resource.example/logo.png"
            }
        }
        // Whatever listener is set here receives the result callbacks of the share() call that
        // follows; a null argument gets ShareDefaultActionListener.
        if (listener != null) {
            item.platformActionListener = listener
        } else {
            item.platformActionListener = ShareDefaultActionListener()
        }
        item.share(sp)
    }

    /**
     * Plain-text share carrying only content; a null listener is replaced by
     * ShareTextActionListener rather than the default used for other shares.
     */
    fun shareTextToPlatform(platform: Platform, content: String, listener: PlatformActionListener?) {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_TEXT//纯文本类型
        sp.text = content
        if (listener != null) {
            platform.platformActionListener = listener
        } else {
            platform.platformActionListener = ShareTextActionListener()
        }
        platform.share(sp)
    }

    /**
     * Only the invite dialog uses this helper; it passes the same layout id and cells into
     * ShareCellsAdapter along with the dialog, share data and listener.
     */
    private fun bindAdapter(
        layoutId: Int,
        context: Context,
        rv: RecyclerView,
        cells: ArrayList<Any>,
        vDialog: VDialog,
        shareInfo: ShareInfoBean,
        listener: PlatformActionListener?
    ) {
        rv.adapter = ShareCellsAdapter(
            layoutId,
            vDialog,
            shareInfo,
            context,
            listener,
            cells,
            layoutId,
            cells
        )
    }


}
