/*
 * Runs the app's main screen: a bottom tab bar hosting up to four pages, plus the reactions to
 * view-model results and bus events. Start-up opens the privacy screen and the first-run screen
 * when their stored flags are unset, then runs the version check. A failed check, or an update
 * already seen, leads to the home banner request instead of the update dialog. Login state drives
 * the IM login, push token registration, automatic daily sign-in and the message badge on tab 2.
 * It also shows the sign, invite and ad dialogs, handles a double back press to exit, and forwards
 * every touch to registered listeners.
 */
package com.ralrivo.hy.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.growingio.android.sdk.collection.GrowingIO
import com.gyf.immersionbar.ImmersionBar
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.push.handler.GetTokenHandler
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.imsdk.utils.IMFunc
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.AppColorBean
import com.ralrivo.hy.base.db.model.AppTabDisplayBean
import com.ralrivo.hy.base.db.model.UpdateInfoBean
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.deepLink.OutsideLinkUtils
import com.ralrivo.hy.base.model.AdEntity
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.DoUserSign
import com.ralrivo.hy.base.model.FriendCommandBean
import com.ralrivo.hy.base.model.GetADList
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MessageReadEvent
import com.ralrivo.hy.base.model.MessageRemindEvent
import com.ralrivo.hy.base.model.ShowInviteCodeEvent
import com.ralrivo.hy.base.model.SignedEvent
import com.ralrivo.hy.base.model.UnreadEvent
import com.ralrivo.hy.base.model.UserDaySignBean
import com.ralrivo.hy.base.model.WelfareEarnMoreEvent
import com.ralrivo.hy.base.push.thirdpush.DemoLog
import com.ralrivo.hy.base.push.thirdpush.ThirdPushTokenMgr
import com.ralrivo.hy.base.reciever.NetStateChangeObserver
import com.ralrivo.hy.base.reciever.NetStateChangeReceiver
import com.ralrivo.hy.base.reciever.NetworkType
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.DownloadDialog
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.community.CommunityMainFragment
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.tab.entity.TabEntity
import com.ralrivo.hy.component.tab.listener.CustomTabEntity
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.ReLoginIMEvent
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil
import com.ralrivo.hy.framwork.utils.language.OnChangeLanguageEvent
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.home.HomeMainFragment
import com.ralrivo.hy.main.vm.MainVM
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.message.MessageCategoryFragment
import com.ralrivo.hy.mine.MineFragment
import com.ralrivo.hy.mine.PointTaskActivity
import com.ralrivo.hy.mine.repository.MineModel
import com.ralrivo.hy.tournament.game.SavorManagerActivity
import com.ralrivo.hy.user.setting.ProtocoolActivity
import com.ralrivo.hy.welfare.repository.WelfareModel
import io.agora.rtc.RtcEngine
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.objectbox.Box
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_main.*
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * The network receiver is registered from onCreate to onDestroy, but this activity is an observer
 * only between onResume and onPause, so connectivity changes reach onNetConnected only while the
 * screen is in front.
 */
class MainActivity : BaseActivity(), NetStateChangeObserver {
    /**
     * Tab index used when the bar is built and replaced by CheckCurrentTab events. Positions
     * follow the order in which tabs were added, so when some tabs are hidden the same number
     * points to a different page.
     */
    private var currentPos: Int = 0
    private val TAG = MainActivity::class.java.simpleName
    /**
     * Filled from the object store in onInitView and null before that, so a connection event that
     * arrives earlier does nothing.
     */
    private var colorList: List<AppColorBean>? = null
    /**
     * Kept so that a newly arriving ad replaces the ad dialog that is still showing instead of
     * stacking on it.
     */
    private var adDialog: VDialog? = null
    override fun onNetDisconnected() {

    }

    override fun onNetConnected(networkType: NetworkType?) {
        // Reload the app colors only when the cached list is present but empty
        colorList?.takeIf { it.isEmpty() }?.let { vm.getAppColor() }
    }

    /**
     * Content is drawn under the status bar because fitsSystemWindows is false, and the status bar
     * gets dark icons.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false,0.2f)
            .init()
    }

    val dialog: FProgressDialog by lazy { FProgressDialog() }
    /**
     * Scoped to this activity through ViewModelProviders, so the LiveData fields observed in
     * onInitData belong to one shared MainVM instance.
     */
    val vm by lazy {
        ViewModelProviders.of(this).get(MainVM::class.java)
    }

