/*
 * Shows short toasts on the application context; error and success toasts look the same, and only
 * the centred one changes gravity.
 */
package com.ralrivo.hy.framwork.utils

import android.view.Gravity
import android.widget.Toast

/** Toasts of the app: an error, a success and a centred one. */
fun showErrorToast(msg: String?) = toast(msg, false)

fun showSuccessToast(msg: String?) = toast(msg, false)

fun showCenterToast(msg: String?) = toast(msg, true)

@JvmName("stringShowErrorToast")
fun String?.showErrorToast() = showErrorToast(this)

@JvmName("stringShowSuccessToast")
fun String?.showSuccessToast() = showSuccessToast(this)

private fun toast(msg: String?, center: Boolean) {
    // A null or empty message shows nothing.
    if (msg.isNullOrEmpty()) return
    // The application context lets any caller toast without an activity, once Utils.init has set
    // it.
    val toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT)
    if (center) toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
