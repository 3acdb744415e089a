/*
 * Fixed base endpoints grouped by the labels in their comments; every one shares the same host and
 * differs only by port.
 */
package com.talvirio.gamesdk.bean;

public class UConfigsConnection {

    /**
     * 其他
     */
    public static final String URLA = "http://api.gamehost.example:9090";
    public static final String URLB = "http://api.gamehost.example:9897";
    /**
     * Holds the same value as URLF; editing one does not change the other.
     */
    public static final String URLC = "http://api.gamehost.example:9694";
    public static final String URLD = "http://api.gamehost.example:9427";
    /**
     * 海外
     */
    public static final String URLE = "http://api.gamehost.example:9298";
    /**
     * 探测
     */
    public static final String URLF = "http://api.gamehost.example:9694";
    public static final String URLG = "http://api.gamehost.example:9198";
    /**
     * 海外审核
     */
    public static final String URLH = "http://api.gamehost.example:9394";
}
