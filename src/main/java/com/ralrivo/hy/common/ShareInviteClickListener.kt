/*
 * Opens TeamSearchActivity for one warband when clicked, passing the warband id, name and game id
 * as string extras under keys of the same names. No FLAG_ACTIVITY_NEW_TASK is added, so the
 * context should be an Activity.
 */
package com.ralrivo.hy.common

import android.content.Context
import android.content.Intent
import android.view.View

/**
 * The invite sheet's search box: opens the team's player search (match.team.TeamSearchActivity) for this warband.
 */
class ShareInviteClickListener(
        private val context: Context,
        private val warband_id: String,
        private val warband_name: String,
        private val game_id: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(context, com.ralrivo.hy.match.team.TeamSearchActivity::class.java)
        intent.putExtra("warband_id", warband_id)
        intent.putExtra("warband_name", warband_name)
        intent.putExtra("game_id", game_id)
        context.startActivity(intent)
    }
}
