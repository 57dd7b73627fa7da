/*
 * Supplies the views for an emoji grid. The last position always inflates a delete-key cell, and
 * every other cell shows one character decoded from its bean. A new view is inflated on every
 * call, so `convertView` is never reused.
 */
package com.ralrivo.hy.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.comment.model.EmojiBean

class ExpressionItemAdapter(context: Context, objects: Array<EmojiBean>) : ArrayAdapter<EmojiBean>(context, R.layout.emoji_gv_item, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        if (position == count - 1) {
            view = LayoutInflater.from(context).inflate(R.layout.emoji_gv_delete_item, parent, false)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.emoji_gv_item, parent, false)
            val text = view.findViewById(R.id.tv_expression) as TextView
            val bean = getItem(position)
            // `emotion` is parsed as a hexadecimal code point, e.g. "263A" becomes 9786.
            // `Character.toChars` returns one char or a surrogate pair.
            val unicode = Character.toChars(Integer.parseInt(bean?.emotion, 16))
            text.text = String(unicode)
        }

        return view
    }
}
