package com.talvirio.center.sdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a view as a PNG picture, e.g. the dialog showing a guest's account and password.
 */
public class ScreenshotUtil {

    /**
     * Draws the view into a bitmap and writes it to the app's external Pictures dir (or the shared
     * Pictures dir when that is unavailable), then toasts the saved path or the failure.
     */
    public static void screenshot(Activity activity, View view) {
        try {
            // A view not yet laid out has width or height 0, so createBitmap throws and the
            // failure toast is shown.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));

            // Null when external storage is not available.
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            dir.mkdirs();
            // A millisecond timestamp keeps shots from overwriting each other.
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless; the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Toast.makeText(activity, "截图已保存：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.e("screenshot failed: " + e.toString());
            Toast.makeText(activity, "截图保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
