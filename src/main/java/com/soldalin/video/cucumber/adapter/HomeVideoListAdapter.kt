/*
 * Binds each DPDrama in the list to one row of the recommend-movie item layout, where only the
 * drama's title is written into tv_title.
 */
package com.soldalin.video.cucumber.adapter

import android.content.Context
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.video.cucumber.R

class HomeVideoListAdapter (context: Context, dataList: MutableList<DPDrama>): BaseQuickAdapter<DPDrama, BaseViewHolder>(R.layout.wm_item_tab_new_recommend_movie_all, dataList) {
    override fun convert(holder: BaseViewHolder, item: DPDrama) {
        holder.setText(R.id.tv_title, item.title)
    }
}
