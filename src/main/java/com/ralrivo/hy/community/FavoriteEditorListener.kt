/*
 * Handles clicks in the favorites section. Tapping an item opens the game detail screen, and a
 * removed favorite is added to the others section. Turning edit mode on or off does the same for
 * the others section. Leaving edit mode also stores the favorites list and saves its order.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.main.navigator.manager.NavigatorFavoriteManager
import com.ralrivo.hy.main.navigator.manager.NavigatorOthersManager

internal class FavoriteEditorListener(
    private val observer: StatusObserver,
    private val othersManager: NavigatorOthersManager
) : NavigatorFavoriteManager.OnEditorClickListener {

    override fun onItemClick(itemData: NavigationBean) {
        CommunityGameDetailActivity.startActivity(observer.fragment.activity!!, itemData.id)
    }

    override fun onItemRemoved(itemData: NavigationBean) {
        othersManager.addDataItem(
            observer.fragment.requireView().findViewById(R.id.rv),
            itemData
        )
    }

    override fun onEditClick(isEditMode: Boolean, dataList: MutableList<NavigationBean>) {
        if (isEditMode)
            othersManager.startEditMode(observer.fragment.requireView().findViewById(R.id.rv))
        else {
            // The fragment's list is replaced before sortGame runs, because sortGame reads
            // favoriteList. In the reverse order the old order would be saved.
            observer.fragment.favoriteList = dataList
            othersManager.finishEditMode(observer.fragment.requireView().findViewById(R.id.rv))
            observer.fragment.sortGame()
        }
    }
}
