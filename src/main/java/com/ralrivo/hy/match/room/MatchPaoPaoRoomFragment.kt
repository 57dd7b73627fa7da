/*
 * Shows a match-found dialog when the view is set up, and keeps its handle so the host can close
 * it; status updates refresh the time left.
 */
package com.ralrivo.hy.match.room

import android.os.Bundle
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRStatusBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.ui.BaseFragment

/** The room once a match is found: tells the player so and shows the time left to accept in the game. */
class MatchPaoPaoRoomFragment : BaseFragment() {
    /**
     * Kept so dismissDialog can close the dialog shown in onInitView.
     */
    private var dialog: VDialog? = null

    companion object {
        fun newInstance(league_id: String) = MatchPaoPaoRoomFragment().apply {
            arguments = Bundle().also { it.putString("arg_param_item_id", league_id) }
        }
    }

    override fun getContentResource() = R.layout.match_fragment_paopao_room

    override fun onInitView(savedInstanceState: Bundle?) {
        // Shown each time the view is set up.
        dialog = VDialog.Builder(requireActivity()).title(getString(R.string.arealeague_paopao_found))
            .subTitle(getString(R.string.arealeague_paopao_in_room)).mainButton("确定").show()
    }

    override fun onInitData() {}

    fun bindStatusInfo(bean: MatchCRStatusBean) {
        // Time left in seconds, such as 20 giving "20s"; needs the view to exist.
        requireView().findViewById<TextView>(R.id.tv_remaining).text = "${bean.in_game_accept_remaining_time}s"
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
