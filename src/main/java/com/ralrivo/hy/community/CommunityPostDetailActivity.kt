/*
 * Displays one community post as an H5 page in a BridgeWebView, with a native comment bar, a
 * bottom-sheet reply list, share actions and a video player around it. The page's bridge calls
 * write commentType, commentId and closeDialogPanel. Both input panels later send text through
 * commentRequest and doComment, which read those fields to choose between a post comment and one
 * of two reply forms. Results come back through CommunityDetailVM LiveData observers registered in
 * onInitData. Depending on the result, they dismiss a panel, refresh the page's comments or the
 * sheet's replies, or show the vote notice or the mute dialog.
 */
package com.ralrivo.hy.community

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.ralrivo.hy.R
import com.ralrivo.hy.base.custominterface.ShareItemClickListener
import com.ralrivo.hy.base.model.CommentPostBean
import com.ralrivo.hy.base.model.CommunityCommentReplyBean
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.FooterInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.PostUpStatusBean
import com.ralrivo.hy.base.model.PostsDetailCommentBean
import com.ralrivo.hy.base.model.RefreshPostsFooterInfo
import com.ralrivo.hy.base.model.RefreshUpState
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.model.VotedStatusBean
import com.ralrivo.hy.base.model.WebImageBean
import com.ralrivo.hy.base.reciever.NetStateChangeObserver
import com.ralrivo.hy.base.reciever.NetStateChangeReceiver
import com.ralrivo.hy.base.reciever.NetworkType
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.usertoken
import com.ralrivo.hy.match.webview.initBridges
import com.ralrivo.hy.comment.adapter.ReplyListAdapter
import com.ralrivo.hy.comment.listener.KeyboardListener
import com.ralrivo.hy.comment.widgets.CommentInputPanelView
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.common.player.SimplePlayer
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.vm.CommunityDetailVM
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ypx.imagepicker.bean.ImageItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_community_detail.*

class CommunityPostDetailActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>(), NetStateChangeObserver{

    // Wraps the web view and is built at the end of onInitView. The web view client switches it to
    // success or error, and tapping its empty or error view reloads webUrl and refetches the
    // footer.
    lateinit var mStatusManager: StatusLayoutManager
    // Wraps the reply list's refresh layout inside the bottom sheet. Its empty and error retries
    // reload the replies for whatever commentId is current at tap time.
    lateinit var mReplyStatusManager: StatusLayoutManager
    lateinit var replyListAdapter: ReplyListAdapter

    private var bottomSheetDialog: BottomSheetDialog? = null
    // True when a reply was started from the sheet's ivDialogReplyPanel and false for the page's
    // comment_panel. For commentType 1, the reply observer uses it to decide which panel to
    // dismiss and whether to refresh the sheet list or the web page.
    var closeDialogPanel = false
    // Set only when the comment button is tapped while logged out. The LoginEvent handler then
    // refetches the footer once and clears it, so other logins do nothing here.
    private var inputClickToLogin = false
    // Read by the LoginEvent handler: when it is true at login, the page is called with
    // loginSuccess, the footer is refetched and the flag is cleared.
    var webViewClickToLogin = false
    // Stays null until the page sends userArgueStatus, and is passed on to every showCommentPanel
    // call. showSheetDialog blocks a reply only when this is exactly false, so null is treated
    // like a given vote there.
    var isVoted: Boolean? = null
    var isCollected: Boolean = false
    var isDoReply = false

    // isError marks a load that reported an error, so the onPageFinished that follows does not
    // switch to the success layout. It is reset after each finish, so the next load starts clean.
    private var isSuccess = false
    private var isError = false

    var regionId = ""
    var postsId = ""
    var userId: String? = ""

    // replyId and replyUserId are used only when commentType is 2. This class reads them but never
    // assigns them.
    var replyId: String? = null
    var commentId: String? = null
    var replyUserId: String? = ""
    // Keeps the typed text while an image uploads, so the uploadResult observer can send it
    // together with the uploaded image.
    private var content: String? = ""
    private var resourceType = "posts"
    // Chooses the request in doComment. 0 sends a new comment on the post. 1 sends a reply to
    // commentId with from "0". 2 sends a reply to replyId, aimed at replyUserId. Any other value
    // sends nothing.
    var commentType: Int? = 0

