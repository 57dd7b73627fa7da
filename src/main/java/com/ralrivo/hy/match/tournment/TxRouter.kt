package com.ralrivo.hy.match.tournment

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a server-given route link (e.g. the team-management link of an apply error) inside this
 * app, through the activity that declares the link's scheme.
 */
object TxRouter {
    fun routerGo(link: String, activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(activity.packageName))
    }
}
