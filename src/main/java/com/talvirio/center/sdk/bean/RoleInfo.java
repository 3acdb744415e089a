package com.talvirio.center.sdk.bean;

import android.text.TextUtils;

/**
 * Player role reported by XoSDK.uploadPlayInfo: the server and the role on it.
 */
public class RoleInfo {

    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;

    /**
     * Stores the values as given; incomplete roles are detected by isEmpty, not rejected here.
     */
    public RoleInfo(String serverID, String serverName, String roleID, String roleName) {
        this.serverID = serverID;
        this.serverName = serverName;
        this.roleID = roleID;
        this.roleName = roleName;
    }

    /**
     * True when any of the four values is missing.
     */
    public boolean isEmpty() {
        // Whitespace-only values count as present here.
        return TextUtils.isEmpty(serverID) || TextUtils.isEmpty(serverName)
                || TextUtils.isEmpty(roleID) || TextUtils.isEmpty(roleName);
    }
}
