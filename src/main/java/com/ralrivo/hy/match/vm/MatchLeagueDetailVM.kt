/*
 * Holds one LiveData for each request the league pages observe. detailInfo and the paged lists use
 * Load, Refresh and LoadMore statuses; rewards, rankRule, isRight and warbandLeaderCheck carry
 * success or failure cases. doInitData must run first, because it stores the id and type that
 * doRefresh and the private loaders reuse. The ranking, CR ranking and member lists share the
 * offset and limit of BaseListVm, and pageStatus decides which page status each gets.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchCRCodeBean
import com.ralrivo.hy.base.model.MatchCRRewardBean
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.model.MatchRankRuleBean
import com.ralrivo.hy.base.model.MatchAwardsEntity
import com.ralrivo.hy.base.model.MatchMemberBean
import com.ralrivo.hy.base.model.MatchRankEntity
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.base.model.TournamentCapacityStatusBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * A league's detail page: its info (loaded and refreshed), its rewards or results, its ranking rule,
 * the invite-code check and the warband leader's apply check.
 */
class MatchLeagueDetailVM : BaseListVm() {
    val detailInfo = MutableLiveData<DataStatus<MatchDetailInfoBean>>()
    val status = MutableLiveData<DataCase<TournamentCapacityStatusBean>>()
    val rewards = MutableLiveData<DataCase<MatchCRRewardBean>>()
    val rankRule = MutableLiveData<DataCase<MatchRankRuleBean>>()
    val isRight = MutableLiveData<DataCase<Any>>()
    val warbandLeaderCheck = MutableLiveData<DataCase<Any>>()

    private var competitionId = ""
    /**
     * Defaults to 1 until doInitData sets it, and is passed to the detail and reward requests.
     */
    private var competitionType = 1

    /** The invite-code result, read as `isRight()` by some screens and `isRight` by others. */
    @JvmName("isRightLiveData")
    fun isRight() = isRight

    /**
     * Read from the preferences each time it is used, so a login between calls is picked up. It
     * defaults to empty when absent.
     */
    private val token get() = SPFactory.getFixSp().getString("user_access_token", "")

    /** First load: the detail, the rewards and the ranking rule. */
    fun doInitData(competitionId: String?, competitionType: Int) {
        // The id is stored for doRefresh and the private loaders, and a null id becomes empty.
        this.competitionId = competitionId ?: ""
        this.competitionType = competitionType
        loadDetail(false)
        loadRewards()
        // The ranking rule is loaded only here, not on refresh. A success with no data becomes a
        // failure with an empty message, so observers handle just two cases.
        addSubscription(MatchModel.getMatchRankRule(this.competitionId)
            .subscribeWith(object : ApiResponse<DataEntity<MatchRankRuleBean>>() {
                override fun onSuccess(t: DataEntity<MatchRankRuleBean>?) {
                    rankRule.value = t?.data?.let { SuccessCase(it) } ?: FailCase("")
                }

                override fun onFail(throwable: ApiException) {
                    rankRule.value = FailCase(throwable.msg)
                }
            }))
    }

    /** Reloads the detail and the rewards of the league given to [doInitData]. */
    override fun doRefresh() {
        // Passing true makes loadDetail answer with Refresh statuses, and the rewards are reloaded
        // along with the detail.
        loadDetail(true)
        loadRewards()
    }

