// Stand-in for the IM UI kit's ConversationListAdapter: conversation rows, group rows as team rows.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationGroupBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationGroupCommonHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationGroupCustomHolder;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationGroupBaseHolder> {
    private static final int ROW_C2C = 0;
    private static final int ROW_GROUP = 1;
    private static final int ROW_CUSTOM = 2;

    /** Text sizes of the rows' lines; 0 keeps the layout's size. */
    public int mTopTextSize;
    public int mBottomTextSize;
    public int mDateTextSize;

    protected ConversationProvider provider = new ConversationProvider();
    private onSwipeListener swipeListener;
    private ConversationListLayout.OnItemClickListener itemClickListener;

    public interface onSwipeListener {
        void onTop(int pos);

        void onDel(int pos, ConversationInfo conversationInfo);

        void onItemClick(int pos, ConversationInfo conversationInfo);
    }

    public ConversationProvider getDataProvider() {
        return provider;
    }

    public void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onSwipeListener listener) {
        swipeListener = listener;
    }

    public void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public ConversationInfo getItem(int position) {
        return provider.getDataSource().get(position);
    }

    public void removeItem(int position) {
        provider.getDataSource().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return provider.getDataSource().size();
    }

    @Override
    public int getItemViewType(int position) {
        ConversationInfo info = getItem(position);
        if (info.getType() == ConversationInfo.TYPE_CUSTOM) return ROW_CUSTOM;
        return info.isGroup() ? ROW_GROUP : ROW_C2C;
    }

    @Override
    public ConversationGroupBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConversationGroupBaseHolder holder;
        if (viewType == ROW_C2C) {
            holder = new ConversationCommonHolder(inflater.inflate(R.layout.conversation_adapter, parent, false));
        } else {
            View view = inflater.inflate(R.layout.conversation_group_adapter, parent, false);
            holder = viewType == ROW_GROUP ? new ConversationGroupCommonHolder(view) : new ConversationGroupCustomHolder(view);
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConversationGroupBaseHolder holder, int position) {
        ConversationInfo info = getItem(position);
        holder.layoutViews(info, position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (itemClickListener != null) itemClickListener.onItemClick(v, pos, getItem(pos));
            if (swipeListener != null) swipeListener.onItemClick(pos, getItem(pos));
        });
        View top = holder.itemView.findViewById(R.id.conversation_top);
        View delete = holder.itemView.findViewById(R.id.conversation_delete);
        top.setVisibility(swipeListener != null ? View.VISIBLE : View.GONE);
        delete.setVisibility(swipeListener != null ? View.VISIBLE : View.GONE);
        top.setOnClickListener(v -> swipeListener.onTop(holder.getAdapterPosition()));
        delete.setOnClickListener(v -> swipeListener.onDel(holder.getAdapterPosition(), getItem(holder.getAdapterPosition())));
    }
}
