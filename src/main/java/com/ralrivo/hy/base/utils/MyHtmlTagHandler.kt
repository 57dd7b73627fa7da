/*
 * Html.fromHtml calls handleTag for each tag it does not know, and this handler acts only on the
 * one tag named at construction, matched without regard to case. An opening tag pushes the current
 * text length and the tag's attributes onto two stacks. The matching closing tag pops both and
 * spans the text written in between, so nested tags of the same name each style their own range.
 */
package com.ralrivo.hy.base.utils

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.xml.sax.XMLReader

/**
 * Renders the custom tag [tagName] of Html.fromHtml: its text takes the tag's color ("#rrggbb")
 * and size (in dp) attributes.
 */
class MyHtmlTagHandler(private val tagName: String) : Html.TagHandler {
    /**
     * Parallel stacks: the same index in each belongs to the same still-open tag.
     */
    private val starts = ArrayList<Int>()
    private val attributes = ArrayList<Map<String, String>>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (!tag.equals(tagName, ignoreCase = true)) return
        if (opening) {
            starts.add(output.length)
            attributes.add(readAttributes(xmlReader))
        } else if (starts.isNotEmpty()) {
            val start = starts.removeAt(starts.size - 1)
            val attrs = attributes.removeAt(attributes.size - 1)
            // A colour that Color.parseColor rejects adds no span instead of throwing.
            attrs["color"]?.let { c -> runCatching { Color.parseColor(c) }.getOrNull() }?.let {
                output.setSpan(ForegroundColorSpan(it), start, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The true flag makes AbsoluteSizeSpan read the size as dip: "14" gives 14dp, while
            // "14.5" fails toIntOrNull and adds no span.
            attrs["size"]?.toIntOrNull()?.let {
                output.setSpan(AbsoluteSizeSpan(it, true), start, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /** The attributes of the tag being opened, read from the parser's current element. */
    private fun readAttributes(xmlReader: XMLReader): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            // Any missing field or wrong type falls into the catch, which returns an empty map, so
            // the tag then adds no span.
            val element = xmlReader.javaClass.getDeclaredField("theNewElement").apply { isAccessible = true }.get(xmlReader)
            val atts = element.javaClass.getDeclaredField("theAtts").apply { isAccessible = true }.get(element)
            val data = atts.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(atts) as Array<*>
            val length = atts.javaClass.getDeclaredField("length").apply { isAccessible = true }.get(atts) as Int
            // Entries sit five slots apart in data: offset 1 is taken as the name and offset 4 as
            // the value.
            for (i in 0 until length) map[data[i * 5 + 1].toString()] = data[i * 5 + 4].toString()
        } catch (e: Exception) {
        }
        return map
    }
}
