package com.ralrivo.hy.common.player

import android.app.Activity

import com.ralrivo.hy.base.model.VideoUrlBean
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Plays a post's video in a player on the post screen: the post's video link (input) is resolved
 * to its playable address, which the player is set up with.
 */
class PlayerManager private constructor() {
    fun init(activity: Activity, player: StandardGSYVideoPlayer, title: String?, postsId: String, input: String) {
        CommunityModel.getCommunityVideoUrl(input, postsId).subscribeWith(object : ApiResponse<DataEntity<VideoUrlBean>>() {
            override fun onSuccess(t: DataEntity<VideoUrlBean>?) {
                if (activity.isFinishing) return
                t?.data?.url?.let { player.setUp(it, true, title ?: "") }
            }

            override fun onFail(throwable: ApiException) {
                showErrorToast(throwable.msg ?: "")
            }
        })
    }

    companion object {
        val instance: PlayerManager by lazy { PlayerManager() }
    }
}
