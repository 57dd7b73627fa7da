/*
 * Builds the spannable texts of feed titles, rates and comment lines. Names go through appendName,
 * which colours only what it appends. Comment bodies go through makeComentStr, so a comment that
 * has images ends with the image mark. The URL builders use linkUrls, which adds URLSpans found by
 * Patterns.WEB_URL and switches the TextView to LinkMovementMethod, without which the links would
 * not react to taps.
 */
package com.ralrivo.hy.base.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralrivo.hy.R

/** The styled texts of the feeds and comment threads. */
object SpanUtils {
    /**
     * The mark is appended to the text, not substituted into it, so a row shows the comment's
     * content followed by this mark.
     */
    private const val IMAGE_MARK = "[图片]"

    /** A tagged post's title: the tag mark, then the title. */
    @JvmStatic
    fun makeTitleStr(context: Context, title: String?): SpannableStringBuilder {
        // Two spaces lead the title: the first is replaced by the tag drawable and the second
        // keeps a gap before the title. If the drawable can't be loaded, the title simply starts
        // with two spaces.
        val ssb = SpannableStringBuilder("  ").append(title ?: "")
        ContextCompat.getDrawable(context, R.drawable.span_tag_mark)?.let {
            // A drawable's bounds start empty, so they are set to its intrinsic size before
            // ImageSpan draws it.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            ssb.setSpan(ImageSpan(it), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    /** A rate such as "45.60" shown with a smaller "%". */
    @JvmStatic
    fun makeBSStr(rate: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(rate).append("%")
        // Only the appended "%" is shrunk: for "45.60" the span covers index 5 to 6.
        ssb.setSpan(RelativeSizeSpan(0.6f), rate.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /** A comment's text, with the image mark when it carries images. */
    @JvmStatic
    fun makeComentStr(content: String?, hasImage: Boolean): String = (content ?: "") + if (hasImage) IMAGE_MARK else ""

    /** "nickname：content", the name coloured, with the image mark when [imgs] isn't empty. */
    @JvmStatic
    fun makeReplayNikeName(context: Context, nickname: String?, content: String?, imgs: List<*>?): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        appendName(context, ssb, nickname)
        // imgs matters only by being non-empty; null and an empty list both give no image mark.
        ssb.append("：").append(makeComentStr(content, !imgs.isNullOrEmpty()))
        return ssb
    }

    /** "nickname 回复 replyTo：content", both names coloured. */
    @JvmStatic
    fun makeReplyCommentNameSpan(context: Context, nickname: String?, replyTo: String?, content: String?, imgs: List<*>?): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        appendName(context, ssb, nickname)
        ssb.append(" 回复 ")
        appendName(context, ssb, replyTo)
        ssb.append("：").append(makeComentStr(content, !imgs.isNullOrEmpty()))
        return ssb
    }

    /** [content] with its web addresses made links that [textView] opens. */
    @JvmStatic
    fun makeCommentUrlStr(context: Context, content: String?, textView: TextView): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(content ?: "")
        linkUrls(context, ssb, 0, textView)
        return ssb
    }

    /** "回复 replyTo：content", the name coloured and the web addresses linked. */
    @JvmStatic
    fun makeReplyToSpan(context: Context, replyTo: String?, content: String?, textView: TextView): SpannableStringBuilder {
        val ssb = SpannableStringBuilder("回复 ")
        appendName(context, ssb, replyTo)
        ssb.append("：")
        // Link scanning starts here, so the reply-to name before the content is never linked.
        val start = ssb.length
        ssb.append(content ?: "")
        linkUrls(context, ssb, start, textView)
        return ssb
    }

    /**
     * Gives names the same colour that linkUrls gives links, spanning only the characters this
     * call appends.
     */
    private fun appendName(context: Context, ssb: SpannableStringBuilder, name: String?) {
        val start = ssb.length
        ssb.append(name ?: "")
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.component_tab_selected)), start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun linkUrls(context: Context, ssb: SpannableStringBuilder, from: Int, textView: TextView) {
        // The matcher runs over the whole builder, but matches that start before from are skipped,
        // including one that overlaps from from the left.
        val matcher = Patterns.WEB_URL.matcher(ssb)
        var found = false
        while (matcher.find()) {
            if (matcher.start() < from) continue
            ssb.setSpan(URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.component_tab_selected)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            found = true
        }
        // The movement method is set only when a link was found, so plain texts keep the
        // TextView's own touch handling.
        if (found) textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