    /**
     * Filled in step with mFragments: entry i here is the tab for fragment i there, and setTabData
     * pairs them by index.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()

    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {
        val box = BaseApplication.boxStore.boxFor(AppColorBean::class.java)
        // Reads every stored color record. An empty list (not null) is the case that makes
        // onNetConnected request the colors again.
        colorList = box.query().build().find()
        initBottomBar()
        openSchema()
        // The IM login and the sign status are requested only for a user who is already logged in.
        // A later LoginEvent(true) starts the IM login but does not request the sign status.
        if (isLogin()) {
            initTUIKitLogin()
            vm.getSignStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reused, so this
        // new copy finishes at once. Returning here skips the cookie and receiver setup below.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // A second launcher start on top of an existing task just returns to it
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }

        // Copies the stored access token into the cookies for the tournament web URL so web pages
        // use the same session. A missing token becomes an empty string.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.fixSp.getString("user_access_token", "")
            ?: "")

        NetStateChangeReceiver.registerReceiver(this)
        // Launch time in milliseconds, set once per instance and sent unchanged with every ad list
        // request.
        timeStr = System.currentTimeMillis().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unRegisterReceiver(this)
    }

    override fun onResume() {
        super.onResume()
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onPause() {
        super.onPause()
        NetStateChangeReceiver.unRegisterObserver(this)
    }

    /**
     * setIntent must run before openSchema. The link parser is given only the activity, so it
     * would otherwise see the original launch intent instead of the new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.fixSp.getString("user_access_token", "")
            ?: "")
        setIntent(intent)
        openSchema()
    }

    private fun openSchema() {
        OutsideLinkUtils.parseIntent(this)
    }

    private val userInfoBox: Box<UserInfoBean> = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)

    /**
     * The version check runs exactly once, after any required screens close. For example, a fresh
     * install opens ProtocoolActivity, then SavorManagerActivity, then runs checkVersion. If both
     * flags are set, checkVersion runs at once. Result codes are ignored, so closing either screen
     * still continues the chain.
     */
    override fun onInitData() {
        if (!SPFactory.fixSp.getBoolean("pk_privacy_protocol_agreed20032", false)) {
            AvoidOnResult(this).startForResult(ProtocoolActivity::class.java) { _, _ ->
                if (!SPFactory.fixSp.getBoolean("pk_savor_manager_first", false)) {
                    AvoidOnResult(this).startForResult(SavorManagerActivity::class.java) { _, data ->
                        vm.checkVersion()
                    }
                } else {
                    vm.checkVersion()
                }
            }
        } else {
            if (!SPFactory.fixSp.getBoolean("pk_savor_manager_first", false)) {
                AvoidOnResult(this).startForResult(SavorManagerActivity::class.java) { _, data ->
                    vm.checkVersion()
                }
            } else {
                vm.checkVersion()
            }
        }
        if (isLogin()) {
            // Tags analytics with the current user id, but only when a user is logged in.
            GrowingIO.getInstance().setUserId(getUserInfo()?.user_id)
        }
        vm.mUpdateCase.observe(this, Observer { dc ->
            when(dc) {
                is FailCase -> {
                    vm.getHomeBanner()
                }
                is SuccessCase -> {
                    // Each version gets its own flag, which defaults to true. For example,
                    // latest_version 5 with update_type 1 sets "first_update5" to false, so the
                    // dialog shows once and later launches go to the banner. With update_type 2
                    // the flag stays true, so the dialog reappears on every launch.
                    if (SPFactory.fixSp.getBoolean("first_update${dc.data!!.latest_version}", true)) {
                        if (dc.data!!.update_type != 2) {
                            SPFactory.fixSp.edit {
                                putBoolean("first_update${dc.data!!.latest_version}", false)
                            }
                        }
                        // When the update dialog is shown, the home banner is not requested on
                        // this path.
                        check(dc.data!!)
                    } else {
                        vm.getHomeBanner()
                    }
                }
            }
        })
        vm.mTuiKitCase.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // Push tokens are prepared only after the IM login succeeds, because
                    // prepareThirdPushToken passes them to the IM side.
                    prepareThirdPushToken()
                }
            }
        })
        vm.mHomeBannerCase.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    val data = dc.data

                    // The banner dialog cannot be cancelled; only the close button always
                    // dismisses it. Tapping the image does nothing unless the banner has a jump
                    // link.
                    if (data != null && data.isHas_img_url) {
                        val dialog = VDialog.Builder(this)
                                .canCancle(false)
                                .inflateLayoutViewId(R.layout.dialog_active_home_banner)
                                .build()

                        dialog.show()
                        ImageLoad.displayImage(this, data.img_url, dialog.findViewById<ImageView>(R.id.iv_banner))
                        dialog.findViewById<ImageView>(R.id.iv_banner).setOnClickListener {
                            if (data.isHas_jump_link) {
                                InsideLinkUtils.parseIntent(this@MainActivity, data.jump_link)
                                dialog.dismiss()
                            }
                        }
                        dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }
            }
        })
        vm.getSignStatus.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // An already signed day only broadcasts SignedEvent(true). If the day is
                    // unsigned, or the status call returns an error code, doSign runs
                    // automatically without any user action.
                    if (dc.data?.isSigned!!) {
                        RxBus.getDefault().post(SignedEvent(true))
                    } else {
                        vm.doSign()
                    }
                }
                is ErrorCodeCase -> {
                    vm.doSign()
                }
            }
        })
        vm.doSignResult.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // The success dialog shows the consecutive day count and the points from the
                    // sign response, converted to strings.
                    showSignSuccessDialog(this, dc.data?.continue_sign_day.toString(), dc.data?.points.toString())
                    RxBus.getDefault().post(SignedEvent(true))
                    StatisticsUtils.onEvent(this, "App_VASSSY_QDCG_YSDJ")
                }
                is ErrorCodeCase -> {
                    RxBus.getDefault().post(SignedEvent(false))
                }

            }
        })
        vm.mAdCase.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // A failed ad request is ignored, so no dialog appears.
                    bindAdLayout(dc.data)
                }
                is FailCase -> {

                }
            }
        })
    }

    override fun getContentResource(): Int {
        return R.layout.activity_main
    }

    /**
     * With a stored display record, only the flagged tabs are added, always in the order Home,
     * Community, Message, Mine. Titles come from array indices 2, 1, 0 and 3. With no record, all
     * four tabs are added. Other code uses position 2 by number, which is the Message page only
     * when all four tabs are present.
     */
    private fun initBottomBar() {

        val roomBox = BaseApplication.boxStore.boxFor(AppTabDisplayBean::class.java)
        val appList = roomBox.query().build().findFirst()

        if (appList != null) {

            if (appList.home_display) {
                mFragments.add(HomeMainFragment.newInstance())
                mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[2], R.mipmap.tab_w_sel, R.mipmap.tab_w_nor))
            }
            if (appList.community_display) {
                mFragments.add(CommunityMainFragment.newInstance())
                mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[1], R.mipmap.tab_a_sel, R.mipmap.tab_a_nor))
            }
            if (appList.message_display) {
                mFragments.add(MessageCategoryFragment.newInstance())
                mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[0], R.mipmap.tab_s_sel, R.mipmap.tab_s_nor))
            }
            if (appList.my_display) {
                mFragments.add(MineFragment.newInstance())
                mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[3], R.mipmap.tab_d_sel, R.mipmap.tab_d_nor))
            }
        } else {
            mFragments.add(HomeMainFragment.newInstance())
            mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[2], R.mipmap.tab_w_sel, R.mipmap.tab_w_nor))
            mFragments.add(CommunityMainFragment.newInstance())
            mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[1], R.mipmap.tab_a_sel, R.mipmap.tab_a_nor))
            mFragments.add(MessageCategoryFragment.newInstance())
            mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[0], R.mipmap.tab_s_sel, R.mipmap.tab_s_nor))
            mFragments.add(MineFragment.newInstance())
            mTabEntities.add(TabEntity(resources.getStringArray(R.array.main_tab_title)[3], R.mipmap.tab_d_sel, R.mipmap.tab_d_nor))
        }

        // The tab widget swaps the paired fragments inside fl_container.
        tab.setTabData(mTabEntities, this, R.id.fl_container, mFragments)

        tab.currentTab = currentPos

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int, prePosition: Int) {

                // A logged-out user tapping position 2 opens the login screen without setting
                // currentTab here. The flag lets LoginEvent(true) switch to that tab afterwards.
                if (position == 2 && !isLogin()) {
                    tabMsgClickToLogin = true
                    login()
                } else {
                    tabMsgClickToLogin = false
                    tab.currentTab = position
                }

                // Message reminds are refreshed on every tab selection while the user is logged
                // in.
                if (isLogin()) {
                    vm.getMessageReminds()
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })

        if (isLogin()) {
            vm.getMessageReminds()
        }
    }

    /**
     * Any DownloadDialog fragment with this tag is removed in the same transaction that adds the
     * new one, so at most one is showing.
     */
    private fun check(bean: UpdateInfoBean) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("DownloadDialog")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        DownloadDialog(bean).show(transaction, "DownloadDialog")
    }

    private fun initTUIKitLogin() {
        vm.loginTuiKit()
    }

    /**
     * Set only when a logged-out user taps position 2. It is cleared by any other tab selection
     * and consumed by LoginEvent(true).
     */
    private var tabMsgClickToLogin = false

    override fun registerEvent() {
        addRxBusEvent(ReLoginIMEvent::class.java, Consumer {
            initTUIKitLogin()
        })

        // The toast appears only while the user still counts as logged in, because the login flag
        // is cleared just after. The handler then wipes tokens, the in-memory token, stored user
        // records, cookies and the analytics id, and broadcasts LoginEvent(false). After a
        // one-second delay it opens the login screen on the main thread.
        addRxBusEvent(ReLoginEvent::class.java, Consumer {
            Log.e("MainActivity", "ReLoginEvent")
            if (isLogin()) {
                it.msg?.let { it1 -> showErrorToast(it1) }
            }
            SPFactory.fixSp.edit {
                putBoolean("userIsLogin", false)
                putString("user_refrsh_token", "")
                putString("user_access_token", "")
                NetTokenRefresh.newToken = ""
            }
            userInfoBox.removeAll()
            CookieManagerUtils.removeCookies()
            GrowingIO.getInstance().clearUserId()
            RxBus.getDefault().post(LoginEvent(false))
            Observable.just("")
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        login()
                    })
        })

        addRxBusEvent(OnChangeLanguageEvent::class.java, Consumer {
            // Type 0 follows the system locale: "zh" gives the Chinese confirmation and any other
            // language the English one. Type 2 is always Chinese and type 1 always English. Any
            // other value shows no toast.
            when (it.languageType) {
                0 -> {
                    when (MultiLanguageUtil.getInstance().sysLocale.language) {
                        "zh" -> {
                            showSuccessToast("切换成功")
                        }
                        else -> {
                            showSuccessToast("Successfully changed")
                        }
                    }
                }
                2 -> {
                    showSuccessToast("切换成功")
                }
                1 ->  {
                    showSuccessToast("Successfully changed")
                }
            }
        })

        addRxBusEvent(LoginEvent::class.java, Consumer {
            val login = it.isLogin
            when {
                login -> {
                    initTUIKitLogin()
                    // Completes a login that started from a tap on tab 2: it moves to that tab,
                    // clears its badge and resets the flag.
                    if (tabMsgClickToLogin) {
                        tab.currentTab = 2
                        tab.hideMsg(2)
                        tabMsgClickToLogin = false
                    }

                    vm.getMessageReminds()
                }
                // On logout the IM session is closed and the badge on tab 2 is hidden, even though
                // remindNum and unreadTotal keep their values.
                !login -> {
                    vm.logoutTuiKit()
                    tab.hideMsg(2)
                }
            }
        })
        addRxBusEvent(MessageReadEvent::class.java, Consumer {
            vm.getMessageReminds()
        })

        addRxBusEvent(MessageRemindEvent::class.java, Consumer {
            // The badge is the sum of two counts, and each event updates only its own part. For
            // example, unreadTotal 4 and a remind count of 3 show 7.
            remindNum = it.msgRemindBean.new_message_num
            setMsgCount(unreadTotal + remindNum)
        })
        addRxBusEvent(UnreadEvent::class.java, Consumer {
            // Negative totals are clamped to 0. For example, total -1 with remindNum 3 gives 3,
            // not 2.
            unreadTotal = max(it.total, 0)
            setMsgCount(unreadTotal + remindNum)
        })
        addRxBusEvent(CheckCurrentTab::class.java, Consumer {
            // Stored so that currentPos matches the tab chosen from elsewhere.
            currentPos = it.currentIndex
            tab.currentTab = currentPos
        })
        addRxBusEvent(ShowInviteCodeEvent::class.java, Consumer {
            parseInviteCommand(it.activity, it.content)

        })
        addRxBusEvent(WelfareEarnMoreEvent::class.java, Consumer {
            // Hides the tip dot on position 2 and switches to it.
            tab.hideMsgTip(2)
            tab.currentTab = 2
        })

        // Follows the same steps as the view-model sign observers, but calls MineModel directly
        // and shows the dialog on the event's activity. A failed status call still leads to
        // doSign. Nothing happens while logged out.
        addRxBusEvent(DoUserSign::class.java, Consumer { sign ->
            if (isLogin()) {
                SPFactory.fixSp.getString("user_access_token", "")
                        .let { token ->
                            addSubscription(MineModel.getSignStatus(token)
                                    .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                                        override fun onSuccess(t: DataEntity<UserDaySignBean>?) {
                                            if (t?.data?.isSigned!!) {
                                                RxBus.getDefault().post(SignedEvent(true))
                                            } else {
                                                this@MainActivity.addSubscription(MineModel.doSign(token)
                                                        .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                                                            override fun onSuccess(t: DataEntity<UserDaySignBean>?) {
                                                                showSignSuccessDialog(sign.activity, t?.data?.continue_sign_day.toString(), t?.data?.points.toString())
                                                                RxBus.getDefault().post(SignedEvent(true))
                                                                StatisticsUtils.onEvent(sign.activity, "App_VASSSY_QDCG_YSDJ")
                                                            }

                                                            override fun onFail(throwable: ApiException) {
                                                                RxBus.getDefault().post(SignedEvent(false))
                                                            }
                                                        }))
                                            }
                                        }

                                        override fun onFail(throwable: ApiException) {
                                            this@MainActivity.addSubscription(MineModel.doSign(token)
                                                    .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                                                        override fun onSuccess(t: DataEntity<UserDaySignBean>?) {
                                                            showSignSuccessDialog(sign.activity, t?.data?.continue_sign_day.toString(), t?.data?.points.toString())
                                                            RxBus.getDefault().post(SignedEvent(true))
                                                            StatisticsUtils.onEvent(sign.activity, "App_VASSSY_QDCG_YSDJ")
                                                        }

                                                        override fun onFail(throwable: ApiException) {
                                                            RxBus.getDefault().post(SignedEvent(false))
                                                        }
                                                    }))
                                        }
                                    }))
                        }
            }
        })

        addRxBusEvent(GetADList::class.java, Consumer {
            // Region and module are stored here because showAdDialog later reports an ad click
            // with them.
            regionId = it.regionId
            module = it.module
            Log.e("timestr", timeStr)
            vm.getAdList(module, timeStr, regionId)
        })
    }

    /**
     * The remind part of the badge count, set by MessageRemindEvent and not clamped.
     */
    private var remindNum = 0
    /**
     * The unread part of the badge count, set by UnreadEvent and never below 0.
     */
    private var unreadTotal = 0

    private fun prepareThirdPushToken() {
        // Passes any token already held to the IM side before the vendor-specific requests below.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this) { rst -> DemoLog.i(TAG, "huawei push HMS connect end:" + rst) }
            // The handler here only logs the result code; it does not store the token.
            getHuaWeiPushToken()
        }
        if (IMFunc.isBrandVivo()) {
            /**
             * 使用 Vivo SDK 获取 Token ，使用其他第三方的就用第三方的 SDK 获取即可
             */
            val pushClient = PushClient.getInstance(applicationContext)
            pushClient.turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // In the vivo callback, state 0 means push is on. Only then is the regId read,
                    // stored as the third-party token and passed to the IM side again. Any other
                    // state is only logged.
                    if (state == 0) {
                        /**
                         * VIVO PUSH 开启
                         */
                        val regId = PushClient.getInstance(applicationContext).regId
                        DemoLog.i(TAG, "vivopush open vivo push success regId = $regId")
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    } else {
                        DemoLog.i(TAG, "vivopush open vivo push fail state = $state")
                    }
                }
            })
        }
    }

    private fun getHuaWeiPushToken() {
        HMSAgent.Push.getToken(GetTokenHandler { rtnCode ->
            DemoLog.i(
                TAG,
                "huawei push get token result code: $rtnCode"
            )
        })
    }

    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private var startTime: Long = 0

    /**
     * Back presses are always consumed. A second press within INTERVAL (2000 ms) destroys the RTC
     * engine and exits. For example, a press at t followed by one at t+1500 exits, while one at
     * t+2500 shows the hint again and restarts the window.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - startTime < INTERVAL) {
                    RtcEngine.destroy()
                    Utils.exitApp()
                } else {
                    showSuccessToast(resources.getString(R.string.toast_back_exit_tips))
                    startTime = System.currentTimeMillis()
                }
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private val INTERVAL = 2000L

    /** Told of every touch on this screen (a tab's page that drags items registers one). */
    abstract class MyTouchListener {
        /**
         * Called with the raw event before the activity dispatches it to views.
         */
        abstract fun onTouchEvent(event: MotionEvent)
    }

    /**
     * Listeners are added and removed by pages; the activity does not clear the list itself.
     */
    private val myTouchListeners = ArrayList<MyTouchListener>()

    fun registerMyTouchListener(listener: MyTouchListener) {
        myTouchListeners.add(listener)
    }

    fun unRegisterMyTouchListener(listener: MyTouchListener) {
        myTouchListeners.remove(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Iterates over a copy, so a listener can register or unregister during its own callback
        // without altering the list being walked.
        myTouchListeners.toList().forEach { it.onTouchEvent(ev) }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A positive count shows a number on position 2, and zero or less hides it. The count is
     * always unreadTotal plus remindNum.
     */
    private fun setMsgCount(count: Int) {
        if (count > 0) {
            tab.showMsg(2, count, false)
        } else {
            tab.hideMsg(2)
        }
    }

    /**
     * Holds the latest sign dialog so its buttons can dismiss it. A new call replaces the
     * reference without dismissing an earlier dialog.
     */
    private var signSuccessDialog: VDialog? = null

    @SuppressLint("SetTextI18n")
    fun showSignSuccessDialog(activity: Activity, signDays: String, points: String) {
        signSuccessDialog = VDialog.Builder(activity)
                .inflateLayoutViewId(R.layout.dialog_sign_success)
                .title("签到成功")
                .subTitle("已连续签到" + signDays + "天，获得" + points + "积分")
                .mainButton("好的")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        signSuccessDialog?.dismiss()
                    }
                })
                .cancelButton("获得更多积分")
                .onCancelClick(object : VDialog.OnCancelButtonListener {
                    override fun onCancelClicked() {
                        signSuccessDialog?.dismiss()
                        PointTaskActivity.startActivity(activity)
                    }
                }).build()

        signSuccessDialog?.show()
    }

    @SuppressLint("CheckResult")
    private fun parseInviteCommand(activity: Activity, invite_command: String) {
        val token = SPFactory.fixSp.getString("user_access_token", "") ?: ""
        WelfareModel.parseInviteCommand(
                token,
                mapOf("invite_command" to invite_command))
                .subscribeWith(object : ApiResponse<DataEntity<FriendCommandBean>>() {
                    override fun onSuccess(t: DataEntity<FriendCommandBean>?) {
                        val data = t?.data!!
                        showInviteCommandDialog(activity, data)
                    }

                    override fun onFail(throwable: ApiException) {
                    }
                })
    }

    private var inviteCommandDialog: VDialog? = null

    @SuppressLint("SetTextI18n")
    private fun showInviteCommandDialog(activity: Activity, bean: FriendCommandBean) {
        // Only one invite dialog exists at a time: a showing one is dismissed before the new one
        // is built.
        if (inviteCommandDialog != null && inviteCommandDialog!!.isShowing) {
            inviteCommandDialog?.dismiss()
        }
        inviteCommandDialog = VDialog.Builder(activity)
                .inflateLayoutViewId(R.layout.dialog_show_invite_code)
                .build()
        inviteCommandDialog?.show()

        ImageLoad.displayImage(activity, bean.user_avatar, inviteCommandDialog?.findViewById<RoundedImageView>(R.id.riv_logo)!!)
        inviteCommandDialog?.findViewById<TextView>(R.id.tv_name)?.text = bean.nickname
        inviteCommandDialog?.findViewById<TextView>(R.id.tv_code)?.text = "邀请码：${bean.code}"
        // Confirming submits the inviter's code and closes the dialog straight away, without
        // waiting for the result.
        inviteCommandDialog?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val inviteCode = bean.code
            fillinInviteCode(activity, inviteCode)
            inviteCommandDialog?.dismiss()
        }
        inviteCommandDialog?.findViewById<ImageView>(R.id.iv_close1)?.setOnClickListener {
            inviteCommandDialog?.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun fillinInviteCode(activity: Activity, invite_code: String) {
        val token = SPFactory.fixSp.getString("user_access_token", "")
        // On success it shows the success dialog and then clears the clipboard. Failures produce
        // no message.
        WelfareModel.fillinInviteCode(token, mapOf("invite_code" to invite_code))
                .subscribeWith(object : ApiResponse<DataEntity<String>>() {
                    override fun onSuccess(t: DataEntity<String>?) {
                        showInviteSuccessDialog(activity)
                        ClipBoardUtils.clearClipboard()
                    }

                    override fun onFail(throwable: ApiException) {
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    private fun showInviteSuccessDialog(activity: Activity) {
        val dialog = VDialog.Builder(activity)
                .inflateLayoutViewId(R.layout.dialog_show_invite_code_success)
                .build()
        dialog.show()
        val textView = dialog.findViewById<TextView>(R.id.tv_tip)
        // The tip text is a resource string read as HTML, so its markup is rendered.
        textView.text = Html.fromHtml(resources.getString(R.string.welfare_invite_success_tip))
        dialog.findViewById<TextView>(R.id.tv_to_bind)
                .setOnClickListener {
                    dialog.dismiss()
                    // The bind button closes the dialog and opens the welfare bind web page.
                    DynamicHeaderWebViewActivity.startActivity(activity, DomainConstant.H5_WELFARE_BIND, 1)
                }
        dialog.findViewById<ImageView>(R.id.iv_closed)
                .setOnClickListener { dialog.dismiss() }
    }

    private var regionId = ""
    private var module = ""
    /**
     * A null ad result is dropped without showing anything.
     */
    private fun bindAdLayout(data: AdEntity?) {
        data?.let {
            showAdDialog(it)
        }
    }

    private var timeStr = ""
    @SuppressLint("SetTextI18n")
    private fun showAdDialog(data: AdEntity) {
        // Ads are shown only while tab 0 or 1 is current; any other tab skips the dialog entirely.
        if (tab.currentTab != 0 && tab.currentTab != 1) {
            return
        }
        if (adDialog != null && adDialog!!.isShowing) {
            adDialog?.dismiss()
        }
        adDialog = VDialog.Builder(this)
                .canCancle(false)
                .inflateLayoutViewId(R.layout.dialog_ad)
                .build()

        adDialog?.show()

        adDialog?.findViewById<ImageView>(R.id.iv_ad)?.apply {
            // Only the first ad in the list is displayed and used for the link and the click
            // report.
            ImageLoad.displayImage(this@MainActivity, data.ads[0].image, this)
        }
        adDialog?.findViewById<ImageView>(R.id.iv_ad)?.apply {
            this.setOnClickListener {
                // Tapping the ad closes the dialog, follows its link, and reports the click with
                // the module and region from the last GetADList event.
                adDialog?.dismiss()
                InsideLinkUtils.parseIntent(this@MainActivity, data.ads[0].link)
                vm.clickAd(data.ads[0].id, module, regionId)
            }
        }
        adDialog?.findViewById<ImageView>(R.id.iv_close_ad)?.apply {
            this.setOnClickListener { adDialog?.dismiss() }
        }
    }
}
