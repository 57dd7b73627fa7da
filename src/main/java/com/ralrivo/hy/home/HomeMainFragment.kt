/*
 * Home screen that loads a list of game tabs through HomeMainVM and shows them as a ViewPager of
 * HomeMainItemFragment pages under a MagicIndicator tab strip. onInitView sets up the status
 * layout and the throttled "more" button, then onInitData shows loading, requests the navigation
 * and observes vm.mData. Each successful load clears and refills the shared lists, rewrites the
 * GameTypeBean box, and rebuilds the fragments, indicator and adapter. GameMenuEvent and
 * LoginEvent trigger a fresh request, and CheckMatchCurrentTab switches tabs. Whenever the shown
 * tab's game_id is "14", a GetADList("home", …) event is posted on RxBus.
 */
package com.ralrivo.hy.home

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.GameTypeBean
import com.ralrivo.hy.base.model.CheckMatchCurrentTab
import com.ralrivo.hy.base.model.GameMenuEvent
import com.ralrivo.hy.base.model.GetADList
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.home.vm.HomeMainVM
import com.ralrivo.hy.main.navigator.NavigatorMatchManagerActivity
import com.ralrivo.hy.match.adapter.MatchPagerAdapter

import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.match_fragment_main.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

import androidx.core.content.ContextCompat

class HomeMainFragment : BaseFragment() {
    /**
     * Replaced with a new MatchPagerAdapter on every successful load.
     */
    lateinit var adapter: MatchPagerAdapter
    /**
     * Target tab index: getTitleView leaves it at the title most recently built, and
     * getSwitchIndex then overwrites it.
     */
    private var chooseIndex = 0
    private lateinit var gameTypeBox: Box<GameTypeBean>
    val vm: HomeMainVM by lazy { ViewModelProviders.of(this).get(HomeMainVM::class.java) }
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * The same value 2 goes to every getNavigation call and to NavigatorMatchManagerActivity.
     */
    private val navigationPos: Int = 2
    /**
     * Favorites followed by others, so an index here is also the page index in the ViewPager and
     * the title index in the indicator.
     */
    private var navigationList: MutableList<NavigationBean> = mutableListOf()
    /**
     * Favorites and others are also kept apart so the manager screen gets them as separate lists.
     */
    private var favoriteList: java.util.ArrayList<NavigationBean> = arrayListOf()
    private  var otherList: ArrayList<NavigationBean> = arrayListOf()
    /**
     * Built parallel to navigationList by initFragment, one page per entry.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()

    companion object{
        fun newInstance(): HomeMainFragment {
            val fragment = HomeMainFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // activity!! throws if the fragment is no longer attached.
        ImmersionBar.with(activity!!)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f)
            .init()

        // The list is empty until the first successful load, so indexing by currentItem is
        // guarded.
        if(navigationList.size > 0){
            if (navigationList[requireView().viewPager.currentItem]?.game_id == "14"){
                // Request the home ads for game "14" when its tab is shown
                RxBus.getDefault().post(GetADList("home",navigationList[requireView().viewPager.currentItem].game_id))
            }
        }

    }


    override fun getContentResource(): Int = R.layout.match_fragment_main

    override fun onInitView(savedInstanceState: Bundle?) {
        gameTypeBox = BaseApplication.boxStore.boxFor(GameTypeBean::class.java)
        // Wraps the ViewPager; only the empty-state click does anything, and it re-requests the
        // navigation.
        mStatusManager = StatusLayoutManager.Builder(requireView().viewPager).setOnStatusChildClickListener(object :
            OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) {
                vm.getNavigation(navigationPos, "")
            }

            override fun onCustomerChildClick(view: View?) {
            }

            override fun onErrorChildClick(view: View?) {
            }
        }).build()


        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens the screen once.
        addSubscription(requireView().ivMore.clicks().throttleFirst(1,
            TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Logged-in users get the tab manager with both lists; anyone else is sent to
                // login.
                val isLogin:Boolean = isLogin()
                if (isLogin){
                    //当用户已经登录
                    NavigatorMatchManagerActivity.startActivity(activity!!, favoriteList, otherList,navigationPos)
                }else if(!isLogin){
                    login(activity!!, null)
                }
            })

    }

    override fun onInitData() {
        // The loading layout stays until mData emits a success or a failure.
        mStatusManager.showLoadingLayout() //显示加载页面
        vm.getNavigation(navigationPos, "")
        // Each emission rebuilds every tab, whether it comes from the first load, a retry,
        // GameMenuEvent or LoginEvent.
        vm.mData.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    // Clearing first keeps repeat loads from appending duplicates; e.g. 3
                    // favorites and 2 others always give 5 tabs, with favorites at 0–2.
                    navigationList.clear()
                    favoriteList.clear()
                    otherList.clear()
                    // A null data object or null lists fail the == true check and are simply
                    // skipped.
                    if (it.data?.favorites?.isNotEmpty() == true) {
                        favoriteList.addAll(it.data?.favorites!!)
                        navigationList.addAll(favoriteList)
                    }
                    if (it.data?.others?.isNotEmpty() == true) {
                        otherList.addAll(it.data?.others!!)
                        navigationList.addAll(otherList)
                    }

                    mStatusManager.showSuccessLayout()
                    // initFragment must come before initMagicIndicator, because the new adapter
                    // there is built from mFragments.
                    initFragment(navigationList)
                    initMagicIndicator()

                    // Request the home ads for game "14" when its tab is shown
                    if (navigationList.size > 0 && navigationList[requireView().viewPager.currentItem]?.game_id == "14"){
                        RxBus.getDefault().post(GetADList("home",navigationList[requireView().viewPager.currentItem].game_id))
                    }
                }
                is LoadFailStatus -> {
                    // Failure shows the empty layout, whose click retries the request.
                    mStatusManager.showEmptyLayout()
                }

            }
        })
    }

    /**
     * Rebuilds the tab strip and the pager adapter from navigationList and mFragments, then
     * re-attaches the page listeners.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        val navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return navigationList.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context)

                // Each title is taken from the NavigationBean at the same index, and tapping it
                // selects the matching page.
                simplePagerTitleView.text = navigationList[index].name
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f)
                simplePagerTitleView.maxScale = 1.25f
                simplePagerTitleView.normalColor = ContextCompat.getColor(context,R.color.color_787878)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context,R.color.color_1e1e1e)
                simplePagerTitleView.setOnClickListener {
                    requireView().viewPager.setCurrentItem(index)
                }
                // Because this runs for every title built, chooseIndex ends at whichever index was
                // built last.
                chooseIndex = index
                return simplePagerTitleView
            }

            override fun getIndicator(
                context: Context
            ): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The line size is given in dp and converted to pixels for the current screen
                // density.
                indicator.lineWidth = UIUtil.dip2px(context, 15.7.toDouble()).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.3.toDouble()).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.2.toDouble()).toFloat()
                indicator.setColors(ContextCompat.getColor(context,R.color.color_1e1e1e))
                return indicator
            }
        }
        commonNavigator.adapter = navigatorAdapter
        requireView().magicIndicator.navigator = commonNavigator
        // Listeners from an earlier load are dropped before ViewPagerHelper.bind and the ad
        // listener are added, so repeat loads do not stack them.
        requireView().viewPager.clearOnPageChangeListeners()
        ViewPagerHelper.bind(requireView().magicIndicator, requireView().viewPager)
        // Receives the same list objects this fragment clears and refills, not copies.
        adapter = MatchPagerAdapter(
            childFragmentManager,
            mFragments,
            navigationList
        )
        requireView().viewPager.adapter = adapter
        requireView().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Posts the ad request each time the page for game "14" is selected.
                if (navigationList[position]?.game_id == "14"){
                    RxBus.getDefault().post(GetADList("home",navigationList[position].game_id))

                }
            }
        })
    }

    /**
     * Mirrors the tab list into ObjectBox and creates one page fragment per tab, in tab order.
     */
    private fun initFragment(navTitle: List<NavigationBean>) {
        mFragments.clear()
        var gameTypeBean: GameTypeBean
        // The box is emptied first so it holds only the latest tabs.
        gameTypeBox.removeAll()
        for (item in navTitle.indices) {

            gameTypeBean = GameTypeBean()
            gameTypeBean.game_id = navTitle[item].game_id
            gameTypeBean.game_name = navTitle[item].name
            // Each stored GameTypeBean copies only the tab's game_id and name.
            gameTypeBox.put(gameTypeBean)

            // 创建ViewPager页面
            var homeMainItemFragment: HomeMainItemFragment =
                HomeMainItemFragment.newInstance(navTitle[item].id,navTitle[item].game_id,navTitle[item].name)
            mFragments.add(homeMainItemFragment)
        }
    }


