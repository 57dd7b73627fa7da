/*
 * Sends account-related network requests and publishes each outcome into a LiveData field for the
 * UI to observe. These requests cover linking and unlinking game and social accounts, Steam login,
 * and fetching or applying for tournament and match entries. Most methods read the bearer token
 * from fixed shared preferences and register the Rx chain through the inherited addSubscription.
 * Each result is wrapped as a DataCase (SuccessCase/FailCase) or DataStatus (load/refresh
 * variants). Several methods post into the same field, so an observer sees the latest result from
 * any of them. Steam login is the one chained flow: it stores the new session tokens and then
 * fetches and caches the user profile.
 */
package com.ralrivo.hy.user.account

import androidx.lifecycle.MutableLiveData

import com.growingio.android.sdk.collection.GrowingIO
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.AccountBindBean
import com.ralrivo.hy.base.model.BattlenetBean
import com.ralrivo.hy.base.model.ClashroyaleBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchApplyBean
import com.ralrivo.hy.base.model.MatchApplyGameAccountBean
import com.ralrivo.hy.base.model.MatchApplyPlayerInfoBean
import com.ralrivo.hy.base.model.SignSocialBean
import com.ralrivo.hy.base.model.SteamAccountBean
import com.ralrivo.hy.base.model.SteamUrlBean
import com.ralrivo.hy.base.model.ThirdUrlBean
import com.ralrivo.hy.base.model.TournamentCRApplyBean
import com.ralrivo.hy.base.model.TournamentCRPlayerInfoBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import com.ralrivo.hy.main.repository.TournamentModel
import com.ralrivo.hy.user.repository.UserModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * Holds no request state of its own beyond the LiveData fields, so repeated calls simply overwrite
 * the last posted value.
 */
class AccountVm : BaseVm() {

    /**
     * Result of getBindList: the bound-account summary, or a FailCase with the server message
     * (empty when the reply carried no data).
     */
    val mCase = MutableLiveData<DataCase<AccountBindBean>>()

    /**
     * Shared by bindClashroyale, bindSteamUrl and bindBrawlstar; SuccessCase carries no payload,
     * so observers cannot tell which bind call finished.
     */
    val mBindCase = MutableLiveData<DataCase<String>>()

    /**
     * Carries the authorization URL string from getBindUrl on success.
     */
    val mBindUrlCase = MutableLiveData<DataCase<String>>()

    /**
     * Shared by bindThirdAccount, bindSteamAccount and bindBattleNetAccount.
     */
    val socilCase = MutableLiveData<DataCase<String>>()

    /**
     * Posted only by unBindThirdAccount.
     */
    val unBindCase = MutableLiveData<DataCase<String>>()

    /**
     * Outcome of loginSteamAccount, set only after the user-info request has completed or failed.
     */
    val mLoginCase = MutableLiveData<DataCase<String>>()

    /**
     * Fed by both getTournamentPlayerInfo and refreshTournamentPlayerInfo; the status subclass
     * (Load vs Refresh) tells the observer which one ran.
     */
    val info = MutableLiveData<DataStatus<TournamentCRPlayerInfoBean>>()

    /**
     * Posted only by applyTournament.
     */
    val apply = MutableLiveData<DataCase<TournamentCRApplyBean>>()

    /**
     * Fed by both getMatchPlayerInfo and refreshMatchPlayerInfo, distinguished by Load vs Refresh
     * status types.
     */
    val matchInfo = MutableLiveData<DataStatus<MatchApplyPlayerInfoBean>>()

    /**
     * Posted only by applyMatch.
     */
    val matchApply = MutableLiveData<DataCase<MatchApplyBean>>()

