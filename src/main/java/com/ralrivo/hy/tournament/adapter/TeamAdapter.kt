/*
 * Binds each TeamBean to a team card: a circular game icon, a Glide-loaded team logo with a
 * default placeholder, name, player count, tournament name, and status text and colour from
 * StatusUtils. The card also shows a captain badge, and a tap on the card opens
 * MyTeamDetailActivity with the team's id.
 */
package com.ralrivo.hy.tournament.adapter

import android.view.View
import android.widget.ImageView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.tournament.myteam.MyTeamDetailActivity

class TeamAdapter : BaseBindingAdapter<TeamBean>(R.layout.tournament_recycle_item_team) {
    override fun bind(helper: BindingViewHolder, item: TeamBean) {
        val icon = item.game_icon
        ImageLoad.displayCircleImage(mContext,icon,mContext.resources.getDrawable(R.mipmap.common_default_logo),helper.getView(R.id.iv_logo))
        GlideApp.with(mContext).load(item.logo).dontAnimate().placeholder(R.mipmap.common_default_logo).into(helper.getView<ImageView>(R.id.ivHead))
        helper.setText(R.id.tvTeamName,item.name).setText(R.id.tvCount,item.player_number.toString())
                .setText(R.id.tvStatus,StatusUtils.getStatus(mContext,item.status)).setText(R.id.tvGame,item.tournament_name)
                .setTextColor(R.id.tvStatus,StatusUtils.getStatusColor(item.status))
        // An is_captain of 1 hides the badge, 2 shows the captain icon and 3 the vice-captain
        // icon. Any other value changes nothing, so the badge keeps whatever state the reused view
        // already had.
        when(item.is_captain){
            1->{
                helper.setVisible(R.id.ivCaptain,false)
            }
            2->{
                helper.setVisible(R.id.ivCaptain,true).setImageResource(R.id.ivCaptain,R.mipmap.icon_captain_small)
            }
            3->{
                helper.setVisible(R.id.ivCaptain,true).setImageResource(R.id.ivCaptain,R.mipmap.icon_vice_captain_small)
            }
        }
        // The listener is replaced on every bind, so it always opens the item last bound to this
        // view.
        helper!!.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MyTeamDetailActivity.startActivity(mContext, item.id)
            }
        })
    }
}
