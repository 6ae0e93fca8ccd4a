/*
 * Shows the user's local pictures with an edit mode for choosing which to delete. Selection state
 * lives in chooseDeletePicture, keyed by adapter position, and convert reads it only while isEdit
 * is true. None of the setters refresh views, so callers must notify the adapter after changing
 * the edit mode or the selection.
 */
package com.soldalin.video.cucumber.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.bean.WmMinePicBean
import java.io.File

 class WmMinePicAdapter(context: Context, dataList: MutableList<WmMinePicBean>) :
    BaseQuickAdapter<WmMinePicBean,BaseViewHolder>(R.layout.wm_item_mine_picture, dataList) {


    /**
     * Maps adapter position to its chosen flag; a position with no entry is drawn as not chosen.
     */
    val chooseDeletePicture = mutableMapOf<Int, Boolean>()
    /**
     * 是否进入编辑状态
     */
    var isEdit = false

    fun deleteChooseDeletePicture(key:Int){
        chooseDeletePicture.remove(key)
    }
    fun getIsEdit(): Boolean {
        return isEdit
    }
    fun setAllPictureNoChoose(){
        chooseDeletePicture.clear()
    }
    fun setChooseDeletePicture(key: Int ,isChoose :Boolean){
        chooseDeletePicture[key] = isChoose
    }
    fun isEdit(edit: Boolean) {
        this.isEdit = edit
    }
    override fun convert(holder: BaseViewHolder, item: WmMinePicBean) {
        // picUrl is treated as a local file path and checked for existence on every bind.
        val fileExists = File(item.picUrl).exists()
        if (fileExists){
            // Placeholder and error use the same image, so loading and failed loads look alike.
            val options: RequestOptions = RequestOptions().centerCrop()
                .placeholder(R.mipmap.glide_error_img)
                .error(R.mipmap.glide_error_img)
            Glide.with(context).load(item.picUrl).apply(options).into(holder.getView<ImageView>(R.id.iv_picture))

            if (getIsEdit()){
                val ivChoose = holder.getView<ImageView>(R.id.iv_choose)
                ivChoose.visibility = View.VISIBLE
                // For example, after setChooseDeletePicture(3, true), the row at position 3 shows
                // the choose_true icon in edit mode, while a false or absent entry shows
                // choose_false.
                if (chooseDeletePicture.containsKey(holder.adapterPosition)){
                    // The !! cannot fail here because containsKey passed and the map stores only
                    // non-null Booleans.
                    val isChoose = chooseDeletePicture[holder.adapterPosition]!!
                    if (isChoose){
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.wm_news_choose_true)).into(ivChoose)
                    }else{
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.wm_news_choose_false)).into(ivChoose)
                    }
                }else{
                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.wm_news_choose_false)).into(ivChoose)
                }
            }else{
                // Outside edit mode the choose icon is hidden whatever the stored selection.
                holder.getView<ImageView>(R.id.iv_choose).visibility = View.GONE
            }
        } else {
            // A recycled view shows the error image and no choose icon, not the previous item's.
            Glide.with(context).load(R.mipmap.glide_error_img).into(holder.getView<ImageView>(R.id.iv_picture))
            holder.getView<ImageView>(R.id.iv_choose).visibility = View.GONE
        }
    }
}
