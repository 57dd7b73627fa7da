/*
 * Shows a two-column, paged list of matches for one game, filtered by level, time status and
 * search text. All three filters live in searchMap, the one map passed to every load, refresh and
 * load-more call on MatchAllVM. onInitView reads the launch extras into that map and builds the
 * status options, the grid and the refresh callbacks. onInitData then starts the first load,
 * observes the view model's levels and list streams, and turns each DataStatus into changes to the
 * status layout, adapter and refresh footer. Two header labels share one sliding dropdown whose
 * rows switch between level and status options, and showType records which one is open.
 */
package com.ralrivo.hy.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ItemBean
import com.ralrivo.hy.base.model.MatchItemBean
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.match.adapter.MatchItemAdapter
import com.ralrivo.hy.match.vm.MatchAllVM

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.match_activity_tournament_hall.*

import java.util.concurrent.TimeUnit

/**
 * 赛事大厅
 */
class MatchHallActivity : BaseActivity() {

    /**
     * Grid adapter: setNewData replaces its rows on a first load or refresh, and addData appends a
     * page on load-more.
     */
    lateinit var mAdapter: MatchItemAdapter

    /**
     * Shared by both dropdowns; its convert reads showType to pick which selection to highlight.
     */
    private lateinit var mPopAdapter: RecyclerDragListAdapter
    /**
     * Pixel height of the list last put in the dropdown. Both the open and the close animation
     * slide by this distance, and it stays 0 until a list is first shown.
     */
    private var mPopHeight = 0
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Which dropdown is open, or SHOW_NONE when it is closed; the label click handlers branch on
     * it.
     */
    var showType = SHOW_NONE

