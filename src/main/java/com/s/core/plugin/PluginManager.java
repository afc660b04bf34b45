/*
 * Keeps a single shared, ordered list of Plugin instances and passes each host Activity callback
 * to them in the order they were added. Plugins enter the list through add or register, and
 * loadWrappers registers the fixed wrapper classes by reflection when they are present. The
 * expected order of calls is loadWrappers, then init with the Activity, then the lifecycle
 * forwarders; a plugin added after init does not get the Activity unless init is called again. The
 * find methods search the same list by exact class name, tag or supertype.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理器
 *
 */
public final class PluginManager {
    private static PluginManager instance = null;
    /**
     * loadWrappers tries these fully qualified names in this order, which becomes their callback
     * order when neither is registered yet.
     */
    private final String[] wrapperClassNames = {
            "com.s.plugin.platform.SPlatformWrapper",
            "com.s.plugin.share.SShareWrapper",
    };

    /**
     * Holds at most one instance per class name, because add and register both reject a class that
     * findByClass already finds.
     */
    private List<Plugin> plugins;

    private PluginManager() {
        this.plugins = new ArrayList<Plugin>();
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void loadWrappers() {
        for (String className : wrapperClassNames) {
            // A class already present is skipped, so calling loadWrappers again adds nothing. A
            // class that is not in the build raises ClassNotFoundException and is silently left
            // out.
            if (findByClassName(className) == null) {
                try {
                    Class<?> clazz = Class.forName(className);
                    register(clazz);
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.init(activity);
        }
    }

    public boolean add(Plugin plugin) {
        // Returns false for null or for a second instance of a class already in the list;
        // otherwise it returns the result of List.add, which is true for an ArrayList.
        if (plugin != null) {
            if (findByClass(plugin.getClass()) == null) {
                return plugins.add(plugin);
            }
        }
        return false;
    }

    public boolean register(Class<?> cls) {
        if (cls != null) {
            if (findByClass(cls) == null) {
                try {
                    // newInstance needs an accessible no-argument constructor. A missing
                    // constructor, an exception from the constructor, or a class that is not a
                    // Plugin (ClassCastException) is caught; its stack trace is printed and false
                    // is returned.
                    Plugin plugin = (Plugin) cls.newInstance();
                    return add(plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public Plugin findByClass(Class<?> cls) {
        for (Plugin plugin : plugins) {
            // Matches by class name rather than Class identity and ignores subclasses; cls must be
            // non-null whenever the list is not empty.
            if (plugin.getClass().getName().equals(cls.getName())) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin findByTag(int tag) {
        for (Plugin plugin : plugins) {
            // Tags need not be unique: with two PlatformPlugin subclasses registered, findByTag(0)
            // returns whichever was added first.
            if (tag == plugin.getTag()) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin findByType(Class<?> cls) {
        for (Plugin plugin : plugins) {
            // Unlike findByClass this accepts subclasses, so findByType(SharePlugin.class) returns
            // the first registered plugin that extends SharePlugin.
            if (cls.isAssignableFrom(plugin.getClass())) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin findByClassName(String className) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass().getName().equals(className)) {
                return plugin;
            }
        }
        return null;
    }

    //*****************************************************************
    //
    // The methods should fix up the Activity's life cycle,
    // and if you want to use "onXXX" feature in plugin, you can override it.
    //
    //*****************************************************************

    /**
     * 插件activity回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarder walks the list in order, and an exception from one plugin stops delivery
        // to the plugins after it.
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 插件back回调
     */
    public void onBackPressed() {
        for (Plugin plugin : plugins) {
            plugin.onBackPressed();
        }
    }

    /**
     * 插件configuration回调
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        for (Plugin plugin : plugins) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 插件destroy回调
     */
    public void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    /**
     * 插件newIntent回调
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        for (Plugin plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    /**
     * 插件pause回调
     */
    public void onPause() {
        for (Plugin plugin : plugins) {
            plugin.onPause();
        }
    }

    /**
     * 插件requestPermissionsResult回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Plugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 插件restart回调
     */
    public void onRestart() {
        for (Plugin plugin : plugins) {
            plugin.onRestart();
        }
    }

    /**
     * 插件resume回调
     */
    public void onResume() {
        for (Plugin plugin : plugins) {
            plugin.onResume();
        }
    }

    /**
     * 插件saveInstanceState回调
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        for (Plugin plugin : plugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    /**
     * 插件start回调
     */
    public void onStart() {
        for (Plugin plugin : plugins) {
            plugin.onStart();
        }
    }

    /**
     * 插件stop回调
     */
    public void onStop() {
        for (Plugin plugin : plugins) {
            plugin.onStop();
        }
    }

    /**
     * 插件windowFocusChanged回调
     *
     * @param hasFocus
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        for (Plugin plugin : plugins) {
            plugin.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 插件release回调
     */
    public void release() {
        for (Plugin plugin : plugins) {
            plugin.release();
        }
    }
}
