// Stand-in for freelib MultiItem's ViewHolderManager: makes and binds the rows of one kind of item.
package com.freelib.multiitem.adapter.type;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;

public abstract class ViewHolderManager<T> {
    protected abstract int getItemLayoutId();

    public abstract void onBindViewHolder(BaseViewHolder holder, T data);

    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }
}
