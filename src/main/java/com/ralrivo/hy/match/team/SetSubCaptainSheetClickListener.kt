/*
 * Shows a confirmation dialog when an action-sheet entry is chosen, asking whether `item` should
 * become the team's new vice captain. onClick inflates a custom layout and picks the title wording
 * by whether activity.gameId equals GameInfo.CR.id. It then scans `list` for the current vice
 * captain to name in a subtitle, and fills in the candidate's avatar and name. Confirming is
 * handled by SetSubCaptainMainButtonListener, which is handed this listener.
 */
package com.ralrivo.hy.match.team

import android.view.LayoutInflater
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.GameInfo
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class SetSubCaptainSheetClickListener(
        val activity: TeamManageActivity,
        private val list: ArrayList<TeamPlayerBean>,
        val item: TeamPlayerBean):ActionSheetDialog.OnSheetItemClickListener{
    override fun onClick(which: Int) {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_team_player_setcocaptain, null)
        val tvSetPlayerTitle = contentView.findViewById<TextView>(R.id.tvSetPlayerTitle)
        tvSetPlayerTitle.text = if (activity.gameId == GameInfo.CR.id) "确定将该成员设为新的副首领？" else "确定将该队员设为新的副队长？"
        var captain :TeamPlayerBean
        // Only the first member with type 3 is named, because the break ends the scan; if no
        // member has that type, the subtitle view is left as the layout defines it.
        for (i in 0 until list.size){
            captain = list[i]
            // member_type 3 marks the current vice captain
            if(captain.member_type == 3){
                val tvSubTitle = contentView.findViewById<TextView>(R.id.tvSubTitle)!!
                tvSubTitle.setVisibleOrGone(true)
                val stringBuilder = StringBuilder()
                if (activity.gameId == GameInfo.CR.id){
                    stringBuilder.append("现任副首领为【")
                }else{
                    stringBuilder.append("现任副队长为【")
                }
                stringBuilder.append(list[i].name).append("】")
                tvSubTitle.text = stringBuilder.toString()
                break
            }
        }
        val ivAvatar = contentView.findViewById<RoundedImageView>(R.id.ivAvatar)!!
        // The default avatar is the placeholder while the candidate's image loads.
        ImageLoad.displayImage(activity, item.avatar, R.mipmap.common_default_avatar, ivAvatar)
        contentView.findViewById<TextView>(R.id.tvName).text = item.name
        // The dialog is inset by 40.9 dp on the sides, converted to pixels by dp2px.
        VDialog.Builder(activity)
                .customView(contentView)
                .widthPadding(40.9.dp2px)
                .mainButton("确定")
                .onMainButtonClick(SetSubCaptainMainButtonListener(this))
                .cancelButton("取消")
                .build().show()
    }
}
