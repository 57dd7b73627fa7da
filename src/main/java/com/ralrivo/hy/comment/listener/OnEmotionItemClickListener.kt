package com.ralrivo.hy.comment.listener

/** A tap in the emoji grid: an emoji (its hex code point) or the delete key. */
interface OnEmotionItemClickListener {
    fun onDelClick()

    fun onEotionClick(codeStr: String)
}
