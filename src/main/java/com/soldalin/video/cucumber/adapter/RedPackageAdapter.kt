/*
 * Shows a list of red packages, one row per day, keyed by dayIndex. An unopened package plays a
 * looping Lottie animation chosen by its day group, and an opened one shows a static gold image.
 * The list passed in is the adapter's data, so the add, remove and set helpers change rows without
 * any notify call, and callers must refresh the adapter themselves.
 */
package com.soldalin.video.cucumber.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.video.cucumber.R

class RedPackageAdapter(private val redData: MutableList<RedPackageBean>) : BaseQuickAdapter<RedPackageBean, BaseViewHolder>(R.layout.wm_dialog_red_package_item_layout, redData) {

    fun addRedPackageData(redBean: RedPackageBean) {
        redData.add(redBean)
    }

    fun removeRedPackageData(redBean: RedPackageBean) {
        redData.remove(redBean)
    }

    fun setRedPackageData(position: Int, redBean: RedPackageBean) {
        // Throws IndexOutOfBoundsException when position is outside the current list.
        redData[position] = redBean
    }

    override fun convert(holder: BaseViewHolder, item: RedPackageBean) {
        // Days 1, 3, 5 and 6 share one animation and the 2000 image, and days 2, 4 and 7 each have
        // their own. Any other dayIndex changes neither view, so the holder keeps whatever it
        // showed last.
        when (item.dayIndex) {
            1, 3, 5, 6 -> {
                // isOpened is nullable and only false counts as unopened, so a null flag falls to
                // the else branch and shows the opened image.
                if (item.isOpened == false) {
                    setLottie(holder, "lottie_1356_red/data.json", "lottie_1356_red/images")
                } else {
                    setRedItem(holder, R.mipmap.wm_red_gold_2000)
                }
            }
            2 -> {
                if (item.isOpened == false) {
                    setLottie(holder, "lottie_2_red/data.json", "lottie_2_red/images")
                } else {
                    setRedItem(holder, R.mipmap.wm_red_gold_8000)
                }
            }
            4 -> {
                if (item.isOpened == false) {
                    setLottie(holder, "lottie_4_red/data.json", "lottie_4_red/images")
                } else {
                    setRedItem(holder, R.mipmap.wm_red_gold_10000)
                }
            }
            7 -> {
                if (item.isOpened == false) {
                    setLottie(holder, "lottie_7_red/data.json", "lottie_7_red/images")
                } else {
                    setRedItem(holder, R.mipmap.wm_red_gold_30000)
                }
            }
            else -> {}
        }

        val content = context.resources.getString(R.string.day_index)
        // For example, dayIndex 4 is passed as the string "4" into the day_index format resource.
        val redDay = String.format(content, item.dayIndex.toString())
        holder.setText(R.id.wm_dialog_red_package_item_day_tips, redDay)
    }

    /**
     * Hides the static tag before showing the animation, so a recycled holder that last showed an
     * opened package switches cleanly to the animated state.
     */
    private fun setLottie(holder: BaseViewHolder, anim: String, dir: String) {
        holder.getView<ImageView>(R.id.wm_dialog_red_package_item_tag).visibility = View.GONE
        val animationView = holder.getView<LottieAnimationView>(R.id.wm_dialog_red_package_lottie_red)
        animationView.visibility = View.VISIBLE

        animationView.setAnimation(anim)
        animationView.imageAssetsFolder = dir
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.playAnimation()
    }

    /**
     * Mirror of setLottie: hides the animation view and shows the static gold image for an opened
     * package.
     */
    private fun setRedItem(holder: BaseViewHolder, resId: Int) {
        holder.getView<LottieAnimationView>(R.id.wm_dialog_red_package_lottie_red).visibility = View.GONE
        val ivRedTag = holder.getView<ImageView>(R.id.wm_dialog_red_package_item_tag)
        ivRedTag.visibility = View.VISIBLE
        ivRedTag.setImageDrawable(ContextCompat.getDrawable(ivRedTag.context, resId))
    }
}
