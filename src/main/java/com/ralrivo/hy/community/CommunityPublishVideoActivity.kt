/*
 * Collects a title and a video link, checks them locally, and sends them through
 * CommunityPublishVM as one PostsPostBean. The section, the optional tab and the calling screen
 * arrive as intent extras in onInitView. onInitData then subscribes to the view model's publish
 * result, so the observer is in place before the publish button can produce a result. On success
 * the activity posts a refresh event on RxBus for the list that opened it and closes; on failure
 * it stays open with a toast, so the user can try again.
 */
package com.ralrivo.hy.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PostsPostBean
import com.ralrivo.hy.base.model.RefreshCommunityList
import com.ralrivo.hy.base.model.RefreshCommunityTagList
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.community.vm.CommunityPublishVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast

import kotlinx.android.synthetic.main.activity_community_publish_video.*

/**
 * Publishes a video post: a title (2 to 25 characters) and the video's link (its "input", which
 * the server turns into a playable address), in a game section and optionally a tab (nav_id).
 */
class CommunityPublishVideoActivity : BaseActivity() {
    private var regionId: String? = null
    private var navId: String? = null
    private var from: String? = null
    // Created on first use; the observer in onInitData and the call in doPublish reach the same
    // activity-scoped instance that ViewModelProviders returns for this activity.
    val vm: CommunityPublishVM by lazy { ViewModelProviders.of(this).get(CommunityPublishVM::class.java) }

    override fun onInitView(savedInstanceState: Bundle?) {
        regionId = intent.getStringExtra("arg_param_item_id")
        navId = intent.getStringExtra("arg_param_item_id2")
        from = intent.getStringExtra("arg_param_from")
        iv_back.setOnClickListener { finish() }
        tv_publish.setOnClickListener { doPublish() }
    }

    override fun onInitData() {
        vm.postsPublishgResult.observe(this, Observer {
            if (it is SuccessCase) {
                showSuccessToast(getString(R.string.publish_posts_success_str))
                // A caller that passed "postTagList" as from_page gets RefreshCommunityTagList;
                // any other value, or none, gets RefreshCommunityList.
                RxBus.getDefault().post(if (from == "postTagList") RefreshCommunityTagList() else RefreshCommunityList())
                finish()
            } else if (it is ErrorCodeCase<*> && it.code == 20422012) {
                showErrorToast(getString(R.string.publish_posts_too_more_str))
            } else if (it is FailCase<*> || it is ErrorCodeCase<*>) {
                showErrorToast(getString(R.string.publish_posts_fail_str))
            }
        })
    }

    private fun doPublish() {
        val title = ed_title.text.toString().trim()
        val url = ed_video_url.text.toString().trim()
        // Checks run in order and only the first failure is shown; for example, an empty title
        // with an empty link reports only the missing title.
        when {
            TextUtils.isEmpty(title) -> showErrorToast(getString(R.string.no_input_title_str))
            StringUtils.getLength(title) < 2 -> showErrorToast(getString(R.string.title_min_str))
            StringUtils.getLength(title) > 25 -> showErrorToast(getString(R.string.title_max_str))
            TextUtils.isEmpty(url) -> showErrorToast(getString(R.string.no_input_video_str))
            else -> {
                val bean = PostsPostBean()
                bean.title = title
                bean.region = regionId
                // nav_id is set only when a tab id was passed; otherwise the bean keeps its own
                // default for that field.
                if (!TextUtils.isEmpty(navId)) bean.nav_id = navId
                bean.type = "2"
                bean.input = url
                vm.doPostsPublish(bean)
            }
        }
    }

    override fun getContentResource(): Int = R.layout.activity_community_publish_video

    companion object {
        /**
         * classifyId may be null and is read back as navId; from_page decides which refresh event
         * is posted on success. The context is cast to Activity, so callers must pass an Activity.
         */
        fun startActivity(context: Context, regionId: String, classifyId: String?, from_page: String) {
            val intent = Intent(context, CommunityPublishVideoActivity::class.java)
            intent.putExtra("arg_param_item_id", regionId)
            intent.putExtra("arg_param_item_id2", classifyId)
            intent.putExtra("arg_param_from", from_page)
            (context as Activity).startActivity(intent)
        }
    }
}
