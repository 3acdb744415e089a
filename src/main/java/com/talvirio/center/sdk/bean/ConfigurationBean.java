/*
 * Plain data holder for configuration: a title plus two lists of entries, third-party logins and
 * settings, each entry carrying a name, a url and display strings. Its nested classes are inner,
 * not static, so each instance needs an enclosing ConfigurationBean.
 */
package com.talvirio.center.sdk.bean;

import java.util.ArrayList;

public class ConfigurationBean {
    public Title title;

    public ArrayList<ThridPartInfo> thirdPartyLogins;

    public ArrayList<Setting> setting;

    public class Title{
        public String text;
        public String img;
    }

    public class Setting{
        public String name;
        public String url;
        public String id;
        public String iconUrl;
        public String pos;
    }

    public class ThridPartInfo{
        public String name;
        public String url;
        public String logo;
    }
}
