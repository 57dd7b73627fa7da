/*
 * Lets the user rearrange and move the games of one navigation position between two lists shown in
 * one grid. The static starter writes both lists as Gson JSON extras, and onInitView parses them
 * back and hands them to GameManagerItemAdapter. An ItemTouchHelper moves items only among view
 * type 1 rows. Leaving edit mode calls sortGame, which sends the order held in favoriteList
 * through GameManagerVM and sets saved, so finish then posts a GameMenuEvent for the same
 * position.
 */
package com.ralrivo.hy.main.navigator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.FavoriteSavorEntity
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.tournament.game.GameManagerItemAdapter
import com.ralrivo.hy.tournament.game.GameManagerVM
import kotlinx.android.synthetic.main.main_activity_navigator_match_manager.*

/**
 * The Home tab's "more" screen: the user's games (reordered by dragging, removed by a tap while
 * editing) over the other games (added by a tap). Finishing the edit saves the order; leaving
 * the screen after a save makes the Home tab reload its game tabs.
 */
class NavigatorMatchManagerActivity : BaseActivity() {
    // Created on first use and scoped to this activity by ViewModelProviders.
    val vm: GameManagerVM by lazy { ViewModelProviders.of(this).get(GameManagerVM::class.java) }
    private lateinit var adapter: GameManagerItemAdapter
    private var favoriteList: MutableList<NavigationBean> = ArrayList()
    private var otherList: MutableList<NavigationBean> = ArrayList()
    // Used both as the type of the saved entity and in the GameMenuEvent. It is 0 when the extra
    // is absent.
    private var navigationPos = 0
    private var isEditMode = false
    // Set by each completed edit and never cleared, so finish posts a single event per exit, even
    // after several saves.
    private var saved = false

    companion object {
        /**
         * Both lists travel as JSON strings, so NavigationBean must survive a Gson round trip.
         * onInitView reads them back under the same three keys.
         */
        fun startActivity(activity: Activity, favorites: List<NavigationBean>, others: List<NavigationBean>, navigationPos: Int) {
            activity.startActivity(Intent(activity, NavigatorMatchManagerActivity::class.java)
                    .putExtra("arg_param_favorites", Gson().toJson(favorites))
                    .putExtra("arg_param_others", Gson().toJson(others))
                    .putExtra("arg_param_navigation_pos", navigationPos))
        }
    }

    override fun getContentResource(): Int = R.layout.main_activity_navigator_match_manager

    override fun onInitView(bundle: Bundle?) {
        // The TypeToken keeps the generic element type, which Gson needs to build NavigationBean
        // items rather than maps.
        val listType = object : TypeToken<MutableList<NavigationBean>>() {}.type
        // Gson returns null for a null string, so a missing extra becomes an empty list instead of
        // a crash.
        favoriteList = Gson().fromJson(intent.getStringExtra("arg_param_favorites"), listType) ?: ArrayList()
        otherList = Gson().fromJson(intent.getStringExtra("arg_param_others"), listType) ?: ArrayList()
        navigationPos = intent.getIntExtra("arg_param_navigation_pos", 0)

        // Four columns. The span lookup below stretches view types 0 and 2 across all four, and
        // every other type takes one cell.
        val manager = GridLayoutManager(this, 4)
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // Only view type 1 rows can be dragged, in all four directions. The swipe flags are 0,
            // so onSwiped is never needed.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                    if (viewHolder.itemViewType == 1) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) else 0

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Refusing a target of another view type stops a dragged item from landing among
                // rows of a different type.
                if (target.itemViewType != 1) return false
                adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // With long-press drag off, a drag starts only through an explicit startDrag call on
            // touchHelper, which the adapter receives.
            override fun isLongPressDragEnabled() = false
        })
        adapter = GameManagerItemAdapter(rv, touchHelper)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
                0, 2 -> 4
                else -> 1
            }
        }
        rv.layoutManager = manager
        rv.adapter = adapter
        touchHelper.attachToRecyclerView(rv)
        adapter.notifyNewData(favoriteList, otherList)

        // Each tap flips the mode. The tap that leaves edit mode saves, so one full edit takes two
        // taps and resends the order even if nothing changed.
        tv_edit.setOnClickListener {
            isEditMode = !isEditMode
            if (isEditMode) {
                adapter.startEditMode(rv)
            } else {
                adapter.cancelEditMode(rv)
                sortGame()
            }
            tv_edit.setText(if (isEditMode) R.string.navigator_edit_done else R.string.navigator_edit)
        }
        iv_back.setOnClickListener { finish() }
    }

    override fun onInitData() {
    }

    /** Saves the user's games in their order; the "all games" entry (type 4) is not one of them. */
    private fun sortGame() {
        val bean = FavoriteSavorEntity()
        bean.type = navigationPos
        // Only ids are sent, in the list's current order. For example, items of types 1, 4 and 2
        // with ids 7, 9 and 3 send [7, 3].
        bean.favorites = favoriteList.filter { it.type != 4 }.map { it.id }
        vm.sortGames(bean)
        saved = true
    }

    override fun finish() {
        // The back button also ends here, because it calls finish.
        if (saved) RxBus.getDefault().post(GameMenuEvent(navigationPos))
        super.finish()
    }
}
