/*
 * Bottom comment input panel: it inflates its own layout, lets the user type text and attach one
 * picked photo, and hands text and photo path to an OnSendClickListener. A global layout listener
 * on the Activity's decor view turns changes in the visible window height into keyboard open and
 * close events. Those events drive mLayoutNull, the blank area above the input panel, which fills
 * the free space while the keyboard is up and otherwise keeps a recorded height. Touches above the
 * panel dismiss it. The context must be an Activity, because several methods cast it to one.
 */
package com.ralrivo.hy.comment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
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

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UploadImageBean
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.base.utils.SpanUtils
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.framwork.utils.statusbar.StatusBarUtil
import com.ralrivo.hy.framwork.wrapper.GlideApp

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/***
 * description 评论输入面板
 ***/
class CommentInputPanelView : LinearLayout {

    /**
     * 键盘是否弹出
     */
    private var isKeyBoardShow: Boolean = false

    /**
     * 上一次键盘是否弹出
     */
    private var isVisibleForLast = false

    /**
     * 键盘高度
     */
    private var mKeyBoardHeight: Int = 0

    /**
     * 空白视图面板的高度
     */
    private var mDisplayHeight: Int = 0

    private lateinit var mEditText: EditText
    private lateinit var mUserTvComment: TextView
    private lateinit var mUserIvAvatar: CircleImageView
    private lateinit var mayoutInputPanel: LinearLayout
    private lateinit var imgLayout: CardView
    private lateinit var mbtnSend: TextView
    private lateinit var mIvPic: ImageView
    private lateinit var mIvDelPic: ImageView
    private lateinit var mIvPicSelect: ImageView

    /**
     * Blank area above the input panel. Its height switches between weight-filled and
     * mDisplayHeight, and touches within its height close the panel.
     */
    private lateinit var mLayoutNull: FrameLayout
    private lateinit var mLayoutPanel: LinearLayout
    private lateinit var mUserPanel: ConstraintLayout

    private var mSendClickListener: OnSendClickListener? = null
    private var mKeyboardListener: KeyboardListener? = null
    private var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Posted 200 ms after the keyboard is requested and removed in dismiss, so a panel closed
     * during that delay does not expand the blank area.
     */
    private val mExpandRunnable = Runnable { changeLayoutNullParams(true) }
    /**
     * Read by onTouchEvent, so that taps on the blank area only dismiss while the panel is open.
     */
    private val isShowing: Boolean get() {
        return mLayoutPanel.visibility == View.VISIBLE
    }

    interface OnSendClickListener {
        /**
         * Receives the field's text, or "" when it is null, and the first selected image path, or
         * null when no image is attached.
         */
        fun sendContent(content: String?, path: String? = null)
    }

    interface KeyboardListener {
        fun onKeyboardOpen()

        fun onKeyboardClose()
    }

    fun setKeyboardListener(l: KeyboardListener) {
        mKeyboardListener = l
    }

    fun setOnSendClickListener(listener: OnSendClickListener) {
        mSendClickListener = listener
    }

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


    /**
     * Every view is looked up before any listener uses it; rootView is inflated without attaching
     * and is only added as a child at the end.
     */
    @SuppressLint("CheckResult")
    private fun init() {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.comment_input_view_panel,
            this,
            false
        )
        mEditText = rootView.findViewById(R.id.commentEdtInput)
        mLayoutNull = rootView.findViewById(R.id.layoutNull)
        mLayoutPanel = rootView.findViewById(R.id.layoutPanel)
        mUserPanel = rootView.findViewById(R.id.emojiClUser)
        mIvPicSelect = rootView.findViewById(R.id.btnCheckImg)
        mUserTvComment = rootView.findViewById(R.id.userComment)
        mUserIvAvatar = rootView.findViewById(R.id.userAvatar)
        mayoutInputPanel = rootView.findViewById(R.id.layoutInputPanel)
        mIvPic = rootView.findViewById(R.id.IvPic)
        imgLayout = rootView.findViewById(R.id.img_layout)
        mIvDelPic = rootView.findViewById(R.id.IvDelPic)
        mbtnSend = rootView.findViewById(R.id.btnSend)

