/*
 * Turns each navigation load result into the fragment's screen state. It always ends the
 * pull-to-refresh. On success it refills the fragment's lists and rebuilds the whole two-section
 * list. On failure it only shows the error layout and leaves the old lists in place. The two item
 * managers it creates share the fragment's drag and scale helpers, and FavoriteEditorListener and
 * OthersAddedListener link them so items can move between sections.
 */
package com.ralrivo.hy.community

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freelib.multiitem.item.UniqueItemManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.main.navigator.manager.NavigatorFavoriteManager
import com.ralrivo.hy.main.navigator.manager.NavigatorOthersManager
import java.util.Arrays

internal class StatusObserver(val fragment: CommunityPartitionFragment) :
    Observer<DataStatus<NavigationEntity>> {
    override fun onChanged(status: DataStatus<NavigationEntity>) {
        // Refresh is finished for every status, including statuses that are neither success nor
        // failure.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        when (status) {
            is LoadSuccessStatus -> {
                fragment.mStatusManager.showSuccessLayout()
                // Both lists are cleared even when the data or a section is null, so a success
                // with no favorites shows an empty favorites section.
                fragment.favoriteList.clear()
                fragment.otherList.clear()
                status.data?.favorites?.let {
                    if (it.isNotEmpty()) {
                        fragment.favoriteList.addAll(it)
                    }
                }
                status.data?.others?.let {
                    if (it.isNotEmpty()) {
                        fragment.otherList.addAll(it)
                    }
                }

                // New managers are built on every success from the refilled lists and from the
                // helpers set up in onInitView.
                val favoriteManager =
                    NavigatorFavoriteManager(
                        fragment.activity!!, fragment.dragHelper, fragment.scaleHelper,
                        fragment.favoriteList
                    )
                val otherManager =
                    NavigatorOthersManager(
                        fragment.dragHelper, fragment.scaleHelper, fragment.otherList
                    )

                // Favorites come first and others second in the single vertical list.
                fragment.adapter.setDataItems(
                    Arrays.asList(
                        UniqueItemManager(favoriteManager),
                        UniqueItemManager(otherManager)
                    )
                )
                fragment.requireView().findViewById<RecyclerView>(R.id.rv)
                    .layoutManager = LinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false)
                fragment.requireView().findViewById<RecyclerView>(R.id.rv)
                    .adapter = fragment.adapter

                // Each manager's listener holds the other manager, so a change in one section is
                // applied to the other.
                favoriteManager.setOnEditorClickListener(
                    FavoriteEditorListener(
                        this,
                        otherManager
                    )
                )
                otherManager.setOnItemAddedClickListener(
                    OthersAddedListener(
                        this,
                        favoriteManager
                    )
                )
            }
            is LoadFailStatus -> {
                fragment.mStatusManager.showErrorLayout()
            }
        }
    }
}
