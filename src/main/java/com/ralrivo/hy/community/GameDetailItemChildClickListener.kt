/*
 * Handles clicks on child views in the follow-list adapter, but only for rows holding a
 * CommunityRecFollowBean whose itemType is 0 or 2. It sends each click to the fragment as a
 * follow, a more-menu or an unfollow-confirmation action. Each action passes the row position and
 * the first detail's author id, detail[0].info.user.id.
 */
package com.ralrivo.hy.community

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityRecFollowBean
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

class GameDetailItemChildClickListener(private val fragment: CommunityGameFollowListFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        val any = adapter!!.data[position]
        // Rows that are not CommunityRecFollowBean give a null itemType, so every click on them is
        // ignored.
        val bean = any as? CommunityRecFollowBean
        val integer = bean?.itemType
        if (integer == 2 || integer == 0) {
            when (view!!.id) {
                R.id.btn_follow_no -> {
                    if (isLogin()) {
                        fragment.vm.doFollow(position, bean!!.detail[0].info.user.id)
                    } else {
                        // A logged-out user is sent to login first; the success callback keeps
                        // this position and bean and then runs the same doFollow.
                        fragment.activity!!.login(object : LoginSuccessListener {
                            override fun onLoginSuccess() {
                                fragment.vm.doFollow(position, bean!!.detail[0].info.user.id)
                            }
                        })
                    }
                }
                R.id.community_item_more, R.id.community_item_video_more->{
                    // The more action also passes the post id of detail[0] and the flag true to
                    // the fragment.
                    fragment.doMore(position,bean!!.detail[0].info.user.id,bean.detail[0].info.id,true)
                }
                R.id.btn_follow_our, R.id.btn_follow_yes -> {
                    //取关
                    fragment.showDoUnFollowDialog(position, bean!!.detail[0].info.user.id)
                }
            }
        }
    }
}
