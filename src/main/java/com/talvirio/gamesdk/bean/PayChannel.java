/*
 * Lazily created singleton whose three payment-result methods each return an empty string, plus an
 * inner AsyncTask whose steps only log.
 */
package com.talvirio.gamesdk.bean;

import android.os.AsyncTask;
import android.util.Log;

/**
 * The constructor is private: getInstance creates the one shared PayChannel on its first call.
 */
public class PayChannel {

    private String TAG = "test";
    private static PayChannel instance;


    /**
     * The number only decides whether a message is logged (below 1024); nothing from it is kept on
     * the instance.
     */
    private PayChannel(int nums){
        if(nums < 1024){
            Log.i(TAG,"show info permission not allow");
        }
    }

    public static PayChannel getInstance( Object object){
        if(null == instance){
            // The argument's string form must parse as an int, or Integer.parseInt throws
            // NumberFormatException; a null argument becomes "null" and also throws. Once the
            // instance exists, later calls ignore their argument.
            instance = new PayChannel(Integer.parseInt(String.valueOf(object)));
        }
        return instance;
    }



    public String paySuc(){
        return "";
    }

    public String payError(){
        return  "";
    }

    public String payCancel(){
        return "";
    }


    class PayInfoCallBack extends AsyncTask<Integer,Integer,String>{

        public PayInfoCallBack(){

        }

        @Override
        protected String doInBackground(Integer... arg0) {
            Log.d(TAG, "PayInfoCallBack doInBackground()");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, "PayInfoCallBack onPostExecute()");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "PayInfoCallBack onCancelled()");
        }
    }

}
