/*
 * Shows the other NavigationBean entries as a grid of icons, with no tap or drag handling. A long
 * press on an icon switches into edit mode and then notifies the registered listener. Entering
 * edit mode updates the attached cells: it shows the badges, sets the tip text and puts the finish
 * label on the edit button. Cancelling hides the badges and restores the tip text but leaves the
 * edit button's label alone. The list is shared with the caller, and getmOtherChannelItems retags
 * every entry before returning that same list.
 */
package com.ralrivo.hy.tournament.game

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.wrapper.GlideApp

class NavigatorOthersItemAdapter constructor(context: Context, private val mOtherChannelItems: MutableList<NavigationBean>,
                                   private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isEditMode = false
    private var mChannelItemClickListener: OnMyChannelItemLongClickListener? = null
    private var startTime: Long = 0
    private val delayHandler = Handler()
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    fun getmOtherChannelItems(): List<NavigationBean> {
        // Unlike the favorite adapter, this sets every entry to type 3, including index 0. An
        // empty list is returned untouched.
        for (i in mOtherChannelItems.indices) {
            mOtherChannelItems[i].type = 3
        }
        return mOtherChannelItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.tournament_recycle_item_other_game, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val otherHolder = holder as BaseViewHolder
        // The placeholder shows until the icon loads.
        GlideApp.with(Utils.getApp())
                .load(mOtherChannelItems[position].icon)
                .placeholder(R.mipmap.common_default_logo)
                .into(otherHolder.getView<RoundedImageView>(R.id.riv_logo))

        // Edit mode is entered before the listener check, so the first long press already reaches
        // onLongClick. Returning true consumes the event.
        otherHolder.getView<View>(R.id.riv_logo).setOnLongClickListener {
            if (!isEditMode) {
                startEditMode(recyclerView)
            }
            if (mChannelItemClickListener != null && isEditMode) {
                mChannelItemClickListener!!.onLongClick()
            }
            true
        }

    }


    override fun getItemCount(): Int {
        return mOtherChannelItems.size
    }


    /**
     * Only attached cells are updated. Each view is cast as nullable, so cells that lack img_edit,
     * tv_tips or the edit button are skipped without failing.
     */
    fun startEditMode(parent: RecyclerView) {
        isEditMode = true
        val count = parent.childCount
        for (i in 0 until count) {
            val itemView = parent.getChildAt(i)
            val imgView = itemView.findViewById<View>(R.id.img_edit) as ImageView?
            if (imgView != null) imgView.visibility = View.VISIBLE
            val tvView = itemView.findViewById<View>(R.id.tv_tips) as TextView?
            if (tvView != null) tvView.setText(R.string.tournament_game_to_edit_swipe)
            val completeView = itemView.findViewById<View>(R.id.tournament_edit_favourite) as TextView?
            if (completeView != null) completeView.setText(R.string.finish)
        }
    }

    /**
     * The tip text goes back to the switch hint, while the finish label set in startEditMode is
     * left as it is.
     */
    fun cancelEditMode(parent: RecyclerView) {
        isEditMode = false
        val count = parent.childCount
        for (i in 0 until count) {
            val itemView = parent.getChildAt(i)
            val imgView = itemView.findViewById<View>(R.id.img_edit) as ImageView?
            if (imgView != null) imgView.visibility = View.INVISIBLE
            val tvView = itemView.findViewById<View>(R.id.tv_tips) as TextView?
            if (tvView != null) tvView.setText(R.string.tournament_game_to_switch)
        }
    }

    fun setOnMyChannelItemLongClickListener(listener: OnMyChannelItemLongClickListener) {
        mChannelItemClickListener = listener
    }

    interface OnMyChannelItemLongClickListener {
        fun onLongClick()
        fun onAddClick()
    }

    /**
     * These have the same millisecond values as in NavigatorFavoriteItemAdapter.
     */
    companion object {

        //RecyclerView 移动动画时长
        private const val ANIM_TIME = 360L

        private const val SPACE_TIME = 100L
    }


}
