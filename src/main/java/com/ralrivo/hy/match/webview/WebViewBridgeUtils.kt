/*
 * Wires a BridgeWebView's JavaScript bridge to native app features for the AbsActivity that hosts
 * it. initBridges registers one named handler per page action. Each handler parses the raw string
 * the page sends, usually JSON read through GsonUtils. It then starts activities, opens share or
 * report dialogs, sends IM messages or refreshes tokens. Results go back to the page through
 * webview.callHandler events such as refreshToken, loginSuccess and bindSuccess, or through the
 * CallBackFunction. The file-level fields isShowToast and gainCash hold state across calls:
 * gainCash is written only by the share-finish report in showShareDialog and read through
 * getToastGain.
 */
package com.ralrivo.hy.match.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.tencent.qq.QQ

import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ApplyBriefBean
import com.ralrivo.hy.base.model.CRCardsArrayBean
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.model.UpShareFinishBean
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.PermissionUtils
import com.ralrivo.hy.base.utils.SoundUtils
import com.ralrivo.hy.base.widgets.webview.ReportUserCallback
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.common.player.SimplePlayer
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.base.ui.AbsActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.match.crvideo.MatchCRVideoActivity
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.team.TeamQuickCreateActivity
import com.ralrivo.hy.mine.PointTaskActivity
import com.ralrivo.hy.tournament.TournamentCRDetailActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import com.ralrivo.hy.user.profile.ProfileActivity
import com.ralrivo.hy.user.repository.UserModel
import com.ralrivo.hy.welfare.repository.WelfareModel

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Backing flag for the public isToastShow property. It starts false, and in this file only that
 * property's getter and setter touch it.
 */
private var isShowToast: Boolean = false
/**
 * Cash amount from the last successful share-finish report in showShareDialog. It stays empty
 * until such a report returns, and also when the response carries no gain_cash.
 */
private var gainCash:String = ""
/**
 * Exposes the private flag so callers outside this file can read and set it without reaching the
 * field directly.
 */
var isToastShow : Boolean
    get() = isShowToast
    set(isShow){
        isShowToast = isShow
    }

/**
 * Returns whatever showShareDialog last stored, so callers see an empty string before the first
 * successful report.
 */
fun getToastGain() = gainCash


/**
 * Handlers capture webview and activity, so they act on the screen that registered them. Each
 * receives the page's raw string as data. Only isAllowedToBeNoticed and withdrawToWechat use the
 * function callback; every other handler ignores it. Names must match exactly what the page calls,
 * and this must run before the page invokes any of them.
 */
