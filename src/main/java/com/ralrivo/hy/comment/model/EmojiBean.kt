package com.ralrivo.hy.comment.model

/** An emoji of the comment panel's grid; emotion is its code point in hex, e.g. "1F600". */
class EmojiBean(var emotion: String? = null)
