/*
 * Runs a two-section grid of games: a header, the favourites led by a fixed all-games entry, a
 * second header, then the other games. All rows sit in one flat navigationList, kept in step with
 * favoriteList and otherList. In edit mode, tapping a favourite moves it to the front of the
 * others, and tapping another game appends it to the favourites. Each move changes the lists
 * before the adapter is notified. When the destination cell is on screen, a bitmap copy of the
 * tapped cell slides there while the real cell is hidden. A long press enters edit mode and starts
 * a drag, whose steps come back through onItemMove.
 */
package com.ralrivo.hy.tournament.game

import android.graphics.Bitmap
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.tournament.game.helper.OnItemMoveListener

class GameManagerItemAdapter(private val rv: RecyclerView, private val itemHelper: ItemTouchHelper) : BaseMultiItemAdapter<NavigationBean>(), OnItemMoveListener {
    //是否编辑模式
    private var isEditMode: Boolean = false
    //列表数据
    private var navigationList: MutableList<NavigationBean> = mutableListOf()
    //我的游戏
    private var favoriteList: MutableList<NavigationBean> = mutableListOf()
    /**
     * Index 0 of the others sits at adapter position favoriteList.size + 2.
     */
    private var otherList: MutableList<NavigationBean> = mutableListOf()
    //模拟长按
    private var startTime = 0L
    //长按间隔
    private val SPACE_TIME = 100L
    //我的游戏之前的布局数量
    private val COUNT_PRE_MY_HEADER = 1
    //其他游戏之前的布局数量
    private val COUNT_PRE_OTHER_HEADER = COUNT_PRE_MY_HEADER + 1
    //放下动画执行时间
    private val ANIM_TIME = 360L
    //hander
    private val delayHandler = Handler()

    /**
     * View types: 0 favourites header, 4 all-games entry, 1 favourite, 2 others header, 3 other
     * game; types 4 and 1 share one layout.
     */
    init {
        addItemType(0, R.layout.tournament_recycle_item_my_game_header)
        addItemType(4, R.layout.tournament_recycle_item_my_game)
        addItemType(1, R.layout.tournament_recycle_item_my_game)
        addItemType(2, R.layout.tournament_recycle_item_other_game_header)
        addItemType(3, R.layout.tournament_recycle_item_other_game)
    }

    /**
     * Appends to navigationList and changes the passed lists: favoriteList gets the all-games
     * entry at index 0, and every later favourite is set to type 1 and every other game to type 3.
     * Example: 2 favourites and 3 others give 1 + 3 + 1 + 3 = 8 rows.
     */
    fun notifyNewData(favoriteList: MutableList<NavigationBean>, otherList: MutableList<NavigationBean>) {
        this.favoriteList = favoriteList
        this.otherList = otherList
        var navigationHeaderBean = NavigationBean()
        navigationHeaderBean.type = 0
        navigationList.add(navigationHeaderBean)
        var naviAllGameBean = NavigationBean()
        naviAllGameBean.type = 4
        naviAllGameBean.name = rv.context.getString(R.string.tournament_type_all)
        favoriteList.add(0, naviAllGameBean)
        for (index in 1 until favoriteList.size) {
            favoriteList[index].type = 1
        }
        navigationList.addAll(favoriteList)

        var otherHeaderBean = NavigationBean()
        otherHeaderBean.type = 2
        navigationList.add(otherHeaderBean)

        for (index in 0 until otherList.size) {
            otherList[index].type = 3
        }
        navigationList.addAll(otherList)
        setNewData(navigationList)
    }

