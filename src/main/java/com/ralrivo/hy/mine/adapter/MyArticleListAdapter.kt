/*
 * Binds a NewsListItemBean to a news_list_item row showing the header image, title, comment and
 * view counts, a time or status line, and a region icon. isCollection is fixed at construction and
 * decides how the time line and the row click behave. In collection mode a click always opens
 * NewsDetailActivity with the item's id and region_title. Otherwise only articles that have a
 * push_time open it, and the rest show a not-published toast.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NewsListItemBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.news.NewsDetailActivity

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class MyArticleListAdapter(private var isCollection: Boolean) :
    BaseAdapter<NewsListItemBean, BaseViewHolder>(R.layout.news_list_item) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: NewsListItemBean) {

        GlideApp.with(mContext).load(item.header_img)
            .dontAnimate()
            .placeholder(R.mipmap.common_default_logo)
            .into(helper.getView<View>(R.id.news_item_img) as ImageView)
        helper.let {
            it.setText(R.id.news_item_title, item.title)
                .setText(R.id.news_item_comment_num, item.comment)
                .setText(R.id.news_item_views_num, item.browse)

            if (isCollection) {
                it.setText(R.id.news_item_push_time, item.push_time)
                // throttleFirst passes the first click and drops further clicks for one second, so
                // a quick double tap opens the detail screen only once.
                it.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Unit> {
                    override fun accept(unit: Unit) {
                        NewsDetailActivity.startActivity(mContext, item.id, item.region_title)
                    }
                })
            } else {
                if (!TextUtils.isEmpty(item.push_time)) {
                    it.setText(R.id.news_item_push_time, item.push_time)
                    it.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Unit> {
                        override fun accept(unit: Unit) {
                            NewsDetailActivity.startActivity(mContext, item.id, item.region_title)
                        }
                    })
                } else {
                    // With no push_time, the time slot shows current_status and a click only shows
                    // an error toast.
                    it.setText(R.id.news_item_push_time, item.current_status)
                    it.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Unit> {
                        override fun accept(unit: Unit) {
                            showErrorToast(mContext.resources.getString(R.string.article_no_publish_str))
                        }
                    })
                }
            }

            // The game-type icon is forced visible and the author nickname hidden on every bind.
            it.setVisible(R.id.news_item_game_type, true).setVisible(R.id.news_item_author_nickname, false)

            // A null or empty region_icon clears any Glide request on the icon view and returns
            // from convert, so the load below is skipped.
            if (item.region_icon == null || item.region_icon?.length == 0) {
                GlideApp.with(mContext).clear(helper.getView<View>(R.id.news_item_game_type))
                return
            }
            GlideApp.with(mContext).load(item.region_icon).dontAnimate()
                .into(helper.getView<View>(R.id.news_item_game_type) as ImageView)
        }
    }
}
