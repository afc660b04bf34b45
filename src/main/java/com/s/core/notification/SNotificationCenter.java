/*
 * Keeps a single shared registry of listeners keyed by string, at most one per key, and hands a
 * posted payload to the listener stored under that key. add calls remove first so a key is never
 * stored twice, and post finds the entry through get, sets the payload on it and calls its
 * listener right away on the calling thread.
 */
package com.s.core.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心
 *
 */
public final class SNotificationCenter {
    private static SNotificationCenter instance = null;

    private List<SNotification> notifications = new ArrayList<SNotification>();

    private SNotificationCenter() {
    }

    public static SNotificationCenter getInstance() {
        if (instance == null) {
            instance = new SNotificationCenter();
        }
        return instance;
    }

    public void add(String key, SNotificationListener listener) {
        SNotification notification = new SNotification(key, null, listener);

        // Removing first keeps keys unique, so a second add for the same key replaces the earlier
        // listener.
        remove(key);
        notifications.add(notification);
    }

    public void clear() {
        notifications.clear();
    }

    public SNotification get(String key) {
        if (key == null || key.length() <= 0) {
            return null;
        }

        for (SNotification notification : notifications) {
            if (notification.key.equals(key)) {
                return notification;
            }
        }
        return null;
    }

    public boolean has(String key) {
        return get(key) != null;
    }

    public void post(String key) {
        post(key, null);
    }

    /**
     * A null, empty or unregistered key does nothing; post(key) passes null, which overwrites any
     * earlier userObject on the entry.
     */
    public void post(String key, Object userObj) {
        SNotification notification = get(key);
        if (notification != null) {
            notification.userObject = userObj;
            notification.listener.onNotificationReceived(notification);
        }
    }

    public void remove(String key) {
        if (notifications == null || notifications.size() <= 0 || key == null || key.length() <= 0) {
            return;
        }

        for (SNotification notification : notifications) {
            if (notification.key.equals(key)) {
                // The break is required, because continuing the for-each after removing from the
                // list would throw ConcurrentModificationException.
                notifications.remove(notification);
                break;
            }
        }
    }
}
