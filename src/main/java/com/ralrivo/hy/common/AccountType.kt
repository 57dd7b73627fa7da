package com.ralrivo.hy.common

/**
 * Third-party account kinds. The declaration order fixes each constant's ordinal.
 */
enum class AccountType {
    WECHAT, QQ, WEIBO, STEAM, STEAMURL,CLASHROYALE,BATTLENET
}
