/*
 * Shows a tournament's process in two parts: a grid of stages passed in through the intent, and
 * below it a list loaded through TournamentDetailProcessVM. startActivity packs the tournament id,
 * stage list and time status into extras, and onInitView reads them back with the same keys.
 * onInitView builds both adapters, the status layout and the data observer. onInitData must come
 * after it, since it uses mStatusManager to show loading and then starts the first load. Load
 * results switch the status layout, refresh results only end the pull-to-refresh, and both success
 * kinds rebuild the list through bindList.
 */
package com.ralrivo.hy.match.tournment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.model.TournamentProcessEntity
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.adapter.TournamentProcessListAdapter
import com.ralrivo.hy.tournament.vm.TournamentDetailProcessVM

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.tournament_activity_process.*

class TournamentProcessListActivity:BaseActivity() {
    // Replaced by the list from the intent in onInitView.
    private var processList = ArrayList<TournamentProcessBean>()
    private var tournamentId = ""
    // Passed unchanged to the stage grid adapter.
    private var current_time_status = 0
    // Lazy, so the view model is fetched on first use; ViewModelProviders scopes it to this
    // activity.
    val vm by lazy {
        ViewModelProviders.of(this).get(TournamentDetailProcessVM::class.java)
    }
    lateinit var mStatusManager: StatusLayoutManager
    lateinit var mAdapter: TournamentProcessListAdapter
    // Reused by bindList: cleared and refilled on each success, and the same instance is handed to
    // the adapter every time.
    var mList: MutableList<TournamentProcessEntity.ListBean> = arrayListOf()
    companion object{
        // These extra keys must match the ones read in onInitView.
        fun startActivity(context: Context,tournamentId:String,processList:ArrayList<TournamentProcessBean>,current_time_status:Int){
            val intent = Intent(context, TournamentProcessListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putParcelableArrayList("arg_param_item", processList)
            bundle.putInt("arg_param_type", current_time_status)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    override fun getContentResource(): Int {
        return R.layout.tournament_activity_process
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        val b = intent.extras
        tournamentId = b.getString("arg_param_item_id")
        processList = b.getParcelableArrayList("arg_param_item")
        current_time_status= b.getInt("arg_param_type")
        // The stages are copied into an ObservableArrayList, the list type the grid adapter takes.
        val observableArrayList = ObservableArrayList<TournamentProcessBean>()
        observableArrayList.addAll(processList)
        val adapter = TournamentDetailProcessAdapter(observableArrayList, current_time_status)
        // Four stages per row.
        rvProcess.layoutManager = GridLayoutManager(this, 4)
        rvProcess.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = TournamentProcessListAdapter()
        rv.adapter = mAdapter
        // The status layout wraps srl. Taps on the empty or error child both rerun the initial
        // load, while a custom child tap does nothing.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setEmptyLayout(R.layout.tournament_recycle_item_detail_process_empty)
            .setOnStatusChildClickListener(object :OnStatusChildClickListener{
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitData(tournamentId)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitData(tournamentId)
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()
        // Pull-to-refresh calls doRefresh, so its results arrive as Refresh statuses, which leave
        // the status layout unchanged.
        srl.setOnRefreshListener {
            vm.doRefresh(tournamentId)
        }

        // The observer is bound to this activity's lifecycle. Any status type not matched below is
        // ignored.
        vm.mData.observe(this,Observer<DataStatus<TournamentProcessEntity>>{
            if (it is LoadSuccessStatus) {
                mStatusManager.showSuccessLayout()
                bindList(it.data!!)
            } else if (it is LoadEmptyStatus) {
                mStatusManager.showEmptyLayout()
            } else if (it is LoadFailStatus) {
                mStatusManager.showErrorLayout()
            } else if (it is RefreshFailStatus) {
                // On a failed refresh the list keeps its previous content.
                srl.finishRefresh()
            } else if (it is RefreshSuccessStatus) {
                bindList(it.data!!)
                srl.finishRefresh()
            }
        })
    }

    // Example: three items with isHas_other true give four entries, the last an empty ListBean
    // marked item_type 1. With isHas_other false there are just the three items.
    private fun bindList(data: TournamentProcessEntity) {
        mList.clear()
        mList.addAll(data.list)
        if (data.isHas_other) {
            val bean = TournamentProcessEntity.ListBean()
            bean.item_type = 1
            mList.add(bean)
        }
        mAdapter.setNewData(mList)

    }

    override fun onInitData() {
        // Loading is shown before the request, so the first load status replaces it.
        mStatusManager.showLoadingLayout()
        vm.doInitData(tournamentId)
        // There is no throttling here; each click on the back icon calls finish.
        iv_back.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe { finish() }
    }
}
