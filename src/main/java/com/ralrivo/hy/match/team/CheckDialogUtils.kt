package com.ralrivo.hy.match.team

import android.app.Activity
import com.ralrivo.hy.component.dialog.VDialog

/**
 * Dialogs of the team screens that only inform: a team has one vice captain at most, so setting
 * another is refused until the present one is released.
 */
object CheckDialogUtils {
    fun setDialogNoSubCaptain(activity: Activity, subCaptainName: String?, playerName: String?) {
        VDialog.Builder(activity)
            .titleText("无法设置")
            .contentText("“${subCaptainName ?: ""}”已是副队长，请先解除其副队长身份，再将“${playerName ?: ""}”设为副队长")
            .mainButton("我知道了")
            .build()
            .show()
    }
}
