/*
 * Shows the favorite NavigationBean entries as a grid of icons and lets the user rearrange or
 * remove them. The isEditMode flag is shared by the listeners set at bind time and by
 * startEditMode and cancelEditMode. In edit mode a tap removes the entry. If a view is attached
 * for the slot after the last item, a bitmap copy of the tapped cell slides to that slot. A long
 * press enters edit mode, tells the listener and starts a drag through the shared ItemTouchHelper,
 * whose moves come back through onItemMove. The list is changed in place, so the caller that
 * passed it in sees every removal and reorder.
 */
package com.ralrivo.hy.tournament.game

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.tournament.game.helper.OnItemMoveListener

class NavigatorFavoriteItemAdapter(context: Context, private val mItemTouchHelper: ItemTouchHelper,
                                   private val mMyChannelItems: MutableList<NavigationBean>,
                                   private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemMoveListener {
    /**
     * Bound views only read this when they are rebound, so startEditMode and cancelEditMode also
     * update the cells that are already attached.
     */
    private var isEditMode = false
    private var mChannelItemClickListener: OnMyChannelItemLongClickListener? = null
    private val mInflater : LayoutInflater = LayoutInflater.from(context)

    // 从第二项起标记类型
    fun getmMyChannelItems(): List<NavigationBean> {
        // Index 0 keeps its type and every later entry gets type 1. With four items, indices 1 to
        // 3 change. An empty or one-item list is returned unchanged, and it is the same list the
        // adapter displays.
        for (i in 1 until mMyChannelItems.size) {
            mMyChannelItems[i].type = 1
        }
        return mMyChannelItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.tournament_recycle_item_my_game, parent, false)

        return BaseViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as BaseViewHolder
        GlideApp.with(Utils.getApp())
                .load(mMyChannelItems[position].icon)
                .placeholder(R.mipmap.common_default_logo)
                .into(myHolder.getView<RoundedImageView>(R.id.riv_logo))

        // Badge visibility follows the mode in force when this cell is bound.
        myHolder.setVisible(R.id.img_edit, isEditMode)
        myHolder.getView<View>(R.id.riv_logo).setOnClickListener {
            // The position is read when the click happens, not when the cell is bound, because
            // earlier removals and moves shift entries after binding.
            val position = myHolder.adapterPosition
            if (isEditMode) {
                //编辑模式：移到相应的other
                val gridLayoutManager = recyclerView!!.layoutManager
                val itemFrom = gridLayoutManager!!.findViewByPosition(position)
                // Position size is one past the last entry, so the animation only runs when a view
                // for that slot is attached to the RecyclerView. Otherwise the entry is just
                // removed.
                val itemToView = gridLayoutManager!!.findViewByPosition(mMyChannelItems.size)
                var x = 0
                var y = 0
                if (recyclerView!!.indexOfChild(itemToView) >= 0) {
                    val layoutManager = recyclerView!!.layoutManager as GridLayoutManager
                    val spanCount = layoutManager.spanCount
                    // When the count fills whole rows, the next slot starts a new row. For
                    // example, size 8 with spanCount 4 puts the target at index 8, so the last
                    // item's (index 7) coordinates are used instead.
                    if (mMyChannelItems.size % spanCount == 0) {
                        //目标位置在新的一行，取最后一项的位置
                        x = gridLayoutManager!!.findViewByPosition(mMyChannelItems.size - 1)!!.left
                        y = gridLayoutManager!!.findViewByPosition(mMyChannelItems.size - 1)!!.top
                    } else {
                        if (itemToView != null) {
                            x = itemToView.left
                            y = itemToView.top
                        }
                    }
                    // The entry is removed before the animation starts. This is fine because the
                    // mirror is a bitmap snapshot, not the cell itself.
                    moveMyToOther(myHolder)
                    startAnimation(recyclerView!!, itemFrom, x.toFloat(), y.toFloat())
                } else {
                    moveMyToOther(myHolder)
                }
            }
        }

        // Edit mode is switched on first so that the isEditMode check below passes on the very
        // first long press. Returning true consumes the event.
        val longClickListener = View.OnLongClickListener {
            if (!isEditMode) {
                startEditMode(recyclerView)
            }
            if (mChannelItemClickListener != null && isEditMode) {
                mChannelItemClickListener!!.onLongClick()
            }
            mItemTouchHelper.startDrag(myHolder)
            true
        }

        myHolder.getView<View>(R.id.riv_logo).setOnLongClickListener(longClickListener)

        // In edit mode, a MOVE that comes more than SPACE_TIME ms after DOWN starts a drag.
        // Returning false lets click and long-click handling still run.
        myHolder.getView<View>(R.id.riv_logo).setOnTouchListener { v, event ->
            if (isEditMode) {
                when (MotionEventCompat.getActionMasked(event)) {
                    MotionEvent.ACTION_DOWN -> // Start tracking the touch
                        startTime = System.currentTimeMillis()
                    MotionEvent.ACTION_MOVE -> {
                        val duration = System.currentTimeMillis() - startTime
                        if (duration > SPACE_TIME) {
                            // start the drag
                            mItemTouchHelper.startDrag(myHolder)
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        // Resetting the start time stops a later MOVE from measuring its hold time
                        // against a finished gesture.
                        startTime = 0
                    }
                }
            }
            false
        }
    }

    override fun getItemCount(): Int {
        return mMyChannelItems.size
    }

    // 点击切换频道动画效果
    private fun startAnimation(recyclerView: RecyclerView, itemFrom: View?, itemToX: Float, itemToY: Float) {
        // The mirror is added to the RecyclerView's parent so that it draws above the grid cells
        // while it moves.
        val parent = recyclerView!!.parent as ViewGroup
        val mirrorView = addMirrorView(parent, recyclerView!!, itemFrom!!)//把需要替用户操作移动的ItemView，克隆一个MirrorView
        // The offsets are the target minus the origin. A cell at left 300 moving to left 0 gets
        // -300 on x.
        val translateAnimator = getTranslateAnimator(itemToX - itemFrom.left.toFloat(), itemToY - itemFrom.top.toFloat())
        // The real cell is hidden while its copy moves and is shown again in onAnimationEnd.
        itemFrom.visibility = View.INVISIBLE
        mirrorView.startAnimation(translateAnimator)
        translateAnimator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                parent.removeView(mirrorView)
                if (itemFrom.visibility == View.INVISIBLE) {
                    itemFrom.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * 把需要操作移动的ItemView变成MirrorView
     */
    private fun addMirrorView(parent: ViewGroup, recyclerView: RecyclerView, view: View): ImageView {
        // The cache is cleared and re-enabled so the snapshot shows the cell's current content,
        // then disabled again once the bitmap has been created.
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val context = recyclerView!!.context
        val mirrorView = ImageView(context)
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        mirrorView.setImageBitmap(bitmap)
        view.isDrawingCacheEnabled = false

        val locations = IntArray(2)
        view.getLocationOnScreen(locations)
        val parentLocation = IntArray(2)
        recyclerView!!.getLocationOnScreen(parentLocation)

        val width = bitmap.width
        val height = bitmap.height
        val params = FrameLayout.LayoutParams(width, height)
        // Left is the screen x. Top is the screen y minus the RecyclerView's screen y. For
        // example, a cell at y 500 in a list at y 200 gets a top margin of 300.
        params.setMargins(locations[0], locations[1] - parentLocation[1], 0, 0)
        parent.addView(mirrorView, params)
        return mirrorView
    }

    private fun moveMyToOther(myHolder: BaseViewHolder) {
        val position = myHolder.adapterPosition
        // Returns early for positions past the end of the list.
        if (position > mMyChannelItems.size - 1) {
            return
        }
        val remove = mMyChannelItems[position]
        mMyChannelItems.removeAt(position)
        notifyItemRemoved(position)
    }


    /**
     * 获取一个平移动画
     */
    private fun getTranslateAnimator(toX: Float, toY: Float): TranslateAnimation {
        // Starts at zero offset and ends at the absolute toX and toY deltas. fillAfter holds the
        // end position until the mirror is removed.
        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, toY
        )
        translateAnimation.duration = ANIM_TIME
        translateAnimation.fillAfter = true
        return translateAnimation

    }

    fun setOnMyChannelItemLongClickListener(listener: OnMyChannelItemLongClickListener) {
        mChannelItemClickListener = listener
    }

    /**
     * onLongClick is called only after edit mode has been entered.
     */
    interface OnMyChannelItemLongClickListener {
        fun onLongClick()
        fun onAddClick()
    }

    /**
     * The entry is removed and then inserted at the target index. For example, [A,B,C,D] moved
     * from 0 to 2 gives [B,C,A,D]. notifyItemMoved then animates the change.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val fromItem = mMyChannelItems[fromPosition]
        mMyChannelItems.removeAt(fromPosition)
        mMyChannelItems.add(toPosition, fromItem)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Only attached children are updated here. Cells bound later pick up the badge from isEditMode
     * in onBindViewHolder.
     */
    fun startEditMode(parent: RecyclerView) {
        isEditMode = true
        val count = parent.childCount
        for (i in 0 until count) {
            val itemView = parent.getChildAt(i)
            val imgView = itemView.findViewById<View>(R.id.img_edit) as ImageView
            if (imgView != null) {
                imgView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the badges and puts the tip text back on attached cells. Cells without a tv_tips view
     * are skipped.
     */
    fun cancelEditMode(parent: RecyclerView) {
        isEditMode = false
        val count = parent.childCount
        for (i in 0 until count) {
            val itemView = parent.getChildAt(i)
            val imgView = itemView.findViewById<View>(R.id.img_edit) as ImageView
            if (imgView != null) {
                imgView!!.visibility = View.INVISIBLE
            }

            val tvView = itemView.findViewById<View>(R.id.tv_tips) as TextView?
            if (tvView != null) {
                tvView!!.setText(R.string.tournament_game_to_switch)
            }
        }
    }

    /**
     * A single start time is shared by all cells, so it tracks one touch gesture at a time.
     */
    private var startTime: Long = 0
    private val delayHandler = Handler()

    /**
     * ANIM_TIME is the slide duration in ms. SPACE_TIME is the hold time in ms before a move in
     * edit mode starts a drag.
     */
    companion object {

        //RecyclerView 移动动画时长
        private var ANIM_TIME: Long = 360
        //编辑模式下按下后超过该时长再移动即开始拖拽
        private var SPACE_TIME: Long = 100
    }
}
