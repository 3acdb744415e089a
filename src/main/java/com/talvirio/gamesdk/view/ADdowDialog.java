/*
 * Shows an advertisement dialog: a yellow title bar with a close button above an image that is
 * downloaded from a URL. The view tree is built in code, and initData then fills in the title,
 * starts the download and wires the two click handlers. The download runs on a new thread and
 * hands the bitmap to the main thread through the SDK's runOnMainThread. Tapping the image closes
 * the dialog and opens WebViewActivity at the jump URL, while the close button only dismisses.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.gamesdk.XhhdFuseSDK;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ADdowDialog extends BaseDialog {

    private TextView titleText;
    private ImageView imageView;
    private Button butclose;
    private Bitmap mBitmap;

    /**
     * title replaces the placeholder header text, jumpurl is opened when the image is tapped and
     * adurl is where the image comes from; initData must run after
     * setContentView(createContentViews(...)) because it dereferences the titleText, imageView and
     * butclose fields that method fills.
     */
    public ADdowDialog(Context context,String title,String jumpurl,String adurl) {
        super(context, false);
        setContentView(createContentViews(context));
        initData(title,jumpurl,adurl);
    }

    /**
     * 创建内容View
     *
     * @param context
     * @return
     */
    private View createContentViews(Context context) {
        LinearLayout layout_view = new LinearLayout(context);
        // Width is a fixed 380dp converted to pixels, e.g. 760px at density 2.0; height fills the
        // dialog window.
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(dip2px(context, 380), ViewGroup.LayoutParams.MATCH_PARENT);
        layout_view.setBackgroundColor(Color.parseColor("#ffffff"));
        layout_view.setOrientation(LinearLayout.VERTICAL);
        layout_view.setLayoutParams(params_view);

        FrameLayout titleframe = new FrameLayout(context);
        LinearLayout.LayoutParams titleframeparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 46));
        titleframe.setBackgroundColor(Color.parseColor("#fed72a"));
        titleframe.setLayoutParams(titleframeparams);

        titleText = new TextView(context);
        FrameLayout.LayoutParams titleTextparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextparams.gravity = Gravity.CENTER;
        titleText.setTextSize(15);
        titleText.setTextColor(Color.parseColor("#333333"));
        // Placeholder header; initData overwrites it with the caller's title.
        titleText.setText("广告");
        titleText.setLayoutParams(titleTextparams);

        butclose = new Button(context);
        // The close button spans the full 46dp height of the title bar and sits on its right edge,
        // while the title is centred on its own in the same FrameLayout.
        FrameLayout.LayoutParams butcloseparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        butcloseparams.gravity = Gravity.RIGHT;
        butclose.setGravity(Gravity.CENTER);
        butclose.setBackgroundColor(Color.parseColor("#fed72a"));
        butclose.setText("关闭");
        butclose.setTextColor(Color.parseColor("#D81B60"));
        butclose.setTextSize(15);
        butclose.setLayoutParams(butcloseparams);

        titleframe.addView(titleText);
        titleframe.addView(butclose);
        layout_view.addView(titleframe);

        imageView = new ImageView(context);
        // Fixed 200dp height; with FIT_XY the downloaded bitmap is stretched to the view bounds
        // whatever its aspect ratio.
        LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(context, 200));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageparams);
        layout_view.addView(imageView);

        return layout_view;
    }

    /**
     * 初始化数据
     */
    private void initData(final String title, final String jumpurl, final String adurl) {

        // The download runs off the main thread because Android forbids network access there; the
        // ImageView is touched only back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mBitmap = getImageBitmap(adurl);
                // A failed or undecodable download leaves the ImageView without a picture, and the
                // click handler on it still opens the jump URL.
                if (mBitmap != null) {
                    XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(mBitmap);
                        }
                    });
                }
            }
        }).start();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the user comes back from
                // the web page.
                dismiss();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("urlMSDK", jumpurl);
                intent.putExtra("title", title);
                intent.putExtra("type", WebViewActivity.OPEN_TYPE_MSDK);
                // The dialog's context need not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        butclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        titleText.setText(title);
    }

    /*
     * 通过url得到bitmap
     */
    public Bitmap getImageBitmap(String url) {
        // Returns null when the URL is malformed, the connection or read fails (both only printed)
        // or BitmapFactory cannot decode the stream; it blocks on the network, so call it from a
        // worker thread as initData does.
        Bitmap bitmap = null;
        try {
            URL imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15dp at density 1.5 is
        // 22.5, plus 0.5 gives 23 where plain truncation would give 22.
        return (int) (dpValue * scale + 0.5f);
    }

}
