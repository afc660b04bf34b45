/*
 * Defines the base type for plugins that PluginManager creates and drives. init stores the host
 * Activity, getTag tells kinds of plugin apart, and there is one hook for each Activity callback
 * so a subclass can react to the host's lifecycle. Each hook here only writes a debug line naming
 * the concrete class. A subclass therefore overrides just the callbacks it needs, and calling
 * super from those overrides is optional.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.common.Logger;

/**
 * 插件基类
 *
 */
public abstract class Plugin {
    /**
     * Stays null until init runs, so getActivity returns null before then.
     */
    private Activity activity = null;

    /**
     * 初始化
     *
     * @param activity 上下文
     */
    protected void init(Activity activity) {
        // PluginManager.init calls this for each registered plugin with the same Activity, and a
        // later call replaces the stored one.
        this.activity = activity;

        Logger.debug(this.getClass().getName() + "->init");
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * PluginManager.findByTag matches on this value and returns the first plugin that has it;
     * PlatformPlugin answers 0 and SharePlugin answers 1.
     */
    public abstract int getTag();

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PluginManager forwards each Activity callback to the matching hook with the same
        // arguments it received.
        Logger.debug(this.getClass().getName() + "->onActivityResult");
    }

    /**
     * 插件back回调
     */
    protected void onBackPressed() {
        Logger.debug(this.getClass().getName() + "->onBackPressed");
    }

    /**
     * 插件configuration回调
     *
     * @param newConfig
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(this.getClass().getName() + "->onConfigurationChanged");
    }

    /**
     * 插件destroy回调
     */
    protected void onDestroy() {
        Logger.debug(this.getClass().getName() + "->onDestroy");
    }

    /**
     * 插件newIntent回调
     *
     * @param intent
     */
    protected void onNewIntent(Intent intent) {
        Logger.debug(this.getClass().getName() + "->onNewIntent");
    }

    /**
     * 插件pause回调
     */
    protected void onPause() {
        Logger.debug(this.getClass().getName() + "->onPause");
    }

    /**
     * 插件requestPermissionsResult回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug(this.getClass().getName() + "->onRequestPermissionsResult");
    }

    /**
     * 插件restart回调
     */
    protected void onRestart() {
        Logger.debug(this.getClass().getName() + "->onRestart");
    }

    /**
     * 插件resume回调
     */
    protected void onResume() {
        Logger.debug(this.getClass().getName() + "->onResume");
    }

    /**
     * 插件saveInstanceState回调
     *
     * @param outState
     */
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug(this.getClass().getName() + "->onSaveInstanceState");
    }

    /**
     * 插件start回调
     */
    protected void onStart() {
        Logger.debug(this.getClass().getName() + "->onStart");
    }

    /**
     * 插件stop回调
     */
    protected void onStop() {
        Logger.debug(this.getClass().getName() + "->onStop");
    }

    /**
     * 插件windowFocusChanged回调
     *
     * @param hasFocus
     */
    protected void onWindowFocusChanged(boolean hasFocus) {
        Logger.debug(this.getClass().getName() + "->onWindowFocusChanged");
    }

    /**
     * 插件release回调
     */
    protected void release() {
        // This hook has no matching Activity callback and is reached through
        // PluginManager.release.
        Logger.debug(this.getClass().getName() + "->release");
    }
}
