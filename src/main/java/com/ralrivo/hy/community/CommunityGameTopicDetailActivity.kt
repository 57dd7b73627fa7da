/*
 * Runs a topic screen with a collapsing header, three swipeable post lists and a publish button.
 * The launch helper packs four string extras, which onInitView reads back. onInitData then loads
 * the header through the view model, builds the tab titles and creates one list fragment per tab.
 * The app-bar offset listener, the sort overlay and the go-to-top button all act on the fragment
 * at vpCommunityList.currentItem, so mFragments must stay index-aligned with the pager. Publishing
 * needs a login, then a mute-status check, before a bottom sheet offers image or video posting.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.ShowGoTopIconEvent2
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.utils.DateUtils
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.usertoken
import com.ralrivo.hy.community.adapter.CommunityListPagerAdapter
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.vm.CommunityGameTopicListVM
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_community_game_topic.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class CommunityGameTopicDetailActivity : BaseActivity() {

    companion object {
        /**
         * Puts navId, regionId, tagName and topBg under the keys that onInitView reads. The
         * context is cast to Activity, so any other kind of context throws ClassCastException.
         */
        fun startActivity(context: Context, navId: String, regionId: String, tagName: String, topBg: String) {
            val intent = Intent(context, CommunityGameTopicDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", navId)
            intent.putExtra("arg_param_item_id2", regionId)
            intent.putExtra("arg_param_title", tagName)
            intent.putExtra("arg_param_item_url", topBg)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * These are nullable because getStringExtra returns null for an absent key. The publish path
     * later unwraps navId and regionId with !!, so both extras must be present.
     */
    private var navId: String? = null
    private var regionId: String? = null
    private var tagName: String? = null
    override fun setStatusBar() {
        // Makes the status bar fully translucent so the header image draws under it. The offset
        // listener repeats this call whenever the header is expanded again.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    }

    /**
     * Collapse distance in pixels. Once the app bar has scrolled further than this, the tab strip
     * turns white and the toolbar title is cleared.
     */
    private var minOffset = getDp2px(140)

    val vm by lazy {
        ViewModelProviders.of(this).get(CommunityGameTopicListVM::class.java)
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onInitView(bundle: Bundle?) {

        // topBg is declared further down. It is the fallback header image used when the header
        // request gives no image or fails.
        navId = intent.getStringExtra("arg_param_item_id")
        regionId = intent.getStringExtra("arg_param_item_id2")
        tagName = intent.getStringExtra("arg_param_title")
        topBg = intent.getStringExtra("arg_param_item_url")

        iv_back.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }

        // The AppBarLayout offset i is 0 when fully expanded and falls to -totalScrollRange when
        // fully collapsed. Every visual change below is driven from that single value.
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // ivHeaderMarginTop is -31dp in pixels, about -93 at 3x density. Below that, for
            // example at i = -100, the dark back arrow and dark status-bar font are used.
            // Otherwise the white arrow is shown over the image, and ImmersionBar init runs again
            // on every offset event while collapsed.
            if (i < ivHeaderMarginTop) {
                iv_back.setImageResource(R.mipmap.common_arrow_left_back)
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .statusBarDarkFont(true, 0.2f)
                        .navigationBarDarkIcon(false, 0.2f)
                        .init()
            } else {
                iv_back.setImageResource(R.mipmap.icon_back_white)
                StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
            }

            // Pull-to-refresh on the visible list is enabled only when i is 0, since the offset
            // never goes positive. The size check skips this before initFragment has filled the
            // list.
            if (mFragments.size > 0) {
                (mFragments[vpCommunityList.currentItem] as CommunityGameTopicListFragment).setEnableRefresh(i >= 0)
            }
            // alphay (3) makes the toolbar reach full opacity after one third of the scroll range.
            // With totalScrollRange 600 and i = -100: 3*255/600*-100 = -127.5, giving abs 127. At
            // i = -200 the value reaches 255, and anything beyond that is clamped by min.
            val alpha = (alphay * 255 / totalScrollRange.toFloat() * i).toInt()
            val abs = Math.abs(alpha)
            val temp = Math.min(abs, 255)
            if (Math.abs(i) > minOffset) {
                tab_layout.setBackgroundResource(R.color.white)
                tv_title.text = ""
            } else {
                tab_layout.setBackgroundResource(0)
                tv_title.text = "#$tagName#"

            }
            toolbar.setBackgroundColor(Color.argb(temp, 255, 255, 255))
            // Fraction of the collapse from 0 to 1, used to blend the indicator background from
            // color_f2f2f2 toward white.
            val tempFloat = Math.abs(i) * 1.0f / totalScrollRange
            val eval = ArgbEvaluatorHolder.eval(tempFloat, ContextCompat.getColor(this, R.color.color_f2f2f2), ContextCompat.getColor(this, R.color.white))
            magicIndicator.setBackgroundColor(eval)

            // The title text fades in with the same clamped alpha as the toolbar background.
            tv_title.setTextColor(Color.argb(temp, 30,30,30))
        })

        // throttleFirst drops repeat taps within one second. If the user is not logged in, the
        // mute check runs only after a successful login callback.
        addSubscription(game_detail_btn_publish.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (isLogin()) {
                        isForbiddenWords()
                    } else {
                        login(this@CommunityGameTopicDetailActivity, object : LoginSuccessListener {
                            override fun onLoginSuccess() {
                                isForbiddenWords()
                            }
                        })

                    }
                })

    }

    override fun registerEvent() {
        // List fragments post this event with their last visible position. The go-to-top button
        // appears from position 6 onward, and its click listener is reassigned on every event.
        addRxBusEvent(ShowGoTopIconEvent2::class.java, Consumer {
            if (it.lastItemPosition > 5) {
                game_detail_btn_goto_top.visibility = View.VISIBLE
                game_detail_btn_goto_top.setOnClickListener {
                    scrollToTop()
                }
            } else {
                game_detail_btn_goto_top.visibility = View.GONE
            }
        })
    }

    fun scrollToTop() {
        // Expands the header first, then scrolls the current list. Unlike other callers there is
        // no size check, so mFragments must already hold the current page.
        appbar_layout.setExpanded(true)
        (mFragments[vpCommunityList.currentItem] as CommunityGameTopicListFragment).scrollToTop()
    }


    /**
     * The sort selector button is shown only on page 0, the "new" list. The two sort rows get
     * their listeners on every call whatever the index.
     */
    fun initTagChooseView(index: Int) {
        if (index == 0)
        {
            list_tag_choose_btn_layout.visibility = View.VISIBLE
            list_tag_choose_btn.setOnClickListener {
                if (!isShow) {
                    showTagDialog()
                } else {
                    dismissTagDialog()
                }
            }
        }else
        {
            list_tag_choose_btn_layout.visibility = View.GONE
        }
        layout_last_reply.setOnClickListener {
            iv_duihao_1.visibility = View.VISIBLE
            iv_duihao_2.visibility = View.INVISIBLE
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            // Both labels are updated together because showTagDialog compares both against
            // community_last_reply to decide which checkmark to show.
            list_tag_choose_btn.text = resources.getString(R.string.community_last_reply)
            list_tag_choose_btn2.text = resources.getString(R.string.community_last_reply)
            if (mFragments.size > 0) {
                (mFragments[vpCommunityList.currentItem] as CommunityGameTopicListFragment).setSortStr("RECENT_REPLY")
                dismissTagDialog()
            }

            scrollToTop()
        }

        layout_now_publish.setOnClickListener {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            list_tag_choose_btn.text = resources.getString(R.string.community_now_publish)
            list_tag_choose_btn2.text = resources.getString(R.string.community_now_publish)
            if (mFragments.size > 0) {
                (mFragments[vpCommunityList.currentItem] as CommunityGameTopicListFragment).setSortStr("RECENT_PUBLISH")
                dismissTagDialog()
            }
            scrollToTop()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        game_name.text = "#$tagName#"
        // The request is issued before observing. LiveData still delivers the latest value to the
        // observer once it is attached.
        vm.getHeader(regionId, navId)
        vm.headerData.observe(this, Observer { t ->
            when (t) {
                is LoadSuccessStatus -> {
                    // An empty nav_image falls back to the topBg URL from the intent. Either path
                    // uses the same placeholder and error images.
                    if (TextUtils.isEmpty(t.data?.nav_image)) {
                        GlideApp.with(this@CommunityGameTopicDetailActivity).load(topBg).dontAnimate().error(R.mipmap.community_topic_detail_header_img).placeholder(R.mipmap.common_default_logo_large).into(iv_header)

                    } else {
                        GlideApp.with(this@CommunityGameTopicDetailActivity).load(t.data?.nav_image).dontAnimate().error(R.mipmap.community_topic_detail_header_img).placeholder(R.mipmap.common_default_logo_large).into(iv_header)
                    }
                    pots_num.text = resources.getString(R.string.community_game_posts_num_str) + t.data?.nav_posts_count
                }
                is LoadFailStatus -> {
                    GlideApp.with(this@CommunityGameTopicDetailActivity).load(topBg).dontAnimate().error(R.mipmap.community_topic_detail_header_img).placeholder(R.mipmap.common_default_logo_large).into(iv_header)
                    // On failure the post-count label keeps its prefix without a number, and the
                    // header uses topBg.
                    pots_num.text = resources.getString(R.string.community_game_posts_num_str)
                }
            }
        })
        // Order matters: initFragment maps index 0 to "new", 1 to "hot" and every later index to
        // "handpick". Clearing first stops a repeat call from duplicating tabs.
        navTitle.clear()
        val allBean = NavigationBean()
        allBean.name = resources.getString(R.string.community_all_str)
        navTitle.add(allBean)

        val hotBean = NavigationBean()
        hotBean.name = resources.getString(R.string.community_hot_str)
        navTitle.add(hotBean)

        val jinghuaBean = NavigationBean()
        jinghuaBean.name = resources.getString(R.string.community_jinghua_str)
        navTitle.add(jinghuaBean)

        initFragment(navTitle)
    }

    /**
     * Shared by the navigator adapter, the pager adapter and initFragment, so the tab count and
     * titles come from this single list.
     */
    val navTitle = ArrayList<NavigationBean>()

    /**
     * Position n holds the fragment for pager page n. Several methods cast the entry at
     * currentItem to CommunityGameTopicListFragment.
     */
    private var mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    private lateinit var adapter: CommunityListPagerAdapter


    //导航列表刷新数据
    private fun initFragment(navTitle: List<NavigationBean>) {
        // Cleared before filling so the list length matches navTitle, which also sets the pager
        // adapter's page count.
        mFragments.clear()
        for (i in 0 until navTitle.size) {
            when (i) {
                0 -> {
                    mFragments.add(CommunityGameTopicListFragment.newInstance(regionId, navId, "new"))
                }
                1 -> {
                    mFragments.add(CommunityGameTopicListFragment.newInstance(regionId, navId, "hot"))
                }
                else -> {
                    mFragments.add(CommunityGameTopicListFragment.newInstance(regionId, navId, "handpick"))
                }
            }
        }
        initMagicIndicator()

    }

    private fun initMagicIndicator() {
        // Pivot scroll is disabled, so the selected title is not scrolled to the centre.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isEnablePivotScroll = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return navTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ScaleTransitionPagerTitleView(context)
                clipPagerTitleView.text = navTitle[index].name
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                clipPagerTitleView.maxScale = 1.3f
                clipPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                // Normal and selected colors are equal, so only the 1.3x scale marks the selected
                // tab.
                clipPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                // A title tap switches the page and updates the sort selector. If the page
                // actually changes, onPageSelected calls initTagChooseView a second time.
                clipPagerTitleView.setOnClickListener {
                    vpCommunityList.currentItem = index
                    initTagChooseView(index)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                // A zero line height means the indicator draws no visible line.
                indicator.lineHeight = 0f
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // Binding keeps the indicator's selection and scroll in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, vpCommunityList)

        // The adapter gets the same mFragments list, not a copy, so its order must match navTitle.
        adapter = CommunityListPagerAdapter(supportFragmentManager, mFragments, navTitle)

        vpCommunityList.adapter = adapter

        vpCommunityList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                initTagChooseView(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }
        })

        //判断加载第一页的时候，这个平台才显示筛选按钮
        initTagChooseView(vpCommunityList.currentItem)

    }

    /**
     * True while the sort overlay is visible. The page-0 button uses it to toggle between showing
     * and dismissing the overlay.
     */
    private var isShow = false

    private fun showTagDialog() {
        isShow = true
        transition_bg.visibility = View.VISIBLE
        // Tapping the dimmed background closes the overlay the same way the button does.
        transition_bg.setOnClickListener {
            dismissTagDialog()
        }
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_hide_icon)
        community_choose_dialog.visibility = View.VISIBLE
        // The checkmark is derived from the label text: only when both labels read
        // community_last_reply is row 1 checked. Any other text, including the labels' initial
        // layout text, checks the publish-time row.
        if (list_tag_choose_btn.text == resources.getString(R.string.community_last_reply)) {
            if (list_tag_choose_btn2.text == resources.getString(R.string.community_last_reply)) {
                iv_duihao_1.visibility = View.VISIBLE
                iv_duihao_2.visibility = View.INVISIBLE
                btn_last_reply.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_1e1e1e))
                btn_now_publish.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_a0a0a0))
            } else {
                iv_duihao_1.visibility = View.INVISIBLE
                iv_duihao_2.visibility = View.VISIBLE
                btn_now_publish.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_1e1e1e))
                btn_last_reply.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_a0a0a0))
            }

        } else {
            iv_duihao_1.visibility = View.INVISIBLE
            iv_duihao_2.visibility = View.VISIBLE
            btn_now_publish.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_1e1e1e))
            btn_last_reply.setTextColor(ContextCompat.getColor(Utils.app, R.color.color_a0a0a0))
        }

    }

    private fun dismissTagDialog() {
        isShow = false
        list_tag_choose_arrow2.setImageResource(R.mipmap.community_show_icon)
        transition_bg.visibility = View.GONE
        community_choose_dialog.visibility = View.GONE
    }

    /**
     * A new dialog replaces this one on every showSheetDialog call. The click handlers reach it
     * through this field.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var alphay = 3
    private var ivHeaderMarginTop = getDp2px(-31)
    private var topBg: String? = null
    @SuppressLint("SetTextI18n")
    private fun showSheetDialog(regionId: String, navId: String) {
        // Inflated with the application context rather than the activity.
        val inflate = View.inflate(Utils.app, R.layout.bottom_sheet_dialog_publish, null)
        val tvClose = inflate.findViewById<ImageView>(R.id.cancel_publish)
        val tvYear = inflate.findViewById<TextView>(R.id.tv_year)
        val tvMonth = inflate.findViewById<TextView>(R.id.tv_month)
        val tvDate = inflate.findViewById<TextView>(R.id.tv_date)
        val ivTuiguang = inflate.findViewById<LinearLayout>(R.id.layout_publish_image)
        val ivJinghua = inflate.findViewById<LinearLayout>(R.id.layout_publish_video)
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        tvYear.text = "$year"
        tvMonth.text = "$month" + "." + "$day"
        tvDate.text = DateUtils.DataString().StringData()
        ivTuiguang.setOnClickListener {
            CommunityImgPublishActivity.startActivity(this, regionId, navId, "postTagList")
            bottomSheetDialog!!.dismiss()
        }
        ivJinghua.setOnClickListener {
            CommunityPublishVideoActivity.startActivity(this, regionId, navId, "postTagList")
            bottomSheetDialog!!.dismiss()
        }
        bottomSheetDialog = BottomSheetDialog(this, R.style.dialog)
        bottomSheetDialog!!.setContentView(inflate)
        // The inflated view's parent exists only after setContentView, so this lookup must come
        // after it.
        val mDialogBehavior = BottomSheetBehavior.from<View>(inflate.parent as View)
        bottomSheetDialog!!.window?.setWindowAnimations(R.style.MyDialogAnimation)
        tvClose.setOnClickListener {
            bottomSheetDialog!!.dismiss()
        }





        // A peek height equal to the screen height opens the sheet at its full content height
        // instead of a partial peek.
        mDialogBehavior.peekHeight = Utils.app.resources.displayMetrics.heightPixels
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Swiping the sheet hidden dismisses the dialog, then puts the behavior
                        // back to collapsed.
                        bottomSheetDialog!!.dismiss()
                        mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })



        bottomSheetDialog?.show()
    }


    @SuppressLint("CheckResult")
    fun isForbiddenWords() {
        CommunityModel.doForbiddenWords(usertoken)
                .subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
                    override fun onSuccess(t: DataEntity<UserJinYanBean>?) {
                        // Callbacks that arrive after the activity is finishing or destroyed are
                        // dropped, so no dialog is attached to a dead window.
                        if (isGone()) return
                        t?.let {
                            it.data?.let {
                                if (it.isMuted) {
                                    if (!TextUtils.isEmpty(it.region_id)) {

                                        // With a region_id, go_to_rule receives the mute message
                                        // plus a fixed link label, and the dialog gets that region
                                        // id. Html.fromHtml renders any markup in the resource
                                        // string.
                                        val string = String.format(resources.getString(R.string.go_to_rule), it.msg, "点此查看版规")

                                        val str = Html.fromHtml(string)
                                        showForbiddenWordsDialog(this@CommunityGameTopicDetailActivity, str, true, it.region_id)

                                    } else {
                                        // Without a region_id, go_to_rule2 takes only the message,
                                        // and the dialog is told there is no rules link.
                                        val string = String.format(resources.getString(R.string.go_to_rule2), it.msg)
                                        val str = Html.fromHtml(string)
                                        showForbiddenWordsDialog(this@CommunityGameTopicDetailActivity, str, false, "")
                                    }

                                } else {

                                    showSheetDialog(regionId!!, navId!!)

                                }
                            }


                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        if (isGone()) return
                        showSheetDialog(regionId!!, navId!!)
                    }
                })
    }

    private fun isGone(): Boolean {
        // Checks both flags because isFinishing can be false once the activity is already
        // destroyed.
        return this@CommunityGameTopicDetailActivity.isFinishing || this@CommunityGameTopicDetailActivity.isDestroyed
    }

    override fun getContentResource() = R.layout.activity_community_game_topic
}