    override fun registerEvent() {
        // GameMenuEvent and LoginEvent both reload the tabs through the same observer.
        addRxBusEvent(GameMenuEvent::class.java, Consumer {
            vm.getNavigation(navigationPos, "")
        })
        addRxBusEvent(LoginEvent::class.java, Consumer {
            vm.getNavigation(navigationPos, "")
        })
        addRxBusEvent(CheckMatchCurrentTab::class.java, Consumer {
            // Select the tab matching the requested game
            getSwitchIndex(it.gameId)
        })
    }


    /**
     * While chooseIndex is in range, the first tab whose game_id parses to gameId becomes the
     * target; with no match chooseIndex is kept. Otherwise it is clamped to the last page.
     * Example: game_ids "3","14","7" and gameId 7 give index 2.
     */
    private fun getSwitchIndex(gameId: Int) {
        if (chooseIndex < mFragments.size) {
            for ( i in 0 until navigationList.size){
                var gameId_ = navigationList[i].game_id
                if (gameId_.toInt() == gameId){
                    chooseIndex = i
                    break
                }
            }
        } else {
            chooseIndex = mFragments.size - 1
        }
        // Changing the page fires onPageSelected, so switching to game "14" also requests its ads.
        requireView().viewPager.setCurrentItem(chooseIndex)
    }
}
