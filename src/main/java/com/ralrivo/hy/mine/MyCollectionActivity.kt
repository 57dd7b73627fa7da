/*
 * Opens MyPublishActivity with isCollection set to true, which changes the title, the adapter mode
 * and the endpoint used for the posts.
 */
package com.ralrivo.hy.mine

import android.content.Context
import android.content.Intent

/**
 * 我的收藏：收藏的帖子
 */
class MyCollectionActivity : MyPublishActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, MyCollectionActivity::class.java))
    }

    override val isCollection = true
}
