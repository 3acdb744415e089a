/*
 * Groups four enums that pair each constant with a fixed int code, read through getValue, for task
 * type, login mode, user-center mode and verification status.
 */
package com.talvirio.center.sdk.bean;

public class DalmetroType {
    public enum UCTaskType{
        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2);
        private int value;
        private UCTaskType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

    }

    public enum UCLoginMode{
        DALMETRO_LOGIN(0),
        GOOGLE_LOGIN(1),
        FACEBOOK_LOGIN(2);
        private int value;
        private UCLoginMode(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

    }

    public enum UserCenterMode{
        /**
         * Codes here start at 1, so getValue equals ordinal() plus one; in the other three enums
         * they start at 0 and match ordinal().
         */
        PHONE_UCMODE(1),
        EMAIL_UCMODE(2);
        private int value;
        private UserCenterMode(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

    }

    /**
     * Example: FORCE_PAY_VERIFY has code 4, the same as its ordinal; conversions from an int
     * should still go through getValue.
     */
    public enum VerifyStatus{
        NO_VERIFY(0),
        LOGIN_VERIFY(1),
        PAY_VERIFY(2),
        LOGIN_PAY_VERIFY(3),
        FORCE_PAY_VERIFY(4),
        MUST_VERIFY(5);
        private int value;
        private VerifyStatus(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

    }

}
