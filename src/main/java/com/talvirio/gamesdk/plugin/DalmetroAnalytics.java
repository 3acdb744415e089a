/*
 * Routes game analytics events (levels, tasks, payments, item buys, uses and bonuses, login and
 * logout, level-ups) to an analytics plugin obtained from PluginFactory. One lazily created
 * instance holds that plugin, and init() must run before any event call. Until then, or if the
 * factory yields null, every event method is silently dropped because each one checks the plugin
 * field first. Each forwarding method writes a debug line and a setTesting entry, then passes its
 * arguments unchanged to the plugin.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IAnalytics;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;

public class DalmetroAnalytics {

	/**
	 * Created on the first getInstance() call and returned by every later call.
	 */
	private static DalmetroAnalytics instance = null;
	/**
	 * Set only by init(). While it is null, isSupport answers false and every event method below
	 * does nothing and logs nothing.
	 */
	private IAnalytics analyticsPlugin;

	private DalmetroAnalytics() {}

	/**
	 * Creation is lazy, so no instance exists until the first caller asks for one.
	 */
	public static DalmetroAnalytics getInstance() {
		if (instance == null) {
			instance = new DalmetroAnalytics();
		}
		return instance;
	}

	/**
	 * Calling init() again replaces the plugin with whatever the factory now returns for the
	 * analytics type. The cast throws ClassCastException if the factory returns an object that
	 * does not implement IAnalytics.
	 */
	public void init() {
		analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_ANALYTICS);
	}

	/**
	 * A missing plugin gives false rather than an exception; otherwise the plugin alone decides by
	 * the method name string.
	 */
	public boolean isSupport(String method) {
		if (analyticsPlugin == null) {
			return false;
		}
		return analyticsPlugin.isSupportMethod(method);
	}

	public void startLevel(String level) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user startLevel()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics startLevel()-----------");
			analyticsPlugin.startLevel(level);
		}
	}

	/**
	 * Unlike the other event methods, this one calls the plugin before logging, so the debug and
	 * setTesting lines are skipped if the plugin call throws.
	 */
	public void failLevel(String level) {
		if (analyticsPlugin != null) {
			analyticsPlugin.failLevel(level);
			XHHDLogger.getInstance().d("-----------user failLevel()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics failLevel()-----------");
		}
	}

	public void finishLevel(String level) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user finishLevel()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics finishLevel()-----------");
			analyticsPlugin.finishLevel(level);
		}
	}

	public void startTask(String task, String type) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user startTask()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics startTask()-----------");
			analyticsPlugin.startTask(task, type);
		}
	}

	public void failTask(String task) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user failTask()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics failTask()-----------");
			analyticsPlugin.failTask(task);
		}
	}

	public void finishTask(String task) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user finishTask()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics finishTask()-----------");
			analyticsPlugin.finishTask(task);
		}
	}

	/**
	 * The cash and coin amounts are passed through as given, with no range check here, so zero or
	 * negative values reach the plugin unchanged.
	 */
	public void pay(double cash, int coin) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user pay()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics pay()-----------");
			analyticsPlugin.pay(cash, coin);
		}
	}

	public void buy(String item, int number, double price) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user buy()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics buy()-----------");
			analyticsPlugin.buy(item, number, price);
		}
	}

	public void use(String item, int number, double price) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user use()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics use()-----------");
			analyticsPlugin.use(item, number, price);
		}
	}

	/**
	 * The trigger value is handed on untouched alongside the item, count and price; its meaning is
	 * left to the plugin.
	 */
	public void bonus(String item, int number, double price, int trigger) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user bonus()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics bonus()-----------");
			analyticsPlugin.bonus(item, number, price, trigger);
		}
	}

	public void login(String userID) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user login()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics login()-----------");
			analyticsPlugin.login(userID);
		}
	}

	/**
	 * Takes no arguments and only signals the plugin, which keeps any notion of the current user.
	 */
	public void logout() {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user logout()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics logout()-----------");
			analyticsPlugin.logout();
		}
	}

	/**
	 * The new level is passed as an int, unlike the level methods above, which take String names.
	 */
	public void levelup(int level) {
		if (analyticsPlugin != null) {
			XHHDLogger.getInstance().d("-----------user levelup()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroAnalytics levelup()-----------");
			analyticsPlugin.levelup(level);
		}
	}

}