fun initBridges(webview : BridgeWebView,activity: AbsActivity){
    webview.registerHandler("goLogin",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // When already logged in, this refreshes the stored token pair instead of prompting a
            // login. A failed refresh is ignored, so the page receives no event in that case.
            if(isLogin()){

                    // Both keys are read with an empty default. They must match the keys written
                    // back below, including the spelling of the refresh-token key.
                    val mAccessToken = SPFactory.getFixSp().getString("user_access_token", "")
                    val mRefreshToken = SPFactory.getFixSp().getString("user_refrsh_token", "")

                    val body = RefreshToken()
                    body.access_token = mAccessToken
                    body.refresh_token = mRefreshToken

                    UserModel.refreshToken(body)
                        .subscribeWith(object : ApiResponse<DataEntity<RefreshToken>?>() {
                            override fun onSuccess(t: DataEntity<RefreshToken>?) {
                                // The new tokens are stored only when both the response entity and
                                // its data are non-null. A response missing either changes
                                // nothing.
                                t?.let {
                                    t.data?.let {
                                        SPFactory.getFixSp()
                                            .edit()
                                            .putString("user_refrsh_token", it.refresh_token)
                                            .putString("user_access_token", it.access_token)
                                            .apply()
                                        // Puts the new access token into the cookie for the
                                        // tournament H5 base URL, so pages served from there see
                                        // the refreshed login.
                                        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(),it.access_token)
                                        // Resets the shared refresh state only after the new
                                        // tokens have been saved.
                                        NetTokenRefresh.resetRefreshStatus()
                                        // The page is told refreshToken first and then
                                        // loginSuccess, both with no payload and no response
                                        // callback.
                                        webview.callHandler("refreshToken",null,null)
                                        webview.callHandler("loginSuccess",null,null)
                                    }
                                }
                            }

                            override fun onFail(throwable: ApiException) {

                            }
                        })
            }else{
                // A null listener means that, unlike the chat and profile handlers, the page is
                // not notified after this login finishes.
                login(activity,null)
            }
        }
    })
    // Forced logout is delegated to the shared ReLoginBridgeHandler object.
    webview.registerHandler("kickOutLogin",ReLoginBridgeHandler)
    webview.registerHandler("goToWebView",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("webviewBridge","goToWebView " + data)
            // data!! throws when the page sends nothing. For example, with a base URL of B/, only
            // the exact string B/activity/welfare/bind also closes the current screen after
            // opening the new one.
            MatchHeaderWebViewActivity.startActivity(activity,data!!)
            if(data == H5URLUtils.getH5TournamentWebUrl() + "activity/welfare/bind"){
                activity.finish()
            }
        }
    })
    webview.registerHandler("goToNoHeaderWebView",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("webviewBridge","goToNoHeaderWebView " + data)
            MatchNoHeaderWebViewActivity.startActivity(activity,data!!)
        }
    })
    webview.registerHandler("goToTotalWebView",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("webviewBridge","goToTotalWebView " + data)
            MatchFullScreenWebViewActivity.startActivity(activity,data!!)

            // After the !! above, data is smart-cast to non-null. This is a substring match, so
            // any URL that contains the path, including one with query parameters, closes the
            // current activity.
            if(data.contains("activity/welfare/record")){
                activity.finish()
            }
        }
    })
    webview.registerHandler("goBack",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Goes through AbsActivity's back handling instead of finishing directly, so fragments
            // or other back logic on that screen still get the event.
            activity.onBackPressedSupport()
        }
    })
    webview.registerHandler("matchSuccess",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Plays the success sound and vibrates for 1000 ms. The vibration requires the VIBRATE
            // permission.
            SoundUtils.playSound(R.raw.dota_success)
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(1000)
        }
    })
    webview.registerHandler("matchIndex",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Simply closes the hosting activity and ignores any payload.
            activity.finish()
        }
    })

    webview.registerHandler("matchDetail",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // The payload is parsed as Map<String, Any>, and leagueId must be a JSON string. Gson
            // turns a JSON number into a Double, which this cast rejects. A missing key gives an
            // empty id.
            var id:String = ((GsonUtils.fromJson(data, object : TypeToken<Map<String, Any>?>() {}.type) as Map<String,Any>)["leagueId"] as String?) ?: ""

            MatchLeagueDetailActivity.startActivity(activity,id)
        }
    })

    webview.registerHandler("invitePartner",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("invitePartner",data)
           // Every missing field becomes an empty string, so the share dialog always receives
           // non-null values.
           var web = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>
           var title = web["title"]?:""
           var image = web["image"]?:""
           var description = web["description"]?:""
           var url = web["url"]?:""
            // Opens the common share dialog. Only a completed share gives feedback, a success
            // toast; cancel and error do nothing.
            ShareUtils.showShareCommonDialog(activity, ShareInfoBean().apply {
                shareTitle = title
                shareContent = description
                shareUrl = url
                shareIconUrl = image
            },object : PlatformActionListener{
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    showSuccessToast(activity.resources.getString(R.string.ssdk_oks_share_completed))
                }

                override fun onCancel(p0: Platform?, p1: Int) {

                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {

                }

            })
        }
    })

    webview.registerHandler("goToBind",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Here data is a plain keyword rather than JSON. Any value not listed below is
            // ignored.
            when(data){
                "mobile" ->{
                    //跳转到修改手机号页面
                    activity.startActivity(Intent(activity,ModifyMobileActivity::class.java))
                }
                "wechat" ->{
                    //跳转到修改微信号页面
                    activity.startActivity(Intent(activity,ModifyWeChatActivity::class.java))
                }
                "qq" ->{
                    //跳转到修改qq号页面
                    activity.startActivity(Intent(activity,ModifyQQActivity::class.java))
                }
                "cr_id" ->{
                    //跳转到修改cr号页面
                    activity.startActivity(Intent(activity,ClashRoyaleBindingActivity::class.java))
                }
                "email" ->{
                    //跳转到修改邮箱页面
                    activity.startActivity(Intent(activity,ModifyEmailActivity::class.java))
                }
                "battle_net_id" ->{
                    //跳转到绑定battle.net页面
                    val bundle = Bundle()
                    // ThirdBindingActivity gets its binding type and screen title from these two
                    // extras. The Steam branch below differs only in the type constant and the
                    // title string.
                    bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                    bundle.putString("arg_param_title", activity.getString(R.string.user_account_type_battlenet))
                    val  intent = Intent(activity, ThirdBindingActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                "steam_id" ->{
                    //跳转到绑定steam页面
                    val bundle = Bundle()
                    // Same extras as the Battle.net branch, filled with the Steam login type and
                    // title.
                    bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                    bundle.putString("arg_param_title", activity.getString(R.string.user_account_type_steam))
                    val  intent = Intent(activity, ThirdBindingActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }
        }
    })

    webview.registerHandler("unbindSteam",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Whatever result AccountBindingActivity returns, including a cancel, the page
            // receives loginSuccess with no payload.
            AvoidOnResult(activity).startForResult(AccountBindingActivity::class.java, object : AvoidOnResult.Callback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    webview.callHandler("loginSuccess",null,null)
                }

            })
        }

    })

    webview.registerHandler("crTagBindingAction",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            AvoidOnResult(activity).startForResult(ClashRoyaleBindingActivity::class.java, object : AvoidOnResult.Callback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // Only an OK result is reported. crTag!! throws if the result has no
                    // arg_param_item_id extra. For example, a tag ABC is sent to the page's
                    // bindSuccess as {"crTag":"ABC"}.
                    if(resultCode == Activity.RESULT_OK){
                        var crTag = data?.extras?.getString("arg_param_item_id")
                        var json = mutableMapOf<String,String>()
                        json.put("crTag",crTag!!)
                        Log.e("crTagBindingAction",json.toString())
                        webview.callHandler("bindSuccess",GsonUtils.toJson(json),null)
                    }
                }

            })
        }

    })

    webview.registerHandler("bindCrTagVideo",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Plays a fixed tutorial video in SimplePlayer and ignores the payload.
            SimplePlayer.goActivity(activity,"https://resource.app.example/cr_tag_bind_tutorial.mp4",
                true)
        }
    })

    webview.registerHandler("gotoData",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // For steamId 123 this opens the base URL plus data/chess/123/index. A missing steamId
            // leaves an empty segment, data/chess//index.
            var steamId = (GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>)["steamId"] ?: ""
            MatchHeaderWebViewActivity.startActivity(activity,H5URLUtils.getH5TournamentWebUrl() + "data/chess/" + steamId + "/index")
        }
    })

    webview.registerHandler("goToCrApp",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            try {
                // Launches a custom-scheme link. When no installed app handles it, startActivity
                // throws and the catch shows an information dialog instead. No button listeners
                // are attached, so the dialog only informs.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("clashroyale://com.supercell.clashroyale"))
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.flags = 0
                activity.startActivity(intent)
            }catch (e : Exception){
                VDialog.Builder(activity)
                    .widthPadding(getDp2px(46))
                    .title(activity.getString(R.string.va_dialog_tips))
                    .subTitle(activity.getString(R.string.va_dialog_cr))
                    .mainButton(activity.getString(R.string.confirm))
                    .cancelButton(activity.getString(R.string.cancle))
                    .build().show()
            }
        }
    })

    webview.registerHandler("goToCrAppCopyDeck",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("goToCrAppCopyDeck",data)
            try {
                // The deep link comes from params.url of the LinkBean payload. Any exception from
                // parsing, from reading the fields or from starting the activity leads to the
                // dialog below.
                val tourJson: LinkBean = GsonUtils.fromJson(data,object : TypeToken<LinkBean>(){}.type)
                val url = tourJson.params.url
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.flags = 0
                activity.startActivity(intent)
            }catch (e:Exception){
                // This variant has no title, unlike the dialogs in goToCrApp and goToCrLive.
                VDialog.Builder(activity)
                    .widthPadding(getDp2px(46))
                    .subTitle(activity.getString(R.string.va_dialog_cr))
                    .mainButton(activity.getString(R.string.confirm))
                    .cancelButton(activity.getString(R.string.cancle))
                    .build().show()
            }
        }
    })

    webview.registerHandler("goToCrLive",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            try {
                //data为直播地址
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.flags = 0
                activity.startActivity(intent)
            }catch (e:Exception){
                VDialog.Builder(activity)
                    .widthPadding(getDp2px(46))
                    .title(activity.getString(R.string.va_dialog_tips))
                    .subTitle(activity.getString(R.string.va_dialog_cr))
                    .mainButton(activity.getString(R.string.confirm))
                    .cancelButton(activity.getString(R.string.cancle))
                    .build().show()
            }
        }
    })

    webview.registerHandler("goToSchedule",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Ignores the payload and opens the schedule screen with an empty argument.
            MyScheduleActivity.startActivity(activity, "")
        }
    })

    webview.registerHandler("oneKeyJoin",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("oneKeyJoin",data)
            val map:Map<String,String> = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type)
            // A group is joined only when key is present and non-empty. Otherwise the call does
            // nothing.
            if (null != map.get("key") && map.get("key")?.isNotEmpty() == true){
                // The Boolean result is not used, because joinQQGroup already shows its own toast
                // on failure.
                joinQQGroup(map.get("key")!!,activity)
            }
        }
    })

    // Adding a QQ friend is delegated to the shared CopyQqBridgeHandler.
    webview.registerHandler("addQQFriend",CopyQqBridgeHandler)

    webview.registerHandler("shareToThirdParty",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("shareToThirdParty",data)
            Log.e("ShareUtils", "start  " + System.currentTimeMillis())
            var map = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>
            // An image share takes the image data from the image field. When imageType is missing
            // it falls back to the PNG base64 data-URI prefix.
            if (map["type"] == "image") {
                val bannerInfo = ShareInfoBean()
                bannerInfo.shareData = map["image"] ?: ""
                bannerInfo.shareImageType = map["imageType"] ?: "data:image/png;base64,"
                bannerInfo.shareType = "image"
                ShareUtils.showShareAndSaveImageDialog(activity, bannerInfo, null)
            } else {
                var shareTitle = map["title"]?:""
                var shareIcon = map["image"]?:""
                var shareContent = map["description"]?:""
                var shareUrl = map["url"]?:""

                val share = ShareInfoBean()
                share.shareTitle = shareTitle
                share.shareContent = shareContent
                share.shareUrl = shareUrl
                share.shareIconUrl = shareIcon
                ShareUtils.showShareCommonDialog(activity, share, null)
            }

        }
    })

    webview.registerHandler("shareToCustomThirdParty",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("shareToCustomThirdParty",data)
            Log.e("ShareUtils", "start  " + System.currentTimeMillis())
            // Values here keep Gson's natural types: strings, booleans, and lists parsed as
            // ArrayList. abilities is required in the image and url branches, because casting a
            // missing value to ArrayList throws. preview defaults to true.
            var map = GsonUtils.fromJson(data,object : TypeToken<Map<String,Any>?>(){}.type) as Map<String,Any>
            if (map["type"] == "image") {
                val bannerInfo = ShareInfoBean()
                bannerInfo.shareData = (map["image"] ?: "") as String
                bannerInfo.shareType = "image"
                bannerInfo.shareImageType = (map["imageType"] ?: "") as String
                bannerInfo.preview = (map["preview"] ?: true) as Boolean

                //abilities ["wechat", "qzone"]
                var abilities = map["abilities"] as ArrayList<String>
                // Entries are added in the order the page lists abilities, so that order becomes
                // the order of the share grid. Repeated names add repeated entries, and unknown
                // names are skipped.
                val cells = ArrayList<Any>()
                // Platforms are picked by position in ShareSDK's platform list: moment uses 0,
                // wechat 1, qq 3 and qzone 4. This mapping holds only while the list keeps that
                // order.
                val list = ShareSDK.getPlatformList()
                cells.clear()
                // For example, abilities ["wechat","save"] yields cells [list[1], a save
                // CustomerLogo].
                for (i in abilities.indices) {
                    if (abilities[i] == "qq" || abilities[i] == "QQ") {
                        cells?.add(list[3])
                    } else if (abilities[i] == "wechat") {
                        cells?.add(list[1])
                    } else if (abilities[i] == "qzone") {
                        cells?.add(list[4])
                    }else if (abilities[i] == "moment") {
                        cells?.add(list[0])
                    } else if (abilities[i] == "save"){
                        // The save-to-album entry exists only in the image branch. The copy-link
                        // entry exists only in the url branch.
                        var cell = CustomerLogo().apply {
                            label = "保存到相册"
                            logo =  BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_share_save)
                        }
                        cells?.add(cell)
                    }
                }
                // Shown without a listener, so completion and failure give no toast here.
                ShareUtils.showShareBannerDialog(activity, bannerInfo, cells,null)
            } else if (map["type"] == "url") {
                var abilities = map["abilities"] as ArrayList<String>

                var shareTitle = map["title"] as String? ?:""
                var shareIcon = map["image"] as String? ?:""
                var shareContent = map["description"] as String? ?:""
                var shareUrl = map["url"] as String? ?:""

                val share = ShareInfoBean()
                share.shareTitle = shareTitle
                share.shareContent = shareContent
                share.shareUrl = shareUrl
                share.shareIconUrl = shareIcon

                val cells = ArrayList<Any>()
                val list = ShareSDK.getPlatformList()
                cells.clear()

                for (i in abilities.indices) {
                    if (abilities[i] == "qq" || abilities[i] == "QQ") {
                        cells?.add(list[3])
                    } else if (abilities[i] == "wechat") {
                        cells?.add(list[1])
                    } else if (abilities[i] == "qzone") {
                        cells?.add(list[4])
                    }else if (abilities[i] == "moment") {
                        cells?.add(list[0])
                    } else if (abilities[i] == "copy"){
                        var cell = CustomerLogo().apply {
                            label = activity.getString(R.string.va_dialog_share_copy_link)
                            logo =  BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_share_link)
                        }
                        cells?.add(cell)
                    }
                }
                // Link shares go through showShareThreePartDialog, which toasts on both completion
                // and error.
                showShareThreePartDialog(activity,cells,share)
            } else if (map["type"] == "text") {
                // The text type uses a single ability string, not a list. An empty or unknown
                // ability does nothing.
                val ability = map["ability"] as String? ?: ""
                val message = map["text"] as String? ?: ""

                if(!TextUtils.isEmpty(ability)){
                    when(ability){
                        "qq" -> {
                            val platform = ShareSDK.getPlatform(QQ.NAME)
                            // The missing-client toast does not stop the flow. The message is
                            // still copied and a launch is still attempted.
                            if(!platform.isClientValid){
                                showErrorToast("请先下载QQ")
                            }
                            try {
                                // The message is copied first so it can be pasted after QQ opens.
                                // When QQ is absent the launch intent is null, and any exception
                                // from starting it is swallowed.
                                ClipBoardUtils.copy(message)
                                var intent = activity.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
                                activity.startActivity(intent)
                            }catch (e:Exception){

                            }

                        }

                        "wechat" -> {
                            val platform = ShareSDK.getPlatformList()
                            val wechat = platform.get(1)
                            if(!wechat.isClientValid){
                                showCenterToast("请先下载微信")
                                // Returns from the whole handler, so nothing is shared when the
                                // WeChat client is not valid.
                                return
                            }
                            // Shares the plain text straight to the platform at index 1 of the
                            // list, the same position used for wechat above, without a dialog.
                            ShareUtils.shareTextToPlatform(platform[1], message,null)
                        }
                    }
                }

            }
        }
    })


    webview.registerHandler("navigateToPrivateChat",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("startChat",data)
            // When logged in, a chat opens only if both userId and userName are non-empty;
            // otherwise nothing happens. When logged out, the page is told refreshToken and
            // loginSuccess after login, but the chat is not opened automatically.
            if(isLogin()){
                if(data != null){
                    val apply = GsonUtils.fromJson(data,ApplyBriefBean::class.java)
                    if(apply != null){
                        val userId = apply.userId
                        if(userId != null && userId.length > 0){
                            val userName = apply.userName
                            if(userName != null && userName.length > 0){
                                startChat(activity,userId,userName)
                                return
                            }
                        }
                    }
                }
            }else{
                login(activity,object : LoginSuccessListener{
                    override fun onLoginSuccess() {
                        webview.callHandler("refreshToken",null,null)
                        webview.callHandler("loginSuccess",null,null)
                    }
                })
            }
        }
    })

    webview.registerHandler("goToEditInformation",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            if(isLogin()){
                // Any result from ProfileActivity, including a cancel, sends bindSuccess to the
                // page with no payload.
                AvoidOnResult(activity).startForResult(ProfileActivity::class.java, object : AvoidOnResult.Callback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        webview.callHandler("bindSuccess",null,null)
                    }

                })
            }else{
                login(activity,object : LoginSuccessListener{
                    override fun onLoginSuccess() {
                        webview.callHandler("refreshToken",null,null)
                        webview.callHandler("loginSuccess",null,null)
                    }
                })
            }

        }
    })

    webview.registerHandler("goToMatchRoom",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            val map:Map<String,String> = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type)
            // For tournamentId 42 this opens the base URL plus competition/match/room/42. A
            // missing id reaches error(""), which throws IllegalStateException before any screen
            // starts.
            MatchLeagueWebViewActivity.startActivity(activity, "${H5URLUtils.getH5TournamentWebUrl()}competition/match/room/${map["tournamentId"] ?: error("")}")
        }
    })

    webview.registerHandler("goToMatch",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            val news = GsonUtils.fromJson(data,object : TypeToken<ParamsBean>(){}.type) as ParamsBean
            // Only the string "1" selects the league detail screen. Any other value, including
            // null, opens the tournament detail screen.
            if("1" == news.competition_type){
                MatchLeagueDetailActivity.startActivity(activity,news.competition_id)
            }else{
                TournamentCRDetailActivity.startActivity(activity,news.competition_id)
            }
        }
    })

    webview.registerHandler("goToNewsDetail",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("goToNewsDetail",data)
            val news = GsonUtils.fromJson(data,object : TypeToken<ParamsBean>(){}.type) as ParamsBean
            // Opens a community post using the region_id and posts_id fields from the payload.
            CommunityPostDetailActivity.startActivity(activity,news.region_id,news.posts_id)
        }
    })

    webview.registerHandler("createTeam",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            val intent =  Intent(activity, TeamQuickCreateActivity::class.java)
            val b = Bundle()
            // The raw payload is passed through untouched as an extra for the team creation
            // screen.
            b.putString("arg_param_item_id2", data)
            intent.putExtras(b)
            // Results are filtered by ActivityResultOkPredicate and observed on the main thread,
            // where the web view is reloaded as a whole.
            AvoidOnResult(activity).startForResult(intent)
                .filter(ActivityResultOkPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<ActivityResultInfo> {
                    override fun accept(info: ActivityResultInfo?) {
                        webview.reload()
                    }
                })
        }
    })

    webview.registerHandler("goToPointTask",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            PointTaskActivity.startActivity(activity,true)
        }
    })

    // Cookie writes from the page are delegated to the shared SetCookieBridgeHandler.
    webview.registerHandler("setCookie",SetCookieBridgeHandler)

    webview.registerHandler("startChat",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("startChat",data)
            val apply:ApplyBriefBean = GsonUtils.fromJson(data,ApplyBriefBean::class.java)
            val userId = apply.userId
            val userName = apply.userName

            // With a brief attached, two messages are sent before the chat opens: a fixed greeting
            // text, then a custom element carrying the application as JSON. Without one, the chat
            // opens at once.
            if(apply.briefData != null){
                val msg = TIMMessage()
                // The type is changed before serialization below, so the custom element carries
                // recruit_brief_with_operation instead of the type the page sent.
                apply.type = "recruit_brief_with_operation"
                val firstMsg = TIMTextElem()
                firstMsg.text = "HI～我对你们战队非常感兴趣，想申请加入。这是我的简历"
                msg.addElement(firstMsg)
                // The greeting is sent with no callback, so nothing waits for it. Only the second
                // send decides when the chat opens.
                C2CChatManagerKit.sendCustomMessage(msg,userId,null)

                val secondMsg = TIMMessage()
                val customMsg = TIMCustomElem()
                // The modified bean is serialized to JSON and stored as UTF-8 bytes, Kotlin's
                // default for toByteArray.
                customMsg.data = GsonUtils.toJson(apply,false).toByteArray()
                secondMsg.addElement(customMsg)
                C2CChatManagerKit.sendCustomMessage(secondMsg,userId,object : IUIKitCallBack{
                    override fun onSuccess(data: Any?) {
                        // The chat opens when the second send succeeds and also when it fails, so
                        // a send error never blocks navigation.
                        startChat(activity,userId,userName)
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        startChat(activity,userId,userName)
                    }

                })
            }else{
                startChat(activity,userId,userName)
            }



        }
    })

    webview.registerHandler("goToCrMatchVideo",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("goToCrMatchVideo",data)
            val json = GsonUtils.fromJson(data,CRCardsArrayBean::class.java)
            // The cards list is cast to ArrayList<String>, which matches the ArrayList type Gson
            // uses for JSON arrays.
            MatchCRVideoActivity.startActivity(activity,json.cards as ArrayList<String>)
        }
    })

    // Setting the team game type is delegated to GotoSetTeamGameTypeHandler.
    webview.registerHandler("gotoSetTeamGameType",GotoSetTeamGameTypeHandler)

    webview.registerHandler("goToNoticeSettings",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // Opens the system push settings for the app through PermissionUtils.
            PermissionUtils.openPush(activity)
        }
    })

    webview.registerHandler("isAllowedToBeNoticed",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            if (PermissionUtils.isNotificationEnabled(activity)) {
                // Replies {"isAllowed":true} or {"isAllowed":false}. function!! means the page
                // must call this handler with a response callback.
                function!!.onCallBack(GsonUtils.toJson(mapOf(Pair("isAllowed",true))))
            } else {
                function!!.onCallBack(GsonUtils.toJson(mapOf(Pair("isAllowed",false))))
            }
        }
    })

    webview.registerHandler("changeStatusBar",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            val webData: Map<String, Any?> = GsonUtils.fromJson(data, object : TypeToken<Map<String,Any?>?>(){}.type)
            val theme = webData["theme"]
            // Only the exact value light counts as light. Any other value, or a missing theme,
            // turns on dark status-bar text and dark navigation icons.
            val isLight = theme == "light"
            ImmersionBar.with(activity)
                .keyboardEnable(true)
                .statusBarDarkFont(!isLight, 0.2f)
                .navigationBarDarkIcon(!isLight, 0.2f)
                .init()
        }
    })
    webview.registerHandler("shareToWechat",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("shareToWechat",data)
            var map = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>
            var shareTitle = map["title"]?:""
            var shareIcon = map["image"]?:""
            var shareContent = map["description"]?:""
            var shareUrl = map["url"]?:""

            val share = ShareInfoBean()
            share.shareTitle = shareTitle
            share.shareContent = shareContent
            share.shareUrl = shareUrl
            share.shareIconUrl = shareIcon

            // Shares straight to WeChat without the platform picker. Only completion shows a
            // toast.
            ShareUtils.showShareWeChat(share,object : PlatformActionListener {
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    showSuccessToast(activity.resources.getString(R.string.ssdk_oks_share_completed))
                }

                override fun onCancel(p0: Platform?, p1: Int) {

                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {

                }

            })
        }
    })

    // Opening WeChat is delegated to GoToWechatBridgeHandler.
    webview.registerHandler("goToWechat",GoToWechatBridgeHandler)
    webview.registerHandler("goToWelfareIndex",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // MainActivity is started only when the host is not already MainActivity.
            if(activity !is MainActivity){
                activity.startActivity(Intent(activity,MainActivity::class.java))
            }
            // The tab switch is posted on RxBus only when BaseApplication reports an open
            // activity, so nothing is sent otherwise.
            if (BaseApplication.isActivityOpen()) {
                RxBus.getDefault().post(CheckCurrentTab(2))
            }
        }
    })

    webview.registerHandler("withdrawToWechat",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            // The three fields stay strings, and missing ones become empty. The page's callback is
            // handed to showShareDialog, which answers with an empty string once the share-finish
            // report succeeds.
            var receiveData = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>
            val linkBean = LinkBean()
            val paramsBean = ParamsBean()
            paramsBean.message = receiveData["message"]?:""
            paramsBean.completed_times = receiveData["completed_times"]?:""
            paramsBean.total_times = receiveData["total_times"]?:""
            linkBean.params = paramsBean
            showShareDialog(linkBean,activity,function!!)
        }
    })

    webview.registerHandler("openURLWithNoArgs",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("openURLWithNoArgs", "data = $data")
            val parseJsonToMap = GsonUtils.fromJson<Map<String, String>>(
                data,
                object : TypeToken<Map<String?, String?>?>() {}.type
            )
            try {
                // A url starting with mqq only launches the QQ app; the url itself is not passed
                // to it. Any other url is opened with ACTION_VIEW.
                if (parseJsonToMap["url"] != null && parseJsonToMap["url"]!!.startsWith("mqq")) {
                    val intent =
                        activity.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
                    activity.startActivity(intent)
                } else {
                    val schemeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(parseJsonToMap["url"]))
                    activity.startActivity(schemeIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorToast("未安装该应用")
            }
        }
    })
    webview.registerHandler("reportUser",object : BridgeHandler{
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("webviewBridge","reportUser " + data)
            var map = GsonUtils.fromJson(data,object : TypeToken<Map<String,String>?>(){}.type) as Map<String,String>
            // A missing user_id becomes an empty string. It is still checked against the block
            // list and passed to the dialog.
            val userId = map["user_id"]?:""

            // The block list is fetched first so the dialog can offer block or unblock. If the
            // fetch fails, the user is treated as not blocked.
            TIMFriendshipManager.getInstance().getBlackList(object : TIMValueCallBack<List<TIMFriend>> {
                override fun onError(p0: Int, p1: String?) {
                    showReportDialog(activity,userId,false)
                }

                override fun onSuccess(p0: List<TIMFriend>?) {
                    var isInBlackList = false
                    if (p0 != null && p0.isNotEmpty()){
                        for (i in p0){
                            // Compares the IM identifier with TextUtils.equals and stops at the
                            // first match.
                            if (TextUtils.equals(i.identifier,userId)){
                                isInBlackList = true
                                break
                            }
                        }
                    }

                    showReportDialog(activity,userId,isInBlackList)
                }
            })

        }
    })
}

