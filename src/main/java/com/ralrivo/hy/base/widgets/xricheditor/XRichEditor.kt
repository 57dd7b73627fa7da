/*
 * Keeps the body as a vertical stack of child views: each paragraph is an EditText and each image
 * a FrameLayout tagged with its URL, so richData rebuilds the content just by walking the
 * children. lastFocused is the paragraph that last gained focus, and addImage inserts after it.
 * The stack starts with one paragraph made at construction, and every event goes through the RxBus
 * default instance.
 */
package com.ralrivo.hy.base.widgets.xricheditor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CanChooseImageEvent
import com.ralrivo.hy.base.model.CanPublishEvent
import com.ralrivo.hy.base.model.ImageDeleteEvent
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * The post body editor: text paragraphs and images in order. Images go in after the text being
 * edited, each followed by a new paragraph. Typing posts CanPublishEvent, focusing a paragraph lets
 * images be added (CanChooseImageEvent), and removing an image posts ImageDeleteEvent.
 */
class XRichEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Set by the focus listener and by addImage; it decides where the next images go.
     */
    private var lastFocused: EditText

    init {
        orientation = VERTICAL
        lastFocused = addParagraph(0)
    }

    /** The content in order: "text" items (body.content) and "image" items (body.url). */
    val richData: MutableList<EditItem>
        get() {
            val items = mutableListOf<EditItem>()
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val item = EditItem()
                if (child is EditText) {
                    item.type = "text"
                    item.body.content = child.text.toString()
                } else {
                    item.type = "image"
                    // Any child that is not an EditText is taken as an image frame, whose tag
                    // holds the URL set in addImage.
                    item.body.url = child.tag as String
                }
                items.add(item)
            }
            return items
        }

    fun addImage(list: List<EditItem>) {
        // Insertion starts right after the remembered paragraph: with children [text0], the first
        // image goes at 1 and its paragraph at 2, and a second image in the same call at 3 with
        // its paragraph at 4.
        var index = indexOfChild(lastFocused) + 1
        for (item in list) {
            val frame = FrameLayout(context)
            frame.tag = item.body.url
            val image = ImageView(context)
            image.adjustViewBounds = true
            image.setBackgroundResource(R.color.areacommunity_placeholder)
            frame.addView(image, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.areacommunity_editor_image)))
            ImageLoad.displayImage(context, item.body.url, image)
            val delete = ImageView(context)
            delete.setImageResource(R.drawable.areacommunity_ic_delete)
            delete.setOnClickListener {
                // The paragraphs around the frame stay, so richData then yields two text items in
                // a row.
                removeView(frame)
                RxBus.getDefault().post(ImageDeleteEvent())
                RxBus.getDefault().post(CanPublishEvent())
            }
            frame.addView(delete, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
            addView(frame, index++, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // Each image gets a paragraph of its own, which becomes the insertion point for the
            // next image.
            lastFocused = addParagraph(index++)
        }
        RxBus.getDefault().post(CanPublishEvent())
    }

    private fun addParagraph(index: Int): EditText {
        val edit = EditText(context)
        edit.background = null
        // Only the paragraph made in init is added at index 0, since addImage inserts at 1 or
        // later, so only that paragraph shows the hint.
        edit.hint = if (index == 0) context.getString(R.string.community_publish_content_hint) else ""
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                RxBus.getDefault().post(CanPublishEvent())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        edit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                lastFocused = v as EditText
                RxBus.getDefault().post(CanChooseImageEvent().apply { isCan = true })
            }
        }
        addView(edit, index, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return edit
    }
}
