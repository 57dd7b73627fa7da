/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that.
 */
package com.ralrivo.hy.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object PermissionUtils {
    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean =
            context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system's notification settings of this app. */
    @JvmStatic
    fun openPush(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // When no activity handles the notification-settings action, the intent falls back to the
        // app's details page, addressed by a package URI, so startActivity still has a target.
        if (intent.resolveActivity(activity.packageManager) == null) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }
}
