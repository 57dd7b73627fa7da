// Stand-in for freelib MultiItem's UniqueItemManager: an item of a BaseItemAdapter that brings its own row manager.
package com.freelib.multiitem.item;

import com.freelib.multiitem.adapter.type.ViewHolderManager;

public class UniqueItemManager {
    private final ViewHolderManager<?> manager;

    public UniqueItemManager(ViewHolderManager<?> manager) {
        this.manager = manager;
    }

    public ViewHolderManager<?> getViewHolderManager() {
        return manager;
    }
}
