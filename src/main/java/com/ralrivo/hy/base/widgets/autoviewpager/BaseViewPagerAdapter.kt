/*
 * Copies the banners into its own list, so init replaces the contents and triggers a redraw.
 * instantiateItem builds a centre-cropped ImageView for the position, loads the banner image into
 * it and adds it to the pager; destroyItem removes that same view. AutoScrollViewPager reads
 * autoScroll to decide whether to advance.
 */
package com.ralrivo.hy.base.widgets.autoviewpager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * The pages of a banner: one image per HomeBannerBean; a tap follows the banner's link and is
 * reported to the listener.
 */
class BaseViewPagerAdapter(private val context: Context?) : PagerAdapter() {
    private val banners = ArrayList<HomeBannerBean>()
    private var listener: OnAutoViewPagerItemClickListener? = null
    var autoScroll = true
        private set

    interface OnAutoViewPagerItemClickListener {
        fun onItemClick(position: Int, homeBannerBean: HomeBannerBean?)
    }

    @JvmOverloads
    fun init(list: List<HomeBannerBean>?, autoScroll: Boolean = true) {
        banners.clear()
        // A null list leaves the adapter empty, so getCount returns 0 and no pages show.
        list?.let { banners.addAll(it) }
        this.autoScroll = autoScroll
        notifyDataSetChanged()
    }

    fun setListener(listener: OnAutoViewPagerItemClickListener) {
        this.listener = listener
    }

    override fun getCount() = banners.size

    /**
     * instantiateItem returns the page view itself as the key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners[position]
        val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        ImageLoad.displayImage(container.context, banner.image, image)
        image.setOnClickListener {
            // Falls back to the pager's context when the adapter was built with a null one.
            InsideLinkUtils.parseIntent(context ?: container.context, LinkBean().apply { type = banner.type; params = banner.params })
            listener?.onItemClick(position, banner)
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so the
     * pages follow the list set by init.
     */
    override fun getItemPosition(any: Any) = POSITION_NONE
}
