// Stand-in for the IM UI kit's ConversationGroupProvider: the rows of a group-conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

public class ConversationGroupProvider extends ConversationProvider {
    public interface DataSourceListener {
        void onEmpty();
    }
}
