/*
 * Top-level constants: Int codes for login methods and lowercase String keys for third-party
 * providers.
 */
package com.ralrivo.hy.common

/**
 * 登录方式
 */
val LOGIN_BY_MOBILE = 1
val LOGIN_BY_EMAIL = 2
val LOGIN_BY_THIRD = 3

/**
 * 第三方登录方式
 */
val LOGIN_BY_STEAM = "steam"
val LOGIN_BY_CLASHRROYALE = "clashroyale"
val LOGIN_BY_BATTLENET = "battlenet"
val LOGIN_BY_BS = "brawlstar";
