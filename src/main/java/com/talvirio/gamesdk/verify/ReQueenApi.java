package com.talvirio.gamesdk.verify;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * Uploads of role level, client log and play time. Every caller is switched off in this build
 * (DalmetroUser: sub is true; WriterLogUp/RecordGameTime: XhhdFuseSDK.isSubmit is never set) and
 * no URL for these uploads exists, so the calls are only logged.
 */
public class ReQueenApi {

    /**
     * The argument is ignored and only a log line is written, so any value, null included, is
     * accepted.
     */
    public static void levelRequest(UserExtraData extraData) {
        XHHDLogger.getInstance().d("ReQueenApi levelRequest: no upload URL, not sent");
    }

    public static void writeLogRequest(String log) {
        XHHDLogger.getInstance().d("ReQueenApi writeLogRequest: no upload URL, not sent");
    }

    public static void timeInRequest(int enterType, int seconds) {
        XHHDLogger.getInstance().d("ReQueenApi timeInRequest: type " + enterType + ", " + seconds + "s; no upload URL, not sent");
    }
}
