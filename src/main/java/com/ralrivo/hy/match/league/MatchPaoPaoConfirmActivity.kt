/*
 * Shows a player's name, game id and area as passed in the intent, and opens the PaoPao match room
 * for the league on Enter. Back only closes the page.
 */
package com.ralrivo.hy.match.league

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.match.room.MatchPaoPaoRoomDetailActivity
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.match_activity_paopao_confirm.*

/** An applied player's entry to a PaoPao league: the account they applied with, then the match room. */
class MatchPaoPaoConfirmActivity : BaseActivity() {
    private var competitionId = ""

    override fun getContentResource() = R.layout.match_activity_paopao_confirm

    override fun onInitView(savedInstanceState: Bundle?) {
        // Extras are put by startActivity below under the same keys.
        competitionId = intent.getStringExtra("arg_param_item_id") ?: ""
        // A missing extra gives null, which leaves the text empty.
        tv_real_name.text = intent.getStringExtra("arg_param_real_name")
        tv_game_id.text = intent.getStringExtra("arg_param_game_id")
        tv_area_name.text = intent.getStringExtra("arg_param_area_name")
        iv_back.setOnClickListener { finish() }
        // throttleFirst drops taps within one second of a handled tap, so a double tap opens the
        // room once.
        addSubscription(tv_enter.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            MatchPaoPaoRoomDetailActivity.startActivity(this, competitionId)
        })
    }

    override fun onInitData() {}

    companion object {
        /**
         * The league id is required; the three texts may be null.
         */
        fun startActivity(activity: Activity, competitionId: String, realName: String?, gameId: String?, areaName: String?) {
            activity.startActivity(Intent(activity, MatchPaoPaoConfirmActivity::class.java)
                .putExtra("arg_param_item_id", competitionId)
                .putExtra("arg_param_real_name", realName)
                .putExtra("arg_param_game_id", gameId)
                .putExtra("arg_param_area_name", areaName))
        }
    }
}
