package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * Group row holder without a last-message preview or time. Both are set to empty text on every
 * bind.
 */
public class ConversationGroupCustomHolder extends ConversationGroupBaseHolder {

    protected LinearLayout leftItemLayout;
    protected ImageView imageView;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView timelineText;
    protected TextView unreadText;

    public ConversationGroupCustomHolder(View itemView) {
        super(itemView);
        leftItemLayout = rootView.findViewById(R.id.item_left);
        imageView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        timelineText = rootView.findViewById(R.id.conversation_time);
        unreadText = rootView.findViewById(R.id.conversation_unread);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        conversation.getLastMessage();
        // Both branches set a colour, so a recycled view never keeps a pinned row's background.
        if (conversation.isTop()) {
            leftItemLayout.setBackgroundColor(rootView.getResources().getColor(R.color.top_conversation_color));
        } else {
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }
        if (conversation.getIconUrl() != null) {
            GlideEngine.loadImage(imageView, Uri.parse(conversation.getIconUrl()));
        }

        titleText.setText(conversation.getTitle());

        // Cleared on each bind because recycled views may still hold text from an earlier row.
        messageText.setText("");

        timelineText.setText("");

        // Same cap as the common holder: above 99 shows "99+", and zero or less hides the badge.
        if (conversation.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(""+(conversation.getUnRead() > 99?"99+":conversation.getUnRead()));
        } else {
            unreadText.setVisibility(View.GONE);
        }


        // Zero means no size is set, so the layout default is kept.
        if (mAdapter.mDateTextSize != 0) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (mAdapter.mBottomTextSize != 0) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (mAdapter.mTopTextSize != 0) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }
    }
}
