/*
 * Defines the push plugin: starting and stopping push, adding or removing an alias, adding or
 * removing tags given as varargs, and scheduling a notification from text content.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.constants.Constants;

public interface IPush extends IPlugin{
	
	public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PUSH;

    void addAlias(String alias);

    void startPush();

    void stopPush();

    void removeAlias(String alias);

    void addTags(String... tags);

    void removeTags(String... tags);

    void scheduleNotification(String content);
}
