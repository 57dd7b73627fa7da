/*
 * Builds the pages of a swipeable image viewer from a list of image URLs, choosing a display
 * widget per page from the image's pixel size. Each page first gets the image decoded as a bitmap
 * just to read its width and height. Ordinary images then go to a PhotoView, which can also play
 * GIFs; very tall or extreme-ratio images are downloaded to a file and shown in a
 * SubsamplingScaleImageView. The adapter records per position whether the loaded image was a GIF
 * and tracks the current primary page. It forwards taps and long presses to the hosting activity
 * and an optional listener.
 */
package com.ralrivo.hy.common.adapter

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.ImageUtils
import com.ralrivo.hy.base.widgets.RotationLoadingView
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.wrapper.GlideApp

import java.io.File
import java.util.ArrayList

class ImageBrowserAdapter(val context: ShowImageActivity, picUrls: ArrayList<String>) : PagerAdapter() {


    /**
     * Optional; long presses are silently ignored until setLongClickListener supplies one.
     */
    private var listener: OnLongClickListener? = null
    /**
     * One flag per URL, index-aligned with picUrls and starting false. It becomes true only when
     * the PhotoView load yields a GifDrawable.
     */
    var picIsGifList: MutableList<Boolean> = arrayListOf()

    init {
        // Reads the constructor parameter, because the picUrls property below is not yet
        // initialised when this block runs.
        for (x in picUrls) {
            picIsGifList.add(false)
        }
    }

    override fun getCount(): Int {
        return picUrls!!.size
    }

    /**
     * Pages whose height reaches this many pixels use the subsampling view instead of PhotoView.
     */
    val MAX_SIZE = 4096
    /**
     * Integer limit on height/width and width/height before an image counts as a long image.
     */
    val MAX_SCALE = 5
    val picUrls = picUrls


    override fun instantiateItem(container: ViewGroup, position: Int): View {

        // Inflated without a parent; the container adds it at the end of this method.
        val view = View.inflate(context, R.layout.item_image_browser, null)

        val image = view.findViewById<SubsamplingScaleImageView>(R.id.iv_item_image)
        val gifImageView = view.findViewById<PhotoView>(R.id.iv_item_image_gif)
        val loading = view.findViewById<RotationLoadingView>(R.id.loading_view)
        image.setMinimumScaleType(3)
        image.minScale = 1f
        image.maxScale = 10f
        // 监听是不是GIF，图片大小,显示不同view
        try {
            // Stopped and hidden in every success and failure callback below, so no path leaves
            // the spinner running.
            loading.startRotationAnimation()
            // Only exceptions thrown while building and starting this request reach the catch
            // below; the callbacks run later, outside the try.
            GlideApp.with(context)
                    .asBitmap()
                    .load(picUrls[position])
                    .dontAnimate()
                    .dontTransform()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val picHeight = resource.height
                            val picWidth = resource.width
                            // 不是超大图或长图，用PhotoView查看，否则用SubsamplingScaleImageView
                            if (picHeight < MAX_SIZE && picHeight / picWidth <= MAX_SCALE && picWidth / picHeight <= MAX_SCALE) {
                                image.visibility = View.GONE
                                gifImageView.visibility = View.VISIBLE
                                GlideApp.with(image.context).load(picUrls[position]).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .error(R.mipmap.default_holder).listener(object : RequestListener<Drawable> {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                                loading.stopRotationAnimation()
                                                loading.visibility = View.GONE
                                                return false
                                            }

                                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                loading.stopRotationAnimation()
                                                loading.visibility = View.GONE
                                                // Records the result for this position so callers
                                                // can tell an animated page from a still one.
                                                picIsGifList[position] = resource is GifDrawable
                                                return false
                                            }
                                        }).into(gifImageView)
                            } else {
                                image.visibility = View.VISIBLE
                                gifImageView.visibility = View.GONE
                                // Set explicitly because this branch loads the file without
                                // inspecting its format.
                                picIsGifList[position] = false
                                GlideApp.with(context)
                                        .load(picUrls[position])
                                        .downloadOnly(object : SimpleTarget<File>() {
                                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                                loading.stopRotationAnimation()
                                                loading.visibility = View.GONE
                                                // The value from getImageScale goes into
                                                // ImageViewState's scale argument, centred at (0,0),
                                                // with orientation 0.
                                                val rotateDegree = ImageUtils.getImageScale(context, resource.absolutePath)
                                                image.setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(rotateDegree, PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0))
                                            }

                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                loading.stopRotationAnimation()
                                                loading.visibility = View.GONE
                                            }
                                        })
                            }
                        }

                        // Reached when even the first size-probing load fails. The PhotoView is
                        // shown with the placeholder, so the page is never blank.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            loading.stopRotationAnimation()
                            loading.visibility = View.GONE
                            image.visibility = View.GONE
                            gifImageView.visibility = View.VISIBLE
                            gifImageView.setImageResource(R.mipmap.default_holder)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A single tap on either view closes the viewer activity.
        image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.finish()
            }
        })
        image.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.onLongClick(position)
                // Returns false so the long press is not reported as consumed after the listener
                // is notified.
                return false
            }
        })

        gifImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.finish()
            }
        })
        gifImageView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.onLongClick(position)
                return false
            }
        })

        // The page view is both added to the container and returned as the page key, which
        // isViewFromObject relies on.
        container.addView(view)
        return view
    }

    /**
     * Identity of the key and the view holds because instantiateItem returns the inflated view
     * itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Holds the page the ViewPager last marked as primary. It stays null until the first
     * setPrimaryItem call.
     */
    private var mCurrentView: View? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        mCurrentView = `object` as View
    }

    /**
     * Throws NullPointerException if called before the ViewPager has reported any primary page.
     */
    fun getPrimaryItem(): View {
        if (mCurrentView != null) {
            return mCurrentView!!
        } else {
            throw NullPointerException()
        }
    }

    fun setLongClickListener(listener: OnLongClickListener) {
        this.listener = listener
    }

    /**
     * Receives the adapter position of the page that was long-pressed, on either display view.
     */
    interface OnLongClickListener {
        fun onLongClick(position: Int)
    }
}
