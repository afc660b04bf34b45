/*
 * Stand-in for the channel SDK's role report types (the real channel SDK can't be had here).
 */
package com.tygrm.sdk.constan;

public enum UserUploadType {
    CREATE_ROLE, JOIN_SERVER, UPGRADE
}
