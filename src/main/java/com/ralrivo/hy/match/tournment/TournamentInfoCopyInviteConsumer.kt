/*
 * Handles a tap on the copy-invite button: it builds the team invite link from the H5 tournament
 * base URL and teamId, copies it to the clipboard, shows a success toast and closes the dialog.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.showSuccessToast

import io.reactivex.functions.Consumer

class TournamentInfoCopyInviteConsumer(
    private val teamId: String?,
    private val dialog: VDialog
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        ClipBoardUtils.copy("${H5URLUtils.getH5TournamentWebUrl()}competition/invite/team/${teamId}")
        showSuccessToast("复制邀请链接成功")
        dialog.dismiss()
    }

}
