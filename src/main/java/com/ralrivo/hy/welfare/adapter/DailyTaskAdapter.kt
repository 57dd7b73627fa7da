package com.ralrivo.hy.welfare.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.WelfareTaskBean

/**
 * 每日任务: a task's name, description and button; the button's click goes to the page's item-child listener.
 */
class DailyTaskAdapter : BaseQuickAdapter<WelfareTaskBean, BaseViewHolder>(R.layout.welfare_recycle_item_task) {
    override fun convert(helper: BaseViewHolder, item: WelfareTaskBean) {
        helper.setText(R.id.tvTaskName, item.task_name ?: "")
            .setText(R.id.tvTaskDesc, item.task_desc ?: "")
            .setText(R.id.tvTaskBtn, item.task_btn_name ?: "")
            .addOnClickListener(R.id.tvTaskBtn)
    }
}
