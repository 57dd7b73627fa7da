// Stand-in for the IM UI kit's one-to-one conversation row: title, last message, time and unread badge.
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationCommonHolder extends ConversationGroupBaseHolder {
    private final TextView titleText;
    private final TextView messageText;
    private final TextView timelineText;
    private final TextView unreadText;

    public ConversationCommonHolder(View itemView) {
        super(itemView);
        titleText = rootView.findViewById(R.id.conversation_title);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        timelineText = rootView.findViewById(R.id.conversation_time);
        unreadText = rootView.findViewById(R.id.conversation_unread);
    }

    /**
     * The adapter's mTopTextSize, mBottomTextSize and mDateTextSize are not applied in this stub,
     * unlike the kit's holder, which sets a non-zero size on the title, message and time.
     */
    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        titleText.setText(conversation.getTitle());
        Object extra = conversation.getLastMessage() == null ? null : conversation.getLastMessage().getExtra();
        messageText.setText(extra == null ? "" : extra.toString());
        timelineText.setText(conversation.getLastMessageTime() == 0 ? ""
                : DateFormat.format("MM-dd HH:mm", conversation.getLastMessageTime() * 1000));
        unreadText.setVisibility(conversation.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        unreadText.setText(conversation.getUnRead() > 99 ? "99+" : String.valueOf(conversation.getUnRead()));
    }
}
