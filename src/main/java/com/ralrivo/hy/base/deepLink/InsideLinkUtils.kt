/*
 * Turns a LinkBean from inside the app into navigation: opening a screen, a web page, an external
 * view intent, or a tab switch in MainActivity. parseIntent runs two gates before it dispatches on
 * the link type. If login is required and missing, it logs in and re-enters itself. If forced
 * binding is flagged, it hands over to checkNeedBind, which asks the server for the binding
 * status, opens a binding screen for result when needed, clears the flag and re-enters
 * parseIntent. Web targets go through gotoWhichWeb. Tab switches post RxBus events 100 ms later on
 * the main thread.
 */
package com.ralrivo.hy.base.deepLink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.AccountType
import com.ralrivo.hy.base.model.CheckCommunityCurrentTab
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.PermissionUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.match.crvideo.MatchCRVideoActivity
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.recruit.MatchCRRecruitActivity
import com.ralrivo.hy.match.tournment.TournamentDetailActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.FriendsManagerActivity
import com.ralrivo.hy.mine.MyRecordActivity
import com.ralrivo.hy.news.NewsDetailActivity
import com.ralrivo.hy.tournament.myteam.MyTeamActivity
import com.ralrivo.hy.user.account.BSBindingActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.account.WepopBindingActivity
import com.ralrivo.hy.user.repository.UserModel
import com.ralrivo.hy.welfare.MyWelfareGiftReceiveActivity
import com.ralrivo.hy.welfare.webview.WelfareInviteWebViewActivity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Stateless singleton: every call works only on its arguments and on global login, user and
 * preference lookups.
 */
