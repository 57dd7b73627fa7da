/*
 * Each method starts a Glide load of a model into an ImageView through GlideApp, with the request
 * manager bound to the given context. Overloads differ by placeholder, given as a resource id or a
 * Drawable, and the circle ones crop the loaded image to a circle.
 */
package com.ralrivo.hy.framwork.wrapper

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions

/** Loads images into views through Glide, with an optional placeholder (also shown on error). */
object ImageLoad {

    @JvmStatic
    fun displayImage(context: Context, model: Any?, imageView: ImageView) {
        GlideApp.with(context).load(model).into(imageView)
    }

    @JvmStatic
    fun displayImage(context: Context, model: Any?, placeholder: Int, imageView: ImageView) {
        // The same image shows while loading and when the load fails, including when model is
        // null.
        GlideApp.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun displayImage(context: Context, model: Any?, placeholder: Drawable?, imageView: ImageView) {
        GlideApp.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun displayCircleImage(context: Context, model: Any?, placeholder: Int, imageView: ImageView) {
        // The circle crop applies to the loaded image only; the placeholder is drawn uncropped.
        GlideApp.with(context).load(model).apply(RequestOptions.circleCropTransform())
            .placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun displayCircleImage(context: Context, model: Any?, placeholder: Drawable?, imageView: ImageView) {
        GlideApp.with(context).load(model).apply(RequestOptions.circleCropTransform())
            .placeholder(placeholder).error(placeholder).into(imageView)
    }
}