/**
 * Offers two sheet items: toggle the private-chat block and report. The block label and action
 * follow isBlackList as it was when the dialog opened. Each item requires login; a logged-out user
 * gets the login flow with no follow-up listener.
 */
fun showReportDialog(activity: Activity, userId : String, isBlackList : Boolean) {
    ActionSheetDialog(activity)
        .builder()
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .addSheetItem(
            if (isBlackList) "解除私聊屏蔽" else "屏蔽私聊消息",
            if (isBlackList) ActionSheetDialog.SheetItemColor.Red else null,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (isLogin()) {
                        // The IM block-list calls take a list, so the single id is wrapped in one.
                        val ids: MutableList<String?> =
                            ArrayList<String?>()
                        ids.add(userId)
                        // Already blocked users are removed from the list, and everyone else is
                        // added. Each direction has its own result callback.
                        if (isBlackList) TIMFriendshipManager.getInstance()
                            .deleteBlackList(ids, UnblockPrivateChatCallback()) else TIMFriendshipManager.getInstance()
                            .addBlackList(ids, BlockPrivateChatCallback())
                    } else {
                        login(activity, null)
                    }
                }
            }
        )
        .addSheetItem(
            "举报",
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (isLogin()) {
                        // The report uses the stored access token, with an empty default, and
                        // ReportUserCallback handles the response.
                        val mAccessToken =
                            SPFactory.getFixSp().getString("user_access_token", "")
                        CommunityModel.reportUser(mAccessToken, userId)
                            .subscribeWith(ReportUserCallback())
                    } else {
                        login(activity, null)
                    }
                }
            }
        )
        .show()
}

