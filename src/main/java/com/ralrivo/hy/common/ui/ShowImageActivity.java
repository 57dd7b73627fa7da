/*
 * Full-screen image browser: startActivity packs an image list and the tapped image into the
 * intent, and onInitView finds the views, then reads those extras to fill a ViewPager. The pager
 * opens on the tapped image, or on the first one if it is absent. A one-based "current/total"
 * counter follows page changes through positionX. Tapping the pager or the back view finishes the
 * activity.
 */
package com.ralrivo.hy.common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.ralrivo.hy.R;
import com.ralrivo.hy.common.adapter.ImageBrowserAdapter;
import com.ralrivo.hy.framwork.base.ui.BaseActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ShowImageActivity extends BaseActivity{

    public static final String IMAGE_URL = "image";
    public static final String IMAGE_URL_ALL = "images";
    /**
     * initData reads these keys back as the literals "images" and "image", which equal
     * IMAGE_URL_ALL and IMAGE_URL.
     */
    public static void startActivity(Context context, ArrayList<String> params, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putStringArrayListExtra(IMAGE_URL_ALL, params);
        intent.putExtra("image", url);
        context.startActivity(intent);
    }

    private ViewPager vpImageBrowser;
    private int positionX;
    private TextView currIndex;
    private TextView allNum;

    @Override
    public void setStatusBar() {
        // Translucent status bar with zero alpha and no offset view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0, null);
    }

    @Override
    public int getContentResource() {
        return R.layout.activity_show_image_from_web;
    }

    @Override
    public void onInitData() {
    }

    @Override
    public void onInitView(@Nullable Bundle bundle) {
        // Order matters, because initData writes to the views that initView looks up.
        initView();
        initData();
    }

    private void initView(){
        vpImageBrowser = (ViewPager)findViewById(R.id.vp_image_browser);
        vpImageBrowser.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        currIndex = findViewById(R.id.curr_index);
        allNum = findViewById(R.id.all_num);
        findViewById(R.id.img_title_back_left).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        ArrayList<String> controversies = getIntent().getStringArrayListExtra("images");
        String image = getIntent().getStringExtra("image");
        // With a null or empty list nothing is bound: the pager gets no adapter and both counters
        // keep the text the layout gives them.
        if (controversies != null && controversies.size() > 0) {
            allNum.setText("/"+controversies.size());
            // indexOf matches by equals and takes the first occurrence; e.g. the list [a, b, c]
            // with image b gives positionX 1, which shows "2" and "/3".
            positionX = controversies.indexOf(image);
            // Fall back to the first image when the selected one is not in the list
            if (positionX < 0) {
                positionX = 0;
            }
            currIndex.setText(""+(positionX+1));
            ImageBrowserAdapter imageBrowserAdapter = new ImageBrowserAdapter(this,controversies);
            vpImageBrowser.setAdapter(imageBrowserAdapter);
            vpImageBrowser.setCurrentItem(positionX);
            vpImageBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tracks the page swiped to, so the one-based counter stays in step with the
                    // pager.
                    positionX = position;
                    currIndex.setText(""+(positionX+1));
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
