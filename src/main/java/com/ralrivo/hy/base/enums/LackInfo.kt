package com.ralrivo.hy.base.enums

/**
 * The profile items a player may lack to apply with a team (a code of a "lack_info" list) and the
 * name each is shown under; an unknown code shows as itself.
 */
enum class LackInfo(val code: String, val label: String) {
    MOBILE("mobile", "手机号"), QQ("qq", "QQ号"), STEAM("steam", "STEAM账号"), CLASHROYALE("clashroyale", "皇室TAG"),
    BATTLENET("battlenet", "战网昵称"), BRAWLSTAR("brawlstar", "荒野乱斗TAG");

    companion object {
        fun getName(code: String): String = values().firstOrNull { it.code == code }?.label ?: code
    }
}