    var rvDialogLists:RecyclerView? = null
    var rvDialogSrl:SmartRefreshLayout? = null
    private var dialog: VDialog? = null

    // Created lazily for this activity. The same instance is handed to ReplyListAdapter, so the
    // adapter and the observers in onInitData share one ViewModel.
    val vm: CommunityDetailVM by lazy {
        ViewModelProviders.of(this).get(CommunityDetailVM::class.java)
    }

    lateinit var bottomInput: RelativeLayout

    override fun getContentResource(): Int {
        return R.layout.activity_community_detail
    }

    // onNetConnected only reacts to network changes while this is non-empty.
    var inputUrl: String = ""

    @SuppressLint("CheckResult", "SetTextI18n")
    @TargetApi(Build.VERSION_CODES.M)
    override fun onInitView(bundle: Bundle?) {
        // Missing extras become empty strings. Both ids go into webUrl and into every footer and
        // reply request.
        regionId = intent.getStringExtra("arg_param_item_id")?:""
        postsId = intent.getStringExtra("arg_param_item_id2")?:""
        val toolbarIcon = findViewById<ImageView>(R.id.iv_back)
        // Steps back through the web page's own history first and leaves the activity only when no
        // history is left, matching onKeyDown.
        toolbarIcon.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                onBackPressedSupport()
            }
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = resources.getString(R.string.community_game_detail_title2)
        // This must run after postsId is read from the intent, because ReplyListAdapter receives
        // postsId when it is built. It also creates mReplyStatusManager and ivDialogReplyPanel, which
        // onInitData and the reply observers use.
        initSheetDialog()
        initCommentPanel()
        initWebView()
        initPlayer()
        val llroot = findViewById<LinearLayout>(R.id.llroot)
        // The web view is created in code by initWebView, which has already started loading it; it
        // is attached to the layout here.
        llroot.addView(webview)
        // The status layout has to be built after initWebView, because it wraps the web view that
        // only exists from then on.
        mStatusManager = StatusLayoutManager.Builder(webview)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        webview.loadUrl(webUrl)
                        vm.getCommunityDetailFooter(regionId, postsId)
                    }

                    override fun onErrorChildClick(view: View?) {
                        webview.loadUrl(webUrl)
                        vm.getCommunityDetailFooter(regionId, postsId)
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }
                })
                .build()
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun registerEvent() {
        super.registerEvent()
        // Any RefreshPostsFooterInfo posted on the bus makes this screen refetch its footer for
        // the current post.
        addRxBusEvent(RefreshPostsFooterInfo::class.java, Consumer { info ->
            vm.getCommunityDetailFooter(regionId, postsId)
        })
        // Both flags are checked separately, so a login started from the input bar and one started
        // from the page each get their own follow-up.
        addRxBusEvent(LoginEvent::class.java, Consumer { event ->
            if (event.isLogin()) {
                if (inputClickToLogin) {
                    vm.getCommunityDetailFooter(regionId, postsId)
                    inputClickToLogin = false
                }
                if (webViewClickToLogin) {
                    webview.callHandler("loginSuccess", null, null)
                    vm.getCommunityDetailFooter(regionId, postsId)
                    webViewClickToLogin = false
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key is consumed only when the page can go back. Otherwise the base
        // class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initPlayer() {
        // Registers the network receiver once here, and it is unregistered in onDestroy. The
        // observer itself is added in onResume and removed in onPause, so network changes are only
        // handled while the screen is in the foreground.
        NetStateChangeReceiver.registerReceiver(this)
        video_player.getTitleTextView().setVisibility(View.GONE)
        video_player.getBackButton().setVisibility(View.GONE)

        initVideoBuilderMode()

        // Leaving fullscreen restores the same visible system bars that onBackPressedSupport sets,
        // undoing what clickForFullScreen hid.
        video_player.setBackFromFullScreenListener {
            video_player.onBackFullscreen()
            ImmersionBar.with(this@CommunityPostDetailActivity)
                    .fitsSystemWindows(true)
                    .keyboardEnable(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .statusBarDarkFont(false, 1f)
                    .navigationBarDarkIcon(false, 0.2f)
                    .init()
        }
    }

    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer {
        return video_player
    }

    // Overrides the base detail activity's hook for player options: playback is cached while
    // playing, the view does not rotate on its own, and fullscreen can be locked.
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val videoTitle = "这里是一个竖直方向的视频"
        return GSYVideoOptionBuilder()
                .setCacheWithPlay(true)
                .setVideoTitle(videoTitle)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setAutoFullWithSize(true)
                .setSeekRatio(1f)
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    // Hides the system bars and stops fitting system windows, so the fullscreen video covers the
    // whole display.
    override fun clickForFullScreen() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
    }

    private fun initCommentPanel() {
        // The bottom action bar cl_bottom2 is hidden while the soft keyboard is open and shown
        // again when it closes.
        comment_panel.setKeyboardListener(object : KeyboardListener {
            override fun onKeyboardOpen() {
                cl_bottom2.visibility = View.GONE
            }

            override fun onKeyboardClose() {
                cl_bottom2.visibility = View.VISIBLE
            }
        })
        comment_panel.setOnSendClickListener(object : CommentInputPanelView.OnSendClickListener {
            override fun sendContent(content: String?, item: ImageItem?) {
                commentRequest(content, item)
            }
        })
        // Top-level comments allow up to 30000 characters, while the sheet's reply panel is
        // limited to 140.
        comment_panel.setInputLimit(30000)
        // A logged-in tap starts a new post comment (type 0) in the page panel. A logged-out tap
        // records inputClickToLogin so the footer is refreshed after login.
        btn_comment.setOnClickListener {
            if (isLogin()) {
                commentType = 0
                closeDialogPanel = false
                comment_panel.showCommentPanel(isVoted)
            } else {
                inputClickToLogin = true
                login(this@CommunityPostDetailActivity, null)
            }
        }
    }

    lateinit var ivDialogReplyPanel: CommentInputPanelView
    lateinit var srlDialogLists: SmartRefreshLayout

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun initSheetDialog() {
        // The reply sheet is inflated once and reused for every comment; showSheetDialog only
        // reloads its data and hint text.
        val view = View.inflate(this, R.layout.reply_list_layout, null)
        val tvCloseDialog = view.findViewById<ImageView>(R.id.iv_close_dialog)
        val tvInputHint = view.findViewById<TextView>(R.id.tv_content_hint)
        ivDialogReplyPanel = (view.findViewById<View>(R.id.comment_panel) as CommentInputPanelView)
        bottomInput = (view.findViewById<View>(R.id.cl_bottom) as RelativeLayout)
        rvDialogLists = view.findViewById<RecyclerView>(R.id.rv_dialog_list)
        rvDialogSrl = view.findViewById<SmartRefreshLayout>(R.id.srl)
        // rvDialogSrl and srlDialogLists refer to the same SmartRefreshLayout view.
        srlDialogLists = (view.findViewById<View>(R.id.srl) as SmartRefreshLayout)

        // Sets the hint tap to reply to a reply (type 2) from the sheet panel. showSheetDialog
        // later replaces this listener before showing the sheet.
        tvInputHint.setOnClickListener {
            commentType = 2
            closeDialogPanel = true
            ivDialogReplyPanel.showCommentPanel(isVoted)
        }
        ivDialogReplyPanel.setInputLimit(140)
        ivDialogReplyPanel.setOnSendClickListener(object : CommentInputPanelView.OnSendClickListener {
            override fun sendContent(content: String?, item: ImageItem?) {
                commentRequest(content, item)
            }
        })
        mReplyStatusManager = StatusLayoutManager.Builder(srlDialogLists)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        vm.doInitReplyData(regionId, postsId, commentId)
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doInitReplyData(regionId, postsId, commentId)
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }
                }).build()
        // Pull-to-refresh is off, so the list only pages forward through vm.doReplyLoadMore.
        // Reloads happen through doInitReplyData or doReplyRefresh.
        srlDialogLists.setEnableRefresh(false)
        srlDialogLists.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                vm.doReplyLoadMore()
            }
        })

        replyListAdapter = ReplyListAdapter(resourceType, postsId, vm, false)
        // Child clicks inside reply rows go to SheetDialogItemChildClickListener, which receives
        // this activity.
        replyListAdapter.setOnItemChildClickListener(SheetDialogItemChildClickListener(this))

        val linearLayoutManager = LinearLayoutManager(this)
        rvDialogLists?.setLayoutManager(linearLayoutManager)
        rvDialogLists?.setAdapter(replyListAdapter)
        rvDialogLists?.setHasFixedSize(true)
        bottomSheetDialog = BottomSheetDialog(this, R.style.replyDialog)
        bottomSheetDialog!!.setContentView(view)
        val window = bottomSheetDialog!!.getWindow()
        window?.setWindowAnimations(R.style.MyDialogAnimation)
        tvCloseDialog.setOnClickListener {
            bottomSheetDialog!!.dismiss()
        }
        // After setContentView, the inflated view's parent is the sheet container that carries the
        // BottomSheetBehavior. Setting peekHeight to the screen height makes the sheet open at
        // full height, and it cannot be hidden by dragging.
        val parent = view.getParent() as View
        val behavior = BottomSheetBehavior.from(parent)
        val resources = Utils.app.resources
        behavior.peekHeight = resources.getDisplayMetrics().heightPixels
        behavior.setHideable(false)
    }

    lateinit var webview: BridgeWebView

    private var webUrl = ""

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initWebView() {
        // A translucent window format is set before the web view is created.
        window.setFormat(PixelFormat.TRANSLUCENT)
        webview = BridgeWebView(this)
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webview.setLayoutParams(layoutParams)
        // The stored access token is handed to CookieManagerUtils for the H5 base URL before the
        // first loadUrl, so it is in place for the page's first request.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.getFixSp().getString("user_access_token", ""))
        // For example, regionId "12" and postsId "345" give the base URL followed by
        // news/post/12/345. The status layout's retries reuse this exact URL.
        webUrl = H5URLUtils.getH5TournamentWebUrl() + "news/post/" + regionId + "/" + postsId
        webview.loadUrl(webUrl)
        initBridges(webview, this)
        webview.setScrollViewListener(object : BridgeWebView.ScrollViewListener {
            override fun onScrollChanged(view: BridgeWebView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                // Past 1000 pixels of vertical scroll the title turns into the go-to-top text, and
                // it switches back above that. A title tap asks the page to scroll up through
                // goTop, whatever the text shows.
                if (y > 1000) {
                    val v = findViewById<TextView>(R.id.tv_title)
                    v.text = resources.getString(R.string.go_to_top_str)
                } else {
                    val v = findViewById<TextView>(R.id.tv_title)
                    v.text = resources.getString(R.string.community_game_detail_title2)
                }
            }
        })
        tv_title.setOnClickListener {
            webview.callHandler("goTop", null, null)
        }
        webview.setWebViewClient(object : BridgeWebViewClient(webview) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // An error callback sets isError before the page finishes. For example, a failed
                // load runs error then finish, so the error layout stays and isSuccess stays
                // false.
                if (!isError) {
                    isSuccess = true
                    mStatusManager.showSuccessLayout()
                }
                isError = false
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                isSuccess = false
                mStatusManager.showErrorLayout()
            }
        })

        webview.registerHandler("goLogin", RefreshTokenBridgeHandler(this))
        webview.registerHandler("logout", ReLoginBridgeHandler)
        // The full list of urls is shown when the page sends one; otherwise the list holds only
        // the selected url. The viewer opens on the selected url either way.
        webview.registerHandler("showFullScreenImageAction", BridgeHandler { data, function ->
            val webImageBean = GsonUtils.fromJson<WebImageBean>(data, WebImageBean::class.java)
            val imgList = ArrayList<String>()
            if (webImageBean.getUrls() != null && webImageBean.getUrls().size > 0) {
                imgList.addAll(webImageBean.getUrls())
            } else {
                imgList.add(webImageBean.getSelectedUrl())
            }
            ShowImageActivity.startActivity(this@CommunityPostDetailActivity, imgList, webImageBean.getSelectedUrl())
        })

        // The page asks to reply to one comment. The reply goes through the page's comment_panel
        // as type 1, and the panel shows the quoted comment's author, avatar, text and images.
        webview.registerHandler("doComment", BridgeHandler { data, function ->
            val postsBean = GsonUtils.fromJson<PostsDetailCommentBean>(data, PostsDetailCommentBean::class.java)
            commentType = 1
            closeDialogPanel = false
            commentId = postsBean.data.id
            comment_panel.showCommentPanel(this, postsBean.data.user?.nickname, postsBean.data.user.avatar, postsBean.data.content, postsBean.data.imgs, isVoted)
        })

        // Sets commentId before showSheetDialog, because that method loads replies for the current
        // commentId.
        webview.registerHandler("goReply", BridgeHandler { data, function ->
            val postsBean = GsonUtils.fromJson<PostsDetailCommentBean>(data, PostsDetailCommentBean::class.java)
            commentId = postsBean.data.id
            showSheetDialog(postsBean)
        })

        webview.registerHandler("showFullScreenVideoAction", BridgeHandler { data, function ->
            val videoInfo = GsonUtils.fromJson<CommunityListItemBean.VideoInfo>(data, CommunityListItemBean.VideoInfo::class.java)
            // Nothing happens unless the page sent a url_info; the thumb is passed along as the
            // cover.
            if (videoInfo?.url_info != null)
                SimplePlayer.goActivity(this@CommunityPostDetailActivity, videoInfo.url_info, videoInfo.thumb)
        })

        webview.registerHandler("goToNoHeaderWebView", BridgeHandler { data, function ->
            Log.e("webviewBridge", "goToNoHeaderWebView $data")
            // The raw bridge data is forwarded unparsed, together with the mode value 2.
            DynamicHeaderWebViewActivity.startActivity(this@CommunityPostDetailActivity, data, 2)
        })

        webview.registerHandler("syncPostUpStatus", BridgeHandler { data, function ->
            val upBean = GsonUtils.fromJson<PostUpStatusBean>(data, PostUpStatusBean::class.java)
            // Rebroadcasts the page's like state tagged with postsId, so RefreshUpState
            // subscribers can update the same post.
            RxBus.getDefault().post(RefreshUpState(postsId, upBean.isUp))
        })

        webview.registerHandler("userArgueStatus", BridgeHandler { data, function ->
            val votedBean = GsonUtils.fromJson<VotedStatusBean>(data, VotedStatusBean::class.java)
            // Keeps the page's vote state, which decides whether reply panels open or the vote
            // notice appears.
            isVoted = votedBean.isVote
        })
    }

    // Builds share data from the footer and binds both share buttons to it. Each call adds two new
    // click subscriptions through addSubscription, bound to the shareInfo of that call.
    fun initShare(data: FooterInfoBean) {
        val shareInfo = ShareInfoBean().apply {
            setShareTitle(data.title)
            setShareContent(data.summary)
            setShareUrl(data.url)
            setShareIconUrl(data.img)
        }
        val toolbarShare = findViewById<ImageView>(R.id.img_share)
        val disposable = toolbarShare.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            showShareDialog(shareInfo)
        }
        addSubscription(disposable)
        val ivShare = findViewById<ImageView>(R.id.iv_share)
        val disposable2 = ivShare.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            showShareDialog(shareInfo)
        }
        addSubscription(disposable2)
    }

    private fun showShareDialog(shareInfo: ShareInfoBean) {
        // A completed share shows a toast, and for logged-in users it also reports the share
        // through vm.doShareSuccess. A cancel does nothing.
        ShareUtils.showShareAndReportDialog(this, shareInfo, object : PlatformActionListener {
            override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                if (isLogin()) {
                    vm.doShareSuccess()
                }
            }

            override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                showSuccessToast(getString(R.string.ssdk_oks_share_failed) + "，请重试")
            }

            override fun onCancel(p0: Platform?, p1: Int) {

            }
        }, object : ShareItemClickListener {
            override fun onItemClick(helper: BaseViewHolder, obj: Any) {
                // Extra dialog items are told apart by comparing their label text with string
                // resources: one reports the post's userId, and the other copies the share URL.
                val label = (obj as CustomerLogo).label
                if (label == getString(R.string.news_dialog_report)) {
                    if (isLogin()) {
                        vm.doPostReport(userId)
                    } else {
                        login(this@CommunityPostDetailActivity, null)
                    }
                } else if (label == getString(R.string.va_dialog_share_copy_link)) {
                    ClipBoardUtils.copy(shareInfo.getShareUrl())
                    showSuccessToast(getString(R.string.va_dialog_share_copy_success))
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onInitData() {
        // The reply sheet starts in its loading layout, so its first content comes from the
        // replyList observer.
        mReplyStatusManager.showLoadingLayout()
        vm.getCommunityDetailFooter(regionId, postsId)
        vm.mData.observe(this, FooterInfoObserver<Any>(this))
        // SocialUtils.collectStatus holds the action that was requested: 0 means un-collect, and
        // any other value means collect. On success the local flag follows that action. On failure
        // it falls back to the state before the request, except for the two listed codes.
        vm.collectResult.observe(this, Observer<DataCase<String>> { dc ->
            if (dc is SuccessCase<String>) {
                if (SocialUtils.collectStatus == 0) {
                    showCenterToast(resources.getString(R.string.uncollect_success))
                    SocialUtils.isCollect = false
                } else {
                    showCenterToast(resources.getString(R.string.collect_success))
                    SocialUtils.isCollect = true
                }
                SocialUtils.updateCollect(SocialUtils.isCollect, findViewById(R.id.img_favorite))
            } else if (dc is ErrorCodeCase<String>) {
                if (SocialUtils.collectStatus == 0) {
                    showCenterToast(resources.getString(R.string.uncollect_fail))
                    SocialUtils.isCollect = true
                } else {
                    // these error codes still leave the post marked as collected
                    if (dc.code == 10422012 || dc.code == 20422005) {
                        SocialUtils.isCollect = true
                    } else {
                        SocialUtils.isCollect = false
                        showCenterToast(resources.getString(R.string.collect_fail))
                    }
                }
                SocialUtils.updateCollect(SocialUtils.isCollect, findViewById(R.id.img_favorite))
            }
        })

        vm.replyList.observe(this, ReplyStatusObserver(this))
        // An upload is started only by commentRequest when an image is attached. On success the
        // saved text and the uploaded image are sent together through doComment.
        vm.uploadResult.observe(this, Observer<DataCase<UploadImageBean>> { dc ->
            if (dc is SuccessCase<UploadImageBean>) {
                doComment(content, dc.data)
            } else if (dc is FailCase<UploadImageBean>) {
                showErrorToast(resources.getString(R.string.upload_fail_text))
            }
        })
        vm.reportCase.observe(this, FeedbackResultObserver)
        // A successful top-level comment refreshes the page's comment list through
        // doCommentRefresh and closes the page panel. Error messages from the server are shown as
        // they are, with a fixed fallback text.
        vm.postsCommentResult.observe(this, Observer<DataCase<Any>> { dc ->
            if (dc is SuccessCase<Any>) {
                webview.callHandler("doCommentRefresh", null, null)
                showSuccessToast(resources.getString(R.string.comment_success_str))
                comment_panel.dismiss()
            } else if (dc is ErrorCodeCase<Any>) {
                // 30422011: voting is required first, 422002: the user is muted
                if (dc.code == 30422011) {
                    showNoVotedDialog()
                } else if(dc.code == 422002) {
                    isForbiddenWords()
                } else {
                    if (!TextUtils.isEmpty(dc.msg)) {
                        showErrorToast(dc.msg!!)
                    } else {
                        showErrorToast(resources.getString(R.string.comment_fail_str))
                    }
                }
            }
        })
        // After a successful reply, a type 1 reply started from the sheet, or any type 2 reply,
        // refreshes the sheet list. A type 1 reply from the page panel refreshes the web page's
        // comments instead. The error branch handles the same codes as the comment observer.
        vm.postsReplyResult.observe(this, Observer<DataCase<Any>> { dc ->
            if (dc is SuccessCase<Any>) {
                isDoReply = true
                showSuccessToast(resources.getString(R.string.reply_success_str))
                if (commentType == 1) {
                    if (closeDialogPanel) {
                        ivDialogReplyPanel.dismiss()
                        vm.doReplyRefresh()
                    } else {
                        if (comment_panel != null) {
                            comment_panel.dismiss()
                        }
                        webview.callHandler("doCommentRefresh", null, null)
                    }
                } else if (commentType == 2) {
                    ivDialogReplyPanel.dismiss()
                    vm.doReplyRefresh()
                }
            } else if (dc is ErrorCodeCase<Any>) {
                if (dc.code == 30422011) {
                    showNoVotedDialog()
                } else if(dc.code == 422002) {
                    isForbiddenWords()
                } else {
                    if (!TextUtils.isEmpty(dc.msg)) {
                        showErrorToast(dc.msg!!)
                    } else {
                        showErrorToast(resources.getString(R.string.reply_fail_str))
                    }
                }
            }
        })
    }

    private fun doComment(content: String?, imageBean: UploadImageBean?) {
        // The token is read fresh on every send rather than cached, so a login made after the
        // screen opened is used.
        val authToken = SPFactory.getFixSp().getString("user_access_token", "")
        val commentPostBean = CommentPostBean()
        if (content != null) {
            commentPostBean.setContent(content!!)
        }
        if (imageBean != null) {
            val list = ArrayList<UploadImageBean>()
            list.add(imageBean)
            commentPostBean.setImgs(list!!)
        }
        // For example, with commentType 2, commentId "c1" and replyId "r9", the bean carries
        // origin c1 and from r9, and the request goes out keyed by r9. With type 1, the key is c1
        // and from is "0".
        when (commentType) {
            0 -> {
                vm.doPostsComment(authToken, postsId, commentPostBean)
            }
            1 -> {
                commentPostBean.setOrigin(commentId)
                commentPostBean.setFrom("0")
                commentPostBean.setReply_to_user("")
                vm.doPostsReply(authToken, postsId, commentId, commentPostBean)
            }
            2 -> {
                commentPostBean.setOrigin(commentId)
                commentPostBean.setFrom(replyId)
                commentPostBean.setReply_to_user(replyUserId)
                vm.doPostsReply(authToken, postsId, replyId, commentPostBean)
            }
        }
    }

    private fun commentRequest(content: String?, item: ImageItem?) {
        // The text is saved before branching, because on the image path doComment runs later from
        // the uploadResult observer.
        this.content = content
        // Text left empty with an image attached is rejected with a toast. With an image and text,
        // the image is uploaded first and the comment is sent only after the upload succeeds.
        if (TextUtils.isEmpty(content) && item != null) {
            showErrorToast(resources.getString(R.string.comment_send_empty))
            return
        } else {
            if (item != null) {
                vm.upLoad(item)
            } else {
                doComment(content, null)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun showSheetDialog(postsBean: PostsDetailCommentBean) {
        // Loads the replies for the commentId that the goReply handler set just before this call.
        vm.doInitReplyData(regionId, postsId, commentId)
        if (postsBean.getCurrent() != null && bottomSheetDialog != null) {
            // The hint reads the reply prefix, then the nickname of the current comment's author,
            // then a full-width colon. A fixed placeholder is used when there is no current
            // comment.
            bottomSheetDialog!!.findViewById<TextView>(R.id.tv_content_hint)?.setText(resources.getString(R.string.reply_str) + postsBean.getCurrent().user?.nickname + "：")
        } else if (bottomSheetDialog != null) {
            bottomSheetDialog!!.findViewById<TextView>(R.id.tv_content_hint)?.setText("看点槽点，不吐不快~")
        }
        // This replaces the hint listener set in initSheetDialog. When the post's vote is not
        // given (isVoted false), tapping shows the vote notice instead of opening the reply panel.
        bottomSheetDialog?.findViewById<TextView>(R.id.tv_content_hint)?.setOnClickListener {
            if (isVoted == false) {
                showNoVotedDialog()
            } else {
                commentType = 1
                closeDialogPanel = true
                ivDialogReplyPanel.showCommentPanel(isVoted)
            }
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog!!.show()
        }
        // The window is sized to full width and full screen height, anchored to the bottom, after
        // show.
        bottomSheetDialog!!.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.app.resources.getDisplayMetrics().heightPixels)
        bottomSheetDialog!!.getWindow()?.setGravity(Gravity.BOTTOM)
    }

    private fun showNoVotedDialog() {
        // Kept in a field so the button's callback can dismiss this same dialog.
        dialog = VDialog.Builder(this)
                .subTitle("投票后才可发表评论")
                .widthPadding(getDp2px(46))
                .mainButton("我知道了")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        dialog?.dismiss()
                    }
                })
                .build()
        dialog?.show()
    }

    @SuppressLint("CheckResult")
    fun isForbiddenWords() {
        // Asks the server for the user's mute details. With a region_id, the dialog includes a
        // rule link for that region; without one, it shows a variant without the link. A request
        // that is not muted, or a failed request, falls back to a plain toast.
        CommunityModel.doForbiddenWords(usertoken)
                .subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
                    override fun onSuccess(t: DataEntity<UserJinYanBean>?) {
                        // The result can arrive after the screen has closed, and a dialog must not
                        // be shown on a finishing activity.
                        if (isFinishing || isDestroyed) return
                        t?.data?.let {
                            if (it.isMuted) {
                                if (!TextUtils.isEmpty(it.region_id)) {
                                    showForbiddenWordsDialog(this@CommunityPostDetailActivity, Html.fromHtml(String.format(getString(R.string.go_to_rule), it.msg, "点此查看版规")), true, it.region_id)
                                } else {
                                    showForbiddenWordsDialog(this@CommunityPostDetailActivity,Html.fromHtml(String.format(getString(R.string.go_to_rule2), it.msg)), false,"")
                                }
                            } else {
                                showErrorToast("你已被禁言")
                            }
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        showErrorToast("你已被禁言")
                    }
                })
    }

    override fun onPause() {
        super.onPause()
        // The video and network handling are paused together here and resumed together in
        // onResume.
        video_player.onVideoPause()
        NetStateChangeReceiver.unRegisterObserver(this)
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is detached from its parent before it is blanked and destroyed, and its
        // clients are cleared first so no callbacks reach this activity afterwards.
        webview.clearHistory()
        val parent = webview.parent
        parent?.let {
            val viewGroup = it as ViewGroup
            viewGroup.removeView(webview)
        }
        webview.loadUrl("about:blank")
        webview.stopLoading()
        webview.setWebChromeClient(null)
        webview.setWebViewClient(null)
        webview.destroy()
        // Pairs with registerReceiver in initPlayer.
        NetStateChangeReceiver.unRegisterReceiver(this)
    }

    override fun onBackPressedSupport() {
        // Restores visible system bars, dark navigation icons and keyboard handling before the
        // base back handling, in case fullscreen video hid them.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(false, 1f)
                .navigationBarDarkIcon(false, 0.2f)
                .init()
        super.onBackPressedSupport()
    }

    companion object {
        /**
         * id becomes regionId and id2 becomes postsId. The screen starts with request code 10, and
         * context must be an Activity or the cast throws ClassCastException.
         */
        fun startActivity(context: Context, id: String, id2: String) {
            val intent = Intent(context, CommunityPostDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            intent.putExtra("arg_param_item_id2", id2)
            (context as Activity).startActivityForResult(intent, 10)
        }
    }

    override fun onNetDisconnected() {
        Log.e("NetStateChangeObserver", "onNetDisconnected")
    }

    override fun onNetConnected(networkType: NetworkType?) {
        // Wi-Fi resumes the video at once. Any other network pauses it and asks the user, and
        // cancelling leaves it paused.
        if (!TextUtils.isEmpty(inputUrl)) {
            Log.e("NetStateChangeObserver", "onNetConnected $networkType")
            if (networkType == NetworkType.NETWORK_WIFI) {
                video_player.onVideoResume()
            } else {
                video_player.onVideoPause()
                VDialog.Builder(this)
                        .widthPadding(getDp2px(41))
                        .subTitle("当前为非Wifi环境，是否使用流量播放？")
                        .mainButton("继续播放")
                        .onMainButtonClick(object : VDialog.OnMainButtonListener {
                            override fun onMainButtonClicked() {
                                video_player.onVideoResume()
                            }
                        })
                        .cancelButton(getString(R.string.cancle))
                        .build()
                        .show()
            }
        }
    }

}
