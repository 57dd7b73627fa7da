/*
 * Searches for users to invite into one warband and sends an invite for the one picked. The search
 * starts from the keyboard's search action. onInitData observes vm.searchUser, which fills the
 * adapter, and vm.invite, which only shows a toast, so the result list stays as it was after an
 * invite.
 */
package com.ralrivo.hy.match.team

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UserSearchInfoEntity
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.match.vm.MatchTeamManageVM

/**
 * The invite sheet's player search: extras "warband_id", "warband_name" and "game_id". Users found by
 * nickname and by CR nickname are listed in two sections; picking one invites them to the warband.
 */
class TeamSearchActivity : BaseActivity() {
    val vm: MatchTeamManageVM by lazy { ViewModelProviders.of(this).get(MatchTeamManageVM::class.java) }
    private val warbandId by lazy { intent.getStringExtra("warband_id") ?: "" }
    lateinit var mAdapter: MatchTeamSearchAdapter

    override fun getContentResource(): Int = R.layout.match_activity_team_search

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("warband_name")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The adapter reports the picked user back here, and the invite goes to the warband id
        // taken from the intent extra.
        mAdapter = MatchTeamSearchAdapter(object : MatchTeamSearchAdapter.OnSelectListener {
            override fun onItemSelected(item: UserSearchInfoEntity.UserInfoBean) {
                vm.invitePlayer(warbandId, item.user_id)
            }
        })
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@TeamSearchActivity)
            adapter = mAdapter
        }
        // The listener returns true only for the search action, so that key is consumed even when
        // the trimmed keyword is empty and no request is sent; any other action falls through to
        // the default handling.
        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener { v, actionId, _ ->
            val keyword = v.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.isNotEmpty()) vm.searchUser(warbandId, intent.getStringExtra("game_id") ?: "", keyword)
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun onInitData() {
        vm.searchUser.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    // The search result goes in through setList, and the adapter's own data
                    // becomes the two entries 1 and 2, one for each section. setNewData comes
                    // second because it triggers the redraw, which then sees the new result.
                    mAdapter.setList(it.data!!)
                    mAdapter.setNewData(mutableListOf(1, 2))
                }
                is FailCase -> it.msg.showErrorToast()
            }
        })
        vm.invite.observe(this, Observer {
            when (it) {
                is SuccessCase -> getString(R.string.team_search_invited).showSuccessToast()
                is FailCase -> it.msg.showErrorToast()
            }
        })
    }
}
