/*
 * Linear membership test using equals; a null or empty array gives false.
 */
package com.talvirio.gamesdk.utils;

public class Arrays {

    public static boolean contain(Object[] all, Object find) {
        if (all == null || all.length == 0)
            return false;
        for (Object method : all) {
            // A null element throws, since equals is called on the element.
            if (method.equals(find))
                return true;
        }
        return false;
    }
}
