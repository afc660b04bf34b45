/*
 * Record of the logged-in user taken from the login reply; PlatformWrapperBase.getUser exposes
 * userId, platformUid, platformId and token as uid, puid, pfid and token.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

import com.s.core.model.BaseData;

/**
 * 用户信息.
 */
public final class UserInfo extends BaseData {

    /**
     * sdk用户ID.
     */
    public String userId;

    /**
     * 渠道用户ID.
     */
    public String platformUid;

    /**
     * 渠道ID.
     */
    public int platformId;

    /**
     * 登录令牌.
     */
    public String token;

    public int appId;

    public JSONObject customData;

    public int groupId;

    public String mdId;
}
