package com.ralrivo.hy.common

import android.content.Context
import cn.sharesdk.framework.PlatformActionListener
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.component.dialog.VDialog

/**
 * 邀请分享弹框适配器: the platforms' cells of the invite sheet
 */
class ShareCellsAdapter(res: Int, dialog: VDialog, shareInfo: ShareInfoBean, context: Context, platformListener: PlatformActionListener?,
                        cells: ArrayList<Any>, layoutRes: Int, data: MutableList<Any>)
    : ShareCopyDialogAdapter(dialog, shareInfo, context, platformListener, res, cells, layoutRes, data)
