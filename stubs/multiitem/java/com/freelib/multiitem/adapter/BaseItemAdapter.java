// Stand-in for freelib MultiItem's BaseItemAdapter: a RecyclerView adapter whose items are UniqueItemManagers, each bound by its own manager.
package com.freelib.multiitem.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.type.ViewHolderManager;
import com.freelib.multiitem.item.UniqueItemManager;

import java.util.ArrayList;
import java.util.List;

public class BaseItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Object> dataItems = new ArrayList<>();

    public void setDataItems(List<?> items) {
        dataItems.clear();
        dataItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<Object> getDataList() {
        return dataItems;
    }

    private ViewHolderManager<?> managerAt(int position) {
        Object item = dataItems.get(position);
        if (!(item instanceof UniqueItemManager)) {
            throw new IllegalStateException("no ViewHolderManager for " + item.getClass().getName());
        }
        return ((UniqueItemManager) item).getViewHolderManager();
    }

    /** Each item is its own view type (its position), so every manager makes its own rows. */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return managerAt(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((ViewHolderManager<Object>) managerAt(position)).onBindViewHolder(holder, dataItems.get(position));
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }
}
