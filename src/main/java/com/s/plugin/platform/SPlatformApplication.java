/*
 * Application subclass that hooks the TYRSDK singleton into the process lifecycle: for attach,
 * configuration change, create and terminate it runs the parent's handler first and then forwards
 * the same event to the SDK, passing itself as the application.
 */
package com.s.plugin.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.tygrm.sdk.TYRApplication;
import com.tygrm.sdk.core.TYRSDK;

public class SPlatformApplication extends TYRApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        TYRSDK.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TYRSDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TYRSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        TYRSDK.getInstance().onTerminate(this);
    }
}
