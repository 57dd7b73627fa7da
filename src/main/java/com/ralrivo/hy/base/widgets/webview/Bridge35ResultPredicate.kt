/*
 * RxJava predicate that lets through only activity results returned with RESULT_OK and drops
 * cancelled results and other result codes.
 */
package com.ralrivo.hy.base.widgets.webview

import android.app.Activity
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

object Bridge35ResultPredicate : Predicate<ActivityResultInfo> {
    override fun test(t: ActivityResultInfo): Boolean = t.resultCode == Activity.RESULT_OK
}
