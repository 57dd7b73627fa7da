package com.ralrivo.hy.comment.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

import com.ralrivo.hy.comment.adapter.ExpressionItemAdapter
import com.ralrivo.hy.comment.listener.OnEmotionItemClickListener
import com.ralrivo.hy.comment.model.EmojiBean

/**
 * The comment panel's emoji grid: the smileys U+1F600 to U+1F64F, then the delete key (the
 * adapter draws the last cell as delete).
 */
class EmojiEmotionShowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    private var listener: OnEmotionItemClickListener? = null
    private val emojis = Array(0x50 + 1) { i -> EmojiBean(if (i < 0x50) Integer.toHexString(0x1F600 + i).toUpperCase() else null) }

    init {
        numColumns = 8
        adapter = ExpressionItemAdapter(context, emojis)
        setOnItemClickListener { _, _, position, _ ->
            if (position == emojis.size - 1) listener?.onDelClick() else listener?.onEotionClick(emojis[position].emotion!!)
        }
    }

    fun setOnEmotionItemClickListener(l: OnEmotionItemClickListener) {
        listener = l
    }
}
