/*
 * Drives a paged community post feed and its side requests, turning each network response into a
 * status object posted on a LiveData field for the screen to observe. Initial load and refresh
 * store or reuse the query (region, nav id, sort, hot flag, follow mode), reset the paging offset
 * and fetch the first page from either the follow feed or the general post list. When a first page
 * with more items remaining holds fewer than five items, they chain into doCommunityListLoadMore
 * with the last item's timestamp, and that method can call itself again. The offset and the stored
 * query are shared mutable state, so doCommunityListInitData must run before refresh or load more.
 * Other methods shield posts or users, fetch the recommended follow list as load, refresh or
 * load-more statuses, and fetch the top section and topics when the nav id is "-1".
 */
package com.ralrivo.hy.community.vm

import com.ralrivo.hy.base.model.CommunityFollowListEntity
import com.ralrivo.hy.base.model.CommunityGameDetailTopEntity
import com.ralrivo.hy.base.model.CommunityGameDetailTopicEntity
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.CommunityRecFollowBean
import com.ralrivo.hy.base.model.CommunityRecordFollowListEntity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEmptyStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.MutableLiveData
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/**
 * Every request reads the access token from the fixed preferences under user_access_token, with an
 * empty string when absent, and hands its subscriber to addSubscription; offset, limit and
 * addSubscription are not declared in this class.
 */
open class CommunityListVM : CommunityMainVM() {
    /**
     * Set only by doCommunityListInitData. The value "-1" makes init and refresh also call getTop
     * and getTopic. It stays null until init runs, so a refresh before init skips those two calls
     * and queries with a null nav id.
     */
    private var navId: String? = null
    private var regionId: String? = null
    /**
     * Sort key sent to the post-list request. When it equals "RECENT_REPLY", load more takes its
     * paging timestamp from recent_reply_timestamp; any other value uses publish_timestamp. Both
     * init and refresh overwrite it.
     */
    private var sortStr: String? = null//最新最热参数
    /**
     * Picks the follow feed (true) or the general post list (false). Every paging method
     * dereferences it with !!, and this class only ever assigns it non-null values, starting at
     * false.
     */
    private var isFollow: Boolean? = false//是否是关注
    /**
     * Passed unchanged to the post-list request; null until init runs, and refresh keeps the value
     * from init.
     */
    private var isHot: Boolean? = null

    /**
     * Receives Load*, Refresh* and LoadMore* statuses for the general post list. First-page,
     * refresh and chained load-more results all land here, so the observer must tell them apart by
     * status type.
     */
    val communityList: MutableLiveData<DataStatus<MutableList<CommunityListItemBean>>> =
        MutableLiveData()
    /**
     * Same role as communityList for the follow feed, but each status carries the whole follow
     * entity rather than a bare list.
     */
    val communityFollowList: MutableLiveData<DataStatus<CommunityFollowListEntity>> =
        MutableLiveData()

    /**
     * Filled only by the three recommended-follow methods, each with its own status family.
     */
    val communityRecFollowList: MutableLiveData<DataStatus<MutableList<CommunityRecFollowBean>>> =
        MutableLiveData()

    /**
     * On success carries back the position and recommended flag given to doShieldPosts; on failure
     * carries the error message and code.
     */
    val doShieldPosts: MutableLiveData<DataCase<Pair<Int, Boolean>>> = MutableLiveData()
    val doShieldResult: MutableLiveData<DataCase<Any>> = MutableLiveData()

    /**
     * Top section and topics for the region, loaded only when the nav id is "-1" or when getTop
     * and getTopic are called directly.
     */
    val topData: MutableLiveData<DataStatus<CommunityGameDetailTopEntity>> = MutableLiveData()
    val topicData: MutableLiveData<DataStatus<List<CommunityGameDetailTopicEntity.TopicsBean>>> = MutableLiveData()

    /**
     * Item count of the first page, recorded only when that page had fewer than five items and
     * more remain. Load more adds the current page's size to it to decide whether to chain again.
     * It is never reset, so the empty-page branch of load more may see a count left from an
     * earlier query.
     */
    private var currentSize = 0 //5 for loadmore

