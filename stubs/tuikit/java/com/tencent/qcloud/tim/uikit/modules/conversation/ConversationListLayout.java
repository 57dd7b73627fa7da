// Stand-in for the IM UI kit's ConversationListLayout, of which the app uses the row-click listener.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public final class ConversationListLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }
}
