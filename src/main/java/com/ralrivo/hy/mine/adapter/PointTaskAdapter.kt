/*
 * Binds one point task per row: its icon, name, points, action button and rule tip. The button
 * text and its enabled state both follow isFinished. Clicks on tvTaskBtn and ivTaskTips are passed
 * to the adapter's item-child click listener, which the screen handles.
 */
package com.ralrivo.hy.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PointTaskBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * 积分任务行：图标、名称、奖励积分、完成状态按钮（tvTaskBtn）与规则提示（ivTaskTips）
 */
class PointTaskAdapter : BaseAdapter<PointTaskBean, BaseViewHolder>(R.layout.item_point_task) {
    override fun convert(helper: BaseViewHolder, item: PointTaskBean) {
        // common_default_logo is the image used for this row's icon when the task's own icon is
        // not loaded.
        ImageLoad.displayImage(mContext, item.icon, R.mipmap.common_default_logo, helper.getView<ImageView>(R.id.ivTaskIcon))
        // Points get a leading "+", so 10 shows as "+10". setGone here shows the tip only when
        // rule is not empty.
        helper.setText(R.id.tvTaskName, item.name)
            .setText(R.id.tvTaskPoints, "+${item.points}")
            .setText(R.id.tvTaskBtn, if (item.isFinished) R.string.user_point_task_done else R.string.user_point_task_todo)
            .setGone(R.id.ivTaskTips, !item.rule.isNullOrEmpty())
            .addOnClickListener(R.id.tvTaskBtn)
            .addOnClickListener(R.id.ivTaskTips)
        // A finished task's button is disabled, and a disabled view delivers no clicks, even
        // though a listener is registered above.
        helper.getView<android.view.View>(R.id.tvTaskBtn).isEnabled = !item.isFinished
    }
}
