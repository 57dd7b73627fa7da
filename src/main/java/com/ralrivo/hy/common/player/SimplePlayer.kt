/*
 * Plays one video full screen in video_player. onInitData chooses the source from the intent: an
 * "arg_param_url" extra is played straight away. Otherwise the post's link ("arg_param_input") and
 * post id go to CommunityDetailVM, and the address it posts to communityVideoUrlBean is played.
 * The player is paused in onPause and released in onDestroy.
 */
package com.ralrivo.hy.common.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.community.vm.CommunityDetailVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast

import kotlinx.android.synthetic.main.common_activity_simple_player.*

/**
 * A full-screen video: a post's video (its link resolved to a playable address first), a video of
 * a post's page, or a plain address. It starts playing at once.
 */
class SimplePlayer : BaseActivity() {
    // Scoped to this activity and created on first use, which is in onInitData.
    val vm: CommunityDetailVM by lazy { ViewModelProviders.of(this).get(CommunityDetailVM::class.java) }

    override fun onInitView(savedInstanceState: Bundle?) {
        video_player.getBackButton().setOnClickListener { finish() }
    }

    override fun onInitData() {
        // A SuccessCase plays its url, and a FailCase shows its message as an error toast. Any
        // other case is ignored.
        vm.communityVideoUrlBean.observe(this, Observer {
            if (it is SuccessCase) play(it.data?.url)
            else if (it is FailCase) showErrorToast(it.msg ?: "")
        })
        val url = intent.getStringExtra("arg_param_url")
        // A direct address skips the lookup. For the lookup, a missing input or post id is sent as
        // an empty string.
        if (url != null) {
            play(url)
        } else {
            vm.getCommunityVideoUrl(intent.getStringExtra("arg_param_input") ?: "", intent.getStringExtra("arg_param_post_id") ?: "")
        }
    }

    private fun play(url: String?) {
        // A null or empty address does nothing, so a lookup result without a url leaves the player
        // idle.
        if (url.isNullOrEmpty()) return
        // The title comes from "arg_param_title", or "" when that extra is absent.
        video_player.setUp(url, true, intent.getStringExtra("arg_param_title") ?: "")
        video_player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    // The player is released before super.onDestroy().
    override fun onDestroy() {
        video_player.release()
        super.onDestroy()
    }

    override fun getContentResource(): Int = R.layout.common_activity_simple_player

    companion object {
        /** A post's video: input is the post's video link. */
        fun goActivity(context: Context, regionId: String?, postId: String?, input: String?) {
            // No "arg_param_url" is set, so onInitData takes the lookup path with the input and
            // post id.
            context.startActivity(Intent(context, SimplePlayer::class.java)
                .putExtra("arg_param_region_id", regionId).putExtra("arg_param_post_id", postId).putExtra("arg_param_input", input))
        }

        /** A video of a post's page, with its cover. */
        fun goActivity(context: Context, urlInfo: CommunityListItemBean.UrlInfo, thumb: String?) {
            // The page's url is set, so the video plays directly without a lookup.
            context.startActivity(Intent(context, SimplePlayer::class.java).putExtra("arg_param_url", urlInfo.url).putExtra("arg_param_thumb", thumb))
        }

        /** A video at a plain address. */
        fun goActivity(activity: Activity, url: String, landscape: Boolean) {
            // The address is played directly, as in the other url overload.
            activity.startActivity(Intent(activity, SimplePlayer::class.java).putExtra("arg_param_url", url).putExtra("arg_param_landscape", landscape))
        }
    }
}
