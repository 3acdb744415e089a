package com.talvirio.gamesdk.verify;

import android.os.AsyncTask;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * Posts the channel login result ({"uid","token"}) to the fuse login check in the background and
 * hands the token to XhhdFuseSDK.onAuthResult on the main thread. The constructor picks the
 * DalmetroVerify.auth overload: no flag, a checkUpdate flag, or a flag and an activation code.
 */
public class AuthTask extends AsyncTask<String, Void, UserToken> {

    private String flag;
    private String code;

    public AuthTask() {
    }

    public AuthTask(String flag) {
        this.flag = flag;
    }

    public AuthTask(String flag, String code) {
        this.flag = flag;
        this.code = code;
    }

    @Override
    protected UserToken doInBackground(String... results) {
        // Only the first argument is used, and execute() must be given at least one.
        String result = results[0];
        XHHDLogger.getInstance().d("----AuthTask auth----");
        // code is checked before flag, so the two-argument constructor always uses the
        // three-argument auth, even with a null flag.
        if (code != null) {
            return DalmetroVerify.auth(result, flag, code);
        } else if (flag != null) {
            return DalmetroVerify.auth(result, flag);
        }
        return DalmetroVerify.auth(result);
    }

    @Override
    protected void onPostExecute(UserToken token) {
        XhhdFuseSDK.getInstance().onAuthResult(token);
    }
}