    //获取比赛选手信息
    fun getTournamentPlayerInfo(tournament_id: String) {
        // The stored token is prefixed with "Bearer " to form the Authorization value; the same
        // read-then-prefix step repeats in most methods here.
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getTournamentPlayerInfo("Bearer " + access_token, tournament_id).subscribeWith(object : ApiResponse<DataEntity<TournamentCRPlayerInfoBean>>() {
            override fun onSuccess(t: DataEntity<TournamentCRPlayerInfoBean>?) {
                // Because apply is inline, the return inside the nested lambda exits onSuccess
                // itself, so the failure line below runs only when the entity or its data is null.
                t?.apply {
                    data?.apply {
                        info.value = LoadSuccessStatus(this)
                        return
                    }
                }
                // A successful HTTP reply with no data is reported as a load failure with an empty
                // message.
                info.value = LoadFailStatus("")
            }

            override fun onFail(throwable: ApiException) {
                info.value = LoadFailStatus(throwable.msg)
            }

        }))
    }

    //获取比赛选手信息
    fun refreshTournamentPlayerInfo(tournament_id: String) {
        // Same request as getTournamentPlayerInfo, but results are posted as refresh statuses so a
        // pull-to-refresh UI can react differently.
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getTournamentPlayerInfo("Bearer " + access_token, tournament_id).subscribeWith(object : ApiResponse<DataEntity<TournamentCRPlayerInfoBean>>() {
            override fun onSuccess(t: DataEntity<TournamentCRPlayerInfoBean>?) {
                t?.apply {
                    data?.apply {
                        info.value = RefreshSuccessStatus(this)
                        return
                    }
                }
                // Refresh failures carry no message, whether the data was missing or the request
                // failed.
                info.value = RefreshFailStatus()
            }

            override fun onFail(throwable: ApiException) {
                info.value = RefreshFailStatus()
            }

        }))
    }

    //申请赛事
    fun applyTournament(tournament_id: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // Same null-data handling as the player-info calls: data present posts SuccessCase,
        // otherwise FailCase("").
        addSubscription(TournamentModel.applyTournament("Bearer " + access_token, tournament_id).subscribeWith(object : ApiResponse<DataEntity<TournamentCRApplyBean>>() {
            override fun onSuccess(t: DataEntity<TournamentCRApplyBean>?) {
                t?.apply {
                    data?.apply {
                        apply.value = SuccessCase(this)
                        return
                    }
                }
                apply.value = FailCase("")
            }

            override fun onFail(throwable: ApiException) {
                apply.value = FailCase(throwable.msg)
            }

        }))
    }

    fun getBindList() {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // onFail is declared before onSuccess here; the order of overrides has no effect on
        // behavior.
        addSubscription(UserModel.getBindList("Bearer " + access_token).subscribeWith(object : ApiResponse<DataEntity<AccountBindBean>>() {
            override fun onFail(throwable: ApiException) {
                mCase.value = FailCase(throwable.msg)
            }

            override fun onSuccess(t: DataEntity<AccountBindBean>?) {
                t?.apply {
                    data?.apply {
                        mCase.value = SuccessCase(this)
                        return
                    }
                }
                // Reached only when the entity or its data is null, because the success branch
                // returns early.
                mCase.value = FailCase("")
            }
        }))
    }

    fun bindThirdAccount(type: String, body: SignSocialBean) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // Any successful reply counts as bound; the VModel body is not inspected.
        addSubscription(UserModel.bindThirdAccount("Bearer " + access_token, type, body).subscribeWith(object : ApiResponse<VModel>() {
            override fun onFail(throwable: ApiException) {
                socilCase.value = FailCase(throwable.msg)
            }

            override fun onSuccess(t: VModel?) {
                socilCase.value = SuccessCase()
            }

        }))
    }

    fun unBindThirdAccount(type: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // The type string selects which linked account the server should remove.
        addSubscription(UserModel.unBindThirdAccount("Bearer " + access_token, type).subscribeWith(object : ApiResponse<VModel>() {
            override fun onFail(throwable: ApiException) {
                unBindCase.value = FailCase(throwable.msg)
            }

            override fun onSuccess(t: VModel?) {
                unBindCase.value = SuccessCase()
            }

        }))
    }

    fun loginSteamAccount(body: SteamAccountBean) {
        // flatMap turns the login response into the user-info request, so the subscriber below
        // receives user info rather than the login payload.
        addSubscription(UserModel.loginSteamAccount(body).flatMap {
            it.body()?.data?.apply {
                // Inside this apply block, refresh_token and access_token refer to the login
                // data's fields, not to any preference value.
                SPFactory.getFixSp().apply {
                    edit().apply {
                        putString("user_refrsh_token", refresh_token)
                        putString("user_access_token", access_token)
                        putBoolean("userIsLogin", true)
                        // commit writes synchronously, so methods that read "user_access_token"
                        // afterwards see the new session.
                        commit()
                    }
                }
                // Copies the new access token into the web view cookies for the tournament H5 URL
                // so embedded pages share the session.
                CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), access_token)
                NetTokenRefresh.resetRefreshStatus()
                // The user-info request uses the freshly issued token directly rather than
                // re-reading preferences.
                return@flatMap UserModel.getUserInfo("Bearer " + access_token)
            }
            // A failed login is handed on as it came, so the subscriber reports the server's
            // failure; a reply without a session fails with its status.
            return@flatMap if (it.isSuccessful) Observable.error<Response<DataEntity<UserInfoBean>>>(ApiException(it.code(), it.message()))
            else Observable.just(Response.error<DataEntity<UserInfoBean>>(it.errorBody()!!, it.raw()))
        }.subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>?>() {
            // The login event and SuccessCase below are posted even when t or its data is null;
            // only the caching steps depend on data being present.
            override fun onSuccess(t: DataEntity<UserInfoBean>?) {
                t?.apply {
                    data?.apply {
                        // removeAll then put keeps exactly one UserInfoBean in the local box, the
                        // user who just logged in.
                        val store = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                        store.removeAll()
                        store.put(t.data)
                        SPFactory.getFixSp().apply {
                            edit().apply {
                                putString("user_uid", user_id)
                                commit()
                            }
                        }
                        // Tags the analytics session with the same user_id that was just saved as
                        // "user_uid".
                        GrowingIO.getInstance().setUserId(user_id)
                    }
                }

                //登录成功，发送登录事件
                RxBus.getDefault().post(LoginEvent(true))
                // Set after RxBus posts LoginEvent(true), so bus listeners are notified before the
                // LiveData observer.
                mLoginCase.value = SuccessCase()
            }

            override fun onFail(throwable: ApiException) {
                mLoginCase.value = FailCase(throwable.msg)
            }
        }))
    }

    //[绑定手机号]
    fun phoneBinding(access_token: String) {

        // LinkedHashMap preserves insertion order, so clientid is placed before device_os in the
        // request parameters.
        var params = LinkedHashMap<String, String>()
        params["clientid"] = BaseApplication.clientId
        params["device_os"] = "android"

        // Uses the caller-supplied token and the app language instead of the stored session token.
        addSubscription(UserModel.phoneBinding("Bearer " + access_token, BaseApplication.getLanguage(), params).subscribeWith(object : ApiResponse<VModel>() {
            override fun onFail(throwable: ApiException) {
            }

            override fun onSuccess(t: VModel?) {

            }

        }))
    }

    fun bindSteamAccount(body: SteamAccountBean, token: String) {
        // Unlike the other bind calls, the bearer token comes from the caller rather than shared
        // preferences.
        addSubscription(UserModel.bindSteamAccount("Bearer " + token, body).subscribeWith(object : ApiResponse<VModel>() {
            override fun onFail(throwable: ApiException) {
                socilCase.value = FailCase(throwable.msg)
            }

            override fun onSuccess(t: VModel?) {
                socilCase.value = SuccessCase()
            }

        }))
    }

    fun bindBattleNetAccount(body: BattlenetBean) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(UserModel.bindBattleNetAccount("Bearer " + access_token, body).subscribeWith(object : ApiResponse<VModel>() {
            override fun onFail(throwable: ApiException) {
                socilCase.value = FailCase(throwable.msg)
            }

            override fun onSuccess(t: VModel?) {
                socilCase.value = SuccessCase()
            }

        }))
    }

    fun bindClashroyale(openid: String, token: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // The openid and token are wrapped as the request body, while the stored session token
        // authorizes the call.
        val bean = ClashroyaleBean(openid, token)
        addSubscription(UserModel.bindClashroyale("Bearer " + access_token, bean).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                mBindCase.value = SuccessCase()
            }

            override fun onFail(throwable: ApiException) {
                // Two specific server codes are replaced with fixed local messages; any other code
                // falls through to the server's own message.
                if (throwable.code == 1000417) {
                    mBindCase.value = FailCase("该帐号已被绑定")
                } else if (throwable.code == 1000304) {
                    mBindCase.value = FailCase("绑定失败，未找到对应的游戏编号")
                } else {
                    mBindCase.value = FailCase(throwable.msg)
                }
            }

        }))
    }

    fun bindSteamUrl(steamUrl: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        val bean = SteamUrlBean(steamUrl)
        addSubscription(UserModel.bindSteamUrl("Bearer " + access_token, bean).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                mBindCase.value = SuccessCase()
            }

            override fun onFail(throwable: ApiException) {
                mBindCase.value = FailCase(throwable.msg)
            }

        }))
    }

    fun getBindUrl(type: String, redirect_uri: String) {
        // This request sends no Authorization header, only the bind type and redirect URI.
        addSubscription(UserModel.getBindUrl(type, redirect_uri).subscribeWith(object : ApiResponse<DataEntity<ThirdUrlBean>?>() {
            override fun onSuccess(t: DataEntity<ThirdUrlBean>?) {
                t?.apply {
                    data?.apply {
                        // There is no early return or fallback here, so a reply with a null entity
                        // or null data posts nothing to mBindUrlCase.
                        mBindUrlCase.value = SuccessCase(url)
                    }
                }
            }

            override fun onFail(throwable: ApiException) {
                mBindUrlCase.value = FailCase(throwable.msg)
            }

        }))
    }

    fun getMatchPlayerInfo(competition_id: String, competition_type: Int) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // competition_type is forwarded unchanged to MatchModel alongside the competition id.
        addSubscription(MatchModel.getMatchPlayerInfo("Bearer " + access_token, competition_id, competition_type).subscribeWith(object : ApiResponse<DataEntity<MatchApplyPlayerInfoBean>>() {
            override fun onSuccess(t: DataEntity<MatchApplyPlayerInfoBean>?) {
                t?.apply {
                    data?.apply {
                        matchInfo.value = LoadSuccessStatus(this)
                        return
                    }
                }
                matchInfo.value = LoadFailStatus("")
            }

            override fun onFail(throwable: ApiException) {
                matchInfo.value = LoadFailStatus(throwable.msg)
            }

        }))
    }

    fun refreshMatchPlayerInfo(competition_id: String, competition_type: Int) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // Shares matchInfo with getMatchPlayerInfo; a failed refresh carries no message.
        addSubscription(MatchModel.getMatchPlayerInfo("Bearer " + access_token, competition_id, competition_type).subscribeWith(object : ApiResponse<DataEntity<MatchApplyPlayerInfoBean>>() {
            override fun onSuccess(t: DataEntity<MatchApplyPlayerInfoBean>?) {
                t?.apply {
                    data?.apply {
                        matchInfo.value = RefreshSuccessStatus(this)
                        return
                    }
                }
                matchInfo.value = RefreshFailStatus()
            }

            override fun onFail(throwable: ApiException) {
                matchInfo.value = RefreshFailStatus()
            }

        }))
    }

    //申请比赛
    fun applyMatch(competition_id: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        val bean = MatchApplyGameAccountBean("")
        // The apply body is a MatchApplyGameAccountBean built here rather than passed in by the
        // caller.
        addSubscription(MatchModel.applyMatch("Bearer " + access_token, competition_id, bean).subscribeWith(object : ApiResponse<DataEntity<MatchApplyBean>>() {
            override fun onSuccess(t: DataEntity<MatchApplyBean>?) {
                t?.apply {
                    data?.apply {
                        matchApply.value = SuccessCase(this)
                        return
                    }
                }
                matchApply.value = FailCase("")
            }

            override fun onFail(throwable: ApiException) {
                matchApply.value = FailCase(throwable.msg)
            }

        }))
    }

    // 绑定荒野乱斗玩家标签
    fun bindBrawlstar(tag: String) {
        val access_token = SPFactory.getFixSp().getString("user_access_token", "")
        // Reuses ClashroyaleBean as the request body, with the player tag in the first argument
        // and an empty second argument.
        addSubscription(UserModel.bindBrawlstar("Bearer " + access_token, ClashroyaleBean(tag, "")).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                mBindCase.value = SuccessCase()
            }

            override fun onFail(throwable: ApiException) {
                mBindCase.value = FailCase(throwable.msg)
            }
        }))
    }
}
