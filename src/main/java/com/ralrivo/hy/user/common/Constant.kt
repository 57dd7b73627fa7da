/*
 * Shared constants: social login type keys, Bundle keys for a Steam account's name, avatar and
 * uuid, the STEAM_LOGIN_SUCCESS code, and two app id strings, all kept as plain strings except the
 * code.
 */
package com.ralrivo.hy.user.common

const val SOCIAL_WEIBO = "weibo"
const val SOCIAL_QQ = "qq"
const val SOCIAL_WECHAT = "weixin"
const val SOCIAL_FB = "facebook"
const val SOCIAL_TWITTER = "twitter"
const val SOCIAL_INS = "instagram"
const val SOCIAL_STEAM = "steam"
const val SOCIAL_STEAMURL = "steamurl"
const val SOCIAL_CLASHROYALE = "clashroyale";
const val SOCIAL_BATTLENET = "battlenet";
const val STEAM_LOGIN_SUCCESS = 101

const val STEAM_BUNDLE_NAME = "name"
const val STEAM_BUNDLE_AVATAR = "avatar"
const val STEAM_BUNDLE_UUID = "uuid"

const val APPID_CSGO = "730"
const val APPID_DOTA2 = "570"
