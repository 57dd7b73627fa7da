/*
 * Shows every game in a four-column grid so the user can pick favourites, and saves the picks when
 * the screen is left. onInitData asks GameManagerVM for games, and each successful load rebuilds
 * savorList, selectDatas and the adapter's position-keyed isSelected flags. Tapping an item flips
 * its flag and adds it to or removes it from selectDatas. Leaving through the system back action
 * or the back icon runs sortGame, which sends the ids of the picked games to the view model before
 * the screen closes.
 */
package com.ralrivo.hy.tournament.game

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.FavoriteSavorEntity
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.pick.listeners.OnItemPickListener
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.sp.SPFactory

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.tournament_activity_savor_manager.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SavorManagerActivity : BaseActivity() {

    private lateinit var mAdapter: GameSavorAdapter

    /**
     * Picked items in the order they were picked; sortGame sends their ids in this same order.
     */
    private var selectDatas: MutableList<NavigationBean> = ArrayList()

    val vm: GameManagerVM by lazy {
        ViewModelProviders.of(this).get(GameManagerVM::class.java)
    }

    /**
     * The list given to the adapter; its indices are the keys used in mAdapter.isSelected.
     */
    private var savorList: MutableList<NavigationBean> = ArrayList()

    /**
     * Its size decides how many leading rows start selected when the data is not new.
     */
    private var favoriteList: List<NavigationBean> = ArrayList()

    private var otherList: List<NavigationBean> = ArrayList()

    val dialog: FProgressDialog by lazy {
        FProgressDialog()
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SavorManagerActivity::class.java))
        }
    }

    override fun getContentResource(): Int {
        return R.layout.tournament_activity_savor_manager
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        //显示所有游戏
        mAdapter = GameSavorAdapter()
        rv.layoutManager =
            GridLayoutManager(this, 4)
        rv.adapter = mAdapter
    }

    override fun onInitData() {
        vm.getGames(1)
        vm.mData.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    savorList.clear()
                    selectDatas.clear()
                    // When the data is new, only others is used: any item with id "6" is moved to
                    // the front and starts selected, and every other item starts unselected. For
                    // example, ids [3, 6, 8] become [6, 3, 8] with only position 0 selected.
                    if (it.data?.is_new == true) {
                        it.data?.let {
                            it.others?.let {
                                val newSavorList = it.ifEmpty { null }
                                newSavorList?.let {
                                    for (index in it.indices) {
                                        //只有首页First需要置首 id = 6
                                        if (it[index].id == "6") {
                                            savorList.add(0, it[index])
                                        } else {
                                            savorList.add(it[index])
                                        }
                                    }
                                    //设置已选择的游戏
                                    savorList.indices.forEach {
                                        //单独对游戏首页首个菜单进行判断
                                        if (savorList[it].id == "6") {
                                            mAdapter.isSelected.put(it, true)
                                            selectDatas.add(savorList[it])
                                        } else {
                                            mAdapter.isSelected.put(it, false)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //为您精选（已选择）
                        it.data?.let { data ->
                            data.favorites?.let {
                                // An empty list becomes null, so return@let skips the adds and
                                // favoriteList keeps its earlier value.
                                favoriteList = it.ifEmpty { null } ?: return@let
                                savorList.addAll(favoriteList)
                                selectDatas.addAll(favoriteList)
                            }
                        }
                        //更多游戏
                        it.data?.let { data ->
                            data.others?.let {
                                otherList = it.ifEmpty { null } ?: return@let
                                savorList.addAll(otherList)
                            }
                        }
                        //设置已选择的游戏
                        savorList.indices.forEach {
                            // Favourites come first in savorList, so the first favoriteList.size
                            // positions start selected. For example, 2 favourites and 3 others
                            // give positions 0 and 1 true and positions 2 to 4 false.
                            mAdapter.isSelected.put(it, it < favoriteList.size)
                        }
                    }

                    mAdapter.setNewData(savorList)
                }

                is LoadFailStatus -> {

                }
            }
        })

        mAdapter.setOnItemClickLitener(object : OnItemPickListener<NavigationBean> {
            override fun onItemPicked(position: Int, data: NavigationBean) {
                // The flag is read before it is flipped, and !! expects the load to have set a
                // flag for this position. remove drops the first element equal to data.
                if (!mAdapter.isSelected[position]!!) {
                    selectDatas.add(data)
                } else {
                    selectDatas.remove(data)
                }
                mAdapter.isSelected[position] = !mAdapter.isSelected[position]!!
                mAdapter.notifyItemChanged(position)
            }
        })

        // throttleFirst keeps only the first click in each one-second window, so quick repeated
        // taps go back only once.
        iv_back.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(Consumer {
                onBackPressedSupport()
            })
    }

    override fun onBackPressedSupport() {
        // Runs before the default back handling, so the picks are sent while the screen is still
        // open.
        sortGame()

        super.onBackPressedSupport()
    }

    private fun sortGame() {
        val bean = FavoriteSavorEntity()
        bean.type = 1
        // With nothing picked, favorites is left unset, and the bean is still sent with type 1.
        if (selectDatas.size > 0) {
            val ids: MutableList<String> = ArrayList()
            for (index in selectDatas.indices) {
                ids.add(selectDatas[index].id)
            }
            bean.favorites = ids
        }

        vm.sortGames(bean)
        // The games are chosen: the start no longer opens this screen.
        SPFactory.fixSp.edit().putBoolean("pk_savor_manager_first", true).apply()
    }

}
