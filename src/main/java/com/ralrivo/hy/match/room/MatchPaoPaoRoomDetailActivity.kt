/*
 * Hosts the fragments of one league's room flow and switches between them from the status results
 * in MatchPaoPaoRoomVM. onInitData asks for the status once and observes statusInfo. Each success
 * picks the hall, room or result fragment from player_status and match_status, binds the data to
 * it, then calls vm.start or vm.stop. currentStatus stays 0 until the first success and blocks the
 * restarts in onStart and onNetConnected before then. The network receiver lives from onCreate to
 * onDestroy, but this activity is its observer only while resumed.
 */
package com.ralrivo.hy.match.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jaeger.library.StatusBarUtil
import com.ralrivo.hy.R
import com.ralrivo.hy.base.reciever.NetStateChangeObserver
import com.ralrivo.hy.base.reciever.NetStateChangeReceiver
import com.ralrivo.hy.base.reciever.NetworkType
import com.ralrivo.hy.common.VibratorUtil
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.vm.MatchPaoPaoRoomVM

import me.yokeyword.fragmentation.ISupportFragment

class MatchPaoPaoRoomDetailActivity : BaseActivity(), NetStateChangeObserver {


    /**
     * Created on first access and scoped to this activity through ViewModelProviders.
     */
    val vm: MatchPaoPaoRoomVM by lazy { ViewModelProviders.of(this).get(MatchPaoPaoRoomVM::class.java) }
    /**
     * Empty until onInitView reads the launch extra.
     */
    private var leagueId = ""
    /**
     * Holds the player_status of the last success. 0 means none has arrived yet, so onStart and
     * onNetConnected skip vm.start until the observer in onInitData sets it.
     */
    private var currentStatus = 0

    companion object {
        /**
         * Stores league_id under "arg_param_item_id", the key onInitView reads with !!. A launch
         * that lacks this extra throws there.
         */
        fun startActivity(activity: Activity, league_id: String) {
            val intent = Intent(activity, MatchPaoPaoRoomDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", league_id)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onNetDisconnected() {
        // This callback only runs between onResume and onPause, because the observer is registered
        // only in that window.
        showErrorToast("您似乎断开了互联网的连接")
        vm.stop()
    }

    override fun onNetConnected(networkType: NetworkType?) {
        if (currentStatus != 0) {
            vm.start(leagueId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the receiver here and the observer in onResume splits the lifetimes: the
        // receiver spans create to destroy, the observer only the resumed span.
        NetStateChangeReceiver.registerReceiver(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    override fun onResume() {
        super.onResume()
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onPause() {
        super.onPause()
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    override fun getContentResource() = R.layout.match_activity_paopao_room

    override fun onInitView(bundle: Bundle?) {
        // Both !! throw NullPointerException if the extras or the string are missing.
        leagueId = intent.extras!!.getString("arg_param_item_id")!!
        // The hall is the root fragment, so popTo in the status observer always has a target.
        loadRootFragment(R.id.activity_framelayout, MatchPaoPaoHallFragment.newInstance(leagueId))
    }

    override fun onInitData() {
        // Only the first request is made here. The observer below handles this result and every
        // later one while the activity is at least started.
        vm.getCRMatchStatus(leagueId)
        vm.statusInfo.observe(this, Observer {
            if (it is SuccessCase) {
                // Null data ends this callback early and leaves currentStatus unchanged.
                val data = it.data ?: return@Observer
                when (data.player_status) {
                    10 -> {
                        //10 准备大厅玩家状态
                        val fragment = findFragment(MatchPaoPaoHallFragment::class.java) ?: MatchPaoPaoHallFragment.newInstance(leagueId)
                        // SINGLETASK reuses the hall if it is already in the stack. A new instance
                        // is not attached yet, so it is bound only when isAdded.
                        start(fragment, ISupportFragment.SINGLETASK)
                        if (fragment.isAdded) {
                            fragment.bindStatusInfo(data)
                        }
                        vm.start(leagueId)
                    }
                    20 -> {
                        //20 进入房间页面
                        if (currentStatus != data.player_status) {
                            val hall = findFragment(MatchPaoPaoHallFragment::class.java)
                            hall?.bindStatusInfo(data)
                        }
                        // The apply block runs only when no room fragment exists yet, so the
                        // vibration fires once, on first entry into the room.
                        val gamingFragment = findFragment(MatchPaoPaoRoomFragment::class.java) ?: MatchPaoPaoRoomFragment.newInstance(leagueId).apply {
                            VibratorUtil.Vibrate(this@MatchPaoPaoRoomDetailActivity, 500)
                        }
                        start(gamingFragment, ISupportFragment.SINGLETASK)
                        if (gamingFragment.isAdded) {
                            gamingFragment.bindStatusInfo(data)
                        }
                        vm.start(leagueId)
                    }
                    else -> {
                        //其他状态 根据比赛状态处理
                        val hall = findFragment(MatchPaoPaoHallFragment::class.java)
                        if (hall != null && hall.isAdded) {
                            hall.bindStatusInfo(data)
                        }
                        when (data.match_status) {
                            30 -> {
                                //强制跳转至战争结束页面
                                if (topFragment !is MatchPaoPaoHallFragment) {
                                    findFragment(MatchPaoPaoRoomFragment::class.java)?.let { room ->
                                        if (room.isAdded) {
                                            room.dismissDialog()
                                        }
                                    }
                                    // match_id!! throws if the server sent none.
                                    start(MatchPaoPaoResultFragment.newInstance(leagueId, data.match_id!!), ISupportFragment.SINGLETASK)
                                    vm.stop()
                                }
                            }
                            else -> {
                                //其他状态 回到大厅
                                if (topFragment !is MatchPaoPaoHallFragment) {
                                    // false keeps the hall itself and pops only the fragments
                                    // above it.
                                    popTo(MatchPaoPaoHallFragment::class.java, false)
                                }
                            }
                        }
                    }
                }
                // A null player_status first falls into the else branch above and then throws
                // here.
                currentStatus = data.player_status!!
            }
            if (it is ErrorCodeCase) {
                // Other error codes are ignored and the page stays open.
                when (it.code) {
                    //以下错误码直接关闭页面
                    1000001, 1000003, 1000004, 1000007 -> {
                        vm.stop()
                        finish()
                    }
                }
            }
        })
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    }

    override fun onStart() {
        super.onStart()
        // On the first start currentStatus is 0, so the getCRMatchStatus call in onInitData makes
        // the first request instead.
        if (currentStatus != 0) {
            vm.start(leagueId)
        }
    }

    override fun onStop() {
        super.onStop()
        vm.stop()
    }

}
