package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Row holder for a group conversation. The bottom line shows the member count and a role label
 * rather than the last message text.
 */
public class ConversationGroupCommonHolder extends ConversationGroupBaseHolder {

    protected LinearLayout leftItemLayout;
    protected ImageView imageView;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView timelineText;
    protected TextView memberType;
    protected TextView unreadText;

    public ConversationGroupCommonHolder(View itemView) {
        super(itemView);
        leftItemLayout = rootView.findViewById(R.id.item_left);
        imageView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        timelineText = rootView.findViewById(R.id.conversation_time);
        memberType = rootView.findViewById(R.id.conversation_member_type);
        unreadText = rootView.findViewById(R.id.conversation_unread);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        // Null when the conversation has no last message. The recall-text step is then skipped and
        // the rest of the row is still filled.
        MessageInfo lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            // 275: 消息已撤回
            if (lastMessage.getStatus() == 275) {
                // The recall wording depends on who recalled it: the user, a named group member,
                // or the other side of a one-to-one chat.
                if (lastMessage.isSelf()) {
                    lastMessage.setExtra("您撤回了一条消息");
                } else {
                    if (lastMessage.isGroup()) {
                        // The sender id is wrapped in quotes and a blue font tag, so the extra
                        // text holds HTML markup.
                        String senderHtml = "\"<font color=\"#338BFF\">" + lastMessage.getFromUser() + "</font>\"";
                        lastMessage.setExtra(senderHtml + "撤回了一条消息");
                    } else {
                        lastMessage.setExtra("对方撤回了一条消息");
                    }
                }
            } else {
                if (lastMessage.getExtra() != null) {
                    //游戏ID为6时，替换字眼
                    if ("6".equals(conversation.getGameId())) {
                        lastMessage.setExtra(lastMessage.getExtra().toString().replace("战队", "部落").replace("队长", "首领"));
                    } else {
                        //判断为其他游戏,显示战队
                        lastMessage.getExtra().toString();
                    }
                }
            }
        }
        //战队成员数
        messageText.setText("战队成员：" + conversation.getMember_number() + "/" + conversation.getLimit_member());
        // With no URL the icon view is left as it was, so a recycled row keeps its earlier image.
        if (conversation.getIconUrl() != null) {
            GlideEngine.loadImage(imageView, Uri.parse(conversation.getIconUrl()));
        }
        titleText.setText(conversation.getTitle());
        //游戏ID为6时，替换字眼
        if ("6".equals(conversation.getGameId())) {
            // Role code 2 is the leader and 3 the deputy. Any other code, including unknown ones,
            // shows as a plain member. Game id "6" changes only the wording.
            if (conversation.getMemberType() == 2) {
                memberType.setText("首领");
            } else if (conversation.getMemberType() == 3) {
                memberType.setText("副首领");
            } else {
                memberType.setText("成员");
            }
        } else {
            //判断为其他游戏,显示战队
            if (conversation.getMemberType() == 2) {
                memberType.setText("队长");
            } else if (conversation.getMemberType() == 3) {
                memberType.setText("副队长");
            } else {
                memberType.setText("队员");
            }
        }

        // The badge is capped: 150 unread shows "99+" and 7 shows "7". Zero or less hides it.
        if (conversation.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText("" + (conversation.getUnRead() > 99 ? "99+" : conversation.getUnRead()));
        } else {
            unreadText.setVisibility(View.GONE);
        }


        // A size of 0 means no size is set, so the layout's default text size stays.
        if (mAdapter.mDateTextSize != 0) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (mAdapter.mBottomTextSize != 0) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (mAdapter.mTopTextSize != 0) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }
        // Runs last, after every standard view is filled, so a subclass can override any of them.
        layoutVariableViews(conversation, position);
    }

    /**
     * Empty by default. Subclasses fill extra per-row views here.
     */
    public void layoutVariableViews(ConversationInfo conversationBean, int position) {

    }
}
