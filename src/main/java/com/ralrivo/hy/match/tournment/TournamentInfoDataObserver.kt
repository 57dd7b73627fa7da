/*
 * Turns the result of a team-apply request into navigation or dialogs for the tournament info
 * fragment. A success whose data has a non-empty warband_id opens team apply management with the
 * fragment's tournament id and join type. An error is branched on its throwable code to one of
 * four outcomes: an invite/recruit dialog, a create/search team dialog, a redirect dialog, or a
 * toast plus refresh. Button and row clicks go to small listener and consumer classes, each given
 * a TournamentInfoInitCallback that wraps the fragment.
 */
package com.ralrivo.hy.match.tournment

import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchApplyTeamBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.team.TeamManageApplyActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

internal class TournamentInfoDataObserver(private val fragment: TournamentInfoFragment) :
    Observer<DataCase<MatchApplyTeamBean>> {
    /**
     * A null value, or any case other than these two, has no effect. A success without a
     * warband_id also does nothing.
     */
    override fun onChanged(it: DataCase<MatchApplyTeamBean>?) {
        if (it is SuccessCase) {
            // The == true check treats a null warband_id like an empty one, so only a non-empty id
            // navigates.
            if (it.data!!.warband_id?.isNotEmpty() == true) {
                TeamManageApplyActivity.startActivity(
                    fragment.activity!!,
                    fragment.tournamentId,
                    fragment.tournamentInfo.join_type
                )
            }
        } else if (it is ErrorThrowableCase<MatchApplyTeamBean>) {
            // A null throwable or code matches no numbered branch and falls to else, which then
            // shows no toast but still refreshes.
            when (it.throwable?.code) {
                // server message with an invite / recruit action
                400140 -> {
                    // Only game_id "3" gets the recruit label; every other id, including unknown
                    // ones, gets the invite label.
                    val apply_str =
                        when (fragment.game_id) {
                            "3" -> "立即招募"
                            else -> "立即邀请"
                        }
                    VDialog.Builder(fragment.activity!!)
                        .subTitle(it.throwable?.msg)
                        .widthPadding(40.9.dp2px)
                        .mainButton(apply_str)
                        .onMainButtonClick(TournamentInfoMainButtonListener(TournamentInfoInitCallback(fragment), it))
                        .cancelButton("取消")
                        .build()
                        .show()
                }
                // no team yet: offer to create one (or search, for game "3")
                400135 -> {
                    // The title differs only for game_id "2".
                    val teamStr =
                        when (fragment.game_id) {
                            "2" -> "你还没有LOL战队"
                            else -> "你还没有战队"
                        }
                    val searchVisible = fragment.game_id == "3"
                    val view = LayoutInflater.from(fragment.activity)
                        .inflate(R.layout.layout_dialog_match_apply_team_create, null)
                    // The dialog is shown before its views are filled. This works because the code
                    // keeps its own reference to the inflated view and looks the rows up on it.
                    val dialog = VDialog.Builder(fragment.activity!!)
                        .customView(view)
                        .widthPadding(40.9.dp2px)
                        .build()
                    dialog.show()
                    view.findViewById<TextView>(R.id.tvCreateTitle).text = teamStr
                    // throttleFirst passes the first click and drops the rest for one second, so a
                    // quick double tap reaches the consumer once. The consumer also receives the
                    // dialog instance.
                    view.findViewById<RelativeLayout>(R.id.rlCreate)
                        .clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TournamentInfoCreateTeamConsumer(TournamentInfoInitCallback(fragment), dialog))
                    // The search row is visible only for game "3", but its click stream is
                    // subscribed either way; a gone row gets no clicks.
                    view.findViewById<RelativeLayout>(R.id.rlSearch).setVisibleOrGone(searchVisible)
                    view.findViewById<RelativeLayout>(R.id.rlSearch)
                        .clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TournamentInfoInitRecruitConsumer(TournamentInfoInitCallback(fragment)))
                }
                // team system changed: send the user to team management
                400166 -> {
                    // The first entry of errorModel.params is read as a map. role_link is looked
                    // up in it only when the button is clicked.
                    val paramMap = it.throwable?.errorModel?.params!![0] as MutableMap<String, Any>
                    VDialog.Builder(fragment.activity!!)
                        .subTitle("战队系统已改版，您已创建过战队，请前往战队管理选择游戏类型")
                        .widthPadding(40.9.dp2px)
                        .mainButton("前往战队管理")
                        .onMainButtonClick {
                            TxRouter.routerGo(paramMap["role_link"] as String, fragment.activity!!)
                        }
                        .build()
                        .show()
                }
                else -> {
                    it.throwable?.msg?.let { it1 -> showErrorToast(it1) }
                    // Any other error shows its message, if one exists, and then reloads the
                    // tournament data through the view model.
                    fragment.vm.doRefresh(fragment.tournamentId)
                }
            }
        }
    }
}
