/*
 * Binds one recruit post per row: clan icon, name and war trophies, then the entry requirements,
 * with the note hidden when blank.
 */
package com.ralrivo.hy.match.recruit

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRecruitItemBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * 部落招募：部落图标、名称、战杯与入部要求（与分享海报同样的写法）；分享按钮为子项点击
 */
class MatchCRRecruitAdapter : BaseAdapter<MatchCRRecruitItemBean, BaseViewHolder>(R.layout.match_recycle_item_cr_recruit) {
    /**
     * A null clan leaves its icon, name and trophy texts empty.
     */
    override fun convert(helper: BaseViewHolder, item: MatchCRRecruitItemBean) {
        // R.mipmap.common_default_logo is passed as the default image.
        ImageLoad.displayImage(mContext, item.clan?.icon, R.mipmap.common_default_logo, helper.getView(R.id.iv_tribe))
        helper.setText(R.id.tv_cr_tribe_name, item.clan?.name)
                .setText(R.id.tv_trophy, item.clan?.war_trophies)
                .setText(R.id.tv_exp_level, if (item.min_exp_level == "13") item.min_exp_level else "${item.min_exp_level}+")
                .setText(R.id.tv_min_trophy, "${item.min_trophies}+")
                .setText(R.id.tv_card_level, if (item.min_card_level == "13") item.min_card_level else "${item.min_card_level}+")
                .setText(R.id.tv_min_clan_war_win_num, "${item.min_clan_war_win_num}+")
                .setText(R.id.tv_min_clan_war_win_ratio, "${item.min_clan_war_win_percent}%+")
                .setText(R.id.tv_remark, item.note)
                .setGone(R.id.tv_remark, !item.note.isNullOrEmpty())
                .addOnClickListener(R.id.iv_share)
    }
}
