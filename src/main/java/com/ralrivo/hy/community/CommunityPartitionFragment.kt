/*
 * Shows two editable lists of NavigationBean entries, favorites and others, loaded through MainVM
 * for navigation_pos and drawn in one RecyclerView. onInitView sets up the status layout,
 * pull-to-refresh and the drag and scale helpers. onInitData then shows loading, requests data and
 * hands each result to StatusObserver, which rebuilds the adapter. Touches arrive from
 * MainActivity through mTouchListener and go to dragHelper. Retry clicks, refresh, login and most
 * GameMenuEvent posts re-request the same navigation_pos, and sortGame sends the favorites order
 * back to the view model.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.freelib.multiitem.adapter.BaseItemAdapter
import com.freelib.multiitem.helper.ItemDragHelper
import com.freelib.multiitem.helper.ViewScaleHelper
import com.freelib.multiitem.listener.OnItemDragListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CanScrollEvent
import com.ralrivo.hy.base.model.FavoriteEntity
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.main.vm.MainVM
import io.reactivex.functions.Consumer

class CommunityPartitionFragment : BaseFragment() {

    companion object {

        fun newInstance(): CommunityPartitionFragment {
            val fragment = CommunityPartitionFragment()
            // An empty argument Bundle is attached, so no values are passed in.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * StatusObserver clears and refills both lists on each successful load. favoriteList is also
     * replaced by the favorites manager's list when edit mode ends.
     */
    var favoriteList = mutableListOf<NavigationBean>()
    var otherList = mutableListOf<NavigationBean>()

    /**
     * Sent with every getNavigation request and with the saved order, and never changed in this
     * class.
     */
    private var navigation_pos = 1

    /**
     * One adapter instance is kept across reloads; StatusObserver replaces its data items each
     * time.
     */
    var adapter = BaseItemAdapter()
    lateinit var mStatusManager: StatusLayoutManager

    /**
     * Created on first use and scoped to this fragment, not to the activity.
     */
    val vm: MainVM by lazy { ViewModelProviders.of(this)[MainVM::class.java] }

    override fun getContentResource(): Int {
        return R.layout.community_fragment_partition
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host must be a MainActivity, because the cast throws for any other activity.
        mTouchListener?.let {
            (activity as MainActivity).registerMyTouchListener(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters the same listener instance that onAttach registered.
        mTouchListener?.let {
            (activity as MainActivity).unRegisterMyTouchListener(it)
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        // Status views wrap the srl refresh layout. Empty and error retry clicks both re-request
        // the current navigation_pos, and custom clicks do nothing.
        mStatusManager = StatusLayoutManager.Builder(
            requireView().findViewById(R.id.srl)
        )
            .setLoadingLayout(R.layout.layout_community_list_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.getNavigation(navigation_pos)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.getNavigation(navigation_pos)
                }

                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()

        // Load more is turned off. A pull-to-refresh re-requests the whole list, and
        // StatusObserver stops the refresh animation when the result arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener {
                vm.getNavigation(navigation_pos)
            }

        //缩放帮助类
        scaleHelper = ViewScaleHelper()
        // Both helpers are shared by every item manager that StatusObserver creates, so they must
        // exist before the first load result is handled.
        scaleHelper.setContentView(requireView().findViewById(R.id.contentView))

        dragHelper = ItemDragHelper(requireView().findViewById(R.id.rv))
        dragHelper.setOnItemDragListener(OnBaseDragListener())
    }

    @SuppressLint("CheckResult", "WrongConstant")
    override fun onInitData() {
        // The loading layout stays until StatusObserver replaces it with the success or error
        // layout.
        mStatusManager.showLoadingLayout()
        vm.getNavigation(navigation_pos)
        vm.mData.observe(this, StatusObserver(this))
    }

    /**
     * Assigned in onInitView and read by the touch listener and StatusObserver, so both depend on
     * onInitView having run.
     */
    lateinit var dragHelper: ItemDragHelper
    lateinit var scaleHelper: ViewScaleHelper

    inner class OnBaseDragListener : OnItemDragListener() {

        override fun onDragFinish(recyclerView: RecyclerView, itemRecyclerPos: Int, itemPos: Int) {
            super.onDragFinish(recyclerView, itemRecyclerPos, itemPos)
            // After the library's own finish handling, CanScrollEvent(true) is posted on RxBus to
            // announce that the drag has ended.
            RxBus.getDefault().post(CanScrollEvent(true))
        }
    }

    private val mTouchListener = object : MainActivity.MyTouchListener() {
        override fun onTouchEvent(event: MotionEvent) {
            // Every touch that MainActivity sends to this listener is passed straight to
            // dragHelper.
            dragHelper.onTouch(event)
        }

    }


    /**
     * 保存排序
     * */
    internal fun sortGame() {
        val entity = FavoriteEntity()
        entity.navigation_pos = navigation_pos
        // Collects the favorite ids in list order. For example, favorites with ids a, b, c give
        // [a, b, c]. An empty favorites list still sends an empty list.
        val list = mutableListOf<String>()
        if (favoriteList.size > 0) {
            for (index in 0 until favoriteList.size) {
                list.add(favoriteList[index].id)
            }
        }
        entity.list = list
        vm.sortNavigation(entity)
    }

    override fun registerEvent() {
        addRxBusEvent(GameMenuEvent::class.java, Consumer {
            // Reloads unless the event's navigation_pos is 2. The reload always uses this
            // fragment's own navigation_pos, not the event's value.
            if (it.navigation_pos != 2) {
                vm.getNavigation(navigation_pos)
            }
        })

        addRxBusEvent(LoginEvent::class.java, Consumer {
            // Every LoginEvent reloads both lists.
            vm.getNavigation(navigation_pos)
        })
    }
}