object InsideLinkUtils {
  fun parseIntent(mContext: Context, item: LinkBean?) {
      // mContext must be an Activity, because this cast runs before the null check and throws
      // ClassCastException for any other Context, even when item is null.
      val activity = mContext as Activity
      if (item == null) return
      // The login gate is checked before the binding gate. If a link needs both, it first logs in,
      // and the re-entry on success then reaches the binding branch below.
      if (item.params?.isNeed_login == true && !isLogin()) {
          login(activity, object : LoginSuccessListener {
              override fun onLoginSuccess() {
                  parseIntent(mContext, item)
              }
          })
          return
      } else if (item.params?.isForce_binding_flag == true) {
          if (!isLogin()) {
              login(activity, object : LoginSuccessListener {
                  override fun onLoginSuccess() {
                      checkNeedBind(activity, item)
                  }

              })
          } else {
              checkNeedBind(activity, item)
          }
          return
      }
      // A type that matches no branch does nothing.
      when (item.type) {
          /**
           * 开启消息推送
           */
          "open_notification" -> {
              PermissionUtils.openPush(activity)
          }
          /**
           * 约球广场
           */
          "recruit_clans" -> {
            MatchCRRecruitActivity.startActivity(mContext)
          }
          /**
           * 大乱斗视频
           */
          "royal_battle_videos" -> {
            MatchCRVideoActivity.startActivity(mContext)
          }
          /**
           * 扩展跳转链接
           */
          "app_link" -> {
                // A missing url makes `?: return` leave parseIntent without starting anything.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.params?.url ?: return))
                // The new-task flag lets the external view intent start even when the handling app
                // is in another task; single-top reuses a top instance.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                mContext.startActivity(intent)
          }
          /**
           * 扩展链接
           */
          "link" ->{
               // With no params, nothing happens.
               item.params?.let {
                   gotoWhichWeb(mContext,it)
                }
          }
          /**
           * 绑定皇室战争账号
           */
          "royal_bind" -> {
              ClashRoyaleBindingActivity.startActivity(mContext)
          }
          /**
           * webView
           */
          "clan_data" -> {
            if (isLogin()) {
              var userdata = getUserInfo()
              // With no stored clashroyale_tag, the guide opens without a tag segment; otherwise
              // the tag is appended as the last path segment.
              if (userdata?.clashroyale_tag == null) {
                DynamicHeaderWebViewActivity.startActivity(mContext, H5URLUtils.getH5TournamentWebUrl()+ "data/cr/clan/guide/index", 2)
              } else {
                // The "#" is stripped from the tag, so a tag "#ABC" yields a URL ending
                // ".../clan/guide/index/ABC".
                DynamicHeaderWebViewActivity.startActivity(mContext, H5URLUtils.getH5TournamentWebUrl()+ "data/cr/clan/guide/index/"+userdata.clashroyale_tag?.replace("#", ""), 2)
              }
            } else {
                // The listener is null, so nothing resumes after login and the user must open the
                // link again.
                login(activity,null)
            }
          }
          /**
           * 社区navi
           */
          "community_region_navi" -> {
            // MainActivity is started only when the caller is not already MainActivity. Either
            // way, the tab events are posted after a 100 ms delay on the main thread rather than
            // at once.
            if (mContext !is MainActivity) {
              mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
            // The subscription is not kept, so it cannot be disposed and runs even if the caller
            // finishes meanwhile.
            item.params?.let { params ->
              Observable.just("")
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                  // CheckCurrentTab(1) selects the same tab as "community_home" and
                  // "switch_community". CheckCommunityCurrentTab then carries region_id and
                  // navi_id.
                  RxBus.getDefault().post(CheckCurrentTab(1))
                  RxBus.getDefault().post(CheckCommunityCurrentTab(params.region_id,params.navi_id))
                })
            }
          }
          /**
           * 资讯
           */
          "article" -> {
               // A missing article_id throws NullPointerException here instead of being ignored.
               NewsDetailActivity.startActivity(mContext,item.params?.article_id?:throw NullPointerException(),"资讯")
          }
          /**
           * 签到
           */
          "sign" -> {
            // Same start-then-delayed-post pattern as the other tab branches, here with
            // CheckCurrentTab(2).
            if (mContext !is MainActivity) {
              mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
            Observable.just("")
              .delay(100, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(Consumer {
                // Tab index 2 is used only by this "sign" branch.
                RxBus.getDefault().post(CheckCurrentTab(2))
              })
          }
          /**
           * 赛事记录
           */
          "tournament_records" -> {
            // As in "clan_data", the login here has no listener, so the screen is not opened
            // afterwards.
            if (isLogin()) {
              MyRecordActivity.startActivity(mContext)

            } else {
                login(activity,null)
            }
          }
          /**
           * 我的战队
           */
          "my_team" -> {
            if (isLogin()) {
              MyTeamActivity.startActivity(mContext)
            } else {
                login(activity,null)
            }
          }
          /**
           * 好友管理页
           */
          "friend_management" ->{
               FriendsManagerActivity.startActivity(mContext)
          }
          /**
           * 赛事主页
           */
          "tournament_home" -> {
            if (mContext !is MainActivity) {
              mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
            Observable.just("")
              .delay(100, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(Consumer {
                // Tab index 0 is used only by "tournament_home".
                RxBus.getDefault().post(CheckCurrentTab(0))
              })
          }
          /**
           * 社区主页
           */
          "community_home" -> {
            if (mContext !is MainActivity) {
              mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
            Observable.just("")
              .delay(100, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(Consumer {
                RxBus.getDefault().post(CheckCurrentTab(1))
              })
          }
          /**
           * 领取福利礼包
           */
          "open_red_packet"->{
              MyWelfareGiftReceiveActivity.startActivity(mContext)
          }
          /**
           * 社区入口
           */
          "switch_community" -> {
                if (mContext !is MainActivity) {
                    mContext.startActivity(Intent(mContext, MainActivity::class.java))
                }
                Observable.just("")
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        RxBus.getDefault().post(CheckCurrentTab(1))
                        // Unlike "community_region_navi", the second value passed here is tab_id,
                        // not navi_id, and there is no params null check. With null params, both
                        // values passed are null.
                        RxBus.getDefault().post(CheckCommunityCurrentTab(item.params?.region_id,item.params?.tab_id))
                    })
          }
          /**
           * 提现到微信
           */
          "withdraw_to_wechat" -> {
            if (isLogin()) {
                // Only the steps "bind" and "withdraw" open anything. Both go through gotoWhichWeb
                // with the same params, and any other step value does nothing.
                if (item.params?.step == "bind"){
                    gotoWhichWeb(mContext,item.params!!)
                }else if (item.params?.step == "withdraw"){
                    gotoWhichWeb(mContext,item.params!!)
                }
            } else {
                login(activity,null)
            }

          }
          "match" ->{
                item.params?.let {
                    // competition_type "1" opens the league detail; any other value, including
                    // null, opens the tournament detail.
                    if ("1" == it.competition_type){
                        MatchLeagueDetailActivity.startActivity(mContext,it.game_id,it.competition_id)
                    }else{
                        TournamentDetailActivity.startActivity(mContext,it.game_id,it.competition_id)
                    }
                }
          }
          "posts" ->{
                // The post opens only when both posts_id and region_id are non-empty.
                if (!TextUtils.isEmpty(item.params?.posts_id) && !TextUtils.isEmpty(item.params?.region_id)){
                    CommunityPostDetailActivity.startActivity(mContext,item.params?.region_id?:throw NullPointerException(),item.params?.posts_id?:throw NullPointerException())
                }
          }
      }
  }
    /**
     * 检查绑定
     */
  private fun checkNeedBind(mContext: Activity, item: LinkBean?){
      // If the flag is no longer set (or item is null), the link is simply dispatched again at the
      // else branch.
      if (item != null && item.params?.isForce_binding_flag == true){
          // The access token comes from the fixed shared preferences under "user_access_token".
          val accessToken = SPFactory.getFixSp().getString("user_access_token","")!!
          // A missing bind_platform becomes an empty string, which matches none of the account
          // types below and so ends at the component check.
          var platform = item.params?.bind_platform?:""
          UserModel.getGameAccountBindStatus(
              accessToken,
              platform)
              .subscribeWith(object : ApiResponse<DataEntity<Boolean>>() {
                  override fun onSuccess(t: DataEntity<Boolean>?) {
                      // A data value of false or null is treated as not bound; only true skips the
                      // binding screen.
                      if (t?.data != true){
                          val intent = Intent()
                          when (platform) {
                              // WECHAT and QQ set no target class, so the component check below
                              // returns and the link is not followed.
                              AccountType.WECHAT.type,
                              AccountType.QQ.type -> {
                              }
                              AccountType.STEAM.type -> {
                                  val bundle = Bundle()
                                  // The Steam and Battle.net branches share ThirdBindingActivity
                                  // and differ only in the login type and title extras.
                                  bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                                  bundle.putString(
                                      "arg_param_title",
                                      mContext.resources.getString(R.string.user_account_type_steam)
                                  )
                                  intent.putExtras(bundle)
                                  intent.setClass(mContext, ThirdBindingActivity::class.java)
                              }
                              AccountType.BATTLENET.type -> {
                                  val bundle = Bundle()
                                  bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                                  bundle.putString(
                                      "arg_param_title",
                                      mContext.getString(R.string.user_account_type_battlenet)
                                  )
                                  intent.putExtras(bundle)
                                  intent.setClass(mContext, ThirdBindingActivity::class.java)
                              }
                              AccountType.CLASHROYALE.type -> {
                                  intent.setClass(mContext, ClashRoyaleBindingActivity::class.java)
                              }
                              AccountType.WEPOP_QQ.type -> {
                                  val bundleQQ = Bundle()
                                  // The WePop QQ and WeChat cases share WepopBindingActivity, told
                                  // apart by arg_param_type 1 or 2.
                                  bundleQQ.putInt("arg_param_type", 1)
                                  intent.putExtras(bundleQQ)
                                  intent.setClass(mContext, WepopBindingActivity::class.java)
                              }
                              AccountType.WEPOP_WECHAT.type -> {
                                  val bundleWechat = Bundle()
                                  bundleWechat.putInt("arg_param_type", 2)
                                  intent.putExtras(bundleWechat)
                                  intent.setClass(mContext, WepopBindingActivity::class.java)
                              }
                              AccountType.BRAWLSTAR.type -> {
                                  intent.setClass(mContext, BSBindingActivity::class.java)
                              }
                          }
                          // An unmatched platform leaves the intent without a component, so
                          // neither a binding screen nor the link opens.
                          if (intent.component == null) return
                          // 需要强制绑定第三方账号
                          AvoidOnResult(mContext).startForResult(intent, object : AvoidOnResult.Callback{
                              override fun onActivityResult(resultCode: Int, data: Intent?) {
                                  if (resultCode == Activity.RESULT_OK){
                                      item.params?.isForce_binding_flag = false
                                      parseIntent(mContext, item)
                                  }
                              }

                          })
                      }else{
                          item.params?.let {
                              // The flag must be cleared before re-entering, or parseIntent would
                              // route straight back here and query again without end.
                              it.isForce_binding_flag = false
                              parseIntent(mContext, item)
                          }
                      }
                  }

                  // A failed status request only shows a toast; the link is not followed.
                  override fun onFail(throwable: ApiException) {
                      showErrorToast(throwable.msg)
                  }

              })
      } else{
          // Reached when the flag is no longer set; a null item makes parseIntent return at once.
          parseIntent(mContext, item)
      }
  }
    /**
     * 根据webviewtype跳转页面
     */
    private fun gotoWhichWeb(context: Context, paramsBean: ParamsBean){
        val url = paramsBean.url
        // The "invitation_code" module type takes priority and opens the fixed invite page,
        // ignoring url.
        if (!TextUtils.isEmpty(paramsBean.module_type) && "invitation_code" == paramsBean.module_type) {
            WelfareInviteWebViewActivity.startActivity(
                context, DomainConstant.H5_WELFARE_INVITE)
        }
        else if (!url.isNullOrEmpty()) {
            // URLs containing either share path need login, and the login has no listener, so the
            // page is not opened afterwards. Other non-empty URLs open directly. An empty url with
            // any other module_type does nothing.
            if (url.contains("activity/welfare/share") || url.contains("data/cr/share")) {
                if (isLogin()) {
                    DynamicHeaderWebViewActivity.startActivity(
                        context, url, paramsBean.webview_type)
                } else {
                    login(context as Activity, null)
                }
            }else{
                // webview_type is passed through unchanged, like the fixed value 2 used for the
                // clan data page above.
                DynamicHeaderWebViewActivity.startActivity(
                    context, url, paramsBean.webview_type)
            }
        }
    }
}
