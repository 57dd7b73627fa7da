/*
 * Handles the others section. Tapping an item opens its game detail screen, and an item added from
 * this section is inserted into the favorites section. This is the reverse of
 * FavoriteEditorListener, which moves removed favorites into others.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.main.navigator.manager.NavigatorFavoriteManager
import com.ralrivo.hy.main.navigator.manager.NavigatorOthersManager

internal class OthersAddedListener(
    private val observer: StatusObserver,
    private val favoriteManager: NavigatorFavoriteManager
) : NavigatorOthersManager.OnItemAddedClickListener {
    override fun onItemClick(itemData: NavigationBean) {
        CommunityGameDetailActivity.startActivity(observer.fragment.activity!!, itemData.id)
    }

    override fun onItemAdded(itemData: NavigationBean) {
        favoriteManager.addDataItem(
            observer.fragment.requireView().findViewById(R.id.rv), itemData
        )
    }
}