    /**
     * 首次加载
     */
    fun doCommunityListInitData(
        region_id: String?, nav_id: String?, sort: String?, hot: Boolean, follow: Boolean
    ) {
        //参数初始化
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        // Paging restarts here. The map below copies this value, so the first page is always
        // requested at offset 0.
        offset = 0
        this.regionId = region_id
        this.navId = nav_id
        this.sortStr = sort
        this.isHot = hot
        this.isFollow = follow

        // Only nav id "-1" also loads the top section and topics; these two requests are started
        // alongside the list request and report on topData and topicData.
        if (navId == "-1") {
            getTop(regionId)
            getTopic(regionId)
        }

        val observable: ApiResponse<*>
        val map = mutableMapOf<String, Any>()
        map["offset"] = offset
        map["limit"] = limit
        // The follow feed takes only token, region and paging; nav id, sort, hot flag and
        // timestamp are not sent.
        if (isFollow!!) {
            observable = CommunityModel.getCommunityFollowList(token, regionId, map)
                .subscribeWith(object :
                    ApiResponse<DataEntity<CommunityFollowListEntity>>() {

                    override fun onSuccess(t: DataEntity<CommunityFollowListEntity>?) {
                        val total = t?.paging?.total ?: 0
                        // After the first page the next offset is set to limit, whatever the item
                        // count. With limit 10 and 3 items back, the next request still starts at
                        // offset 10.
                        offset = limit

                        when {
                            t?.data?.list?.isNullOrEmpty() == false -> {
                                // offset < total means the server reports items beyond the first
                                // page. When paging is missing, total falls back to 0, which
                                // counts as no more.
                                if (offset < total) {
                                    // A short first page (under five items) triggers an immediate
                                    // load more keyed by the last item's publish timestamp.
                                    // Example: limit 10, total 25, 3 items back gives offset 10 <
                                    // 25 and 3 < 5, so currentSize becomes 3 and load more starts.
                                    if (t.data!!.list!!.size < 5) {
                                        val mTs =
                                            t.data!!.list!!.get(t.data!!.list!!.size - 1).publish_timestamp
                                                ?: ""
                                        currentSize = t.data!!.list!!.size
                                        // The chained request starts before this page's status is
                                        // posted; its result is posted on the same LiveData as a
                                        // LoadMore status.
                                        doCommunityListLoadMore(mTs)
                                    }

                                    communityFollowList.value = LoadSuccessStatus(t.data!!)
                                } else {
                                    // No more pages remain, so LoadEndStatus marks this first page
                                    // as also the last.
                                    communityFollowList.value =
                                        LoadEndStatus(t.data!!)
                                }
                            }
                            else -> {
                                // An empty first page with more items reported still posts success
                                // and requests the next window with an empty timestamp.
                                if (offset < total) {
                                    doCommunityListLoadMore("")
                                    communityFollowList.value =
                                        LoadSuccessStatus(t!!.data!!)
                                } else {
                                    // Nothing came back and nothing more is reported. The empty
                                    // status carries whatever data object arrived, which may be
                                    // null.
                                    communityFollowList.value =
                                        LoadEmptyStatus(t?.data)
                                }
                            }

                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        communityFollowList.value =
                            LoadFailStatus(throwable.msg)
                    }
                })
        } else {
            // The general list sends token, nav id, region, sort, paging and hot flag; the first
            // page passes an empty timestamp.
            observable = CommunityModel.getNewCommunityGameDetailList(
                token,
                navId,
                regionId,
                sortStr,
                map,
                isHot,
                ""
            ).subscribeWith(object : ApiResponse<DataListEntity<CommunityListItemBean>>() {

                override fun onSuccess(t: DataListEntity<CommunityListItemBean>?) {
                    val total = t?.paging?.total ?: 0
                    offset = limit

                    when {
                        // The comparison with false is true only for a non-null, non-empty list. A
                        // null t or null data makes the left side null or true, and both fall to
                        // the else branch.
                        t?.data.isNullOrEmpty() == false -> {
                            if (offset < total) {

                                if (t!!.data!!.size < 5) {
                                    val mTs: String
                                    // The cursor field follows the sort. RECENT_REPLY pages by
                                    // recent reply time, and any other sort pages by publish time.
                                    // A missing timestamp becomes an empty string. This reads the
                                    // sort parameter, which was just stored in sortStr.
                                    when (sort) {
                                        "RECENT_REPLY" -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).recent_reply_timestamp
                                                ?: ""
                                        else -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).publish_timestamp
                                                ?: ""
                                    }
                                    currentSize = t!!.data!!.size
                                    doCommunityListLoadMore(mTs)
                                }

                                communityList.value =
                                    LoadSuccessStatus(t!!.data!!.toMutableList())
                            } else {
                                communityList.value =
                                    LoadEndStatus(t!!.data!!.toMutableList())
                            }
                        }
                        else -> {
                            if (offset < total) {
                                doCommunityListLoadMore("")
                                // Success with a null list tells the observer that more items
                                // exist even though this page had none.
                                communityList.value = LoadSuccessStatus(null)
                            } else {
                                communityList.value = LoadEmptyStatus()
                            }
                        }
                    }
                }

                override fun onFail(throwable: ApiException) {
                    communityList.value = LoadFailStatus(throwable.msg)
                }

            })
        }
        // Registers the subscriber returned by subscribeWith with the other requests of this view
        // model.
        addSubscription(observable)
    }

    /**
     * 刷新
     */
    fun doCommunityListRefresh(sort: String, follow: Boolean) {
        //参数初始化
        sortStr = sort
        // Only sort and follow mode change on refresh. Region, nav id and hot flag keep the values
        // from the last init, so init must have run first.
        isFollow = follow
        if (navId == "-1") {
            getTop(regionId)
            getTopic(regionId)
        }
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val map = HashMap<String, Any>()
        // Refresh restarts at offset 0 like init; the branches below mirror init but post Refresh*
        // statuses.
        offset = 0
        map["offset"] = offset
        map["limit"] = limit

        val observable: ApiResponse<*>
        if (isFollow!!) {
            observable = CommunityModel.getCommunityFollowList(token, regionId, map)
                .subscribeWith(object :
                    ApiResponse<DataEntity<CommunityFollowListEntity>>() {

                    override fun onSuccess(t: DataEntity<CommunityFollowListEntity>?) {
                        val total = t?.paging?.total ?: 0
                        offset = limit

                        when {
                            t?.data?.list?.isNullOrEmpty() == false -> {
                                if (offset < total) {

                                    if (t.data!!.list!!.size < 5) {
                                        val mTs =
                                            t.data!!.list!!.get(t.data!!.list!!.size - 1).publish_timestamp
                                                ?: ""
                                        // currentSize is overwritten here, so the chain started by
                                        // a refresh counts from this page.
                                        currentSize = t.data!!.list!!.size
                                        doCommunityListLoadMore(mTs)
                                    }

                                    communityFollowList.value =
                                        RefreshSuccessStatus(t.data!!)
                                } else {
                                    communityFollowList.value =
                                        RefreshEndStatus(t.data!!)
                                }
                            }
                            else -> {
                                if (offset < total) {
                                    doCommunityListLoadMore("")
                                    communityFollowList.value =
                                        RefreshSuccessStatus(t!!.data!!)
                                } else {
                                    communityFollowList.value =
                                        RefreshEmptyStatus(t?.data)
                                }
                            }

                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        // Refresh failures post RefreshFailStatus without the server message,
                        // whereas init and load more pass throwable.msg.
                        communityFollowList.value = RefreshFailStatus()
                    }
                })
        } else {
            observable = CommunityModel.getNewCommunityGameDetailList(
                token,
                navId,
                regionId,
                sortStr,
                map,
                isHot,
                ""
            ).subscribeWith(object : ApiResponse<DataListEntity<CommunityListItemBean>>() {

                override fun onSuccess(t: DataListEntity<CommunityListItemBean>?) {
                    val total = t?.paging?.total ?: 0
                    offset = limit

                    when {
                        t?.data.isNullOrEmpty() == false -> {
                            if (offset < total) {

                                if (t!!.data!!.size < 5) {
                                    val mTs: String
                                    // The timestamp field is chosen with the refresh's own sort
                                    // argument, which matches the sortStr just stored.
                                    when (sort) {
                                        "RECENT_REPLY" -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).recent_reply_timestamp
                                                ?: ""
                                        else -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).publish_timestamp
                                                ?: ""
                                    }
                                    currentSize = t!!.data!!.size
                                    doCommunityListLoadMore(mTs)
                                }

                                communityList.value =
                                    RefreshSuccessStatus(t!!.data!!.toMutableList())
                            } else {
                                communityList.value =
                                    RefreshEndStatus(t!!.data!!.toMutableList())
                            }
                        }
                        else -> {
                            if (offset < total) {
                                doCommunityListLoadMore("")
                                // Success with a null list: more items exist but this page brought
                                // none, and the next window is already requested.
                                communityList.value = RefreshSuccessStatus(null)
                            } else {
                                communityList.value = RefreshEmptyStatus()
                            }
                        }
                    }
                }

                override fun onFail(throwable: ApiException) {
                    communityList.value = RefreshFailStatus()
                }
            })
        }
        // Same registration as in init, so the refresh request is tracked with the rest.
        addSubscription(observable)
    }

    /**
     * 加载更多
     */
    fun doCommunityListLoadMore(timestamp: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable: ApiResponse<*>
        val map = mutableMapOf<String, Any>()
        // The offset is read now and advanced only in onSuccess. A second call made before the
        // first response arrives therefore requests the same window.
        map["offset"] = offset
        map["limit"] = limit

        // In the follow branch the timestamp argument is not sent to the server; it is only handed
        // on to recursive calls.
        if (isFollow!!) {
            observable = CommunityModel.getCommunityFollowList(token, regionId, map)
                .subscribeWith(object :
                    ApiResponse<DataEntity<CommunityFollowListEntity>>() {

                    override fun onSuccess(t: DataEntity<CommunityFollowListEntity>?) {
                        val total = t?.paging?.total ?: 0
                        // Advances by a full page on every success, even an empty one. With limit
                        // 10, offset is 10 after init, and this response moves it to 20.
                        offset += limit

                        when {
                            t?.data?.list?.isNullOrEmpty() == false -> {
                                if (offset < total) {

                                    // Chains again while the first page's count plus this page's
                                    // count stays below five. currentSize itself is not increased,
                                    // so each check counts only the first page and the latest
                                    // page. Example: currentSize 3 and a 1-item page give 4 < 5,
                                    // so another load more starts from offset 20.
                                    if (currentSize + t.data!!.list!!.size < 5) {
                                        val mTs =
                                            t.data!!.list!!.get(t.data!!.list!!.size - 1).publish_timestamp
                                                ?: ""
                                        doCommunityListLoadMore(mTs)
                                    }

                                    communityFollowList.value =
                                        LoadMoreSuccessStatus(t.data!!)
                                } else {
                                    communityFollowList.value =
                                        LoadMoreEndStatus(t.data!!)
                                }
                            }
                            else -> {
                                if (offset < total) {
                                    // An empty page with more items reported retries from the
                                    // advanced offset with the same timestamp while currentSize is
                                    // under five. Otherwise no request is made, and the observer
                                    // only gets an empty success.
                                    if (currentSize < 5)
                                        doCommunityListLoadMore(timestamp)
                                    communityFollowList.value =
                                        LoadMoreSuccessStatus(t!!.data!!)
                                } else {
                                    // Nothing in this window and nothing beyond it, so the
                                    // load-more chain ends with an empty status.
                                    communityFollowList.value =
                                        LoadMoreEmptyStatus(t?.data)
                                }
                            }

                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        communityFollowList.value = LoadMoreFailStatus(throwable.msg)
                    }
                })
        } else {
            // Unlike the follow branch, this request sends the timestamp to the server along with
            // the offset.
            observable = CommunityModel.getNewCommunityGameDetailList(
                token,
                navId,
                regionId,
                sortStr,
                map,
                isHot,
                timestamp
            ).subscribeWith(object : ApiResponse<DataListEntity<CommunityListItemBean>>() {
                override fun onSuccess(t: DataListEntity<CommunityListItemBean>?) {
                    val total = t?.paging?.total ?: 0
                    offset += limit
                    when {
                        t?.data.isNullOrEmpty() == false -> {
                            if (offset < total) {

                                if (currentSize + t!!.data!!.size < 5) {
                                    val mTs: String
                                    // Load more has no sort parameter, so it picks the timestamp
                                    // field from the stored sortStr.
                                    when (sortStr) {
                                        "RECENT_REPLY" -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).recent_reply_timestamp
                                                ?: ""
                                        else -> mTs =
                                            t!!.data!!.get(t!!.data!!.size - 1).publish_timestamp
                                                ?: ""
                                    }
                                    doCommunityListLoadMore(mTs)
                                }

                                communityList.value =
                                    LoadMoreSuccessStatus(
                                        t!!.data!!.toMutableList()
                                    )
                            } else {
                                communityList.value =
                                    LoadMoreEndStatus(
                                        t!!.data!!.toMutableList()
                                    )
                            }
                        }
                        else -> {
                            if (offset < total) {
                                if (currentSize < 5)
                                    // Retries with the same timestamp, since an empty page gives
                                    // no new last item to page from.
                                    doCommunityListLoadMore(timestamp)
                                communityList.value =
                                    LoadMoreSuccessStatus(null)
                            } else {
                                communityList.value = LoadMoreEmptyStatus()
                            }
                        }

                    }
                }

                override fun onFail(throwable: ApiException) {
                    // Failure keeps the server message, and paging stops until another load more
                    // is called.
                    communityList.value = LoadMoreFailStatus(throwable.msg)
                }
            })
        }
        addSubscription(observable)
    }

    /**
     * Shorthand that passes false as the recommended flag.
     */
    fun doShieldPosts(position: Int, postId: String?) {
        doShieldPosts(position, postId, false)
    }

    /**
     * Only postId goes to the server. position and isRecommened are not sent and are echoed back
     * in the Pair on success.
     */
    fun doShieldPosts(position: Int, postId: String?, isRecommened: Boolean) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable = CommunityModel.doShieldPosts(token, postId)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(t: Any?) {
                    doShieldPosts.value = SuccessCase(Pair(position, isRecommened))
                }

                override fun onFail(throwable: ApiException) {
                    // Failure carries both the message and the error code, so the observer can
                    // branch on the code.
                    doShieldPosts.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            })
        addSubscription(observable)
    }

    /**
     * Shields a user and reports only success or failure on doShieldResult; the success case
     * carries no payload.
     */
    fun doShieldUser(userId: String?) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable = CommunityModel.doShieldUser(token, userId)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(t: Any?) {
                    doShieldResult.value = SuccessCase()
                }

                override fun onFail(throwable: ApiException) {
                    doShieldResult.value = ErrorCodeCase(throwable.msg, throwable.code)
                }
            })
        addSubscription(observable)
    }

    /**
     * Fetches the recommended follow list once, without paging parameters. An absent or empty list
     * is posted as LoadFailStatus with an empty message, the same as a network failure, so the
     * observer cannot tell the two apart.
     */
    fun getCommunityRecordFollowList(region_id: String?) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable = CommunityModel.getCommunityRecordFollowList(token, region_id)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityRecordFollowListEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityRecordFollowListEntity>?) {
                    val list = t?.data?.list?.takeIf { it.isNotEmpty() }
                    if (list == null) {
                        communityRecFollowList.value = LoadFailStatus("")
                    } else {
                        // The !! holds because the same list was just checked to be non-null and
                        // non-empty.
                        communityRecFollowList.value =
                            LoadSuccessStatus(
                                t?.data?.list?.toMutableList()!!
                            )
                    }
                }

                override fun onFail(throwable: ApiException) {
                    communityRecFollowList.value = LoadFailStatus("")
                }
            })
        addSubscription(observable)
    }

    /**
     * Same request as getCommunityRecordFollowList; only the status family differs, with Refresh*
     * statuses and no message on failure.
     */
    fun refreshCommunityRecordFollowList(region_id: String?) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable = CommunityModel.getCommunityRecordFollowList(token, region_id)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityRecordFollowListEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityRecordFollowListEntity>?) {
                    val list = t?.data?.list?.takeIf { it.isNotEmpty() }
                    if (list == null) {
                        communityRecFollowList.value = RefreshFailStatus()
                    } else {
                        communityRecFollowList.value =
                            RefreshSuccessStatus(
                                t?.data?.list?.toMutableList()!!
                            )
                    }
                }

                override fun onFail(throwable: ApiException) {
                    communityRecFollowList.value = RefreshFailStatus()
                }
            })
        addSubscription(observable)
    }

    /**
     * Same request again, posting LoadMore* statuses. No offset is sent, so each call asks for the
     * same list.
     */
    fun loadMoreCommunityRecordFollowList(region_id: String?) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val observable = CommunityModel.getCommunityRecordFollowList(token, region_id)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityRecordFollowListEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityRecordFollowListEntity>?) {
                    val list = t?.data?.list?.takeIf { it.isNotEmpty() }
                    if (list == null) {
                        communityRecFollowList.value = LoadMoreFailStatus("")
                    } else {
                        communityRecFollowList.value =
                            LoadMoreSuccessStatus(
                                t?.data?.list?.toMutableList()!!
                            )
                    }
                }

                override fun onFail(throwable: ApiException) {
                    communityRecFollowList.value = LoadMoreFailStatus("")
                }
            })
        addSubscription(observable)
    }

    /**
     * Top section for the region. A success with null data posts nothing, so topData keeps its
     * previous value.
     */
    fun getTop(region_id: String?) {
        val observable = CommunityModel.getCommunityGameDetailTop(region_id)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityGameDetailTopEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityGameDetailTopEntity>?) {
                    t?.data?.let {
                        topData.value = LoadSuccessStatus(it)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    topData.value = LoadFailStatus(throwable.msg)
                }
            })

        addSubscription(observable)
    }

    /**
     * Topics for the region. A missing or empty topics list is posted as LoadFailStatus with an
     * empty message; a network failure carries the server message.
     */
    fun getTopic(region_id: String?) {
        val observable = CommunityModel.getCommunityGameDetailTopic(region_id)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityGameDetailTopicEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityGameDetailTopicEntity>?) {
                    val list = t?.data?.topics?.takeIf { it.isNotEmpty() }
                    if (list == null) {
                        topicData.value = LoadFailStatus("")
                    } else {
                        topicData.value =
                            LoadSuccessStatus(list)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    topicData.value = LoadFailStatus(throwable.msg)
                }
            })
        addSubscription(observable)
    }
}
