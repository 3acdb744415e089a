/*
 * A single floating-menu entry: an icon and a red-dot image, inflated from a layout into this
 * LinearLayout. The constructors differ in where the icon comes from: a drawable resource, or a
 * URL loaded asynchronously by the shared ImageLoader, with an optional id or red flag.
 * ConfigurableFloatView reads the public isRed flag when the menu opens and calls showRedpoint to
 * match it.
 */
package com.talvirio.center.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvirio.center.sdk.utils.ImageLoaderFactory;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 悬浮窗菜单View
 */
public class FloatItemView extends LinearLayout {
    ImageView icon;
    ImageView redpoint;
    public String mId;

    /**
     * 1 means the dot should show; callers compare against 1.
     */
    public int isRed;
    private ImageLoader mImageLoader;

    /**
     * Icon comes from a drawable resource, so no image loader is fetched and mImageLoader stays
     * null.
     */
    public FloatItemView(Context context, @DrawableRes int iconRid, String name) {
        super(context);
        initView(context);

        icon.setImageResource(iconRid);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the lookups below find children of this item.
        inflate(getContext(), ResourceUtils.getLayoutId(context, "dalmetro_widget_float_item"), this);

        icon = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
        redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
    }

    public FloatItemView(Context context, String iconUrl, String name) {
        super(context);
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        initView(context);

        // The listener's callbacks are empty, so a failed load leaves whatever the layout's image
        // view already shows.
        mImageLoader.displayImage(iconUrl, icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    public FloatItemView(Context context, String iconUrl, String name, String id) {
        super(context);
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        this.mId = id;
        initView(context);
        mImageLoader.displayImage(iconUrl, icon);
    }

    public FloatItemView(Context context, String iconUrl, String name, int isRed) {
        super(context);
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        // Only stores the flag; the dot's visibility changes when showRedpoint is called.
        this.isRed = isRed;
        initView(context);
        mImageLoader.displayImage(iconUrl, icon);
    }

    /**
     * Changes only the flag; call showRedpoint to update the visible dot.
     */
    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void showRedpoint(boolean open) {
        if (open) {
            redpoint.setVisibility(View.VISIBLE);
        } else
            redpoint.setVisibility(View.GONE);
    }
}
