/*
 * Binds each VideoijkBean to a row that shows its stream name. The row is marked selected from the
 * bean's flag, and the name view is registered for BaseQuickAdapter child clicks.
 */
package com.ralrivo.hy.component.ijkplayer.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivo.hy.component.R;
import com.ralrivo.hy.component.ijkplayer.bean.VideoijkBean;

import java.util.List;

public class StreamSelectAdapter extends BaseQuickAdapter<VideoijkBean,BaseViewHolder> {

    public StreamSelectAdapter(int layoutResId, @Nullable List<VideoijkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoijkBean item) {
        String stream = item.getStream();
        helper.setText(R.id.simple_player_stream_name, stream);
        helper.getView(R.id.simple_player_stream_name).setSelected(item.isSelect());
        // Clicks on this view go to the adapter's item-child click listener, not to its item click
        // listener.
        helper.addOnClickListener(R.id.simple_player_stream_name);
    }
}
