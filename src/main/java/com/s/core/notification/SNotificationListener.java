/*
 * Called with the SNotification being delivered, including its key and payload.
 */
package com.s.core.notification;

/**
 * 通知监听
 */
public interface SNotificationListener {

    void onNotificationReceived(SNotification notification);
}
