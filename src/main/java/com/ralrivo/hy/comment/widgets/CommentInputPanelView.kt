/*
 * Provides a slide-in comment input panel attached to an Activity. It offers a text box with emoji
 * insertion, one attached image, a quoted view of the comment being replied to, and a throttled
 * send button that passes the text and image to an OnSendClickListener. showCommentPanel either
 * shows a vote-required dialog or asks CommunityModel whether the user is muted; only then does
 * setInputPanel show the panel and keyboard. A global layout listener on the decor view detects
 * keyboard open and close, records the keyboard height and sets isKeyBoardShow. The spacer
 * mLayoutNull either flexes by weight or is frozen at mDisplayHeight, so the emoji panel can take
 * over the keyboard's height; dismiss resets state and slides the panel out after 200 ms.
 */
package com.ralrivo.hy.comment.widgets

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.utils.usertoken
import com.ralrivo.hy.comment.listener.ExpressionTransformEngine
import com.ralrivo.hy.comment.listener.KeyboardListener
import com.ralrivo.hy.comment.listener.OnEmojiInputPanelListener
import com.ralrivo.hy.comment.listener.OnEmotionItemClickListener
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.community.showForbiddenWordsDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Implements OnEmotionItemClickListener so that clicks in mEmotionView come back into onDelClick
 * and onEotionClick, which edit mEditText.
 */
class CommentInputPanelView : LinearLayout, OnEmotionItemClickListener {
    private val bgColor: Int = Color.parseColor("#91000000") // 灰化区域背景色
    private var mContext: Context? = null
    /**
     * Written only by onSoftKeyBoardState; the emoji switch reads it to decide whether to swap
     * keyboard for emoji panel or the reverse.
     */
    private var isKeyBoardShow = false //是否在显示键盘
    private var isEmojiPanelShow = false //是否在显示表情面板
    /**
     * Result of the previous global layout pass, so keyboard callbacks fire only when visibility
     * flips and not on every layout.
     */
    private var isVisibleForLast = false
    private lateinit var mLayoutNull: FrameLayout//软键盘顶起的空视图区域
    /**
     * Refreshed on every layout of mLayoutNull; changeLayoutNullParams(false) uses it to pin the
     * spacer at its current height.
     */
    private var mDisplayHeight = 0 //非软件盘时的显示区域
    /**
     * Stored only when the keyboard is seen open; the emoji switch reuses it as the emoji panel
     * height so the panel fills the keyboard's space.
     */
    private var mKeyBoardHeight = 0 //软键盘高度
    private var mSendClickListener: OnSendClickListener? = null //消息发送
    private var mEmojiInputPanelListener: OnEmojiInputPanelListener? = null //输入面板监听
    private var mKeyboardListener: KeyboardListener? = null//键盘打开/关闭 监听
    /**
     * Only the first item is previewed and sent; null means no image is attached.
     */
    var imgPath: ArrayList<ImageItem>? = null
    /**
     * Compared against StringUtils.getLength of the text on send; setInputLimit replaces the
     * default.
     */
    private var maxLength: Int? = 3000
    private var dialog:VDialog?=null
    /**
     * Kept so onAttachedToWindow and onDetachedFromWindow can re-register and unregister the same
     * listener instance.
     */
    private var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Posted 200 ms after each showSoftKeyBoard call: it gives the spacer its weight back and
     * collapses the emoji panel, so the arriving keyboard takes that space instead.
     */
    private val mShowLayoutNullRunnable = Runnable {
        //显示空布局，撑起高度
        changeLayoutNullParams(true)
        changeEmojiPanelParams(0)
    }

    private lateinit var mUserIvAvatar: CircleImageView
    private lateinit var mUserTvComment: TextView
    private lateinit var mUserPanel: ConstraintLayout
    private lateinit var mEditText: EditText
    private lateinit var mLayoutPanel: LinearLayout
    private lateinit var mayoutInputPanel: LinearLayout
    private lateinit var mIvPic: ImageView
    private lateinit var mIvDelPic: ImageView
    private lateinit var imgLayout: CardView
    private lateinit var mbtnSend: TextView
    private lateinit var mIvPicSelect: ImageView
    private lateinit var mIvEmojiSwitch: ImageView
    private lateinit var mEmotionView: EmojiEmotionShowView
    private lateinit var mLayoutEmojiPanel: LinearLayout

