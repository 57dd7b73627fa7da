/*
 * Binds the category items of the publish screen, showing each NavigationBean's image, falling
 * back to a default avatar on error, and its name. The first time each position is bound,
 * runEnterAnimation slides the item down from 20dp above and fades it in. Once any of these
 * animations finishes, animationsLocked becomes true and no further enter animations run. Items
 * bound after that point appear with no animation.
 */
package com.ralrivo.hy.community.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp

/**
 * @Description: 发布主题导航分类item
 */
class CommunityPublishNavItemAdapter : BaseAdapter<NavigationBean, BaseViewHolder>(R.layout.layout_publish_nav_item) {


    /**
     * Set to true by the first animation that ends and never reset in this class, so entry
     * animations happen only during the initial burst of binds.
     */
    var animationsLocked = false
    /**
     * Highest position animated so far; -1 lets position 0 animate first.
     */
    var lastAnimatedPosition = -1
    /**
     * Never reassigned, so it stays true and the start delay is always position × 50 ms.
     */
    private var delayEnterAnimation = true
    override fun convert(helper: BaseViewHolder, item: NavigationBean) {


        // adapterPosition is used as the stagger index, so lower rows start first.
        runEnterAnimation(helper.itemView,helper.adapterPosition)

        GlideApp.with(mContext).load(item.user_post_img).dontAnimate().error(R.mipmap.common_default_avatar).into(helper.getView(R.id.iv_nav_img))

        helper.setText(R.id.tv_nav_name,item.name)


    }

    private fun runEnterAnimation(view: View, position: Int) {
        if (animationsLocked) return

        // Rebinding a position that is not above the last one animated skips the animation, so
        // scrolling back does not replay it.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position
            // The item starts 20dp above its slot and fully transparent. For position 3 the
            // animation waits 150 ms, then spends 300 ms decelerating to its slot at full opacity.
            view.translationY = (-20).dp2px.toFloat()
            view.alpha = 0F
            view.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setStartDelay((if (delayEnterAnimation) position else 0) *50L)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(300L)
                    .setListener(object :AnimatorListenerAdapter(){

                        // The first animation to end locks all later ones. Rows bound within about
                        // 300 ms of position 0 starting still animate; rows bound after that do
                        // not.
                        override fun onAnimationEnd(animation: Animator?) {
                            animationsLocked = true
                        }

                    })
                    .start()
        }

    }
}