        // An empty click listener still makes the input panel clickable, so taps inside it are
        // consumed there and never reach this view's onTouchEvent dismissal.
        mayoutInputPanel.setOnClickListener {

        }
        mIvPicSelect.setOnClickListener {
            // Asks for one photo. onNext stores the list, shows its first entry, enables the send
            // button and reopens the keyboard.
            PhotoUtils.doSelectPhotoOrCamera(context, 1, object : Observer<ArrayList<String>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ArrayList<String>) {
                    imgPath = t
                    displayImg(imgPath!![0])
                    mbtnSend.isClickable = true
                    mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
                    showSoftKeyBoard()
                }

                override fun onError(e: Throwable) {

                }

            })
        }



        // throttleFirst drops taps that arrive within 2 seconds of a delivered one, so a quick
        // double tap sends only once.
        mbtnSend.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (mSendClickListener != null) mSendClickListener!!.sendContent(
                mEditText.text?.toString() ?: "",
                imgPath?.get(0)
            )
        }
        // Hides the thumbnail and clears imgPath, so the next send passes a null path.
        mIvDelPic.setOnClickListener {
            mIvDelPic.visibility = View.GONE
            imgLayout.visibility = View.GONE
            imgPath = null
        }


        //监听输入面板高度变化，计算键盘高度
        addHeightChangeListener()

        //键盘已弹出时，还原空白视图高度并收起键盘
        if (isKeyBoardShow) {
            changeLayoutNullParams(false)
            hideSoftKeyBoard()
        }

        //判断键盘是否弹出
        addOnSoftKeyBoardVisibleListener(context as Activity)

        addView(rootView)
    }

    /**
     * Selected image paths; only index 0 is shown and sent. null means no image, and both delete
     * and dismiss reset it.
     */
    var imgPath: ArrayList<String>? = null;
    /**
     * A null path is ignored. Otherwise the image loads into the thumbnail with Glide's disk cache
     * skipped, and the thumbnail and delete button appear.
     */
    internal fun displayImg(path: String?) {
        if (path != null) {
            GlideApp.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(mIvPic)
            imgLayout.visibility = View.VISIBLE
            mIvDelPic.visibility = View.VISIBLE
        }

    }

    /**
     * 输入最大值
     */
    fun setInputLimit(maxLength: Int) {
        // 长度过滤器
        mEditText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(maxLength)
        )
        // 当输入的文字改变时
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // 改变后
            override fun afterTextChanged(s: Editable) {
                val s = mEditText.text.toString()
                if (s.trim().toString() == "" && (imgPath == null || imgPath!!.size == 0)) {
                    //输入框空，并且没有图片的情况下
                    mbtnSend.isClickable = false
                    mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
                } else {
                    //有文字或者有图片
                    mbtnSend.isClickable = true
                    mbtnSend.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
                }
            }
        })
    }

    /**
     * 展示输入评论框
     */
    fun showCommentPanel() {
        mUserPanel.visibility = View.GONE
        val string = resources.getString(R.string.comment_tips)
        setInputPanel(string)
    }

    /**
     * *
     * 展开输入评论框
     * 回复 username/content
     *
     * @param name   被评论用户名
     * @param avatar 被评论用户头像
     */
    fun showCommentPanel(name: String?, avatar: String?, content: String?, commentImg: List<UploadImageBean>?) {
        setUsePanel(content, avatar, commentImg)
        setInputPanel("回复$name:")
    }

    /**
     * Every open clears previous text before setting the hint and requesting the keyboard.
     */
    private fun setInputPanel(name: String) {
        mLayoutPanel.visibility = View.VISIBLE
        mLayoutNull.visibility = View.VISIBLE
        mEditText.setText("")
        mEditText.setHint(name)
        //显示键盘
        showSoftKeyBoard()
    }

    private fun setUsePanel(content: String?, avatar: String?, commentImg: List<UploadImageBean>?) {
        mUserPanel.visibility = View.VISIBLE
        // The second argument to makeComentStr is true only when the quoted comment has at least
        // one image.
        if (commentImg != null && !commentImg.isEmpty()) {
            mUserTvComment.text =
                SpanUtils.makeComentStr(StringUtils.replaceWithBlank(content), true)
        } else {
            mUserTvComment.text =
                SpanUtils.makeComentStr(StringUtils.replaceWithBlank(content), false)
        }
        GlideApp.with(context).load(avatar)
            .dontAnimate()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .into(mUserIvAvatar)
    }

    /**
     * Focus and showSoftInput are posted to the field's queue so they run after pending layout.
     * The expand runnable follows 200 ms later. handler is null while detached, so no expansion is
     * scheduled then.
     */
    internal fun showSoftKeyBoard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mEditText.post {
            mEditText.requestFocus()
            imm.showSoftInput(mEditText, 0)
        }
        handler?.postDelayed(mExpandRunnable, 200)

    }

    private fun hideSoftKeyBoard() {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /**
     * 判断当前键盘是否显示
     */
    private fun addOnSoftKeyBoardVisibleListener(activity: Activity) {
        //获取当decorView
        val decorView = activity.window.decorView

        // 监听视图树是否发生变化
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // 当前可见区域
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val visibleHeight = rect.bottom - rect.top

            // 整个视图包括状态栏的高度
            var keyBoardHeight = decorView.height - visibleHeight - calcStatusBarHeight(context)
            if (Build.VERSION.SDK_INT >= 20) {
                // 减去底部虚拟按钮栏高度
                keyBoardHeight -= getSoftButtonsBarHeight(activity)
            }

            // 计算键盘是否显示(当前可见高度与整个视图可见比例)
            val visible = visibleHeight.toDouble() / decorView.height.toDouble() < 0.8
            //键盘显示状态与上次不同时，回调
            if (visible != isVisibleForLast) {
                if (visible) {
                    mKeyboardListener?.onKeyboardOpen()
                } else {
                    mKeyboardListener?.onKeyboardClose()
                }
                onSoftKeyBoardState(visible, keyBoardHeight)
            }
            isVisibleForLast = visible
        }
        // Kept so attach and detach can remove and re-add the same instance.
        mGlobalLayoutListener = listener
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Removing before adding keeps a single registration across repeated attaches; before init has
     * created a listener nothing happens.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val listener = mGlobalLayoutListener ?: return
        val observer = (context as Activity).window.decorView.viewTreeObserver
        observer.removeOnGlobalLayoutListener(listener)
        observer.addOnGlobalLayoutListener(listener)
    }

    /**
     * Unregisters so the decor view stops calling into a detached panel.
     */
    override fun onDetachedFromWindow() {
        val listener = mGlobalLayoutListener
        if (listener != null) {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        super.onDetachedFromWindow()
    }

    /**
     * 监听输入面板高度变化，计算键盘高度
     */
    private fun addHeightChangeListener() {
        //监听输入空白视图面板高度变化
        mLayoutNull.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> mDisplayHeight = bottom - top }

        //监听输入面板高度变化
        mayoutInputPanel.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!isKeyBoardShow && oldBottom > bottom) { //判断键盘是否隐藏，设置空白布局的高度
                val layoutParams = mLayoutNull.layoutParams as LayoutParams
                //前后坐标点的变化
                val offSet = oldBottom - bottom
                layoutParams.height = offSet + mDisplayHeight
                mLayoutNull.layoutParams = layoutParams
            }
        }
    }

    /**
     * 计算状态栏高度
     */
    @SuppressLint("PrivateApi")
    private fun calcStatusBarHeight(context: Context): Int {
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[o] as Int
            return context.resources.getDimensionPixelSize(x)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return -1
    }

    /**
     * 计算底部虚拟按钮栏高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun getSoftButtonsBarHeight(activity: Activity?): Int {
        var softButtonsBarHeight = 0
        if (activity != null) {
            val metrics = DisplayMetrics()
            //这个方法获取可能不是真实屏幕的高度
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val usableHeight = metrics.heightPixels
            //获取当前屏幕的真实高度
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            if (realHeight > usableHeight) {
                softButtonsBarHeight = realHeight - usableHeight
            }
        }
        return softButtonsBarHeight
    }

    /**
     * 更改LayoutNull控件的高度，分两种情况
     * (1)软键盘出现时，占满剩余空间
     * (2)软键盘收起时，恢复为记录的高度
     */
    private fun changeLayoutNullParams(isShowSoftKeyBoard: Boolean) {

        val params = mLayoutNull.layoutParams as LayoutParams
        if (isShowSoftKeyBoard) {
            params.weight = 1.0f
            params.height = 0 //高度设置成0,由weight决定
            mLayoutNull.layoutParams = params //同步更改UI


        } else {
            params.weight = 0.0f
            params.height = mDisplayHeight
            mLayoutNull.layoutParams = params //同步更改UI
        }
    }

    /**
     * 软键盘弹出/收起
     * boolean:显示/隐藏
     * keyBoardHeight:键盘高度
     */
    private fun onSoftKeyBoardState(aBoolean: Boolean, keyBoardHeight: Int) {
        isKeyBoardShow = aBoolean
        if (aBoolean) {
            mKeyBoardHeight = keyBoardHeight
        }
    }

    //点击空白区域时关闭面板
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y
        val getY = mLayoutNull.height
        if (y < getY && isShowing) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Clears text and image, slides the panel down, hides every panel part, cancels a pending
     * expand and closes the keyboard. The blank area becomes INVISIBLE, so it keeps its space.
     */
    fun dismiss() {
        mEditText.setText("")
        showOrHideAnimation(false)
        mUserPanel.visibility = View.GONE
        mLayoutNull.visibility = View.INVISIBLE
        mLayoutPanel.visibility = View.GONE
        mIvDelPic.visibility = View.GONE
        imgLayout.visibility = View.GONE

        handler?.removeCallbacks(mExpandRunnable)
        hideSoftKeyBoard()
        imgPath = null;
    }

    /**
     * Y moves from one parent height below to 0 when showing and from 0 to one parent height below
     * when hiding, over 200 ms.
     */
    private fun showOrHideAnimation(isShow: Boolean) {
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            if (isShow) 1f else 0f,
            Animation.RELATIVE_TO_PARENT,
            if (isShow) 0f else 1f
        )
        anim.duration = 200
        mLayoutPanel.startAnimation(anim)
    }

    /**
     * Scrolls root so scrollToView's bottom sits at the visible bottom while a keyboard is up.
     * More than 100 px hidden below the visible frame counts as a keyboard. Scroll equals
     * max(status bar, view top) + view height - visible bottom, e.g. max(60, 1500) + 100 - 1200 =
     * 400. Each call adds another listener.
     */
    fun controlKeyboardLayout(context: Context, root: View, scrollToView: View) {

        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()

            //获取状态栏高度
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
            root.getWindowVisibleDisplayFrame(rect)
            //根布局不可见部分的高度
            val rootInvisibleHeight = root.rootView.height - rect.bottom
            if (rootInvisibleHeight > 100) {
                //软键盘显示了
                //获取scrollToView距离window顶部的距离
                val location = IntArray(2)
                scrollToView.getLocationInWindow(location)
                //计算root滚动高度，使scrollToView底部位于可见区域底部
                val srollHeight =
                    (if (statusBarHeight < location[1]) location[1] else statusBarHeight) + scrollToView.height - rect.bottom
                root.scrollTo(0, srollHeight)
            } else {
                root.scrollTo(0, 0)
            }

        }


    }
}