    private fun loadDetail(refresh: Boolean) {
        addSubscription(MatchModel.getMatchDetailInfo(token, competitionId, competitionType)
            .subscribeWith(object : ApiResponse<DataEntity<MatchDetailInfoBean>>() {
                override fun onSuccess(t: DataEntity<MatchDetailInfoBean>?) {
                    val data = t?.data
                    // Four outcomes: data on refresh gives RefreshSuccess; data on first load
                    // gives LoadSuccess; no data on refresh gives RefreshFail without a message;
                    // no data on first load gives LoadEmpty, which shows the empty layout instead
                    // of an error.
                    detailInfo.value = when {
                        data != null && refresh -> RefreshSuccessStatus(data)
                        data != null -> LoadSuccessStatus(data)
                        refresh -> RefreshFailStatus()
                        else -> LoadEmptyStatus()
                    }
                }

                override fun onFail(throwable: ApiException) {
                    detailInfo.value = if (refresh) RefreshFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    private fun loadRewards() {
        addSubscription(MatchModel.getMatchRewards(competitionId, competitionType)
            .subscribeWith(object : ApiResponse<DataEntity<MatchCRRewardBean>>() {
                override fun onSuccess(t: DataEntity<MatchCRRewardBean>?) {
                    rewards.value = t?.data?.let { SuccessCase(it) } ?: FailCase("")
                }

                override fun onFail(throwable: ApiException) {
                    rewards.value = FailCase(throwable.msg)
                }
            }))
    }

    /** Checks an invite code; a wrong code answers FailCase. */
    fun checkMatchCRCode(competitionId: String, competitionType: Int, bean: MatchCRCodeBean) {
        // This call and checkWarbandLeader send the token with a Bearer prefix, while the detail
        // and list loads pass it as it is.
        addSubscription(MatchModel.checkMatchCRCode("Bearer $token", competitionId, competitionType, bean)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(t: Any?) {
                    isRight.value = SuccessCase(t)
                }

                override fun onFail(throwable: ApiException) {
                    isRight.value = FailCase(throwable.msg)
                }
            }))
    }

    /** Whether the user's warband may apply; a refusal carries the server's code and extra_param. */
    fun checkWarbandLeader(competitionId: String) {
        addSubscription(MatchModel.checkWarbandLeader("Bearer $token", competitionId)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(t: Any?) {
                    warbandLeaderCheck.value = SuccessCase(t)
                }

                override fun onFail(throwable: ApiException) {
                    // ErrorThrowableCase keeps the whole ApiException rather than just its
                    // message, so the observer can read the server's code and extra_param.
                    warbandLeaderCheck.value = ErrorThrowableCase(throwable)
                }
            }))
    }

    val rank = MutableLiveData<DataStatus<List<MatchRankEntity.RanksBean>>>()
    val crRank = MutableLiveData<DataStatus<List<MatchCRRankEntity.RanksBean>>>()

    /** A page of the league's ranking: the first ([more] false) or the next. */
    fun doLoadRank(competitionId: String, more: Boolean) {
        // This offset is the one BaseListVm field shared with doLoadCRRank and doLoadMembers. Each
        // resets it on its first page, and pageStatus advances it, so one list's next page assumes
        // no other paged load has run since its previous page.
        if (!more) offset = 0
        addSubscription(MatchModel.getMatchDetailRank(token, competitionId, limit, offset)
            .subscribeWith(object : ApiResponse<DataEntity<MatchRankEntity>>() {
                override fun onSuccess(t: DataEntity<MatchRankEntity>?) {
                    rank.value = pageStatus(t?.data?.ranks ?: listOf(), more)
                }

                override fun onFail(throwable: ApiException) {
                    // On failure offset is not advanced, so a retried next page repeats the same
                    // offset.
                    rank.value = if (more) LoadMoreFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** The same for the leagues whose rows carry win/lose figures (CR, BS). */
    fun doLoadCRRank(competitionId: String, more: Boolean) {
        // This resets the same shared offset as doLoadRank and doLoadMembers.
        if (!more) offset = 0
        addSubscription(MatchModel.getMatchCRDetailRank(competitionId, limit, offset)
            .subscribeWith(object : ApiResponse<DataEntity<MatchCRRankEntity>>() {
                override fun onSuccess(t: DataEntity<MatchCRRankEntity>?) {
                    crRank.value = pageStatus(t?.data?.ranks ?: listOf(), more)
                }

                override fun onFail(throwable: ApiException) {
                    crRank.value = if (more) LoadMoreFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** A short page (fewer than [limit] rows) is the last one. */
    private fun <T> pageStatus(list: List<T>, more: Boolean): DataStatus<List<T>> {
        // With limit 20: a first page of 20 rows gives offset 20 and LoadSuccess; a next page of 7
        // gives offset 27 and LoadMoreEnd. A last page of exactly 20 still reports more, and the
        // following call then gets 0 rows and ends with LoadMoreEndStatus of an empty list.
        offset += list.size
        val end = list.size < limit
        return when {
            // Only a first page can be empty; an empty next page counts as the end.
            !more && list.isEmpty() -> LoadEmptyStatus()
            !more -> if (end) LoadEndStatus(list) else LoadSuccessStatus(list)
            end -> LoadMoreEndStatus(list)
            else -> LoadMoreSuccessStatus(list)
        }
    }

    val awards = MutableLiveData<DataStatus<List<MatchAwardsEntity.AwardListBean>>>()
    val members = MutableLiveData<DataStatus<List<MatchMemberBean>>>()

    /** All the awards of a league. */
    fun doLoadAwards(competitionId: String, competitionType: Int) {
        addSubscription(MatchModel.getMatchDetailAwardsList(competitionId, competitionType)
            .subscribeWith(object : ApiResponse<DataEntity<MatchAwardsEntity>>() {
                override fun onSuccess(t: DataEntity<MatchAwardsEntity>?) {
                    val list = t?.data?.award_list
                    // All the awards come in one response, so a non-empty list is reported as
                    // LoadEndStatus, telling the observer that no further page follows.
                    awards.value = if (list.isNullOrEmpty()) LoadEmptyStatus() else LoadEndStatus(list)
                }

                override fun onFail(throwable: ApiException) {
                    awards.value = LoadFailStatus(throwable.msg)
                }
            }))
    }

    /** A page of a league's members: the first ([more] false) or the next. */
    fun doLoadMembers(competitionId: String, competitionType: Int, more: Boolean) {
        if (!more) offset = 0
        addSubscription(MatchModel.getMatchLeagueMembersList(token, competitionId, competitionType, limit, offset)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchMemberBean>>() {
                override fun onSuccess(t: DataListEntity<MatchMemberBean>?) {
                    // A missing list counts as an empty page, so an empty first page gives
                    // LoadEmptyStatus and an empty next page gives LoadMoreEndStatus.
                    members.value = pageStatus(t?.data ?: listOf(), more)
                }

                override fun onFail(throwable: ApiException) {
                    members.value = if (more) LoadMoreFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }
}

