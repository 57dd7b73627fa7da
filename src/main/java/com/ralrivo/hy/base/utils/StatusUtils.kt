package com.ralrivo.hy.base.utils

import android.content.Context
import android.graphics.Color
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.GameInfo

/**
 * Labels and colours for the status codes of teams, leagues and schedule rounds.
 */
object StatusUtils {
    /** A team's tournament status: 1 not applied, 2 apply failed, 3 tournament full, 10 applying, 20 registered, 30 cancelled, 40 ended. */
    fun getStatus(context: Context, status: Int): String = context.getString(when (status) {
        2 -> R.string.tournament_team_status_failed
        3 -> R.string.tournament_team_status_full
        10 -> R.string.tournament_team_status_applying
        20 -> R.string.tournament_team_apply_status_registered
        30 -> R.string.tournament_team_status_cancelled
        40 -> R.string.tournament_team_status_ended
        else -> R.string.tournament_team_status_not_applied
    })

    fun getStatusColor(status: Int): Int = when (status) {
        2, 3, 30 -> Color.parseColor("#FFE5484D")
        10 -> Color.parseColor("#FFFFA60B")
        20 -> Color.parseColor("#FF2DB46E")
        else -> Color.parseColor("#FF888888")
    }

    /** A league's state: 10 signing up, 20 and 30 under way, 40 over. */
    fun getStatusName(context: Context, state: Int): String = context.getString(when (state) {
        10 -> R.string.match_status_apply
        20, 30 -> R.string.match_schedule_status_ongoing_league
        40 -> R.string.match_status_end
        else -> R.string.match_status_upcoming
    })

    /** member_type 2 leads the team, 3 is the deputy; a CR clan has a chief instead of a captain. */
    fun getTeamPlayerType(memberType: Int, gameId: String): String {
        val cr = gameId == GameInfo.CR.id
        return when (memberType) {
            2 -> if (cr) "首领" else "队长"
            3 -> if (cr) "副首领" else "副队长"
            else -> if (cr) "成员" else "队员"
        }
    }

    /** The label of a player field a team requires ("qq", "wechat", "mobile", "game_account", ...). */
    fun getPlayerInfo(context: Context, key: String): String = when (key) {
        "qq" -> context.getString(R.string.tournament_schedule_info_qq)
        "wechat", "weixin" -> context.getString(R.string.tournament_schedule_info_weixin)
        "mobile" -> context.getString(R.string.tournament_schedule_info_mobile)
        "game_account" -> context.getString(R.string.tournament_schedule_info_game_account)
        "game_nickname" -> context.getString(R.string.tournament_schedule_info_game_nickname)
        else -> key
    }

    fun getGameName(gameId: Any): String = when (gameId.toString()) {
        "6" -> "皇室战争"
        "12" -> "自走棋"
        "14" -> "荒野乱斗"
        "16" -> "跑跑卡丁车"
        else -> "游戏"
    }

    /** A round's group: "winner" and "loser" brackets of a double elimination, else the name as it is. */
    fun getGroupName(context: Context, groupName: String?): String = when (groupName) {
        "winner" -> context.getString(R.string.tournament_group_winner)
        "loser" -> context.getString(R.string.tournament_group_loser)
        null -> ""
        else -> groupName
    }

    /** A round's match type: 1 best of one, 3 best of three, 5 best of five. */
    fun getMatchType(context: Context, matchType: Int): String =
        if (matchType <= 0) "" else String.format(context.getString(R.string.tournament_match_type_bo), matchType)
}
