/*
 * Handles taps on the post footer's comment area by asking the activity's web view to run its
 * goCommentArea JavaScript handler.
 */
package com.ralrivo.hy.community

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class FooterCommentClickListener(private val parent:FooterInfoObserver<*>):View.OnClickListener{
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        parent.activity.webview.callHandler("goCommentArea",null,null)
    }
}
