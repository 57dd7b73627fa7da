/*
 * Drives a profile screen with a user header, a banner, a horizontal row of three data cards and
 * rows of entry points that open other screens, most of them only after login. onInitView wires
 * views, scroll tinting, pull-to-refresh and throttled click handlers; onInitData seeds the cards,
 * starts the view-model loads and observes their LiveData results; registerEvent reacts to bus
 * events about login, user info and account binding. All three paths meet in showLogin and
 * showLoginOut, which rewrite the header and card states. dataList holds exactly three cards at
 * fixed positions that the observers index directly, and dataAdapter is assigned in onInitView, so
 * onInitView must run before onInitData.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.DataBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MineBannerBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.base.model.UserInfoEvent
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.FastClickUtil
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.ObservableScrollView
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.adapter.MyDataListAdapter
import com.ralrivo.hy.mine.vm.MineVM
import com.ralrivo.hy.tournament.myteam.MyTeamActivity
import com.ralrivo.hy.user.setting.SettingActivity
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class MineFragment : BaseFragment() {
    companion object {
        /**
         * Gives the fragment an empty arguments Bundle, so arguments is non-null from creation.
         */
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The last banner from a successful getMineBanner result; the banner click reads it to decide
     * whether to follow jump_link.
     */
    private var mBannerInfo: MineBannerBean? = null
    /**
     * Assigned only by the userInfoCase observer after a logged-in success and cleared by
     * showLoginOut; showLogin never assigns it, so the bus-driven showLogin calls leave it
     * unchanged. The header click needs it to build the homepage URL.
     */
    private var userData: UserInfoBean? = null
    /**
     * Created on first use and scoped to this fragment through ViewModelProviders, so it lasts
     * across view rebuilds of the same fragment.
     */
    val vm by lazy { ViewModelProviders.of(this).get(MineVM::class.java) }
    /**
     * After onInitData it always holds three cards: position 0 the game_type 14 card, 1 the
     * game_type 6 card, 2 the game_type 16 card. The bsBean, crBean and paoPaoBean observers and
     * showLoginOut address these positions by index, so the insertion order in onInitData must
     * stay the same.
     */
    private var dataList: MutableList<DataBean> = mutableListOf()
    private lateinit var dataAdapter: MyDataListAdapter
    override fun getContentResource() = R.layout.fragment_mine
    /**
     * Runs each time the fragment becomes visible. It reapplies status bar styling, logs a
     * statistics event and, when logged in, asks for fresh user info; the result comes back
     * through the userInfoCase observer.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        ImmersionBar.with(activity!!)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f)
            .init()
        StatisticsUtils.onEvent(activity!!, "App_VAGRZX_YMLL")
        Log.e("APP_VAGRZX_YMLL", "yes")
        if (isLogin()) {
            vm.getUserInfo()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("ResourceType")
    override fun onInitView(savedInstanceState: Bundle?) {
        // The three community rows are shown or hidden together, based on the application-wide
        // flag checked here.
        if (!BaseApplication.isCommunityDisplayShow()) {
            requireView().findViewById<RelativeLayout>(R.id.tvMyPointAsk)
                .setVisibleOrGone(false)
            requireView().findViewById<RelativeLayout>(R.id.tvMyPost)
                .setVisibleOrGone(false)
            requireView().findViewById<RelativeLayout>(R.id.tvMyColletion)
                .setVisibleOrGone(false)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.tvMyPointAsk)
                .setVisibleOrGone(true)
            requireView().findViewById<RelativeLayout>(R.id.tvMyPost)
                .setVisibleOrGone(true)
            requireView().findViewById<RelativeLayout>(R.id.tvMyColletion)
                .setVisibleOrGone(true)
        }
        requireView().findViewById<ObservableScrollView>(R.id.scrollview)
            .setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
                override fun onScrollChanged(
                    scrollView: ObservableScrollView,
                    x: Int,
                    y: Int,
                    oldx: Int,
                    oldy: Int
                ) {
                    // toolbar becomes fully opaque after scrolling 100dp
                    var alpha: Int = abs(y * 255f / 100f.dp2px).toInt()
                    // Clamps the alpha to 255. Worked case: if 100dp is 300px, scrolling y=150
                    // gives 150*255/300 = 127 (half opaque), while y=600 gives 510, which is
                    // clamped to 255. abs keeps a negative y from producing a negative alpha.
                    alpha = Math.min(255, alpha)
                    var toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                }
            })
        // Cards scroll horizontally and are not reversed.
        requireView().findViewById<RecyclerView>(R.id.rvData).run {
            layoutManager = LinearLayoutManager(this@MineFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The adapter must exist here because onInitData calls setNewData on it right away.
        dataAdapter = MyDataListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = dataAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        // Pull-to-refresh always reloads the banner. In the logged-in branch this listener does
        // not stop the spinner; the userInfoCase observer calls finishRefresh whenever any result
        // arrives. When logged out the spinner is stopped here at once and the header is reset.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            vm.getMineBanner()
            val login = isLogin()
            if (login) {
                vm.initData()
            } else if (!login) {
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                showLoginOut()
            }
        }

        // throttleFirst keeps only the first tap in each one-second window. When logged out, a tap
        // starts login. When logged in, the homepage opens only if userData is loaded and
        // FastClickUtil.isFastClick() returns true.
        addSubscription(requireView().findViewById<LinearLayout>(R.id.llHeader_common).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    // The URL string is built before the null check, but it is only used when
                    // userData is non-null.
                    val mSonarHomePageUrl = H5URLUtils.getH5TournamentWebUrl() + "competition/user/homepage/" + userData?.user_id
                    if (userData != null && FastClickUtil.isFastClick()) {
                        DynamicHeaderWebViewActivity.startActivity(activity!!, mSonarHomePageUrl, 3)
                    }
                }
            })

        addSubscription(requireView().findViewById<TextView>(R.id.tvFollow_common).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    FollowAndFansListActivity.startActivity(activity!!, true)
                }
            })

        // Logged-in taps on the likes count do nothing; only logged-out taps react, by starting
        // login.
        addSubscription(requireView().findViewById<TextView>(R.id.tvZan_common).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                }
            })

        // Same flow as the follow count, but passes false to open the other list mode.
        addSubscription(requireView().findViewById<TextView>(R.id.tvFans_common).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    FollowAndFansListActivity.startActivity(activity!!, false)
                }
            })

        // Settings opens without any login check.
        addSubscription(requireView().findViewById<ImageView>(R.id.ivSetting).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { SettingActivity.startActivity(activity!!) })


        addSubscription(requireView().findViewById<RoundedImageView>(R.id.adBanner).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The banner navigates only after a banner has loaded and reports a jump link;
                // otherwise taps are ignored.
                if (mBannerInfo != null && mBannerInfo!!.isHas_jump_link) {
                    InsideLinkUtils.parseIntent(context!!, mBannerInfo?.jump_link)

                }
            })

        // The schedule, record and team rows share one pattern: open the screen when logged in,
        // otherwise start login.
        addSubscription(requireView().findViewById<RelativeLayout>(R.id.myMatch).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (isLogin()) {
                    MyScheduleActivity.startActivity(activity!!, "")
                } else {
                    activity!!.login(null)
                }
            })

        addSubscription(requireView().findViewById<RelativeLayout>(R.id.matchRecord).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (isLogin()) {
                    MyRecordActivity.startActivity(activity!!)
                } else {
                    activity!!.login(null)
                }
            })
        addSubscription(requireView().findViewById<RelativeLayout>(R.id.myTeam).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (isLogin()) {
                    MyTeamActivity.startActivity(activity!!)
                } else {
                    activity!!.login(null)
                }
            })

        addSubscription(requireView().findViewById<RelativeLayout>(R.id.tvMyPost).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The post, point-task and collection rows log the click event with their
                // ICON_Name label before checking login, so logged-out taps are counted too.
                val map: HashMap<String, String> = hashMapOf("ICON_Name" to "我的发布")
                StatisticsUtils.onEvent(mContext, "App_VAGRZSSY_GRICON_YSDJ", null, map)
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    MyPublishActivity.startActivity(activity!!)
                }
            })

        addSubscription(requireView().findViewById<RelativeLayout>(R.id.tvMyPointAsk).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val map: HashMap<String, String> = hashMapOf("ICON_Name" to "积分任务")
                StatisticsUtils.onEvent(mContext, "App_VAGRZSSY_GRICON_YSDJ", null, map)
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    PointTaskActivity.startActivity(activity!!)
                }
            })

        addSubscription(requireView().findViewById<RelativeLayout>(R.id.tvMyColletion).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val map: HashMap<String, String> = hashMapOf("ICON_Name" to "我的收藏")
                StatisticsUtils.onEvent(mContext, "App_VAGRZSSY_GRICON_YSDJ", null, map)
                val isLogin = isLogin()
                if (!isLogin) {
                    activity!!.login(null)
                } else if (isLogin) {
                    MyCollectionActivity.startActivity(activity!!)
                }
            })

        // The points row has no login check. It tells the view model the new goods were seen and
        // hides the rtv_point marker at once, without waiting for the server, then opens the
        // H5_VMALL page.
        addSubscription(requireView().findViewById<RelativeLayout>(R.id.tvMyPoint).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val map: HashMap<String, String> = hashMapOf("ICON_Name" to "积分商城")
                StatisticsUtils.onEvent(mContext, "App_VAGRZSSY_GRICON_YSDJ", null, map)
                vm.readNewGoods()
                requireView().findViewById<TextView>(R.id.rtv_point).setVisibleOrGone(false)
                DynamicHeaderWebViewActivity.startActivity(activity!!, DomainConstant.H5_VMALL, 3)
            })
    }

    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        // The banner loads regardless of login state.
        vm.getMineBanner()
        // All three cards start as type 3 placeholders and differ only by game_type. A successful
        // result may later swap the whole bean in at the same position.
        val crData = DataBean().also {
            it.type = 3
            it.game_type = 6
        }
        val ppData = DataBean().also {
            it.type = 3
            it.game_type = 16
        }
        val bsData = DataBean().also {
            it.type = 3
            it.game_type = 14
        }
        dataList.add(bsData)
        dataList.add(crData)
        dataList.add(ppData)
        // The adapter receives dataList itself, so later index writes to dataList followed by
        // notifyItemChanged update what it shows.
        dataAdapter.setNewData(dataList)

        val islogin = isLogin()
        if (islogin) {
            vm.initData()
        } else if (!islogin) {
            showLoginOut()
        }
        // Any result ends a running refresh. On success, login is checked again because the user
        // may have logged out while the request was in flight; in that case the header is reset
        // instead of filled.
        vm.userInfoCase.observe(this, Observer { dc ->
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (dc is SuccessCase) {
                if (isLogin()) {
                    showLogin(dc.data)
                    userData = dc.data
                } else {
                    showLoginOut()
                }
            } else if (dc is FailCase) {
                showLoginOut()
            }
        })

        // The rtv_point marker follows the new-goods result: shown on success, hidden on failure,
        // and left as it is for other cases.
        vm.newGoodsCase.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                requireView().findViewById<TextView>(R.id.rtv_point).setVisibleOrGone(true)
            } else if (dc is FailCase) {
                requireView().findViewById<TextView>(R.id.rtv_point).setVisibleOrGone(false)
            }
        })

        // The bind flag and visible_code are first copied onto the placeholder. If the account is
        // unbound or visible_code is "1" or "2", position 0 stays type 3. Otherwise the server
        // bean replaces it with game_type 14 and type 1. Example: bound with visible_code "1"
        // stays type 3; bound with any other code is replaced.
        vm.bsBean.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                dataList[0].isIs_bs_bind = dc.data!!.isIs_bs_bind
                dataList[0].visible_code = dc.data!!.visible_code
                if (!dataList[0].isIs_bs_bind
                    || dataList[0].visible_code == "1"
                    || dataList[0].visible_code == "2"
                ) {
                    dataList[0].type = 3
                    dataAdapter.notifyItemChanged(0)
                } else {
                    dc.data!!.game_type = 14
                    dc.data!!.type = 1
                    dataList[0] = dc.data!!
                    dataAdapter.notifyItemChanged(0)
                }
            } else if (dc is FailCase) {
                dataList[0].isIs_bs_bind = false
                dataList[0].type = 3
                dataAdapter.notifyItemChanged(0)
            }
        })

        // Success replaces position 1 with the server bean as type 1, FailCase sets type 2 and
        // ErrorCase sets type 3. Any other case leaves the card unchanged.
        vm.crBean.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                dc.data!!.game_type = 6
                dc.data!!.type = 1
                dataList[1] = dc.data!!
                dataAdapter.notifyItemChanged(1)

            } else if (dc is FailCase) {
                dataList[1].type = 2
                dataAdapter.notifyItemChanged(1)

            } else if (dc is ErrorCase) {
                dataList[1].type = 3
                dataAdapter.notifyItemChanged(1)
            }
        })
        // The game_type 16 card is never replaced, only updated with its two bind flags. Either
        // flag being true gives type 2, both false gives type 3, and FailCase or ErrorCase also
        // give type 3.
        vm.paoPaoBean.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                dataList[2].isIs_wepop_qq_bind = dc.data!!.is_wepop_qq_bind
                dataList[2].isIs_wepop_wechat_bind = dc.data!!.is_wepop_wechat_bind
                if (!dataList[2].isIs_wepop_qq_bind && !dataList[2].isIs_wepop_wechat_bind) {
                    dataList[2].type = 3
                    dataAdapter.notifyItemChanged(2)

                } else {
                    dataList[2].type = 2
                    dataAdapter.notifyItemChanged(2)
                }
            } else if (dc is FailCase) {
                dataList[2].type = 3
                dataAdapter.notifyItemChanged(2)
            } else if (dc is ErrorCase) {
                dataList[2].type = 3
                dataAdapter.notifyItemChanged(2)
            }
        })

        // The banner is shown only when the success data reports an image URL. ErrorCodeCase hides
        // it, while FailCase and ErrorCase leave its visibility as it was.
        vm.getMineBanner.observe(this, Observer { dc ->
            if (dc is SuccessCase) {
                mBannerInfo = dc.data
                if (mBannerInfo!!.isHas_img_url) {
                    requireView().findViewById<RoundedImageView>(R.id.adBanner).visibility =
                        View.VISIBLE
                    ImageLoad.displayImage(
                        activity!!,
                        dc.data!!.img_url,
                        R.mipmap.common_default_logo_large,
                        requireView().findViewById(R.id.adBanner)
                    )
                } else {
                    requireView().findViewById<RoundedImageView>(R.id.adBanner).visibility =
                        View.GONE
                }
            } else if (dc is ErrorCodeCase) {
                requireView().findViewById<RoundedImageView>(R.id.adBanner).visibility = View.GONE
            }
        })
    }

    /**
     * With null data the whole run block is skipped. The badge comparisons are all false because
     * null never equals 0, 10 or 11, and the label check finds null, so the only visible change is
     * that the tag layout is hidden.
     */
    private fun showLogin(data: UserInfoBean?) {
        data?.run {
            requireView().findViewById<CircleImageView>(R.id.ivAvatar_common)?.let {
                ImageLoad.displayImage(
                    activity!!,
                    data.avatar,
                    R.mipmap.common_default_avatar,
                    it
                )
            }
            // Each social count is filled by formatting a string resource and parsing the result
            // with Html.fromHtml, so the resources can carry HTML markup.
            requireView().findViewById<TextView>(R.id.tvNickname_common).text = data.nickname

            requireView().findViewById<TextView>(R.id.loginStr_common).setVisibleOrGone(false)
            requireView().findViewById<LinearLayout>(R.id.tvSocialInfo_common)
                .setVisibleOrGone(true)
            requireView().findViewById<TextView>(R.id.tvRuzhu_common).text =
                Html.fromHtml(
                    String.format(
                        activity!!.resources.getString(R.string.user_social_ruzhu),
                        data.registeredDays
                    )
                )
            // receivedLikes is converted only when non-null; otherwise null itself is passed as
            // the format argument.
            requireView().findViewById<TextView>(R.id.tvZan_common).text =
                Html.fromHtml(
                    String.format(
                        activity!!.resources.getString(R.string.user_social_zan),
                        data.receivedLikes?.let { StringUtils.intChange2Str(it.toInt()) }
                    )
                )
            requireView().findViewById<TextView>(R.id.tvFollow_common).text =
                Html.fromHtml(
                    String.format(
                        activity!!.resources.getString(R.string.user_social_follow),
                        StringUtils.intChange2Str(data.follow_count)
                    )
                )
            requireView().findViewById<TextView>(R.id.tvFans_common).text =
                Html.fromHtml(
                    String.format(
                        activity!!.resources.getString(R.string.user_social_fans),
                        StringUtils.intChange2Str(data.fans_count)
                    )
                )
        }

        // 设置用户徽标
        if (data?.user_badge_type == 0) {
            // A badge type of 0 clears the nickname drawable, 10 sets the VIP tag and 11 sets the
            // common tag. Any other value keeps whatever drawable an earlier call left.
            // compoundDrawablePadding is in pixels, so the 4 does not scale with screen density.
            requireView().findViewById<TextView>(R.id.tvNickname_common)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (data?.user_badge_type == 10) {
            val drawable: Drawable? = ContextCompat
                .getDrawable(activity!!, R.mipmap.home_vip_tag)
            requireView().findViewById<TextView>(R.id.tvNickname_common)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(R.id.tvNickname_common).compoundDrawablePadding = 4
        } else if (data?.user_badge_type == 11) {
            val drawable: Drawable? = ContextCompat
                .getDrawable(activity!!, R.mipmap.home_common_tag)
            requireView().findViewById<TextView>(R.id.tvNickname_common)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(R.id.tvNickname_common).compoundDrawablePadding = 4
        }

        // An empty label list is treated like null, which hides the tag layout. Only the first
        // label is shown.
        val user_labels = data?.user_labels.takeIf { it?.isNotEmpty() == true }
        user_labels?.let {
            requireView().findViewById<RelativeLayout>(R.id.imageTagLayout_common).setVisibleOrGone(true)
            GlideApp.with(activity!!)
                .load(it[0].image)
                .into(requireView().findViewById<RoundedImageView>(R.id.imageTag_common))
            requireView().findViewById<TextView>(R.id.tagStr_common).text = it[0].name
            // A non-empty font_color is parsed with Color.parseColor; an empty or null one falls
            // back to white text.
            if(!TextUtils.isEmpty(it[0].font_color)){
                requireView().findViewById<TextView>(R.id.tagStr_common).setTextColor(Color.parseColor(it[0].font_color))
            }else{
                requireView().findViewById<TextView>(R.id.tagStr_common).setTextColor(Color.WHITE)
            }
        } ?: run {
            requireView().findViewById<RelativeLayout>(R.id.imageTagLayout_common).setVisibleOrGone(false)
        }

    }

    /**
     * Resets everything tied to a user: clears userData, the badge, the tag, avatar, nickname and
     * social counts, shows the login prompt and hides the rtv_point marker. It needs dataList to
     * hold its three cards, which onInitData sets up.
     */
    private fun showLoginOut() {
        userData = null
        requireView().findViewById<TextView>(R.id.tvNickname_common)
            .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        requireView().findViewById<RelativeLayout>(R.id.imageTagLayout_common).setVisibleOrGone(false)
        // Passing a null URL makes the loader show the default avatar resource.
        ImageLoad.displayImage(
            activity!!,
            null,
            R.mipmap.common_default_avatar,
            requireView().findViewById(R.id.ivAvatar_common)
        )
        requireView().findViewById<TextView>(R.id.tvNickname_common).text = ""
        requireView().findViewById<TextView>(R.id.loginStr_common).setVisibleOrGone(true)
        requireView().findViewById<LinearLayout>(R.id.tvSocialInfo_common).setVisibleOrGone(false)
        requireView().findViewById<LinearLayout>(R.id.tvSocialInfo_common)
            .setBackgroundResource(R.drawable.trans_bg)

        requireView().findViewById<TextView>(R.id.rtv_point).setVisibleOrGone(false)

        // Every card falls back to type 3, and notifyDataSetChanged redraws all three together.
        dataList[0].type = 3
        dataList[1].type = 3
        dataList[2].type = 3
        dataAdapter.notifyDataSetChanged()
    }

    override fun registerEvent() {
        // A LoginEvent either reloads user data or resets the screen, based on the login flag it
        // carries.
        addRxBusEvent(
            LoginEvent::class.java,
            Consumer {
                it.run {
                    val login = it.isLogin
                    if (login) {
                        vm.initData()
                    } else if (!login) {
                        showLoginOut()
                    }
                }
            })

        addRxBusEvent(
            UserInfoEvent::class.java,
            Consumer {
                // A non-null bean fills the header, and return@Consumer skips the reset below. A
                // null event or a null bean falls through to showLoginOut.
                it?.run {
                    this.bean?.run {
                        showLogin(this)
                        return@Consumer
                    }
                }
                showLoginOut()
            })
        addRxBusEvent(
            UpdateUserInfoEvent::class.java,
            Consumer {
                // A null event or bean is ignored here, unlike UserInfoEvent. A valid bean refills
                // the header and, when logged in, also reloads the data.
                it?.run {
                    this.bean?.run {
                        showLogin(this)
                        if (isLogin()) {
                            vm.initData()
                        }
                    }
                }
            })

        addRxBusEvent(
            AccountBindEvent::class.java,
            Consumer {
                // A bind change reloads the data without checking the login state.
                vm.initData()
            })
    }

}
