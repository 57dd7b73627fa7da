/*
 * Applies footer data loads to the post detail screen. On success it shows the bottom bar and
 * copies the author, collected flag and video URL into the activity. It also wires the comment,
 * favorite and share controls and shows or hides the comment count and the video player. On
 * failure it shows the message in a toast and hides the bar. Each success overwrites these
 * activity fields, so a repeated emission reapplies the whole footer state.
 */
package com.ralrivo.hy.community

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.FooterInfoBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.player.PlayerManager
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.showErrorToast

class FooterInfoObserver<T>(val activity: CommunityPostDetailActivity):Observer<DataStatus<FooterInfoBean>> {
    override fun onChanged(t: DataStatus<FooterInfoBean>?) {
        when(t){
            is LoadSuccessStatus->{
                activity.findViewById<LinearLayout>(R.id.cl_bottom2).visibility = View.VISIBLE
                // The author may be null, and it is passed to the reply list adapter as it is.
                activity.userId = t.data?.author
                activity.replyListAdapter.getUserId(activity.userId)
                // The badge shows only for a non-empty count above zero: "3" shows 3, while null,
                // "" or "0" hide it.
                if(!t.data?.comment.isNullOrEmpty()&&t.data?.comment!!.toInt() > 0){
                    activity.findViewById<TextView>(R.id.img_comment).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.img_comment).text = t.data?.comment
                }else {
                    activity.findViewById<TextView>(R.id.img_comment).visibility = View.GONE
                }
                // A new click listener is set on each success and replaces any earlier one.
                activity.findViewById<RelativeLayout>(R.id.img_comment_layout).setOnClickListener(FooterCommentClickListener(this))
                // A missing collected flag counts as not collected.
                activity.isCollected = t.data?.collected?:false

                // postsId must be set on the activity before footer data arrives, because it is
                // forced non-null here and again for the video player.
                SocialUtils.makeCollect(activity,activity.vm,activity.findViewById<ImageView>(R.id.img_favorite),
                                activity.isCollected,"posts",activity.postsId!!)
                activity.initShare(t.data!!)
                    //video
                    activity.inputUrl = if(t.data?.input.isNullOrEmpty()) "" else t.data?.input.toString()
                if(activity.inputUrl.isNotEmpty()){
                    activity.findViewById<StandardGSYVideoPlayer>(R.id.video_player).visibility = View.VISIBLE
                    PlayerManager.instance.init(activity,activity.findViewById<StandardGSYVideoPlayer>(R.id.video_player)
                                ,null, activity.postsId!!,activity.inputUrl)
                }else{
                    activity.findViewById<StandardGSYVideoPlayer>(R.id.video_player).visibility = View.GONE
                }
            }
            is LoadFailStatus->{
                showErrorToast(t.msg)
                activity.findViewById<LinearLayout>(R.id.cl_bottom2).visibility = View.GONE
            }
        }
    }
}
