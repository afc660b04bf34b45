/*
 * Forwards platform calls to the PlatformPlugin that PluginManager finds by type. getPlugin runs
 * the lookup again on every call. If no plugin is found, every method throws, including the
 * boolean queries. The instance registers itself with Registry under tag 0.
 */
package com.sy.framework.platform;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.Registrant;
import com.s.core.registry.Registry;

import java.util.Map;

public final class SYSDKPlatform extends Registrant implements SIPlatformFinal {
	private static SYSDKPlatform instance;

	public static SYSDKPlatform getInstance() {
		if (instance == null) {
			instance = new SYSDKPlatform();
		}

		return instance;
	}

	/**
	 * Each construction registers the new instance; getInstance caches the first one.
	 */
	public SYSDKPlatform() {
		Registry.getInstance().register(this);
	}

	@Override
	protected int getTag() {
		return 0;
	}

	/**
	 * If no plugin is found, this throws RuntimeException rather than returning null, so callers
	 * need no null check.
	 */
	private PlatformPlugin getPlugin() {
		PlatformPlugin plugin = (PlatformPlugin)PluginManager.getInstance().findByType(PlatformPlugin.class);
		if (plugin == null) {
			throw new RuntimeException("SPluginPlatform\u672a\u521d\u59cb\u5316");
		}
		return plugin;
	}

	/**
	 * Returns false only when the plugin reports a null user. With no plugin, getUser throws
	 * instead of returning false.
	 */
	public boolean isLogined() {
		return getUser() != null;
	}

	public void doLogin() {
		getPlugin().doLogin();
	}

	public void doAccountSwitch() {
		getPlugin().doAccountSwitch();
	}

	public void doExit() {
		getPlugin().doExit();
	}

	public void doEnterPlatform() {
		getPlugin().doEnterPlatform();
	}

	public void doAntiAddictionQuery() {
		getPlugin().doAntiAddictionQuery();
	}

	public void doPay(Map<String, String> orderMap) {
		getPlugin().doPay(orderMap);
	}

	public Map<String, String> getUser() {
		return getPlugin().getUser();
	}

	public void setRoleInfo(Map<String, String> roleInfoMap) {
		getPlugin().setRoleInfo(roleInfoMap);
	}

	public void onRoleNameUpdate(String roleName) {
		getPlugin().onRoleNameUpdate(roleName);
	}

	public void onRoleLevelUpgrade(int roleLevel) {
		getPlugin().onRoleLevelUpgrade(roleLevel);
	}

	public void setHoverButtonLocation(int location) {
		getPlugin().setHoverButtonLocation(location);
	}

	/**
	 * The Boolean is passed on as given, boxed and possibly null.
	 */
	public void setHoverButtonHidden(Boolean isHidden) {
		getPlugin().setHoverButtonHidden(isHidden);
	}

	public boolean hasPlatformUserCenter() {
		return getPlugin().hasPlatformUserCenter();
	}

	/**
	 * Returns the same result as hasPlatformUserCenter.
	 */
	@Deprecated
	public boolean hasPlatformUserEnter() {
		return hasPlatformUserCenter();
	}

	public String getPlatformSDKVersion() {
		return getPlugin().getPlatformSDKVersion();
	}
}
