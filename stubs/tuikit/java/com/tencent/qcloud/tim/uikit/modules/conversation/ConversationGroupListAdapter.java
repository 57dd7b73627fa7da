// Stand-in for the IM UI kit's ConversationGroupListAdapter: the team (group) conversation rows.
package com.tencent.qcloud.tim.uikit.modules.conversation;

public class ConversationGroupListAdapter extends ConversationListAdapter {
    private ConversationGroupProvider.DataSourceListener dataSourceListener;

    public void setDataSourceListener(ConversationGroupProvider.DataSourceListener listener) {
        dataSourceListener = listener;
    }

    /** Shows the provider's rows; an empty one is reported to the data-source listener. */
    public void setDataProvider(ConversationGroupProvider provider) {
        super.setDataProvider(provider);
        if (provider.getDataSource().isEmpty() && dataSourceListener != null) dataSourceListener.onEmpty();
    }
}
