/*
 * Reports the host app's name, package, version and distribution channel. The constructor looks up
 * the app's own PackageInfo once; if that lookup fails, every getter returns null, or 0 for the
 * version code. The channel does not come from PackageInfo but from the name of a marker entry
 * inside the installed APK file.
 */
package com.s.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取应用信息
 */
public final class PackageHelper {

    private PackageInfo packageInfo;

    private Context context;

    public PackageHelper(Context context) {
        this.context = context;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getAppName() {
        return (null != packageInfo) ? packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString() : null;
    }

    public String getPackageName() {
        return (null != packageInfo) ? packageInfo.packageName : null;
    }

    public int getVersionCode() {
        return (null != packageInfo) ? packageInfo.versionCode : 0;
    }

    public String getVersionName() {
        return (null != packageInfo) ? packageInfo.versionName : null;
    }


    /**
     * 得到渠道名称
     */
    public String getChannel() {
        String channel = null;
        ZipFile zipfile = null;
        try {
            // Opens the installed APK as a zip and takes the first entry whose name starts with
            // META-INF/channel; any read error before a match leaves channel null.
            zipfile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (channel != null) {
            String[] info = channel.split("-");
            // Drops the first two dash-separated parts: "META-INF/channel-x-abc" splits into
            // three, and the substring starts at 16 + 1 + 2 = 19, giving "abc". Later dashes stay
            // in the result, and a name with fewer than three parts is returned whole.
            if (info.length >= 3) {
                channel = channel.substring(info[0].length() + info[1].length() + 2);
            }
        }

        return channel;
    }
}