    /**
     * Derived from the two lists plus the two headers, not from navigationList, so every move must
     * keep the three lists in step.
     */
    override fun getItemCount(): Int {
        return favoriteList.size + otherList.size + COUNT_PRE_OTHER_HEADER
    }

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {
        // Runs on every bind so recycled cells pick up the current edit state; the safe call skips
        // layouts without img_edit.
        helper.itemView.findViewById<ImageView>(R.id.img_edit)?.setVisibleOrGone(isEditMode)
        when (helper.itemViewType) {
            0 -> {
            }
            1 -> {
                ImageLoad.displayImage(mContext, item.icon, helper.getView<ImageView>(R.id.riv_logo))

                helper.setOnClickListener(R.id.riv_logo) {
                    var curPos = helper.adapterPosition
                    if (isEditMode) {
                        //mirror item终点
                        var endX: Int
                        var endY: Int
                        //此时failed view
                        var layoutManager = rv.layoutManager!!
                        // Before the move, this position holds the first other game, the slot the
                        // tapped favourite will take.
                        var failView = layoutManager.findViewByPosition(favoriteList.size + COUNT_PRE_OTHER_HEADER)
                        //此时position view
                        layoutManager = rv.layoutManager!!
                        var moveView = layoutManager.findViewByPosition(curPos)!!
                        //failView没有展示到屏幕，直接去操作数据，不用做动画
                        if (-1 == rv.indexOfChild(failView)) {
                            moveMyToOther(helper)
                        } else {
                            var rowNums = (rv.layoutManager as GridLayoutManager).spanCount
                            // Checks the favourite count without the all-games entry against the
                            // span count; when it divides evenly, the end point comes from
                            // position favoriteList.size + 1, the others header. Example: span 4,
                            // favoriteList.size 5, 4 % 4 == 0, so the header cell is used.
                            if ((favoriteList.size - COUNT_PRE_MY_HEADER) % rowNums == 0) {
                                layoutManager = rv.layoutManager!!
                                val targetView = layoutManager.findViewByPosition(favoriteList.size + COUNT_PRE_OTHER_HEADER - 1)!!
                                endX = targetView.left
                                endY = targetView.top
                            } else {
                                endX = failView!!.left
                                endY = failView.top
                            }
                            // The data moves first; the hidden real cell is shown again when the
                            // copy's slide ends.
                            moveMyToOther(helper)
                            //执行动画
                            startAnimation(rv, moveView, endX.toFloat(), endY.toFloat())
                        }
                    }
                }
                helper.setOnLongClickListener(R.id.riv_logo) {
                    if (!isEditMode) {
                        // Entering edit mode only sets the flag and shows icons on visible cells;
                        // the drag still starts on this same long press.
                        startEditMode(rv)
                        rv.getChildAt(0)
                        rv.layoutManager!!.findViewByPosition(0)
                    }
                    itemHelper.startDrag(helper)
                    // Returns false so the long click is not consumed.
                    false
                }
                //编辑模式下按住移动超过间隔即开始拖拽
                helper.setOnTouchListener(R.id.riv_logo) { _, event ->
                    if (isEditMode) {
                        // In edit mode, a move more than SPACE_TIME ms after the press starts a
                        // drag without waiting for the long press; returning false still lets
                        // clicks fire.
                        when (MotionEventCompat.getActionMasked(event)) {
                            MotionEvent.ACTION_DOWN -> startTime = System.currentTimeMillis()
                            MotionEvent.ACTION_MOVE -> {
                                if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                    itemHelper.startDrag(helper)
                                }
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startTime = 0L
                        }
                    }
                    false
                }
            }
            2 -> {
            }
            3 -> {
                ImageLoad.displayImage(mContext, item.icon, helper.getView<ImageView>(R.id.riv_logo))
                helper.setOnClickListener(R.id.riv_logo) {
                    //mirror item终点
                    var endX: Int
                    var endY: Int
                    //此时failed view
                    var layoutManager = rv.layoutManager!!
                    // Before the move, this is the last favourite's cell; the new favourite lands
                    // in the span just after it.
                    var failView = layoutManager.findViewByPosition(favoriteList.size - 1 + COUNT_PRE_MY_HEADER)

                    //此时position view
                    layoutManager = rv.layoutManager!!
                    var curPos = helper.adapterPosition
                    var moveView = layoutManager.findViewByPosition(curPos) !!

                    //failView没有展示到屏幕，直接去操作数据，不用做动画
                    if (-1 == rv.indexOfChild(failView)) {
                        moveOtherToMy(helper)
                    } else {
                        endX = failView!!.left
                        endY = failView.top
                        //移入我的游戏后的位置
                        val targetPos = favoriteList.size - 1 + COUNT_PRE_OTHER_HEADER
                        val manager = layoutManager as GridLayoutManager
                        var rowNums = manager.spanCount
                        // A remainder of 0 means the game opens a new row; that row's first cell
                        // is now the others header at targetPos, so its corner becomes the end
                        // point.
                        if ((targetPos - COUNT_PRE_MY_HEADER) % rowNums == 0) {
                            //目标位置在新一行的开头
                            val targetView = layoutManager.findViewByPosition(targetPos)!!
                            endX = targetView.left
                            endY = targetView.top
                        } else {
                            endX += failView.width
                            // When the list is scrolled to its end and the last others row holds
                            // one game, endY is pushed down. The shift is the part of the first
                            // row above the padding when position 0 is partly visible, or one row
                            // height when position 0 is off screen.
                            if (manager.findLastVisibleItemPosition() == itemCount - 1) {
                                if ((itemCount - 1 - favoriteList.size - COUNT_PRE_OTHER_HEADER) % rowNums == 0) {
                                    if (manager.findFirstVisibleItemPosition() == 0) {
                                        if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                            endY += -rv.getChildAt(0).top - rv.paddingTop
                                        }
                                    } else {
                                        endY += failView.height
                                    }
                                }
                            } else {
                                println("current--No")
                            }
                        }
                        //点击的是最后一个可见元素时，延迟刷新列表
                        if (curPos == manager.findLastVisibleItemPosition() && (curPos - favoriteList.size - COUNT_PRE_OTHER_HEADER) % rowNums != 0 && (targetPos - COUNT_PRE_MY_HEADER) % rowNums != 0) {
                            moveOtherToMyWithDelay(helper)
                        } else {
                            moveOtherToMy(helper)
                        }
                        //执行动画
                        startAnimation(rv, moveView, endX.toFloat(), endY.toFloat())
                    }
                }
            }
            4 -> {
                helper.setImageResource(R.id.riv_logo, R.mipmap.icon_all_game)
            }
        }
    }

    /**
     * 我的游戏移动到其他游戏
     */
    private fun moveMyToOther(helper: BaseViewHolder) {
        val curPos = helper.adapterPosition
        // Index 0 is the all-games entry, which has no tap listener, so only real favourites reach
        // this path.
        val realCurIndex = curPos - COUNT_PRE_MY_HEADER
        //+1,offset header view
        when {
            realCurIndex > favoriteList.size - 1 -> return
            else -> {
                val bean = favoriteList.get(realCurIndex)
                bean.type = 3
                favoriteList.removeAt(realCurIndex)
                otherList.add(0, bean)
                // After the removal favoriteList is one shorter, so favoriteList.size + 2 is the
                // first others slot. Example: size 5, tap position 3 gives index 2; the size
                // becomes 4 and the row moves to 6.
                navigationList.add(favoriteList.size + COUNT_PRE_OTHER_HEADER, navigationList.removeAt(curPos))
                notifyItemMoved(curPos, favoriteList.size + COUNT_PRE_OTHER_HEADER)
            }
        }
    }

    /**
     * 其他游戏移动到我的游戏
     */
    private fun moveOtherToMy(helper: BaseViewHolder) {
        var position = processItemRemoveAdd(helper)
        if (position == -1) return
        // The target is the last favourite slot, equal to the new favoriteList.size.
        notifyItemMoved(position, favoriteList.size - 1 + COUNT_PRE_MY_HEADER)
    }

    private fun moveOtherToMyWithDelay(helper: BaseViewHolder) {
        var position = processItemRemoveAdd(helper)
        if (position == -1) return
        // position and targetPos are captured after the lists change, and the Runnable notifies
        // ANIM_TIME ms later.
        val targetPos = favoriteList.size - 1 + COUNT_PRE_MY_HEADER
        delayHandler.postDelayed(object : Runnable {
            override fun run() {
                notifyItemMoved(position, targetPos)
            }
        }, ANIM_TIME)
    }

    /**
     * 我的游戏和其他游戏交换操作
     */
    private fun processItemRemoveAdd(otherHolder: BaseViewHolder): Int {
        val curPos = otherHolder.adapterPosition
        // Uses favoriteList.size before the append. Example: size 3, tap position 5 gives index 0;
        // the size becomes 4 and the row goes to position 4. Returns the old position, or -1 past
        // the end.
        val realCurIndex = curPos - favoriteList.size - COUNT_PRE_OTHER_HEADER
        //+1,offset header view
        when {
            realCurIndex > otherList.size - 1 -> return -1
            else -> {
                val bean = otherList.get(realCurIndex)
                bean.type = 1
                otherList.removeAt(realCurIndex)
                favoriteList.add(bean)
                navigationList.add(favoriteList.size - 1 + COUNT_PRE_MY_HEADER, navigationList.removeAt(curPos))
                return curPos
            }
        }
    }

    private fun addMirrorView(parent: ViewGroup, rv: RecyclerView, view: View): ImageView {
        // The cache is cleared and rebuilt so the snapshot shows the cell as it is now, then
        // copied with createBitmap before the cache is turned off.
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val context = rv.context
        val mirrorView = ImageView(context)
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        mirrorView.setImageBitmap(bitmap)
        view.isDrawingCacheEnabled = false

        val locations = IntArray(2)
        view.getLocationOnScreen(locations)

        val rootLocation = IntArray(2)
        rv.getLocationOnScreen(rootLocation)

        val width = bitmap.width
        val height = bitmap.height
        val params = FrameLayout.LayoutParams(width, height)
        // The left margin is the cell's on-screen x, and the top is its y relative to the
        // RecyclerView's top, so the copy starts over the cell inside rv's parent.
        params.setMargins(locations[0], locations[1] - rootLocation[1], 0, 0)
        parent.addView(mirrorView, params)
        return mirrorView
    }

    /**
     * 交换数据源，item move到下一个位置 ——> notify改变数据源
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Called for each drag step with adapter positions; subtracting 1 maps them to favourite
        // indexes, so both must lie in the favourites section. Example: 2 to 3 swaps favourites 1
        // and 2.
        val bean = favoriteList[fromPosition - COUNT_PRE_MY_HEADER]
        favoriteList.removeAt(fromPosition - COUNT_PRE_MY_HEADER)
        favoriteList.add(toPosition - COUNT_PRE_MY_HEADER, bean)
        navigationList.add(toPosition, navigationList.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }


    private fun startAnimation(rv: RecyclerView, currentView: View, targetX: Float, targetY: Float) {
        val parent = rv.parent as ViewGroup
        val mirrorView = addMirrorView(parent, rv, currentView)
        // Target coordinates become offsets from the cell's current left and top, because the
        // animation moves the copy relative to where it starts.
        val translateAnimator = getTranslateAnimator((targetX - currentView.left), (targetY - currentView.top))
        // The real cell hides while its copy moves; fillAfter holds the copy at the end point
        // until onAnimationEnd removes it.
        currentView.visibility = View.INVISIBLE
        mirrorView!!.startAnimation(translateAnimator)
        translateAnimator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                parent.removeView(mirrorView)
                if (currentView.visibility == View.INVISIBLE) {
                    currentView.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    private fun getTranslateAnimator(targetX: Float, targetY: Float): TranslateAnimation {
        // Goes from zero offset to the given absolute deltas.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, targetY)
        translateAnimation.duration = ANIM_TIME
        translateAnimation.fillAfter = true
        return translateAnimation
    }

    /**
     * 进入编辑模式
     */
    fun startEditMode(rv: RecyclerView) {
        // Only attached children are updated here; cells bound later read isEditMode in convert.
        isEditMode = true
        for (i in 0 until rv.childCount) {
            val ivEdit = rv.getChildAt(i).findViewById<ImageView>(R.id.img_edit)
            if (ivEdit != null) {
                ivEdit.setVisibleOrGone(true)
            }
        }
    }

    /**
     * 取消编辑模式
     */
    fun cancelEditMode(rv: RecyclerView) {
        // With the flag off, favourite taps no longer move items and the timed touch drag stops; a
        // long press can enter edit mode again.
        isEditMode = false
        for (i in 0 until rv.childCount) {
            val ivEdit = rv.getChildAt(i).findViewById<ImageView>(R.id.img_edit)
            if (ivEdit != null) {
                ivEdit.setVisibleOrGone(false)
            }
        }
    }
}
