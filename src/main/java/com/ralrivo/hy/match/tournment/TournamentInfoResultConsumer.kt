/*
 * Receives a successful team-creation result and shows a success dialog whose two buttons lead on
 * from the new team. It reads team_id from the result and picks one of two layouts by game_id. For
 * game "3" the buttons open team management and the recruit web page. Otherwise they open team
 * management and copy an invite link, and both of those consumers also dismiss the dialog. Each
 * button stream keeps only the first click per second and runs its consumer on the main thread.
 * The dialog's width padding is 40.9 dp converted to pixels.
 */
package com.ralrivo.hy.match.tournment

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.getDp2px

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class TournamentInfoResultConsumer(
    val outer: TournamentInfoCreateTeamConsumer
) : Consumer<ActivityResultInfo> {

    override fun accept(result: ActivityResultInfo) {
        // teamId is null if the extra is absent. The team-management consumers assert it is
        // non-null, while the copy consumer puts it into the link as is.
        val teamId = result.data.getStringExtra("team_id")
        result.data.getStringExtra("arg_param_title")

        // Game "3" selects the rlOw layout. Its consumers take no dialog, so the dialog stays open
        // after a tap.
        val isEnglish = outer.outer.fragment.game_id == "3"
        if (isEnglish) {
            val dialogView = LayoutInflater.from(outer.outer.fragment.activity)
                .inflate(R.layout.layout_ow_dialog_match_apply_team_create_success, null)
            val dialog = VDialog.Builder(outer.outer.fragment.activity!!)
                .customView(dialogView)
                .widthPadding(40.9.getDp2px())
                .build()
            dialog.show()

            val create =
                dialogView.findViewById<View>(R.id.rlOwInvite) as RelativeLayout
            // With throttleFirst of one second, two taps within a second start only one activity.
            create.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TournamentInfoStartTeamManageConsumer(this, teamId))

            val invite =
                dialogView.findViewById<View>(R.id.rlOwRecruit) as RelativeLayout
            invite.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TournamentInfoResultRecruitConsumer(this))
        } else {
            val dialogView = LayoutInflater.from(outer.outer.fragment.activity)
                .inflate(R.layout.layout_dialog_match_apply_team_create_success, null)
            val dialog = VDialog.Builder(outer.outer.fragment.activity!!)
                .customView(dialogView)
                .widthPadding(40.9.getDp2px())
                .build()
            dialog.show()

            val create = dialogView.findViewById<View>(R.id.btnGoTeamManager) as TextView
            create.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TournamentInfoTeamManageConsumer(this, teamId, dialog))

            val invite = dialogView.findViewById<View>(R.id.btnCopyUrl) as TextView
            invite.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TournamentInfoCopyInviteConsumer(teamId, dialog))
        }
    }
}
