/*
 * Maps each supported third-party account kind to the lowercase string key held in type.
 */
package com.ralrivo.hy.base.enums

enum class AccountType(val type: String) {
    WECHAT("weixin"), QQ("qq"), WEIBO("weibo"), STEAM("steam"), STEAMURL("steamurl"),CLASHROYALE("clashroyale"),BATTLENET("battlenet"),
    WEPOP_QQ("wepop_qq"), WEPOP_WECHAT("wepop_wechat"), BRAWLSTAR("brawlstar")
}
