/*
 * Builds an ad popup from a title, a link and an image URL. The title heads the dialog and the
 * image fills the banner. Tapping the banner closes the dialog and opens the link in
 * H5WebViewActivity, while the close icon only dismisses. All wiring happens in the constructor,
 * so a built instance needs only show().
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvirio.center.sdk.utils.ImageLoaderFactory;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

/**
 * @Description: 广告推送弹窗
 */
public class ADPopwindowDialog extends BaseDialog{

  private ImageLoader mImageLoader;
  private TextView mTitle;
  private ImageView mBanner, mClose;
    /**
     * Every view is looked up by resource name through ResourceUtils in the layout named in the
     * super call. The lookups therefore must come after super, and a name missing from that layout
     * gives a null view.
     */
    public ADPopwindowDialog(final Context context,final String title, final String jumpurl, final String adurl){
        super(context, "dalmetro_dialog_adpop");
        //加载图片
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        mTitle = (TextView) findViewById(ResourceUtils.getId(mContext,"pj_main_title_text"));
        mBanner= (ImageView) findViewById(ResourceUtils.getId(mContext, "iv_adpop"));
        mBanner.setClickable(true);
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADPopwindowDialog.this.dismiss();
                // The extras are read by H5WebViewActivity: the link, a "?" params value, type 5
                // and the title shown on that page.
                Intent intent=new Intent(mContext, H5WebViewActivity.class);
                intent.putExtra("url",jumpurl);//跳转链接
                intent.putExtra("params", "?");
                intent.putExtra("url_type", 5);//类型:H5
                intent.putExtra("title", title); //跳转标题
                // Needed because mContext need not be an Activity. Starting an activity from a
                // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
        mClose = (ImageView) findViewById(ResourceUtils.getId(mContext,"pj_main_title_close"));
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        // Caching in memory and on disk lets a repeat popup with the same adurl show the image
        // without fetching it again.
        DisplayImageOptions options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        mImageLoader.displayImage(adurl, mBanner,options);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 ADPopwindowDialog.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Ignores its argument and returns true in every case.
     */
    public boolean canShow(Context mContext) {
        return true;
    }

    @Override
    public void show() {
        super.show();
    }
}
