package com.ralrivo.hy.common

import android.content.Context
import cn.sharesdk.framework.PlatformActionListener
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.component.dialog.VDialog

/**
 * 自定义分享弹框适配器: the caller's cells, platforms and the copy-link cell
 */
class ShareCustomDialogAdapter(dialog: VDialog, shareInfo: ShareInfoBean, context: Context, platformListener: PlatformActionListener?,
                               res: Int, cells: ArrayList<Any>, layoutRes: Int, data: MutableList<Any>)
    : ShareCopyDialogAdapter(dialog, shareInfo, context, platformListener, res, cells, layoutRes, data)
