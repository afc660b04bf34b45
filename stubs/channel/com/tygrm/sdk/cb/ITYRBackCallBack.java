/*
 * Stand-in for the channel SDK's back-key callback (the real channel SDK can't be had here).
 */
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {

    void onChannelExcit();

    void onGameExcit();
}
