/*
 * Defines the share plugin. It offers a general share built from ShareParams, plus specific
 * methods for a picture file, a link, a video URL, and lists of videos or pictures, each with a
 * description.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.constants.Constants;

import java.io.File;
import java.util.List;

public interface IShare extends IPlugin{
	
	public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SHARE;


    void share(ShareParams params);

    void sharePicture(File file, String description);

    void shareLink(String url, String description);
    
    void shareVideo(String url, String description);
    
    void shareVideoList(List<String> urls, String description);
    
    void sharePictureList(List<File> pictures, String description);


}
