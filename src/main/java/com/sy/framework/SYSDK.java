/*
 * Entry singleton for the SDK. The first getInstance call loads the plugin wrappers and creates
 * the platform and share facades, which register themselves. After that, init sets up the
 * environment, resources and plugins for an activity.
 */
package com.sy.framework;

import android.app.Activity;

import com.s.core.common.AppConfig;
import com.s.core.common.SdkInfo;
import com.s.core.model.Environment;
import com.s.core.plugin.PluginManager;
import com.s.core.resource.ResourceManager;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.Map;

public final class SYSDK {
	private static SYSDK sInstance;

	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static final SYSDK getInstance() {
		if (sInstance == null) {
			sInstance = new SYSDK();
		}

		return sInstance;
	}

	private SYSDK() {
		// The wrappers are loaded before the facades are built, and each facade constructor
		// registers itself with Registry.
		PluginManager.getInstance().loadWrappers();

		SYSDKPlatform.getInstance();
		SYSDKShare.getInstance();
	}

	public final String getSDKVersion() {
		return SdkInfo.getSDKVersion();
	}

	/**
	 * 初始化接口
	 *
	 * 参数为空时抛出RuntimeException
	 */
	public final void init(Activity activity, Map<String, String> initMap) {
        // A null map throws before any configuration is changed.
        if (initMap == null)
            throw new RuntimeException("\u521d\u59cb\u5316\u53c2\u6570\u4e3a\u7a7a");

		// The environment is set first, then resources are initialised, and the plugin manager
		// last.
		AppConfig.getInstance().setEnvironment(new Environment(initMap));
		ResourceManager.getInstance().init(activity);
		PluginManager.getInstance().init(activity);
	}

	/**
	 * 开启调试日志模式
	 */
	public final void setDebug(boolean isDebug) {
		AppConfig.getInstance().setDebug(isDebug);
	}

	/**
	 * 释放资源
	 *
	 */
	public final void release() {
		PluginManager.getInstance().release();
	}
}
