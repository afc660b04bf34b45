/*
 * Holds a notification's key, an arbitrary payload object and the listener it is meant for, all as
 * public mutable fields.
 */
package com.s.core.notification;

/**
 * 通知
 */
public final class SNotification {

    public String key;

    public Object userObject;

    public SNotificationListener listener;

    public SNotification(String key, Object userObject, SNotificationListener listener) {
        this.key = key;
        this.userObject = userObject;
        this.listener = listener;
    }
}
