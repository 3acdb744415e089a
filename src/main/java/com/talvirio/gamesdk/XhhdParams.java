package com.talvirio.gamesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view of the developer config (developer_configs_xhhd.properties). A null map reads as
 * empty; missing keys give null, 0 or false and never throw.
 */
public class XhhdParams {

    private final Map<String, String> configs;

    public XhhdParams(Map<String, String> configs) {
        // The given map is kept as is, so later changes to it show through here.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    public int getInt(String key) {
        try {
            // parseInt(null) also throws NumberFormatException, so a missing key reads as 0.
            return Integer.parseInt(configs.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true; a null value gives false.
        return Boolean.parseBoolean(configs.get(key));
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