    companion object {
        val SHOW_NONE: Int = 0
        var SHOW_MATCH_TYPE: Int = 1
            private set
        var SHOW_MATCH_STATUS: Int = 2
            private set

        /**
         * Passes no level id, so onInitView falls back to level "1".
         */
        fun startActivity(context: Context, gameId: String) {
            val intent = Intent(context, MatchHallActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", gameId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Also passes a level id, which preselects the level filter and the matching label text.
         */
        fun startActivity(context: Context, gameId: String, level_id: String) {
            val intent = Intent(context, MatchHallActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", gameId)
            bundle.putString("arg_param_type", level_id)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var gameId = ""
    /**
     * Selected status id; the adapter compares row ids against it to highlight the current status.
     */
    var time_status = ""
    var level_id = ""

    private val typeItems = arrayListOf<ItemBean>()
    private val statusItems = arrayListOf<ItemBean>()

    /**
     * Row height in dp. A dropdown's height is the row count times this, so five status rows give
     * 215 dp before getDp2px converts it to pixels.
     */
    private var mRowHeight = 43

    override fun onInitView(bundle: Bundle?) {
        // Reads intent.extras with no null check; both startActivity helpers always attach a
        // bundle.
        gameId = intent.extras.getString("arg_param_item_id") ?: ""
        level_id = intent.extras.getString("arg_param_type") ?: "1"
        // Seeds the shared filter map. Later filter changes just overwrite keys in it before the
        // next refresh.
        searchMap["game_id"] = gameId
        searchMap["level_id"] = level_id
        searchMap["time_status"] = time_status

        // The first option's id equals the initial time_status, so it is the highlighted row until
        // another status is picked. Game "6" gets one extra option, giving five rows instead of
        // four.
        statusItems.add(ItemBean("", "全部状态"))
        if (gameId == "6") {
            statusItems.add(ItemBean("10", "报名中"))
        }
        statusItems.add(ItemBean("20", "进行中"))
        statusItems.add(ItemBean("30", "未开始"))
        statusItems.add(ItemBean("40", "已结束"))

        // Must run before any dropdown opens, because showPopWindow and the row clicks use
        // mPopAdapter.
        initPopWindow()

        rv.layoutManager = GridLayoutManager(this, 2)
        mAdapter = MatchItemAdapter(gameId)
        rv.adapter = mAdapter

        // The status layout wraps srl. Its empty and error retry taps both refresh with the
        // current filters.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) {
                vm.doRefresh(searchMap)
            }

            override fun onErrorChildClick(view: View?) {
                vm.doRefresh(searchMap)
            }

            override fun onCustomerChildClick(view: View?) {
            }
        }).build()


        // Pull-to-refresh and load-more send the same map, so paging keeps the active filters.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(searchMap)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(searchMap)
            }

        })
    }

    /**
     * Property initializers run during construction, so this map exists before onInitView writes
     * to it.
     */
    var searchMap: MutableMap<String, Any> = mutableMapOf()
    /**
     * Created on first use and scoped to this activity, so every handler talks to the same view
     * model.
     */
    val vm by lazy { ViewModelProviders.of(this).get(MatchAllVM::class.java) }
    override fun onInitData() {
        // The loading layout stays up until the list observer below receives its first status.
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(searchMap)

        // Fills typeItems for the level dropdown. On empty or failed results it appends three
        // fixed levels with ids 1, 5 and 10, so the dropdown is never left without options.
        vm.levels.observe(this as LifecycleOwner, object : Observer<DataStatus<List<ItemBean>>?> {
            override fun onChanged(status: DataStatus<List<ItemBean>>?) {
                when (status) {
                    is LoadSuccessStatus -> {
                        val list = status.data!!
                        // Sets the label to the name whose id matches level_id; if none matches,
                        // the label keeps its layout text. With level_id "5" and ids 1, 5, 10, the
                        // second name is shown.
                        for (i in 0 until list.size) {
                            if (list[i].id == level_id) {
                                tv_match_type.text = list[i].name
                            }
                        }
                        typeItems.addAll(list)
                    }
                    is LoadEmptyStatus -> {
                        typeItems.add(ItemBean("1", "入门赛事"))
                        typeItems.add(ItemBean("5", "进阶赛事"))
                        typeItems.add(ItemBean("10", "职业赛事"))
                    }
                    is LoadFailStatus -> {
                        typeItems.add(ItemBean("1", "入门赛事"))
                        typeItems.add(ItemBean("5", "进阶赛事"))
                        typeItems.add(ItemBean("10", "职业赛事"))
                    }
                }
            }

        })

        vm.list.observe(this as LifecycleOwner, object : Observer<DataStatus<List<MatchItemBean>>?> {
            override fun onChanged(status: DataStatus<List<MatchItemBean>>?) {
                when (status) {
                    is LoadSuccessStatus -> {//加载成功
                        mStatusManager.showSuccessLayout()
                        mAdapter.setNewData(status.data)
                        // Levels are requested once, when the first load finishes. The refresh
                        // branches never request them.
                        vm.getMatchLevel(gameId)
                    }
                    is LoadEmptyStatus -> { //请求到空数据
                        mStatusManager.showEmptyLayout()
                        vm.getMatchLevel(gameId)
                    }
                    is LoadEndStatus -> {
                        mStatusManager.showSuccessLayout()
                        mAdapter.setNewData(status.data)
                        // The first page was also the last, so the footer is marked as having no
                        // more data and load-more stops.
                        srl.finishRefresh().setNoMoreData(true)
                        vm.getMatchLevel(gameId)
                    }
                    is LoadFailStatus -> {//请求失败
                        mStatusManager.showErrorLayout()
                        vm.getMatchLevel(gameId)
                    }
                    is RefreshSuccessStatus -> {
                        mStatusManager.showSuccessLayout()
                        mAdapter.setNewData(status.data)
                        // Clears the no-more-data flag left by an earlier end state, so paging
                        // works again after this refresh.
                        srl.setNoMoreData(false).finishRefresh()
                    }
                    is RefreshEndStatus -> {
                        mStatusManager.showSuccessLayout()
                        mAdapter.setNewData(status.data)
                        srl.finishRefresh().setNoMoreData(true)
                    }
                    is RefreshEmptyStatus -> {
                        // The adapter keeps its old rows; only the status layout changes to empty.
                        srl.finishRefresh()
                        mStatusManager.showEmptyLayout()
                    }
                    is RefreshFailStatus -> {
                        srl.finishRefresh()
                        mStatusManager.showErrorLayout()
                    }
                    is LoadMoreSuccessStatus -> {
                        val list = status.data!!
                        // Appends the next page to the rows already shown.
                        mAdapter.addData(list.toMutableList())
                        srl.finishLoadMore(true)
                    }
                    is LoadMoreEndStatus -> {
                        val list = status.data!!
                        mAdapter.addData(list.toMutableList())
                        srl.finishLoadMoreWithNoMoreData()
                    }
                    is LoadMoreFailStatus -> {
                        // Ends the load-more spinner without changing the no-more-data flag, so
                        // scrolling can trigger another attempt.
                        srl.finishLoadMore()
                    }
                }
            }
        })

        edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers this. The trimmed text goes into the
                // map under "search" and the list refreshes from its first page. Returning false
                // leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMap.put("search", edtSearch.text.toString().trim())
                    vm.doRefresh(searchMap)

                    val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }
                return false
            }

        })

        // throttleFirst drops any further back taps within one second of the first.
        addSubscription(iv_back.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { onBackPressedSupport() })

        // With the level list open, a tap closes it. With the status list open, the dropdown swaps
        // to level rows in place with no new slide, and the arrows swap too. When nothing is open,
        // the level list slides in.
        addSubscription(tv_match_type.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (showType) {
                SHOW_MATCH_TYPE -> {
                    disimissPopWindow()
                }
                SHOW_MATCH_STATUS -> {
                    mPopAdapter.setNewData(typeItems)
                    // The height is recomputed on a swap so the next close slides by the new
                    // list's height.
                    mPopHeight = (typeItems.size * mRowHeight).getDp2px()
                    showType = SHOW_MATCH_TYPE
                    tv_match_type.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_small_sort_up), null)
                    tv_match_status.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.community_show_icon), null)
                }
                else -> {
                    showPopWindow(tv_match_type, typeItems)
                    showType = SHOW_MATCH_TYPE
                    tv_match_type.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_small_sort_up), null)
                }
            }

        })

        // Mirror of the level-label handler, with the roles of the two lists exchanged.
        addSubscription(tv_match_status.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (showType) {
                SHOW_MATCH_TYPE -> {
                    mPopAdapter.setNewData(statusItems)
                    mPopHeight = (statusItems.size * mRowHeight).getDp2px()
                    showType = SHOW_MATCH_STATUS
                    tv_match_type.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.community_show_icon), null)
                    tv_match_status.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_small_sort_up), null)
                }
                SHOW_MATCH_STATUS -> {
                    disimissPopWindow()
                }
                else -> {
                    showPopWindow(tv_match_type, statusItems)
                    showType = SHOW_MATCH_STATUS
                    tv_match_status.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.common_arrow_small_sort_up), null)
                }
            }

        })

        // Tapping the dimmed backdrop closes whichever list is open.
        addSubscription(rl_pop_bg.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            disimissPopWindow()
        })
    }

    private fun initPopWindow() {
        rv_pop.layoutManager = LinearLayoutManager(this)
        mPopAdapter = RecyclerDragListAdapter()
        rv_pop.setHasFixedSize(true)
        rv_pop.adapter = mPopAdapter
    }

    /**
     * Sets the rows, then slides the list down from minus its height to 0 over 200 ms. fillAfter
     * holds it at the end position, and the backdrop is made visible.
     */
    private fun showPopWindow(v: View, items: List<ItemBean>) {
        mPopAdapter.setNewData(items)
        mPopHeight = (items.size * mRowHeight).getDp2px()
        val animation = TranslateAnimation(
                0F,
                0F,
                -1 * mPopHeight!!.toFloat(),
                0F)
        animation.duration = 200
        animation.fillAfter = true
        rv_pop.startAnimation(animation)
        rl_pop_bg.setVisibleOrGone(true)
    }

    /**
     * Runs the opening slide in reverse, hides the backdrop, resets showType and returns both
     * arrows to the closed icon. Runs after a row pick and on a second tap of a label or on the
     * backdrop.
     */
    internal fun disimissPopWindow() {
        val animation = TranslateAnimation(
                0F,
                0F,
                0F,
                -1 * mPopHeight!!.toFloat())
        animation.duration = 200
        animation.fillAfter = true
        rv_pop.startAnimation(animation)
        rl_pop_bg.setVisibleOrGone(false)
        showType = SHOW_NONE
        tv_match_type.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.community_show_icon), null)
        tv_match_status.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.community_show_icon), null)
    }

    override fun getContentResource(): Int {
        return R.layout.match_activity_tournament_hall
    }

    /**
     * An inner class, because binding and clicks read and write the activity's showType, level_id,
     * time_status, searchMap and vm.
     */
    inner class RecyclerDragListAdapter : BaseAdapter<ItemBean, BaseViewHolder>(R.layout.pop_recycle_item_match_type) {
        override fun convert(helper: BaseViewHolder, item: ItemBean) {
            helper.setText(R.id.text, item.name)
            // A row is highlighted, in dark bold text, when its id equals the current selection
            // for the open list. With time_status "20", the "进行中" row is bold.
            val bool = item.id == if (showType == SHOW_MATCH_TYPE) level_id else time_status
            helper.setTextColor(R.id.text, if (bool) resources.getColor(R.color.color_1e1e1e) else resources.getColor(R.color.color_a0a0a0))
            val paint = (helper.getView<View>(R.id.text) as TextView).paint
            paint.isFakeBoldText = bool

            // The listener is re-set on every bind and captures that row's item.
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    when (showType) {
                        SHOW_MATCH_TYPE -> {
                            tv_match_type.text = item.name
                            searchMap.put("level_id", item.id)
                            level_id = item.id
                            vm.doRefresh(searchMap)
                            // Rebinds so the highlight moves to the new level; the status branch
                            // does not rebind, and its rows are only redrawn when setNewData next
                            // fills the list.
                            notifyDataSetChanged()
                        }
                        SHOW_MATCH_STATUS -> {
                            tv_match_status.text = item.name
                            searchMap.put("time_status", item.id)
                            time_status = item.id
                            vm.doRefresh(searchMap)

                        }
                    }
                    // Runs after either choice, closing the dropdown and resetting showType to
                    // SHOW_NONE.
                    disimissPopWindow()
                }
            })
        }
    }
}
