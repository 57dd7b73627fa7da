/*
 * Binds one community post row from a CommunityListItemBean: avatar, nickname, title, reply time,
 * optional summary, region tag, reply and like counts, and an optional image strip. Read state is
 * kept in the ObjectBox box userReadBox as UserReadBean records keyed by itemId. convert queries
 * that box to grey out titles already opened, and the row click handler writes a record there
 * before starting the post detail screen. Image strips are delegated to a nested horizontal
 * RecyclerView whose adapter depends on how many images the post has.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.db.model.UserReadBean_
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.widgets.CustomLinearLayoutManager
import com.ralrivo.hy.community.CommunityGameDetailActivity
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

import io.objectbox.Box

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * @Description: 社区帖子列表适配器
 */
class CommunityPostsListAdapter(private var userReadBox: Box<UserReadBean>, val navigationList: List<NavigationBean>?) : BaseAdapter<CommunityListItemBean, BaseViewHolder>(R.layout.community_list_item) {

    /**
     * Each query on userReadBox finds the first UserReadBean whose itemId equals item.id. A hit
     * means read, giving color_c8c8c8; no hit means unread, giving color_1e1e1e.
     */
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CommunityListItemBean) {

        //用户头像
        GlideApp.with(mContext).load(item.user.avatar).dontAnimate().placeholder(R.mipmap.common_default_logo)
                .into(helper.getView(R.id.community_item_iv_avatar))

        //用户昵称
        helper.setText(R.id.community_item_tv_nickname, item.user.nickname)


        //标题
        if (item.tags != null && item.tags.size>0) {

            // Only posts with at least one tag pass the title through SpanUtils.makeTitleStr; a
            // null or empty tags list takes the plain-text branch.
            helper.setText(R.id.community_item_title, SpanUtils.makeTitleStr(mContext,item.title))
                    .setTextColor(R.id.community_item_title, if (userReadBox.query().equal(UserReadBean_.itemId,item.id).build().findFirst() != null) (ContextCompat.getColor(mContext,R.color.color_c8c8c8)) else ContextCompat.getColor(mContext,R.color.color_1e1e1e))

        } else {

            // This branch sets the same read-state color as the tagged branch, and the color is
            // set once more after the if, so the final result is identical either way.
            helper.setText(R.id.community_item_title, item.title)
                    .setTextColor(R.id.community_item_title, if (userReadBox.query().equal(UserReadBean_.itemId,item.id).build().findFirst() != null) (ContextCompat.getColor(mContext,R.color.color_c8c8c8)) else ContextCompat.getColor(mContext,R.color.color_1e1e1e))

        }

        //标题颜色
        helper.setTextColor(R.id.community_item_title, if (userReadBox.query().equal(UserReadBean_.itemId,item.id).build().findFirst() != null) (ContextCompat.getColor(mContext,R.color.color_c8c8c8)) else ContextCompat.getColor(mContext,R.color.color_1e1e1e))

        //回复时间
        helper.setText(R.id.community_item_tv_time,item.recent_reply_time)

        //内容
        if(!TextUtils.isEmpty(item.summary)) {

            // In this adapter library setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so an empty or null summary removes the content view from the layout.
            helper.setGone(R.id.community_item_content,true)

            helper.setText(R.id.community_item_content,StringUtils.replaceWithBlank(item.summary))

        }else {

            helper.setGone(R.id.community_item_content,false)

        }

        //游戏类型
        helper.setText(R.id.community_game_type,item.region_title)

        // setOnClickListener replaces any listener left from an earlier bind of this recycled
        // view, so a tap always uses the current item's region_id.
        helper.getView<TextView>(R.id.community_game_type).setOnClickListener {

            CommunityGameDetailActivity.startActivity(mContext,item.region_id)

        }


        //评论书
        if(item.reply.toString() !="0")helper.setText(R.id.community_item_comment_num,item.reply.toString()+mContext.resources.getString(R.string.community_reply_str))
        else helper.setText(R.id.community_item_comment_num,mContext.resources.getString(R.string.community_reply_str))

        //点赞书
        if(item.up.toString() !="0")helper.setText(R.id.community_item_views_num,item.up.toString()+mContext.resources.getString(R.string.community_zan_str))
        else helper.setText(R.id.community_item_views_num,mContext.resources.getString(R.string.community_zan_str))

        //图片
        if(item.imgs !=null && item.imgs.size>0) {

            // The nested list is rebuilt on every bind: a new layout manager and a new adapter
            // replace those from the previous item.
            helper.setGone(R.id.rv_community_img,true)

            val mLayoutManager = CustomLinearLayoutManager(mContext)

            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

            // Scrolling is turned off so the image strip does not scroll on its own inside the
            // post row.
            mLayoutManager.setScrollEnabled(false)

            helper.getView<RecyclerView>(R.id.rv_community_img).layoutManager = mLayoutManager

            if (item.imgs.size > 1) {

                // Every url is force-unwrapped, so an image with a null url throws
                // NullPointerException while the row is bound.
                val imgList = ArrayList<String>()

                item.imgs.forEachIndexed { index, images ->

                    imgList.add(item.imgs[index].url!!)

                }

                // Posts with two or more images use the three-image adapter, which also receives
                // total_img_size; the image beans themselves are supplied through setNewData.
                val adapter = CommunityListThreeImageAdapter(imgList, item.total_img_size)

                adapter.setNewData(item.imgs)

                helper.getView<RecyclerView>(R.id.rv_community_img).adapter = adapter


            }else if(item.imgs.size == 1){

                val imgList = ArrayList<String>()

                item.imgs.forEachIndexed { index, images ->

                    imgList.add(item.imgs[index].url!!)

                }

                // Exactly one image uses the single-image adapter; the else-if cannot be reached
                // with zero images because the outer check requires size > 0.
                val adapter = CommunityListSingleImageAdapter(imgList)

                adapter.setNewData(item.imgs)

                helper.getView<RecyclerView>(R.id.rv_community_img).adapter = adapter

            }

        }else {

            helper.setGone(R.id.rv_community_img,false)

        }


        // The one-second throttle keeps a double tap from storing or starting the post detail
        // screen twice.
        helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {

            // A read record is written only when none exists for this item id, so repeated opens
            // do not create duplicate records.
            if(userReadBox.query().equal(UserReadBean_.itemId,item.id).build().findFirst() ==null) {

                val  readBean = UserReadBean()

                readBean.itemId = item.id

                userReadBox.put(readBean)

                // The title is greyed at once on the bound holder, without waiting for the row to
                // be rebound.
                helper.setTextColor(R.id.community_item_title,ContextCompat.getColor(mContext,R.color.color_c8c8c8))

            }
            // The detail screen opens on every accepted tap, whether or not the post was already
            // read.
            CommunityPostDetailActivity.startActivity(mContext,item.region_id,item.id)

        }


    }

}