    /**
     * Every constructor runs init, which casts context to Activity; the view must be created with
     * an Activity context or construction throws ClassCastException.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun isShowing(): Boolean {
        return mLayoutPanel.visibility == View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun init() {
        // Inflated with attachToRoot false so the views can be looked up on mRootView first and
        // attached by addView at the end of init.
        val mRootView = LayoutInflater.from(context).inflate(
            R.layout.comment_input_view_panel,
            this, false
        )
        mEditText = mRootView.findViewById(R.id.commentEdtInput)//编辑输入框
        mLayoutNull = mRootView.findViewById(R.id.layoutNull)//阴影/点击屏幕消失区域
        mLayoutPanel = mRootView.findViewById(R.id.layoutPanel) // 评论面板
        mUserPanel = mRootView.findViewById(R.id.emojiClUser)
        mIvPicSelect = mRootView.findViewById<ImageView>(R.id.btnCheckImg)//上传图片按钮
        mIvEmojiSwitch = mRootView.findViewById(R.id.emojiImgSwitch) //emoji表情切换按钮
        mEmotionView = mRootView.findViewById(R.id.emotiomView)
        mLayoutEmojiPanel = mRootView.findViewById(R.id.layoutEmojiPanel)//emoji表情面板
        mUserTvComment = mRootView.findViewById(R.id.userComment)
        mUserIvAvatar = mRootView.findViewById(R.id.userAvatar)
        mayoutInputPanel = mRootView.findViewById(R.id.layoutInputPanel)
        mIvPic = mRootView.findViewById(R.id.IvPic) //上传图片显示空间
        imgLayout = mRootView.findViewById(R.id.img_layout)
        mIvDelPic = mRootView.findViewById(R.id.IvDelPic) //删除图片
        mbtnSend = mRootView.findViewById(R.id.btnSend) //发送按钮
        mEmotionView.setOnEmotionItemClickListener(this)// 表情item点击事件

        // A click listener makes the input row clickable, so taps on it are consumed there and
        // never reach this view's onTouchEvent dismiss check.
        mayoutInputPanel.setOnClickListener {
             // 消费点击事件
        }
        mIvPicSelect.setOnClickListener {
            //选择图片
            PhotoUtils.doSelectPhotoOrCamera(
                context,
                1,
                object : OnImagePickCompleteListener {
                    // The picker result replaces any earlier image; the send button is enabled
                    // even with empty text, the first item is previewed, and the keyboard is
                    // brought back.
                    override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                        imgPath = items
                        mbtnSend.setClickable(true)
                        mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
                        displayImg(imgPath!![0].path)
                        showSoftKeyBoard()
                    }
                })
        }
        // The emoji view is made visible in both branches; which branch runs depends only on
        // isKeyBoardShow, not on isEmojiPanelShow.
        mIvEmojiSwitch.setOnClickListener {//表情面板
            mEmotionView.visibility = View.VISIBLE
            if (isKeyBoardShow) {
                //切换表情布局
                setEmojiPanelState(true)
                // The spacer is frozen before the keyboard hides, and the emoji panel then takes
                // the keyboard height, so the input row stays where it was when the window grows
                // back.
                changeLayoutNullParams(false)
                hideSoftKeyBoard()
                changeEmojiPanelParams(mKeyBoardHeight)
            } else {
                //如果在表情面板显示的时候，点击切换，则显示键盘
                setEmojiPanelState(false)
                showSoftKeyBoard()
            }
        }

        //发布点击
        mbtnSend.clicks()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Unit> {
                // throttleFirst passes the first click and drops further clicks for 2 seconds.
                // Text longer than maxLength only shows a toast; for example, with a limit of 140
                // and 141 counted characters the max_length_str message is chosen, and any other
                // limit uses max_length_str2.
                override fun accept(t: Unit) {
                    if(StringUtils.getLength(mEditText.text?.toString())>maxLength!!){
                        if(maxLength==140){
                            showErrorToast(context.resources.getString(R.string.max_length_str))
                        }else{
                            showErrorToast(context.resources.getString(R.string.max_length_str2))
                        }
                    }else{
                        // With no send listener set, a valid click does nothing.
                        val clickListener = mSendClickListener?:return
                        // Empty or null text is sent as an empty string, and only the first image
                        // (or null) is passed on.
                        clickListener.sendContent(mEditText.text?.toString()?:"",imgPath?.get(0))
                    }
                }

            })


        // Hides the preview and forgets the image, so the next send carries no image.
        mIvDelPic.setOnClickListener {
            mIvDelPic.visibility = View.GONE
            imgLayout.visibility = View.GONE
            imgPath = null
        }


        //顶起键盘区域变化
        addHeightChangeListener()
        //如果有显示软键盘，隐藏软键盘
        if (isKeyBoardShow) {
            changeLayoutNullParams(false)
            hideSoftKeyBoard()
        }
        //软键盘状态监听
        addOnSoftKeyBoardVisibleListener(context as Activity)
        // The inflated tree is attached only after all views are wired and the keyboard listener
        // is registered.
        addView(mRootView)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 显示键盘调用
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 设置软件盘监听
     */
    fun setKeyboardListener(l: KeyboardListener) {
        mKeyboardListener = l
    }

