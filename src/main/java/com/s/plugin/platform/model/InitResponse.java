/*
 * Parses the SDK server's init reply into public fields, with the title falling back to the "hint"
 * resource string. Only codes 0, 30002 and 40000 read a payload: first the inherited data object
 * gives the anti-addiction flag, user info, sdk data and activation info, then 30002 adds
 * version-update details and 40000 adds popout details, both taken from the top-level json. Each
 * group is parsed in its own try block, so a missing required key leaves only that group's field
 * null and the others are kept. Parse errors are printed, not thrown.
 */
package com.s.plugin.platform.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.s.core.model.ApiResponse;
import com.s.core.model.VersionInfo;
import com.s.core.resource.ResourceManager;

/**
 * sdk服务器响应.
 */
public final class InitResponse extends ApiResponse {

    /**
     * 通知的提示标题.
     */
    public String title;

    /**
     * 版本更新信息.
     */
    public VersionInfo updateInfo;

    /**
     * 是否由客户端自行决定更新.
     */
    public boolean updateBySelf;

    /**
     * 更新模式.
     */
    public int openType;

    /**
     * 用户信息.
     */
    public UserInfo userInfo;

    /**
     * 防沉迷.
     */
    public int antiAddiction;

    /**
     * sdk初始化返回的数据.
     */
    public JSONObject sdkData;

    /**
     * 弹窗提示信息.
     */
    public PopoutInfo popoutInfo;

    /**
     * 账号激活信息.
     */
    public ActivateInfo activateInfo;

    /**
     * Declared as an inner (non-static) class, so it can only be created through an InitResponse
     * instance, as the constructor does.
     */
    public final class ActivateInfo {
        public final int DISABLED = 0;
        public final int ENABLED = 1;

        public int status;
        public String title;
        public String message;
        public String okButtonText;
        public String cancelButtonText;
        public String url;
    }

    /**
     * 初始化.
     *
     * @param response 返回json
     */
    public InitResponse(String response) {
        super(response);
        // Set before the json check so the title has a value even when the reply held no json.
        title = ResourceManager.getInstance().getString("hint");
        if (null != json) {
            title = json.optString("title", ResourceManager.getInstance().getString("hint"));
        }
        // Any other code leaves every payload field at its default: null, 0 or false.
        if (0 == code
            || 30002 == code
            || 40000 == code) {
            if (null != data) {
                // A missing key gives 0.
                antiAddiction = data.optInt("anti_addiction", 0);
                try {
                    // uid, puid, pfid and token are required, since get* throws JSONException when
                    // they are missing; appid falls back to 0, groupid to -1 and mdid to null.
                    UserInfo userInfo =  new  UserInfo();
                    userInfo.userId = data.getString("uid");
                    userInfo.platformUid = data.getString("puid");
                    userInfo.platformId = data.getInt("pfid");
                    userInfo.token = data.getString("token");
                    userInfo.appId = data.optInt("appid", 0);
                    userInfo.customData = data.optJSONObject("custom");
                    userInfo.groupId = data.optInt("groupid", -1);
                    userInfo.mdId = data.optString("mdid", null);
                    // Assigned only after every required key was read, so a half-filled UserInfo
                    // is never exposed.
                    this.userInfo =  userInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data.has("sdk")) {
                    // optJSONObject gives null when "sdk" holds something other than an object.
                    sdkData = data.optJSONObject("sdk");
                }
                JSONObject object = data.optJSONObject("activate");
                if (null != object) {
                    // Only an "activate" object is read; null or any other value leaves activateInfo null.
                    try {
                        // status, title, message and url are required; the button texts use
                        // optString and become empty text when missing.
                        ActivateInfo activateInfo = new ActivateInfo();
                        activateInfo.status = object.getInt("status");
                        activateInfo.title = object.getString("title");
                        activateInfo.message = object.getString("message");
                        activateInfo.okButtonText = object.optString("ok_btn_text");
                        activateInfo.cancelButtonText = object.optString("cancel_btn_text");
                        activateInfo.url = object.getString("url");
                        this.activateInfo = activateInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Code 0 reaches the default branch, so it never fills updateInfo or popoutInfo.
            switch (code) {
                case 30002:
                    try {
                        // These keys are read from the top-level json, not from data; only the
                        // value 1 counts as true, so 0 or 2 both give false.
                        updateBySelf = (1 == json.getInt("is_update_by_self"));
                        openType = json.getInt("open_type");
                        VersionInfo updateInfo = new VersionInfo();
                        updateInfo.versionCode = json.getInt("vcode");
                        updateInfo.versionName = json.getString("vname");
                        // Each "|" in the message becomes a line break, e.g. "a|b" shows as two
                        // lines; a missing message leaves the content null.
                        updateInfo.content = null == message ? null : message.replace("|", "\n");
                        updateInfo.url = json.getString("updateurl");
                        // isforce follows the same rule: 1 forces the update, anything else does
                        // not.
                        updateInfo.forceUpdate = (1 == json.getInt("isforce"));
                        this.updateInfo = updateInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 40000:
                    try {
                        PopoutInfo popoutInfo = new PopoutInfo();
                        // popout_type 1 gives true and any other number gives false; cancel_act
                        // and dl_url are required as well.
                        popoutInfo.popout = 1 == json.getInt("popout_type");
                        popoutInfo.cancelAction = json.getInt("cancel_act");
                        popoutInfo.downloadUrl = json.getString("dl_url");
                        this.popoutInfo = popoutInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
