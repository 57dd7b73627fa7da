/*
 * Passes only results whose code is RESULT_OK, so a cancelled team creation never reaches the
 * success dialog.
 */
package com.ralrivo.hy.match.tournment

import android.app.Activity

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

object TournamentInfoResultFilter : Predicate<ActivityResultInfo> {
    override fun test(t: ActivityResultInfo): Boolean {
        return t.resultCode == Activity.RESULT_OK
    }
}
