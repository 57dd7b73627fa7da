package com.ralrivo.hy.match.league

import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.showSuccessToast

/**
 * "Remind members" of the refused warband apply: copies a reminder with the required and current
 * counts of valid members, for the leader to send to the warband.
 */
class MainButtonListener(private val extraParam: MutableMap<String, String>) : VDialog.OnMainButtonListener {
    override fun onMainButtonClicked() {
        ClipBoardUtils.copy(
            "部落报名联赛需要超过${extraParam["warband_min_valid_member_count"]}名成员完成绑定手机与皇室战争帐号，" +
                    "目前仅有${extraParam["valid_warband_member_count"]}名，请尽快完成绑定"
        )
        showSuccessToast(Utils.getApp().getString(R.string.match_warband_remind_copied))
    }
}
