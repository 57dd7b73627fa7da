/*
 * Routes an incoming activity intent to a screen, either from push-notification extras or from a
 * deep-link Uri with the "varena" scheme. parseIntent first reports a push click back to the push
 * SDK. It then takes the first matching route in a fixed order (distribution JSON, item URL, then
 * Uri path keywords) and returns once a screen is started. Routes that need an account go through
 * login first and resume in the login callback. The room route checks the locally stored user
 * record for a Steam id, and the team route calls the server, which may lead to a binding or QQ
 * prompt whose RESULT_OK callback retries the call.
 */
package com.ralrivo.hy.base.deepLink

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.growingio.android.sdk.utils.Util
import com.igexin.sdk.PushManager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.push.thirdpush.DemoLog
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.player.SimplePlayer
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.ErrorModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.crvideo.MatchCRVideoActivity
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.team.TeamManageActivity
import com.ralrivo.hy.match.tournment.TournamentDetailActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.news.NewsDetailActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

import java.net.URLDecoder

import com.ralrivo.hy.main.repository.MatchModel

/**
 * Holds no state; every method takes the activity to launch from, so nothing carries over between
 * calls.
 */
object OutsideLinkUtils {

    /**
     * Everything runs inside one try, so a failure along the way, such as a non-numeric gtaction
     * or a required query parameter that is missing and hit by !!, is printed and ends routing
     * without opening any screen. Work resumed from a login or activity-result callback runs
     * later, outside this try.
     */
    fun parseIntent(mActivity: BaseActivity) {
        val intent: Intent = mActivity.getIntent()
        try {
            val data: Uri? = intent.data
            DemoLog.d("openSchema", "uri = $data")
            DemoLog.d("openSchema", "uri = " + intent.toUri(Intent.URI_INTENT_SCHEME))
            //解析个推通知action指令
            val actionid = intent.getStringExtra("gtaction")
            // The push feedback block does not return, so after reporting, the same intent still
            // goes through the routing branches below.
            if (actionid != null) {
                val taskid: String? = intent.getStringExtra("gttask")
                // Integer.parseInt throws on a non-numeric value, which skips all routing through
                // the outer catch. The message id is the MD5 of the task id followed by the client
                // id, and a missing task id is concatenated as the text "null".
                val action = Integer.parseInt(actionid)
                val messageid: String = Util.md5(taskid + BaseApplication.getClientId())
                val msgSendCode: Boolean =
                    PushManager.getInstance().sendFeedbackMessage(mActivity, taskid, messageid, action)
                DemoLog.d("openSchema", "sendFeedbackMessage clientId = " + BaseApplication.getClientId())
                DemoLog.d("openSchema", "sendFeedbackMessage taskid = $taskid")
                DemoLog.d("openSchema", "sendFeedbackMessage actionid = $action")
                DemoLog.d("openSchema", "sendFeedbackMessage messageid = $messageid")
                DemoLog.d("openSchema", "sendFeedbackMessage result = $msgSendCode")
            }

            //解析个推自定义消息跳转指令
            val distribution = intent.getStringExtra("arg_param_distribution")
            // Distribution JSON takes priority over item URLs and deep links. It is turned into a
            // LinkBean and handed to the in-app link router, so that router's rules apply instead
            // of the ones below.
            if (distribution != null && distribution.length > 0) {
                val strParams = intent.getStringExtra("arg_param_distribution")
                DemoLog.d("openSchema", "strParams = $strParams")
                val linkBean = GsonUtils.fromJson(strParams, LinkBean::class.java)
                InsideLinkUtils.parseIntent(mActivity, linkBean)
                return
            }
            //解析个推自定义消息跳转指令
            val itemUrl = intent.getStringExtra("arg_param_item_url")
            // Webview type "2" or "3" is passed through, and anything else, including no type,
            // opens with type 1. For example "3" gives type 3 and "5" gives type 1.
            if (itemUrl != null && itemUrl.length > 0) {
                val url = intent.getStringExtra("arg_param_item_url")
                val webviewType = intent.getStringExtra("arg_param_webview_type")
                if (webviewType != null) {
                    when (webviewType) {
                        "2" -> {
                            DynamicHeaderWebViewActivity.startActivity(mActivity, url, 2)
                            return
                        }
                        "3" -> {
                            DynamicHeaderWebViewActivity.startActivity(mActivity, url, 3)
                            return
                        }
                    }
                }
                DynamicHeaderWebViewActivity.startActivity(mActivity, url, 1)
                return
            }
            //解析埋点跳转指令
            if (data != null && data.scheme == "varena") {
                val path: String = data.path ?: return
                if (path.contains("article")) {
                    val articleId: String = data.getQueryParameter("article_id")!!
                    NewsDetailActivity.startActivity(mActivity, articleId, "")
                } else if (path.contains("post")) {
                    // The post id is read into competitionId and passed as the second argument,
                    // after region_id. Both parameters are required.
                    val competitionId: String = data.getQueryParameter("post_id")!!
                    val region_id: String = data.getQueryParameter("region_id")!!
                    CommunityPostDetailActivity.startActivity(mActivity, region_id, competitionId)
                } else if (path.contains("room")) {
                    // Logged-in users go straight to the room check. Others log in first, and the
                    // same check then runs from the login callback with the original Uri.
                    if (isLogin()) {
                        checkSteam(mActivity, data)
                    } else {
                        login(
                            mActivity,
                            object : LoginSuccessListener {
                                override fun onLoginSuccess() {
                                    checkSteam(mActivity, data)
                                }
                            })
                    }

                } else if (path.contains("joinTeam")) {
                    val team_id = data.getQueryParameter("team_id")
                    val captainUserId = data.getQueryParameter("captain_user_id")
                    // Both team_id and captain_user_id are required; if either is missing, the
                    // link is dropped before any login prompt.
                    if (team_id == null || captainUserId == null) return
                    if (isLogin()) {
                        // Loading is shown here only on the direct path, while invitePlayer
                        // dismisses it on both success and failure.
                        mActivity.showLoading()
                        invitePlayer(mActivity, team_id!!, captainUserId!!)
                    } else {
                        login(mActivity, object : LoginSuccessListener {
                            override fun onLoginSuccess() {
                                invitePlayer(mActivity, team_id!!, captainUserId!!)
                            }
                        })
                    }

                } else if (path.contains("crVideo")) {
                    // The video list opens for everyone. A logged-in user also gets the player
                    // started right after it with the bet id, which may be null, and the input
                    // user id, which defaults to an empty string.
                    val betId: String? = data.getQueryParameter("bet_id")
                    val input_user_id: String = data.getQueryParameter("input") ?: ""
                    MatchCRVideoActivity.startActivity(mActivity)
                    if (isLogin()) {
                        SimplePlayer.goActivity(mActivity, null, betId, input_user_id)
                    }
                } else if (path.contains("matchDetail")) {
                    val matchId = data.getQueryParameter("matchId")
                    val gameId = data.getQueryParameter("gameId")
                    val matchType = data.getQueryParameter("matchType")
                    // Only "tournament" and "league" open a screen, and any other or missing
                    // matchType does nothing. For those two, gameId and matchId must both be
                    // present, or !! throws into the outer catch.
                    when (matchType) {
                        "tournament" -> {
                            TournamentDetailActivity.startActivity(mActivity, gameId!!, matchId!!)
                        }
                        "league" -> {
                            MatchLeagueDetailActivity.startActivity(mActivity, gameId!!, matchId!!)
                        }
                    }
                } else if (path.contains("gotoH5")) {
                    val webviewType = data.getQueryParameter("webviewType")
                    val url = data.getQueryParameter("url")
                    // An outside link opens only the app's own H5 pages.
                    if (Uri.parse(url ?: "").host != Uri.parse(DomainConstant.DOMAIN_H5).host) return
                    if (webviewType != null) {
                        when (webviewType) {
                            "2" -> {
                                DynamicHeaderWebViewActivity.startActivity(mActivity, url, 2)
                                return
                            }
                            "3" -> {
                                DynamicHeaderWebViewActivity.startActivity(mActivity, url, 3)
                                return
                            }
                        }
                    }
                    DynamicHeaderWebViewActivity.startActivity(mActivity, url, 1)
                }
            }
        } catch (e: Exception) {
            // Errors are only printed here; nothing is shown to the user.
            e.printStackTrace()
        }
    }

