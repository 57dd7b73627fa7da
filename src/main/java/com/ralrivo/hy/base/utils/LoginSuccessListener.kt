package com.ralrivo.hy.base.utils

/** Called once a login started by login() has succeeded. */
fun interface LoginSuccessListener {
    fun onLoginSuccess()
}
