/*
 * Feeds a ListView-style widget with publish tags, each shown as its name between # marks and
 * styled by its isChoosed flag. tagList is a public mutable var that getCount and getView read on
 * each call. Callers change names or selection flags there and must call notifyDataSetChanged
 * before the widget shows the change.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean

class PublishTagAdapter(val context: Context, var tagList: MutableList<NavigationBean>)  : BaseAdapter(){

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated on every call and convertView is ignored, so no row view is
        // ever reused.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_publish_nav_tag_item,parent,false)
        val tvTagName :TextView = view.findViewById(R.id.tv_tag_name)
        tvTagName.text = "#"+ tagList[position].name + "#"
        // Selected tags get bold white text on the dark rounded background. Unselected tags get
        // normal dark text on the light grey background.
        if (tagList[position].isChoosed){
            tvTagName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTagName.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvTagName.setBackgroundResource(R.drawable.shape_radius_normal_1e1e1e)
        }else{
            tvTagName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTagName.setTextColor(ContextCompat.getColor(context, R.color.color_1E1E1E))
            tvTagName.setBackgroundResource(R.drawable.shape_radius_normal_eeefef)
        }
        return view
    }

    /**
     * No item object or stable id comes from here, so a tag is reached only by its position in
     * tagList.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The count tracks tagList size at the moment of the call.
     */
    override fun getCount(): Int {
        return tagList.size
    }
}