/**
 * 打开私聊
 */
private fun startChat(activity: Activity, userId : String, userName : String) {
    // Builds a C2C ChatInfo from the id and display name and passes it to ChatActivity as the
    // chatInfo extra.
    val info = ChatInfo()
    info.type = TIMConversationType.C2C
    info.id = userId
    info.chatName = userName
    val intent = Intent(Utils.getApp(), ChatActivity::class.java)
    intent.putExtra("chatInfo", info)
    // The intent is started from the application context rather than an activity, so
    // FLAG_ACTIVITY_NEW_TASK is required to launch it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    Utils.getApp().startActivity(intent)
}

/**
 * 通过群 key 打开手机QQ的加群流程
 */
private fun joinQQGroup(key: String, activity: Activity): Boolean {
    // The group key is appended unencoded at the end of a fixed QQ join-group URI.
    val intent = Intent()
    intent.data =
        Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")

    // Returns true once the activity starts. When no app handles the URI, it shows a toast and
    // returns false.
    return try {
        activity.startActivity(intent)
        true
    } catch (e: Exception) {
        // 未安装手Q或安装的版本不支持
        e.printStackTrace()
        showErrorToast("请先下载该应用")
        false
    }
}

private fun showShareThreePartDialog(
    activity: Activity,
    cells: ArrayList<Any>,
    mShareInfo: ShareInfoBean
) {
    // Opens the custom share dialog with the caller's cells. Completion and error each show a
    // toast; cancel does nothing.
    ShareUtils.showShareCustomDialog(activity, mShareInfo, cells, object :
        PlatformActionListener {
        override fun onComplete(
            platform: Platform?,
            i: Int,
            hashMap: HashMap<String?, Any?>?
        ) {
            showSuccessToast(activity.getString(R.string.ssdk_oks_share_completed))
        }

        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {

            // The error toast adds a retry prompt after the share-failed string.
            showSuccessToast(activity.getString(R.string.ssdk_oks_share_failed) + "，请重试")
        }

        override fun onCancel(platform: Platform?, i: Int) {}
    })

}

