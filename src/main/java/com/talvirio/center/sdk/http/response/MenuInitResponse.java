/*
 * Gson fills the private fields by reflection, so each field name must equal its JSON key, and a
 * missing key leaves the field null. The nested classes are static so Gson can create them without
 * an enclosing instance.
 */
package com.talvirio.center.sdk.http.response;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson target of the MENU_INIT response: the float-ball logo URL and the server menu items.
 */
public class MenuInitResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Serialises the object back to JSON for logging; Gson leaves out null fields by default.
        return new Gson().toJson(this);
    }

    public static class DataBean {

        private String floatingWindowLogoUrl;
        private List<MenuListBean> menuList;

        public String getFloatingWindowLogoUrl() {
            return floatingWindowLogoUrl;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        /**
         * One entry of the menuList array; its fields are also null when the server omits them.
         */
        public static class MenuListBean {

            private String menuIconUrl;
            private String menuId;
            private String menuName;
            private String menuJumpUrl;

            public String getMenuIconUrl() {
                return menuIconUrl;
            }

            public String getMenuId() {
                return menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public String getMenuJumpUrl() {
                return menuJumpUrl;
            }
        }
    }
}
