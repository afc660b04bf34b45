/*
 * Forwards share requests to the SharePlugin found through PluginManager on each call. The
 * instance registers itself with Registry under tag 1. Each overload throws RuntimeException when
 * no share plugin is found.
 */
package com.sy.framework.share;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.registry.Registrant;
import com.s.core.registry.Registry;

import java.util.Map;

public final class SYSDKShare extends Registrant implements SIShareFinal {
	private static SYSDKShare instance;

	public static SYSDKShare getInstance() {
		if (instance == null) {
			instance = new SYSDKShare();
		}

		return instance;
	}

	public SYSDKShare() {
		Registry.getInstance().register(this);
	}

	@Override
	protected int getTag() {
		return 1;
	}

	/**
	 * The lookup repeats on every call.
	 */
	private SharePlugin getPlugin() {
		SharePlugin plugin = (SharePlugin)PluginManager.getInstance().findByType(SharePlugin.class);
		if (plugin == null) {
			throw new RuntimeException("SPluginShare\u672a\u521d\u59cb\u5316");
		}
		return plugin;
	}

	/**
	 * The three overloads pass the map unchanged, either with no mode, with one mode, or with an
	 * array of modes.
	 */
	public void doShare(Map<String, Object> map) {
		getPlugin().doShare(map);
	}

	public void doShare(Map<String, Object> map, int shareMode) {
		getPlugin().doShare(map, shareMode);
	}

	public void doShare(Map<String, Object> map, int[] shareModeArray) {
		getPlugin().doShare(map, shareModeArray);
	}
}
