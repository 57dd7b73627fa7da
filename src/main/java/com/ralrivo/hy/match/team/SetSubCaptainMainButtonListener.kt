package com.ralrivo.hy.match.team

import com.ralrivo.hy.component.dialog.VDialog

/**
 * The confirm button of the set-vice-captain dialog: makes the sheet's player the warband's vice
 * captain; TeamManageActivity's setCoCaptain observer dismisses the progress dialog and reloads.
 */
class SetSubCaptainMainButtonListener(private val sheet: SetSubCaptainSheetClickListener) : VDialog.OnMainButtonListener {
    override fun onMainButtonClicked() {
        val activity = sheet.activity
        activity.dialog.show(activity.supportFragmentManager)
        activity.vm.setCoCaptain(activity.warbandId, sheet.item.id)
    }
}
