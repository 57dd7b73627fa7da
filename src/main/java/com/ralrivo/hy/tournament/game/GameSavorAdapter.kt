/*
 * Binds each NavigationBean into a game row, picking its icon and edit marker from a selection map
 * keyed by position, and forwards row taps to an optional pick listener.
 */
package com.ralrivo.hy.tournament.game

import android.widget.ImageView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.component.pick.listeners.OnItemPickListener
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class GameSavorAdapter :BaseBindingAdapter<NavigationBean>(R.layout.tournament_recycle_item_my_game_savor){


    var mOnItemClickLitener: OnItemPickListener<NavigationBean>? = null
    /**
     * Keyed by adapter position, and a missing key counts as unselected; a change only shows once
     * the affected rows are bound again.
     */
    var isSelected: HashMap<Int, Boolean> = HashMap()
     override fun bind(helper: BindingViewHolder, item: NavigationBean) {
         // Captured at bind time, so a tap reports the position the row had when it was last
         // bound.
         val position = helper.adapterPosition
         // selected entries show the colored icon
         val url=if (isSelected[helper.adapterPosition] == true)item.color_icon else item.icon
         ImageLoad.displayImage(mContext,url,helper.getView<ImageView>(R.id.riv_logo))

         // The same selection flag decides img_edit's visibility through setGone.
         helper.setText(R.id.tv_name,item.name).setGone(R.id.img_edit,isSelected[helper.adapterPosition]?:false)

         // The click handler is attached only if a listener exists during binding, so a listener
         // set later applies only to rows bound after that.
         if (mOnItemClickLitener != null) {
             helper.itemView?.setOnClickListener {
                 mOnItemClickLitener?.onItemPicked(position,item)?:throw NullPointerException()
             }
         }

     }

    fun setOnItemClickLitener(mOnItemClickLitener: OnItemPickListener<NavigationBean>) {
        this.mOnItemClickLitener = mOnItemClickLitener
    }

}
