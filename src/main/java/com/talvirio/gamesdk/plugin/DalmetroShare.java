/*
 * Shares text, links, pictures, videos and picture lists through a share plugin obtained from
 * PluginFactory. For text, single pictures, single videos and picture lists it falls back to
 * Android ACTION_SEND chooser intents when no plugin is set. One lazily created instance holds the
 * plugin, set by init(). getFile() turns a Bitmap into a JPEG file in external storage so the
 * result can be passed to sharePicture().
 */
package com.talvirio.gamesdk.plugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IShare;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DalmetroShare {

	private static DalmetroShare instance = null;
	/**
	 * Null until init() succeeds; each share method checks it through isPluginInited().
	 */
	private IShare sharePlugin;

	private DalmetroShare() {}

	public static DalmetroShare getInstance() {
		if (instance == null) {
			instance = new DalmetroShare();
		}
		return instance;
	}

	public void init() {
		sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_SHARE);
	}

	public boolean isSupport(String method) {
		return this.isPluginInited() ? this.sharePlugin.isSupportMethod(method) : false;
	}

	/**
	 * There is no system fallback here: without a plugin nothing is shared, but the debug and
	 * setTesting lines are still written.
	 */
	public void share(ShareParams params) {
		if (this.isPluginInited()) {
			this.sharePlugin.share(params);
		}
		XHHDLogger.getInstance().d("-----------user share()-----------");
		XHHDLogger.getInstance().setTesting(4086, 3,  "-----------DalmetroShare share()-----------");
	}

	public void shareText(String content, String title) {
		
		// Only the branch with no plugin does anything. When a plugin is set, the method returns
		// without sharing or logging.
		if (!this.isPluginInited()) {
			// 无分享插件时使用系统分享
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			XhhdFuseSDK.getInstance().getContext().startActivity(Intent.createChooser(intent, "分享文本"));
		}
	}

	/**
	 * Without a plugin the link is not shared; only the debug line is written.
	 */
	public void shareLink(String content, String title) {
		if (this.isPluginInited()) {
			this.sharePlugin.shareLink(content, title);
		}
		
		XHHDLogger.getInstance().d("-----------分享链接-----------");
	}

	public void sharePicture(File file, String title) {
		if (this.isPluginInited()) {
			this.sharePlugin.sharePicture(file, title);
		} else {
			Uri img = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, img);
			// setFlags replaces every flag already on the intent, so the read-grant flag must be
			// added after it to survive.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			XhhdFuseSDK.getInstance().getContext().startActivity(Intent.createChooser(intent, "分享图片"));
		}
	}

	/**
	 * 将Bitmap转换成文件 保存文件
	 *
	 * @param bm 要保存的图片
	 * @param name 文件名（不含扩展名）
	 * @return 保存的文件
	 */
	@SuppressWarnings("resource")
	public File getFile(Bitmap bm, String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses at JPEG quality 50 on the 0–100 scale, holding the whole encoded image in
		// memory before anything is written.
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

		// 将字节换成文件
		File file = new File(Environment.getExternalStorageDirectory() + "/" + name + ".jpg");
		try {
			// createNewFile() returns false when the file already exists. The FileOutputStream
			// then overwrites it anyway.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = new ByteArrayInputStream(baos.toByteArray());
			// Copies in 102400-byte chunks; for example, a 250000-byte JPEG takes three reads of
			// 102400, 102400 and 45200 bytes.
			byte[] buffer = new byte[1024 * 100];
			int len = 0;
			try {
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} finally {
				// Closing in finally releases the file handle even if a write throws.
				fos.close();
			}
		} catch (Exception e) {
			// Errors are only printed, and the File is returned anyway, so callers may receive a
			// path that is empty or was never created.
			e.printStackTrace();
		}
		return file;
	}

	public void shareVideo(String path, String tag) {
		if (this.isPluginInited()) {
			this.sharePlugin.shareVideo(path, tag);
		} else {
			// The path string is turned into a file: URI for the chooser intent.
			File file = new File(path);
			Uri uri = Uri.fromFile(file);
			// 创建分享的Intent
			Intent intent = new Intent(Intent.ACTION_SEND);
			String type = "video/*";
			intent.setType(type);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			XhhdFuseSDK.getInstance().getContext().startActivity(Intent.createChooser(intent, "分享视频"));
		}

		XHHDLogger.getInstance().d("-----------视频分享-----------");
	}

	public void sharePictureList(List<File> uri, String title) {
		if (this.isPluginInited()) {
			this.sharePlugin.sharePictureList(uri, title);
		} else {
			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			// Each File becomes its own URI in list order; an empty list produces a chooser
			// carrying an empty stream list.
			for (int i = 0; i < uri.size(); i++) {
				Uri img = Uri.fromFile(uri.get(i));
				imageUris.add(img);
			}
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			XhhdFuseSDK.getInstance().getContext().startActivity(Intent.createChooser(intent, "分享多张图片"));
		}

		XHHDLogger.getInstance().d("-----------分享多张图片--------");
	}

	public void shareVideoList(List<String> stringList, String title) {
		// There is no system fallback for multiple videos; without a plugin only the debug line is
		// written.
		if (this.isPluginInited()) {
			this.sharePlugin.shareVideoList(stringList, title);
		}

		XHHDLogger.getInstance().d("-----------分享多个视频--------");
	}

	/**
	 * Shared null check used by every share method. Each time it finds no plugin it writes a
	 * level-4 setTesting message.
	 */
	private boolean isPluginInited() {
		if (this.sharePlugin == null) {
			XHHDLogger.getInstance().setTesting(4086, 4, "The share plugin is not inited or inited failed.");
			return false;
		} else {
			return true;
		}
	}

}
