package com.ralrivo.hy.component.statuslayout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralrivo.hy.R

/**
 * Shows a loading, empty, error or custom layout in a content view's place (beside it in its
 * parent, with its layout params, the content view hidden) and back. A tap on the empty or error layout, or on a custom layout's given child,
 * goes to the listener.
 */
class StatusLayoutManager private constructor(private val builder: Builder) {
    private val contentView = builder.contentView
    private var current: View = contentView
    private val inflater = LayoutInflater.from(contentView.context)

    fun showLoadingLayout() = replace(inflater.inflate(builder.loadingLayoutId, null))

    fun showEmptyLayout() = replace((builder.emptyLayout ?: inflater.inflate(builder.emptyLayoutId, null)).apply {
        findViewById<TextView>(R.id.tv_status_empty_text)?.let { tv -> builder.emptyTextId?.let { tv.setText(it) } }
        setOnClickListener { builder.listener?.onEmptyChildClick(it) }
    })

    /** The error layout, made once and shown again each time. */
    val errorLayout: View by lazy {
        inflater.inflate(builder.errorLayoutId, null).apply { setOnClickListener { builder.listener?.onErrorChildClick(it) } }
    }

    fun showErrorLayout() = replace(errorLayout)

    fun setErrorText(text: String) {
        errorLayout.findViewById<TextView>(R.id.tv_status_error_text)?.text = text
    }

    fun showCustomLayout(layoutId: Int, vararg clickViewIds: Int) = replace(inflater.inflate(layoutId, null).apply {
        clickViewIds.forEach { id -> findViewById<View>(id)?.setOnClickListener { builder.listener?.onCustomerChildClick(it) } }
    })

    fun showSuccessLayout() = replace(contentView)

    /** The content view stays in its parent, hidden, so that a screen still finds it by id. */
    private fun replace(view: View) {
        if (view === current) return
        val parent = contentView.parent as? ViewGroup ?: return
        if (current !== contentView) parent.removeView(current)
        contentView.visibility = if (view === contentView) View.VISIBLE else View.GONE
        if (view !== contentView) parent.addView(view, parent.indexOfChild(contentView) + 1, contentView.layoutParams)
        current = view
    }

    class Builder(internal val contentView: View) {
        internal var loadingLayoutId = R.layout.component_status_loading
        internal var emptyLayoutId = R.layout.component_status_empty
        internal var errorLayoutId = R.layout.component_status_error
        internal var emptyTextId: Int? = null
        internal var listener: OnStatusChildClickListener? = null

        fun setLoadingLayout(layoutId: Int) = apply { loadingLayoutId = layoutId }
        fun setEmptyLayout(layoutId: Int) = apply { emptyLayoutId = layoutId }
        internal var emptyLayout: View? = null
        fun setEmptyLayout(layout: View) = apply { emptyLayout = layout }
        fun setErrorLayout(layoutId: Int) = apply { errorLayoutId = layoutId }
        fun setDefaultEmptyText(textId: Int) = apply { emptyTextId = textId }
        fun setOnStatusChildClickListener(listener: OnStatusChildClickListener) = apply { this.listener = listener }
        fun build() = StatusLayoutManager(this)
    }
}