    /**
     * 设置发送点击监听
     */
    fun setOnSendClickListener(listener: OnSendClickListener) {
        mSendClickListener = listener
    }

    /**
     * 设置输入面板监听
     */
    fun setEmojiInputPanelListener(listener: OnEmojiInputPanelListener) {
        mEmojiInputPanelListener = listener
    }

    /**
     * A null path does nothing; otherwise the image is loaded and the preview and delete button
     * are shown.
     */
    fun displayImg(path: String?) {
        path?.let {
            ImageLoad.displayImage(context,it,mIvPic)
            imgLayout.visibility =View.VISIBLE
            mIvDelPic.visibility = View.VISIBLE
        }
    }

    /**
     * 设置最大输入限制
     */
    fun setInputLimit(maxLength: Int) {
        // The limit is stored for the send check, and a watcher is added to keep the send button
        // state in step with the content.
        this.maxLength = maxLength
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The send button is disabled only when the trimmed text is empty and no image is
            // held; for example "   " with imgPath null disables it, and "   " with one image
            // enables it.
            override fun afterTextChanged(s: Editable) {
                val mySearchEditTextValue = mEditText.text.toString().trim()
                if (mySearchEditTextValue == "" && (imgPath == null || imgPath?.size == 0)) {
                    mbtnSend.setClickable(false)
                    mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
                }else{
                    mbtnSend.setClickable(true)
                    mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
                }
            }
        })

    }

    //点击回复动作
    fun showCommentPanel(isVote: Boolean?) {
        // A null isVote is treated like true: both run the mute check, and only false shows the
        // vote-required dialog.
        if(isVote!=null){
            if(isVote){
                isForbiddenWords()
            }else{
                showNoVotedDialog()
            }
        }else{
            isForbiddenWords()
        }

    }

    /**
     * 在面板上显示被回复内容
     */
    fun showCommentPanel(
        context: Context,
        name: String?,
        avatar: String?,
        content: String?,
        commentImg: List<UploadImageBean>?,
        isVote: Boolean?
    ) {
        // Same vote rule as the plain overload, but the mute check also carries the quoted
        // comment's name, content, avatar and images.
        if(isVote!=null){
            if(isVote){
                isForbiddenWords(name,content, avatar,commentImg)
            }else{
                showNoVotedDialog()
            }
        }else{
            isForbiddenWords(name,content, avatar,commentImg)
        }

    }

    /**
     * 设置回复内容 默认评论
     */
    private fun setInputPanel(name: String) {
        // Shows the panel directly with the dim background and notifies the panel listener; no
        // slide-in animation runs on this path.
        mLayoutPanel.setBackgroundColor(bgColor)
        mLayoutPanel.visibility = View.VISIBLE
        mLayoutNull.visibility = View.VISIBLE
        if (mEmojiInputPanelListener != null) {
            mEmojiInputPanelListener?.onShow()
        }
        // Clearing the text also runs the setInputLimit watcher, if one is installed, which greys
        // out the send button unless an image is held.
        mEditText.setText("")
        mEditText.hint = name
        showSoftKeyBoard()
    }
    /**
     * 输入面板上 显示被回复内容
     */
    private fun setUsePanel(context: Context?, content: String?, avatar: String?, commentImg: List<UploadImageBean>?) {
        mUserPanel.visibility = View.VISIBLE

        // The second argument to makeComentStr is true only when the replied-to comment has at
        // least one image.
        if(commentImg != null && !commentImg.isEmpty()){
             mUserTvComment.text =
                 SpanUtils.makeComentStr(StringUtils.replaceWithBlank(content),true)
        }else{

            mUserTvComment.text =
                SpanUtils.makeComentStr(StringUtils.replaceWithBlank(content),false)
        }
        context?.let {
            // Avatar loading is skipped once the Activity is finishing; context must be an
            // Activity or the cast throws.
            if((it as Activity).isFinishing) return@let
            GlideApp.with(it)
                .load(avatar)
                .dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(mUserIvAvatar)
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 显示键盘实现
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示软键盘
     */
    fun showSoftKeyBoard() {
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus and showSoftInput are posted so they run after the current layout pass, when the
        // EditText can take focus.
        mEditText.post {
            mEditText.requestFocus()
            inputManager.showSoftInput(mEditText, 0)
        }
        // The layout change runs 200 ms later to give the keyboard time to appear; dismiss's
        // animation end removes it if it is still pending.
        getHandler()?.postDelayed(mShowLayoutNullRunnable, 200) //软键盘延迟弹出
    }

    /**
     * 隐藏软件盘
     */

    private fun hideSoftKeyBoard() {
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the EditText's window token, so it only has an effect while the view is attached.
        inputManager.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }


    /**
     * 设置软键盘监听
     */
    private fun addOnSoftKeyBoardVisibleListener(activity: Activity) {
        val decorView =
            activity.window.decorView
        val viewTreeObserver = decorView.viewTreeObserver
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                // Example: decor height 2000 and a visible frame of 1200 give a ratio of 0.6, so
                // the keyboard counts as open; with a 60 px status bar and no button bar,
                // keyboardHeight is 2000 - 1200 - 60 = 740.
                decorView.getWindowVisibleDisplayFrame(rect)
                val displayHeight = rect.bottom - rect.top
                val height = decorView.height
                var keyboardHeight = height - displayHeight - calcStatusBarHeight(context)
                // The button-bar height is subtracted only on API 20 and above.
                if (Build.VERSION.SDK_INT >= 20) {
                    keyboardHeight -= getSoftButtonsBarHeight(activity)
                }
                // Any visible frame below 80% of the decor height is read as the keyboard being
                // open.
                val visible = displayHeight.toDouble() / height < 0.8
                // Callbacks and onSoftKeyBoardState run only on a change from the last pass;
                // isVisibleForLast is updated on every pass.
                if (visible != isVisibleForLast) {
                    if (visible) {
                        if (mKeyboardListener != null) {
                            mKeyboardListener!!.onKeyboardOpen()
                        }
                    } else {
                        if (mKeyboardListener != null) {
                            mKeyboardListener!!.onKeyboardClose()
                        }
                    }
                    onSoftKeyBoardState(visible, keyboardHeight)
                }
                isVisibleForLast = visible
            }
        }
        mGlobalLayoutListener = listener
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mGlobalLayoutListener?.let {
            // Removing before adding keeps a single registration, since init already added the
            // same listener.
            val observer = (context as Activity).window.decorView.viewTreeObserver
            observer.removeOnGlobalLayoutListener(it)
            observer.addOnGlobalLayoutListener(it)
        }
    }

    /**
     * Unregisters from the Activity's decor view so it stops receiving layout callbacks while this
     * view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mGlobalLayoutListener?.let {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    /**
     * 设置顶起键盘区域变化，并记录非软键盘时的布局高度
     */
    private fun addHeightChangeListener() {
        // Records the spacer's laid-out height each time it changes, including while the keyboard
        // is up.
        mLayoutNull.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            mDisplayHeight = bottom - top
        }
        // When the input row shrinks while the keyboard is hidden, the spacer grows by the same
        // amount. Example: oldBottom 900, bottom 850 and mDisplayHeight 1000 give a spacer height
        // of 1050.
        mayoutInputPanel.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!isKeyBoardShow
                && oldBottom > bottom
            ) {
                val params =
                    mLayoutNull.layoutParams as LinearLayout.LayoutParams
                params.height = oldBottom - bottom + mDisplayHeight
                mLayoutNull.layoutParams = params
            }
        }
    }

    /**
     * 计算状态栏高度
     */
    @SuppressLint("PrivateApi")
    private fun calcStatusBarHeight(context: Context): Int {
        val identifier: Int
        return try {
            // Reads the internal status_bar_height resource id by reflection; any failure is
            // caught and -1 is returned.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val obj = clazz.newInstance()
            identifier =
                Integer.parseInt(clazz.getField("status_bar_height").get(obj).toString())
            context.resources.getDimensionPixelSize(identifier)
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 获取虚拟按键栏高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun getSoftButtonsBarHeight(activity: Activity?): Int {
        var softButtonsBarHeight = 0
        if (activity != null) {
            val metrics =
                DisplayMetrics()
            //这个方法获取可能不是真实屏幕的高度
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Example: a real height of 2340 and a usable height of 2208 give a button bar of 132;
            // a null activity, or a real height not larger than the usable one, gives 0.
            val usableHeight = metrics.heightPixels
            //获取当前屏幕的真实高度
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            softButtonsBarHeight = if (realHeight > usableHeight) {
                realHeight - usableHeight
            } else {
                0
            }
        }
        return softButtonsBarHeight
    }

    /**
     * 设置空布局高度，顶起输入面板
     */

    private fun changeLayoutNullParams(isShowSoftKeyBoard: Boolean) {
        val params =
            mLayoutNull.layoutParams as LinearLayout.LayoutParams
        // With the keyboard up, height 0 and weight 1 let the spacer take whatever space the
        // resized window leaves.
        if (isShowSoftKeyBoard) {
            params.weight = 1.0f
            params.height = 0
            mLayoutNull.layoutParams = params
        } else {
            // Otherwise the spacer is pinned at its last measured height, so the layout does not
            // shift when the keyboard leaves.
            params.weight = 0.0f
            params.height = mDisplayHeight
            mLayoutNull.layoutParams = params
        }
    }

    /**
     *
     * @param visible        是否打开
     * @param keyboardHeight 键盘高度
     */
    private fun onSoftKeyBoardState(visible: Boolean, keyboardHeight: Int) {
        // mKeyBoardHeight is updated only on open, so a close keeps the last height for the emoji
        // switch; each open also resets the emoji icon.
        isKeyBoardShow = visible
        if (visible) {
            mKeyBoardHeight = keyboardHeight
            setEmojiPanelState(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch whose y is within the spacer's height, while the panel is visible, dismisses the
        // panel and consumes the event.
        if (event.y < mLayoutNull.height && isShowing()) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 隐藏面板调用
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 输入面板消失
     */
    fun dismiss() {
        // State is reset at once, but the panel is hidden only after the 200 ms delay and the
        // slide-out animation end.
        mEditText.setText("")
        mLayoutPanel.setBackgroundColor(Color.TRANSPARENT)
        setEmojiPanelState(false)
        hideSoftKeyBoard()
        imgPath = null
        getHandler()?.postDelayed({
            showOrHideAnimation(false)
        }, 200)
    }

    private fun showOrHideAnimation(isShow: Boolean) {
        // Moves only vertically, by the parent's height: isShow true slides up from 1.0 to 0.0,
        // false slides down from 0.0 to 1.0.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, if (isShow) 1.0f else 0.0f,
            Animation.RELATIVE_TO_PARENT, if (isShow) 0.0f else 1.0f
        )
        animation.duration = 200
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mUserPanel.visibility = View.GONE
                mLayoutPanel.visibility = View.GONE
                mIvDelPic.visibility = View.GONE
                imgLayout.visibility = View.GONE
                // The height is set on the existing layout params without reassigning them.
                mLayoutEmojiPanel.layoutParams.height =
                    0
                if (mEmojiInputPanelListener != null) {
                    mEmojiInputPanelListener?.onHide()
                }
                // This drops a delayed layout change still queued by showSoftKeyBoard.
                getHandler()?.let {
                    it.removeCallbacks(mShowLayoutNullRunnable)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mLayoutPanel.startAnimation(animation)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 显示隐藏表情布局
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 设置emoj显示隐藏状态
     *
     * @param isShow 显示隐藏状态
     */
    private fun setEmojiPanelState(isShow: Boolean) {
        // Only records the state and swaps the switch icon; panel heights are changed elsewhere.
        isEmojiPanelShow = isShow
        if (isShow) {
            mIvEmojiSwitch.setImageResource(R.mipmap.emoji_icon_keyboard)
        } else {
            mIvEmojiSwitch.setImageResource(R.mipmap.emoji_icon_swich)
        }
    }

    /**
     * 改变emoj布局高度
     *
     * @param height 高度
     */
    private fun changeEmojiPanelParams(height: Int) {
        // Height is in pixels; 0 collapses the emoji panel, and the keyboard height makes it fill
        // the keyboard's place.
        val emojiParams =
            mLayoutEmojiPanel.layoutParams as LinearLayout.LayoutParams
        emojiParams.height = height
        mLayoutEmojiPanel.layoutParams = emojiParams
    }

    /**
     * Callers here always pass non-null content (empty when there is no text) and null when no
     * image is held.
     */
    interface OnSendClickListener {
        fun sendContent(content: String?, item: ImageItem? = null)
    }
    ///////////////////////////////////////////////////////////////////////////
    // 表情处理部分
    ///////////////////////////////////////////////////////////////////////////

    override fun onDelClick() {
        // Deletion is delegated to ExpressionTransformEngine acting on the EditText.
        ExpressionTransformEngine.delete(mEditText)
    }

    override fun onEotionClick(codeStr: String) {
        // codeStr comes from the clicked emoji item and is inserted through
        // ExpressionTransformEngine.
        ExpressionTransformEngine.input(mEditText, codeStr)
    }

    @SuppressLint("CheckResult")
    fun isForbiddenWords() {
        // Asks the server whether the current user is muted; if the response or its inner data is
        // null, nothing is shown.
        CommunityModel.doForbiddenWords(usertoken)
            .subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
                override fun onSuccess(data: DataEntity<UserJinYanBean>?) {
                    data?.let {
                        it.data?.let {
                            if (!it.isMuted) {
                                mUserPanel.visibility = View.GONE
                                setInputPanel(resources.getString(R.string.comment_tips))
                            }else{
                                // A non-empty region_id opens the dialog with a rule link and that
                                // id; otherwise the dialog carries no link and an empty id.
                                if(!TextUtils.isEmpty(it.region_id)){
                                    context.showForbiddenWordsDialog(Html.fromHtml(String.format(context.resources.getString(R.string.go_to_rule),it.msg,"点此查看版规")),true,it.region_id)
                                }else{
                                    context.showForbiddenWordsDialog(Html.fromHtml(String.format(context.resources.getString(R.string.go_to_rule2),it.msg)),false,"")
                                }

                            }
                        }
                    }
                }

                // A failed check still opens the panel, the same as for a user who is not muted.
                override fun onFail(throwable: ApiException) {
                    mUserPanel.visibility = View.GONE
                    setInputPanel(resources.getString(R.string.comment_tips))
                }

            })

    }
    @SuppressLint("CheckResult")
    fun isForbiddenWords(name: String?, content: String?, avatar: String?,commentImg: List<UploadImageBean>?) {
        CommunityModel.doForbiddenWords(usertoken)
            .subscribeWith(object : ApiResponse<DataEntity<UserJinYanBean>>() {
                // For a reply, an allowed user first gets the quoted comment filled in, and then
                // the panel opens with a hint naming the replied-to user.
                override fun onSuccess(data: DataEntity<UserJinYanBean>?) {
                    data?.let {
                        it.data?.let {
                            if (!it.isMuted) {
                                setUsePanel(context, content, avatar,commentImg)
                                setInputPanel("回复$name:")
                            }else{
                                if(!TextUtils.isEmpty(it.region_id)){
                                    context.showForbiddenWordsDialog(Html.fromHtml(String.format(context.resources.getString(R.string.go_to_rule),it.msg,"点此查看版规")),true,it.region_id)
                                }else{
                                    context.showForbiddenWordsDialog(Html.fromHtml(String.format(context.resources.getString(R.string.go_to_rule2),it.msg)),false,"")
                                }

                            }
                        }
                    }
                }

                // As in the plain overload, a failed check opens the reply panel anyway.
                override fun onFail(throwable: ApiException) {
                    setUsePanel(context, content, avatar,commentImg)
                    setInputPanel("回复$name:")
                }

            })

    }

    /**
     * The dialog is kept in a field so its main button handler can dismiss the instance it belongs
     * to.
     */
    private fun showNoVotedDialog(){
        dialog = VDialog.Builder(context)
            .subTitle("投票后才可发表评论")
            .widthPadding(getDp2px(46))
            .mainButton("我知道了")
            .onMainButtonClick(object : VDialog.OnMainButtonListener{
                override fun onMainButtonClicked() {
                    dialog?.dismiss()
                }

            }).build()
        dialog?.show()
    }
}
