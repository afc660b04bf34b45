/*
 * Stand-in for the channel SDK's application class (the real channel SDK can't be had here).
 */
package com.tygrm.sdk;

import android.app.Application;

public class TYRApplication extends Application {
}