    /**
     * 自走棋解析
     */
    fun checkSteam(mActivity: Activity, uri: Uri) {
        // Opens the match room page as webview type 2 once the stored user record has a Steam id.
        // Otherwise it asks the user to bind first and opens the page only if binding returns
        // RESULT_OK. id and teamToken go into the URL as they are, so a missing one is
        // concatenated as "null".
        val id = uri.getQueryParameter("id")
        val teamToken = uri.getQueryParameter("teamToken")
        val boxStore: BoxStore = BaseApplication.getBoxStore()
        val userInfoBeanBox = boxStore.boxFor(UserInfoBean::class.java)
        val queryBuilder: QueryBuilder<UserInfoBean> = userInfoBeanBox.query()
        val box: Query<UserInfoBean> = queryBuilder.build()
        // The first UserInfoBean in the box is taken as the current account. The query is closed
        // right after this single read because it is not used again.
        val userInfoBean = box.findFirst()//当前登录账号信息
        box.close()
        // A missing record, a null steam_id and an empty steam_id all count as not bound and lead
        // to the prompt.
        if (userInfoBean == null || userInfoBean.steam_id == null || userInfoBean.steam_id?.length == 0) {
            VDialog.Builder(mActivity)
                .subTitle("自走棋匹配需要绑定Steam账号\n请先完成绑定")
                .subTitleColor(mActivity.resources.getColor(R.color.color_1e1e1e))
                .subTitleSize(15.6f)
                .widthPadding(getDp2px(46))
                .mainButton("去绑定")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        // The binding screen's result arrives in this callback; any result code
                        // other than RESULT_OK opens nothing.
                        val avoidOnResult = AvoidOnResult(mActivity)
                        avoidOnResult.startForResult(
                            AccountBindingActivity::class.java,
                            object : AvoidOnResult.Callback {
                                override fun onActivityResult(resultCode: Int, data: Intent?) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // The URL is the tournament H5 base, then
                                        // "competition/match/room/", then id and the teamToken
                                        // query. With id 42 and token abc it ends in
                                        // "competition/match/room/42?teamToken=abc".
                                        DynamicHeaderWebViewActivity.startActivity(
                                            mActivity,
                                            H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + id + "?teamToken=" + teamToken,
                                            2
                                        )
                                    }
                                }
                            })
                    }
                })
                .cancelButton(R.string.cancle)
                .build().show()
        } else {
            DynamicHeaderWebViewActivity.startActivity(
                mActivity,
                H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + id + "?teamToken=" + teamToken,
                2
            )
        }
    }

    /**
     * 邀请加入战队
     */
    @SuppressLint("CheckResult")
    fun invitePlayer(mActivity: BaseActivity, team_id: String, captainUserId: String) {
        // Asks the server to join team_id on captainUserId's invitation, using the access token
        // from the fixed preferences, or an empty string if none is stored. Success opens the team
        // management screen. Failure code 400150 with a params list becomes a binding or QQ
        // prompt, and any other failure shows the server message as a toast. Both outcomes dismiss
        // the loading indicator that the direct and retry paths show before calling.
        val user_access_token: String = SPFactory.getFixSp().getString("user_access_token", "")
        // CheckResult is suppressed because the subscription returned by subscribeWith is not
        // stored.
        MatchModel.invitePlayer(user_access_token, team_id, captainUserId).subscribeWith(object : ApiResponse<Any?>() {
            override fun onSuccess(t: Any?) {
                mActivity.dismissLoading()
                TeamManageActivity.startActivity(mActivity, team_id)
            }

            override fun onFail(throwable: ApiException) {
                mActivity.dismissLoading()
                // Code 400150 is handled only when an error model is present, and its params list
                // decides which prompt appears.
                if (throwable.code == 400150) {
                    val errorModel: ErrorModel? = throwable.getErrorModel()
                    if (errorModel != null) {
                        var result = false
                        val params = errorModel.getParams()
                        if (params != null && params.isNotEmpty()) {
                            for (i in params.indices) {
                                // Every "battle_net_id" entry shows its own dialog, so a list
                                // naming it twice stacks two dialogs. result records that a
                                // binding prompt was shown, which suppresses the QQ check below.
                                if (params[i] == "battle_net_id") {
                                    result = true
                                    VDialog.Builder(mActivity)
                                        .subTitle("绑定战网账号后才能加入战队")
                                        .subTitleColor(mActivity.resources.getColor(R.color.color_1e1e1e))
                                        .subTitleSize(15.6f)
                                        .widthPadding(getDp2px(46))
                                        .mainButton("去绑定")
                                        .onMainButtonClick(object : VDialog.OnMainButtonListener {
                                            override fun onMainButtonClicked() {
                                                val avoidOnResult: AvoidOnResult = AvoidOnResult(
                                                    mActivity
                                                )
                                                avoidOnResult.startForResult(
                                                    AccountBindingActivity::class.java,
                                                    object : AvoidOnResult.Callback {
                                                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                                                            if (resultCode == Activity.RESULT_OK) {
                                                                mActivity.showLoading()
                                                                // The retry goes back through this same failure
                                                                // handling, so a further 400150 response shows its
                                                                // prompt in turn.
                                                                invitePlayer(mActivity, team_id, captainUserId)
                                                            }
                                                        }
                                                    })
                                            }
                                        })
                                        .cancelButton(R.string.cancle).build().show()
                                }
                            }
                        }
                        // The QQ prompt appears only when no battle_net_id entry was found. With
                        // params ["battle_net_id", "qq"] only the binding dialog shows, and the QQ
                        // prompt comes only if the retry reports qq again.
                        if (!result && params != null) {
                            for (i in params.indices) {
                                if (params[i] == "qq") {
                                    VDialog.Builder(mActivity)
                                        .subTitle("填写QQ号后才能加入战队")
                                        .subTitleColor(mActivity.resources.getColor(R.color.color_1e1e1e))
                                        .subTitleSize(15.6f)
                                        .widthPadding(getDp2px(46))
                                        .mainButton("去填写")
                                        .onMainButtonClick(object : VDialog.OnMainButtonListener {
                                            override fun onMainButtonClicked() {
                                                val avoidOnResult: AvoidOnResult = AvoidOnResult(mActivity)
                                                avoidOnResult.startForResult(
                                                    ModifyQQActivity::class.java,
                                                    object : AvoidOnResult.Callback {
                                                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                                                            if (resultCode == Activity.RESULT_OK) {
                                                                mActivity.showLoading()
                                                                invitePlayer(mActivity, team_id, captainUserId)
                                                            }
                                                        }
                                                    })
                                            }
                                        })
                                        .cancelButton(R.string.cancle).build().show()
                                }
                            }
                        }
                        // Any non-empty params list ends here without a toast, even one naming
                        // neither field; for example ["other"] shows nothing at all.
                        if (params != null && params.isNotEmpty()) return
                    }
                }
                // Reached for codes other than 400150, for 400150 without an error model, and for
                // a null or empty params list.
                showErrorToast(throwable.msg)
            }
        })
    }
}
