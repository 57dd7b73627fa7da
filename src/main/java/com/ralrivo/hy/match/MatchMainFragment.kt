package com.ralrivo.hy.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MessageRemindEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.extend.NumberUtils
import com.ralrivo.hy.main.navigator.NavigatorMatchManagerActivity
import com.ralrivo.hy.match.adapter.MatchPagerAdapter
import com.ralrivo.hy.message.MessageCategoryActivity
import com.ralrivo.hy.home.vm.HomeMainVM
import com.ralrivo.hy.user.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class MatchMainFragment : BaseFragment() {

    lateinit var mStatusManager: StatusLayoutManager


    lateinit var adapter: MatchPagerAdapter

    private var remind_id: Long = 0

    companion object {
        fun newInstance(): MatchMainFragment {
            val fragment = MatchMainFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }


    /**
     * This position identifies this screen in getNavigation, GameMenuEvent and
     * NavigatorMatchManagerActivity.
     */
    private val navigation_pos: Int = 2

    val vm: HomeMainVM by lazy {
        val viewModelProvider = ViewModelProviders.of(this)
        viewModelProvider.get(HomeMainVM::class.java)
    }


    override fun getContentResource(): Int {
        return R.layout.match_fragment_main
    }


    override fun onInitView(savedInstanceState: Bundle?) {


        //状态管理
        mStatusManager = StatusLayoutManager.Builder(view!!.findViewById<ViewPager>(R.id.viewPager))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        // Retries the same navigation request as the first load.
                        vm.getNavigation(navigation_pos, "")
                    }

                    override fun onErrorChildClick(view: View?) {

                    }

                    override fun onCustomerChildClick(view: View?) {


                    }

                })
                .build()

        //消息跳转
        val ivMsg = view!!.findViewById<ImageView>(R.id.iv_msg)
        // throttleFirst drops taps within one second of the last accepted tap, so a double tap
        // opens only one screen.
        addSubscription(ivMsg.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val isLogin = isLogin()
                    if (isLogin) {
                        val hashMap = Bundle()
                        // This is 0 until a MessageRemindEvent arrives, or when that event has no
                        // remind_id.
                        hashMap.putLong("arg_param_item_id", remind_id)
                        val activity = activity!!
                        val intent = Intent(activity, MessageCategoryActivity::class.java)
                        intent.flags = 0
                        intent.putExtras(hashMap)
                        activity.startActivity(intent)
                    } else if (!isLogin) {
                        LoginActivity.startActivity(activity!!)
                    }
                }))


        val ivMore = view!!.findViewById<ImageView>(R.id.ivMore)
        addSubscription(ivMore.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val isLogin = isLogin()
                    if (isLogin) {
                        // The lists come from the latest successful load. They are empty before
                        // the first one.
                        NavigatorMatchManagerActivity.startActivity(activity!!, favoriteList, otherList, navigation_pos)
                    } else if (!isLogin) {
                        LoginActivity.startActivity(activity!!)
                    }
                })
    }

    private var navigationList: MutableList<NavigationBean> = mutableListOf()
    private val favoriteList = arrayListOf<NavigationBean>()
    private val otherList = arrayListOf<NavigationBean>()
    private val mFragments: MutableList<Fragment> = mutableListOf()
    private var boundPager: ViewPager? = null
    override fun onInitData() {

        mStatusManager.showLoadingLayout()
        // The request is sent before observe is called. LiveData still passes its latest value to
        // the new observer, so a quick result is not lost.
        vm.getNavigation(navigation_pos, "")
        vm.mData.observe(this, Observer { status ->
            run {
                if (status is LoadSuccessStatus) {//成功
                    // All three lists are cleared and refilled in place, because the indicator and
                    // pager adapter read navigationList itself. Favorites go in before others, so
                    // the page index order is favorites followed by others.
                    navigationList.clear()
                    favoriteList.clear()
                    otherList.clear()
                    // If favorites or others is null or empty, that part is skipped and its list
                    // stays empty.
                    status.data?.favorites?.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        favoriteList.addAll(it)
                    }
                    navigationList.addAll(favoriteList)
                    status.data?.others?.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        otherList.addAll(it)
                    }
                    navigationList.addAll(otherList)

                    mStatusManager.showSuccessLayout()

                    // Fragments are built before initMagicIndicator because that method hands
                    // mFragments to the new pager adapter.
                    initFragment(navigationList)

                    initMagicIndicator()

                } else if (status is LoadFailStatus) {
                    // A failed load shows the empty layout, so tapping it (onEmptyChildClick) is
                    // the way to retry.
                    mStatusManager.showEmptyLayout()

                }
            }
        })
    }

    private fun initMagicIndicator() {

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return navigationList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    setText(navigationList[index].name)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2F)
                    maxScale = 1.25F
                    setNormalColor(this@MatchMainFragment.resources.getColor(R.color.color_787878))
                    setSelectedColor(this@MatchMainFragment.resources.getColor(R.color.color_1e1e1e))
                    setOnClickListener {
                        // Tapping a title moves the pager to the page at the same index.
                        view!!.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 15.7).toFloat()
                    lineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                    roundRadius = UIUtil.dip2px(context, 1.2).toFloat()
                    setColors(this@MatchMainFragment.resources.getColor(R.color.color_1e1e1e))
                }
            }

        }
        view!!.findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator

        val boundTarget = view!!.findViewById<ViewPager>(R.id.viewPager)
        if (boundPager !== boundTarget) {
            ViewPagerHelper.bind(view!!.findViewById(R.id.magicIndicator), boundTarget)
            boundPager = boundTarget
        }
        // Each successful load creates a new adapter, which replaces the one from the previous
        // load.
        adapter = MatchPagerAdapter(childFragmentManager, mFragments, navigationList)
        view!!.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
    }

    private fun initFragment(navTitle: MutableList<NavigationBean>) {
        mFragments.clear()
        navTitle.retainAll { item ->
            when (item.game_id) {
                "6" -> {
                    // Only game_id "6" and "12" produce a page. Items with any other id add no
                    // fragment and are removed from navTitle, so both lists stay the same size.
                    mFragments.add(ClashRoyoleMainFragment.newInstance(item.game_id))
                }
                "12" -> {
                    mFragments.add(AutoChessMainFragment.newInstance(item.game_id))
                }
                else -> false
            }

        }


    }

    override fun registerEvent() {
        addRxBusEvent(GameMenuEvent::class.java) {
            // Reload only for menu changes aimed at this screen's position.
            if (it.navigation_pos == navigation_pos) {
                vm.getNavigation(navigation_pos, "")
            }
        }

        addRxBusEvent(LoginEvent::class.java) {
            // Any login change reloads the navigation. Logging out also hides the message dot.
            vm.getNavigation(navigation_pos, "")

            if (!it.isLogin) {
                val ivReddot = view!!.findViewById<TextView>(R.id.rtv_msg_tip)
                ivReddot.setVisibleOrGone(false)
            }
        }

        addRxBusEvent(MessageRemindEvent::class.java) {

            // A null remind_id is stored as 0.
            remind_id = it.msgRemindBean.remind_id ?: 0

            val ivReddot = view!!.findViewById<TextView>(R.id.rtv_msg_tip)
            // The dot is shown only when new_message_num is not 0. Its text is formatted by
            // format99Number.
            ivReddot.setVisibleOrGone(it.msgRemindBean.new_message_num != 0)
            view!!.findViewById<TextView>(R.id.rtv_msg_tip).text = NumberUtils.format99Number(it.msgRemindBean.new_message_num).toString()
        }
    }


}
