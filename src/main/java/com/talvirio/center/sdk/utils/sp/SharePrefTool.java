/*
 * Reads and writes string entries in a named private SharedPreferences file, stamping each write
 * with a version under the key "id". Reads return null when the requested version differs from
 * that stamp. SharePrefSet and SharePrefGet reach storage only through these two methods.
 */
package com.talvirio.center.sdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.center.sdk.utils.StringUtils;

class SharePrefTool {

    static void putNodeToPre(final Context context,final String preName,
                             final String nodeName,final String nodeValue,final String versionId){
        if(context != null && !StringUtils.isEmpty(preName) && !StringUtils.isEmpty(nodeName) && nodeValue != null){
            final SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor ed = sp.edit();
            // The stamp is file-wide and rewritten on every put, so the last write's version
            // governs all nodes in the file.
            ed.putString(SharePrefConfig.VERS_ID, versionId);
            ed.putString(nodeName, nodeValue);
            ed.commit();
        }
    }

    static String getString(final Context context,final String preName,final String nodeName,
                            final int version){
        String rlt = null;
        if(context != null && !StringUtils.isEmpty(preName) && !StringUtils.isEmpty(nodeName)) {
            final SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
            try {
                // A file never written has no stamp, so sid is 0, and asking for version 1 returns
                // null.
                final int sid = Integer.parseInt(sp.getString(SharePrefConfig.VERS_ID,
                        "" + SharePrefConfig.DEF_VER));
                if (sid != version) {
                    return rlt;
                }
                rlt = sp.getString(nodeName, SharePrefConfig.DEF_VAR);
                // The "--" written by clearNode reads back as absent.
                if (SharePrefConfig.DEF_VAR.equals(rlt)) {
                    rlt = null;
                }
            } catch (NumberFormatException e) {
                rlt = null;
            } catch (ClassCastException e) {
                rlt = null;
            }
        }
        return rlt;
    }
}
