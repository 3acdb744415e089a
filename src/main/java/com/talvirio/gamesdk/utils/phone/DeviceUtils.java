/*
 * Reads the orientation from the context's current resource Configuration and logs each read;
 * isScreenLandscape is true only when that value equals ORIENTATION_LANDSCAPE.
 */
package com.talvirio.gamesdk.utils.phone;

import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.utils.XHHDLogger;

public class DeviceUtils {
	public static boolean isScreenLandscape(Context context) {

		boolean rlt = false;
		if (context == null) {
			return false;
		}

		int type = getScreenOrientationType(context);
		if (type == Configuration.ORIENTATION_LANDSCAPE) {
			rlt = true;
		}

		return rlt;
	}
	
	public static int  getScreenOrientationType(Context context){
		// -1 matches none of the Configuration orientation constants and is returned when context
		// or config is null.
		int orientation = -1;
		if(context != null){
			
			Configuration config = context.getResources().getConfiguration();
			if(config != null){
				orientation = config.orientation;
				XHHDLogger.getInstance().d(" getScreenOrientationType orientation == " + orientation);
				// 获取屏幕方向
			}
		}
		return orientation;
	}

}
