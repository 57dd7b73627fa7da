/*
 * Shows one PaoPao league rank fragment in fl_container with a back button, and loads no data of
 * its own.
 */
package com.ralrivo.hy.match.league

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import kotlinx.android.synthetic.main.match_activity_detail_paopao.*

/** A running PaoPao league seen by a player who did not apply: its standings. */
class MatchDetailPaoPaoActivity : BaseActivity() {

    override fun getContentResource() = R.layout.match_activity_detail_paopao

    override fun onInitView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing id becomes an empty string.
            val competitionId = intent.getStringExtra("arg_param_item_id") ?: ""
            // The rank fragment gets type "1", and null for the introduction, name and logo.
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, MatchPaoPaoLeagueRankFragment.newInstance(competitionId, "1", null, null, null))
                .commit()
        }
    }

    override fun onInitData() {}

    companion object {
        fun startActivity(activity: Activity, competitionId: String) {
            activity.startActivity(Intent(activity, MatchDetailPaoPaoActivity::class.java).putExtra("arg_param_item_id", competitionId))
        }
    }
}
