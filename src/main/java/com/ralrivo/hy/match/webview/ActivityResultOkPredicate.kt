/*
 * RxJava predicate that passes only activity results whose result code equals Activity.RESULT_OK,
 * dropping cancelled or other results.
 */
package com.ralrivo.hy.match.webview

import android.app.Activity

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

object ActivityResultOkPredicate : Predicate<ActivityResultInfo> {
    override fun test(t: ActivityResultInfo): Boolean {
        return t.resultCode == Activity.RESULT_OK
    }

}