@SuppressLint("SetTextI18n")
private fun showShareDialog(item: LinkBean?, activity: Activity, callback: CallBackFunction) {
    // Builds the withdrawal share dialog from a custom layout and shows it before its views are
    // looked up and filled.
    val vDialog = VDialog.Builder(activity)
        .inflateLayoutViewId(R.layout.dialog_show_share_tixian)
        .title("分享活动")
        .subTitle("分享到3个群聊，即可提现1元")
        .build()
    vDialog.show()

    // Sets a fixed two-line text in the koulingStr view of the inflated layout.
    val koulingStr = vDialog.findViewById<TextView>(R.id.koulingStr)
    koulingStr.text = """#口令已复制#
提醒好友复制，打开V竞技领红包"""

    val tv_confirm = vDialog.findViewById<TextView>(R.id.tv_confirm)
    // The button shows progress from the params. For example, completed_times 1 and total_times 3
    // gives a label ending in (1/3).
    tv_confirm.text =
        "分享到微信(" + item?.params?.completed_times + "/" + item?.params?.total_times + ")"

    vDialog.findViewById<TextView>(R.id.tv_confirm)
        .setOnClickListener {


            //上报接口
            val mAccessToken =
                SPFactory.getFixSp().getString("user_access_token", "")
            // The report is sent on every click, before the client check below, so it goes out
            // even when WeChat is missing and the dialog stays open.
            WelfareModel.upShareFinish(mAccessToken)
                .subscribeWith(object : ApiResponse<DataEntity<UpShareFinishBean>?>() {
                    override fun onSuccess(t: DataEntity<UpShareFinishBean>?) {
                        // Stores the gained cash for getToastGain and only then replies to the
                        // page with an empty string. A failed report leaves both untouched.
                        gainCash = t?.data?.gain_cash ?: ""
                        callback.onCallBack("")
                    }

                    override fun onFail(throwable: ApiException) {
                    }
                })


            val list = ShareSDK.getPlatformList()
            val mWeChat = list[1]
            // When WeChat is not valid, this shows a toast and returns from the click. The dialog
            // stays open, so the user can retry after installing.
            if (!mWeChat.isClientValid) {
                showCenterToast("请先下载微信")
                return@setOnClickListener
            }

            // The dialog is dismissed before the share starts. message!! requires the page to have
            // sent a message, and ShareCompleteListener handles the share result.
            vDialog.dismiss()
            ShareUtils.shareTextToPlatform(
                list[1],
                item?.params?.message!!,
                ShareCompleteListener()
            )
        }
    // The close icon only dismisses the dialog; no report is sent and the page callback is not
    // called.
    vDialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
        vDialog.dismiss()
    }
}


fun initWelfareBridges(webview: BridgeWebView,activity: AbsActivity){

}
