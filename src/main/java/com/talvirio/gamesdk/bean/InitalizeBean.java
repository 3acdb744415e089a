/*
 * Mutable holder for initialization settings: two links, several int status fields, a description
 * and three nested records for ad, share and update data. Int fields read 0 and object fields read
 * null until set. No setter validates or copies its argument, so nested beans are shared by
 * reference with whoever set them.
 */
package com.talvirio.gamesdk.bean;

public class InitalizeBean {

    /**
     * Both URL strings are stored exactly as given, and no format check is made on them.
     */
    private String customerUrl;
    private String agreementUrl;
    /**
     * Status fields are plain ints with no checked range, and an unset one reads 0, which callers
     * cannot tell apart from an explicit 0.
     */
    private int adStatus;
    private int verifiedStatus;
    private int share_status;
    private int floatingWindowStatus;
    private int login_stencil_id;
    private int update_force;
    /**
     * The three nested beans are null until set, so callers must null-check them before reading
     * their fields.
     */
    private AdDataBean adDataBean;
    private ShareDataBean shareDataBean;
    private UpdateData updateData;
    private String descript;

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    /**
     * share_status, update_force and login_stencil_id keep the field's underscore in their
     * accessor names, unlike the camelCase fields beside them.
     */
    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setFloatingWindowStatus(int floatingWindowStatus) {
        this.floatingWindowStatus = floatingWindowStatus;
    }

    public int getFloatingWindowStatus() {
        return floatingWindowStatus;
    }

    public void setUpdate_force(int update_force) {
        this.update_force = update_force;
    }

    public int getUpdate_force() {
        return update_force;
    }

    public void setLogin_stencil_id(int login_stencil_id) {
        this.login_stencil_id = login_stencil_id;
    }

    public int getLogin_stencil_id() {
        return login_stencil_id;
    }

    /**
     * Stores the reference as given, so later changes to that AdDataBean show through
     * getAdDataBean.
     */
    public void setAdDataBean(AdDataBean adDataBean) {
        this.adDataBean = adDataBean;
    }

    public AdDataBean getAdDataBean() {
        return adDataBean;
    }

    public void setShareDataBean(ShareDataBean shareDataBean) {
        this.shareDataBean = shareDataBean;
    }

    public ShareDataBean getShareDataBean() {
        return shareDataBean;
    }

    public void setUpdateData(UpdateData updateData) {
        this.updateData = updateData;
    }

    public UpdateData getUpdateData() {
        return updateData;
    }

    public String getDescript() {
        return "请返回给我方技术实现二次处理";
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    /**
     * Update details are all kept as strings, including file_size, so nothing here parses a number
     * or assumes a unit.
     */
    public static class UpdateData {
        private String game_version;
        private String sdk_version;
        private String download_url;
        private String file_size;
        private String update_log;

        /**
         * Versions are strings, so any ordering or comparison between game_version or sdk_version
         * values is left to the caller.
         */
        public void setGame_version(String game_version) {
            this.game_version = game_version;
        }

        public String getGame_version() {
            return game_version;
        }

        public void setSdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
        }

        public String getSdk_version() {
            return sdk_version;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        /**
         * The size text is held exactly as set; nothing here converts or validates it.
         */
        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public String getUpdate_log() {
            return update_log;
        }
    }

    /**
     * Three independent string fields, each of which reads null until its setter runs.
     */
    public static class ShareDataBean {
        private String weixin_title;
        private String weixin_url;
        private String weixin_img;

        public void setWeixin_title(String weixin_title) {
            this.weixin_title = weixin_title;
        }

        public String getWeixin_title() {
            return weixin_title;
        }

        public void setWeixin_url(String weixin_url) {
            this.weixin_url = weixin_url;
        }

        public String getWeixin_url() {
            return weixin_url;
        }

        public void setWeixin_img(String weixin_img) {
            this.weixin_img = weixin_img;
        }

        public String getWeixin_img() {
            return weixin_img;
        }
    }

    /**
     * Four independent string fields; ad_type is held as a string rather than a numeric code, and
     * each field reads null until set.
     */
    public static class AdDataBean {
        private String ad_type;
        private String ad_url;
        private String ad_title;
        private String ad_jump_url;
        public void setAd_jump_url(String ad_jump_url) {
            this.ad_jump_url = ad_jump_url;
        }

        public String getAd_jump_url() {
            return ad_jump_url;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_title() {
            return ad_title;
        }
    }
}
