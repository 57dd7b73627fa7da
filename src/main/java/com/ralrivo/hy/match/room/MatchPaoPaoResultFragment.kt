/*
 * Shows the finished match's id in a result text; back to hall pops the stack down to the hall,
 * leaving the hall open.
 */
package com.ralrivo.hy.match.room

import android.os.Bundle
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.AbsActivity
import com.ralrivo.hy.framwork.base.ui.BaseFragment

/** The end of a match; back returns to the hall. */
class MatchPaoPaoResultFragment : BaseFragment() {

    companion object {
        /**
         * The match id is stored under "arg_param_item_id2" and read back for the text.
         */
        fun newInstance(league_id: String, match_id: String) = MatchPaoPaoResultFragment().apply {
            arguments = Bundle().also {
                it.putString("arg_param_item_id", league_id)
                it.putString("arg_param_item_id2", match_id)
            }
        }
    }

    override fun getContentResource() = R.layout.match_fragment_paopao_result

    override fun onInitView(savedInstanceState: Bundle?) {
        // A missing match id is formatted as null.
        requireView().findViewById<TextView>(R.id.tv_result).text = getString(R.string.arealeague_paopao_result, arguments?.getString("arg_param_item_id2"))
        // The host must be an AbsActivity; false keeps the hall itself on the stack.
        requireView().findViewById<TextView>(R.id.btn_back_hall).setOnClickListener {
            (activity as AbsActivity).popTo(MatchPaoPaoHallFragment::class.java, false)
        }
    }

    override fun onInitData() {}
}
