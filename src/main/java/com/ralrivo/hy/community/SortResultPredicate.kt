/*
 * A stateless filter for activity results. It passes only results whose resultCode equals
 * RESULT_OK, so cancelled and other codes are dropped.
 */
package com.ralrivo.hy.community

import android.app.Activity.RESULT_OK

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

object SortResultPredicate : Predicate<ActivityResultInfo> {
    override fun test(t: ActivityResultInfo): Boolean {
        return t.resultCode == RESULT_OK
    }

}
