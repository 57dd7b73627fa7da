/*
 * Builds a configurable alert dialog. Builder collects texts, listeners and window settings. build
 * inflates the layout, fills whichever of the five text views it finds by id and sizes the window
 * from the display. The created dialog keeps references to those views, so callers can change them
 * after it is shown. A view whose text was not set is hidden, and one that the layout lacks stays
 * null. show builds and shows in one step.
 */
package com.ralrivo.hy.component.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.ralrivo.hy.R

/**
 * The app's alert dialog: a title, a sub-title, a content text and a main and a cancel button, in
 * the default layout or in a layout of the caller (inflateLayoutViewId) holding the same ids; or a
 * whole custom view. A button with a listener calls it (the caller dismisses); without one it
 * dismisses the dialog.
 */
class VDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
    var title: TextView? = null
    var subTitle: TextView? = null
    var content: TextView? = null
    var mainButton: TextView? = null
    var cancelButton: TextView? = null

    /** A view of the dialog's layout: callers look up the views their layout holds. */
    override fun <T : android.view.View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    fun interface OnMainButtonListener {
        fun onMainButtonClicked()
    }

    fun interface OnCancelButtonListener {
        fun onCancelClicked()
    }

    class Builder(private val context: Context?) {
        private var title: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var subContent: CharSequence? = null
        private var mainText: CharSequence? = null
        private var cancelText: CharSequence? = null
        private var mainListener: OnMainButtonListener? = null
        private var cancelListener: OnCancelButtonListener? = null
        private var cancelable = true
        private var layoutId = R.layout.component_dialog_v
        private var customView: View? = null
        private var widthPadding = 0
        /**
         * -1 means the height wraps its content, and 0 or more is subtracted on each side of the
         * screen height.
         */
        private var heightPadding = -1
        /**
         * -1 leaves the window gravity that the style gives.
         */
        private var gravity = -1
        private var style = R.style.VDialogStyle
        private var subTitleColor: Int? = null
        private var subTitleSize = 0f
        /**
         * When true, a button with a listener leaves the dialog open and the listener decides
         * whether to close it. When false, the dialog closes after the listener runs.
         */
        private var keepVisible = true

        fun title(title: CharSequence?) = apply { this.title = title }
        fun titleText(title: CharSequence?) = title(title)
        fun subTitle(subTitle: CharSequence?) = apply { this.subTitle = subTitle }
        fun subContent(content: CharSequence?) = apply { this.subContent = content }
        fun contentText(content: CharSequence?) = subContent(content)
        fun subTitleColor(color: Int) = apply { subTitleColor = color }
        fun subTitleSize(size: Float) = apply { subTitleSize = size }
        fun mainButton(text: CharSequence?) = apply { mainText = text }
        fun mainButton(textId: Int) = mainButton(context!!.getString(textId))
        fun cancelButton(text: CharSequence?) = apply { cancelText = text }
        fun cancelButton(textId: Int) = cancelButton(context!!.getString(textId))
        fun onMainButtonClick(listener: OnMainButtonListener?) = apply { mainListener = listener }
        fun onCancelClick(listener: OnCancelButtonListener?) = apply { cancelListener = listener }
        fun canCancle(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun inflateLayoutViewId(layoutId: Int) = apply { this.layoutId = layoutId }
        fun customView(view: View) = apply { customView = view }
        fun widthPadding(padding: Int) = apply { widthPadding = padding }
        fun heightPadding(padding: Int) = apply { heightPadding = padding }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun style(style: Int) = apply { this.style = style }
        fun withDialogVisible(visible: Boolean) = apply { keepVisible = visible }

        fun build(): VDialog {
            val dialog = VDialog(context!!, style)
            // A custom view wins over layoutId. Inflating against a throwaway FrameLayout with
            // attach false lets the layout's root keep its layout params without adding it
            // anywhere. A custom view that already has a parent is detached next, since a view can
            // have only one.
            val view = customView ?: LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)
            (view.parent as? ViewGroup)?.removeView(view)
            dialog.setContentView(view)
            dialog.setCancelable(cancelable)
            // One flag controls both the back key and an outside touch.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.title = bind(view, R.id.tv_dialog_title, title)
            dialog.subTitle = bind(view, R.id.tv_dialog_sub_title, subTitle)?.apply {
                subTitleColor?.let { setTextColor(it) }
                // A size of 0 or less keeps the layout's own text size.
                if (subTitleSize > 0) textSize = subTitleSize
            }
            dialog.content = bind(view, R.id.tv_dialog_content, subContent)
            dialog.mainButton = bind(view, R.id.tv_dialog_main, mainText)?.apply {
                // mainListener and keepVisible are read at click time. Without a listener the
                // button just dismisses; with a listener and keepVisible false, it dismisses after
                // the callback.
                setOnClickListener { mainListener?.onMainButtonClicked(); if (mainListener == null || !keepVisible) dialog.dismiss() }
            }
            dialog.cancelButton = bind(view, R.id.tv_dialog_cancel, cancelText)?.apply {
                setOnClickListener { cancelListener?.onCancelClicked(); if (cancelListener == null || !keepVisible) dialog.dismiss() }
            }
            val metrics = context.resources.displayMetrics
            // The width is the screen width minus widthPadding on each side: 1080 px with padding
            // 60 gives 960 px. A heightPadding of 0 or more does the same for the height;
            // otherwise the height wraps the content.
            dialog.window?.let { window ->
                window.setLayout(metrics.widthPixels - 2 * widthPadding,
                        if (heightPadding >= 0) metrics.heightPixels - 2 * heightPadding else WindowManager.LayoutParams.WRAP_CONTENT)
                if (gravity != -1) window.setGravity(gravity)
            }
            return dialog
        }

        fun show(): VDialog = build().apply { show() }

        private fun bind(root: View, id: Int, text: CharSequence?): TextView? =
                root.findViewById<TextView>(id)?.apply {
                    // A null text hides the view rather than clearing it, so an unset title or
                    // button takes no space. Ids that the layout lacks are skipped and give null.
                    if (text == null) visibility = View.GONE else this.text = text
                }
    }
}
