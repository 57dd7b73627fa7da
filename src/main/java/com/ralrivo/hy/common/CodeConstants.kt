package com.ralrivo.hy.common

/**
 * 接口错误码 (ApiException.code): the login errors the view models tell apart
 */
const val CODE_NO_ACCOUNT = 1000104
const val CODE_ERROR_ACCOUNT_PW = 1000105
/**
 * Too many wrong passwords: the account is locked for a while.
 */
const val CODE_ACCOUNT_ERROR_MORE = 1000106
const val CODE_VCODE_ERROR = 1000307
