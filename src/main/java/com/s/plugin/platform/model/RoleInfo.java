/*
 * Turns a string map of role data into typed fields and builds a new string map back from those
 * fields.
 */
package com.s.plugin.platform.model;

import java.util.HashMap;
import java.util.Map;

import com.s.core.model.BaseData;

/**
 * 角色信息.
 */
public class RoleInfo extends BaseData {

    /**
     * 游戏区的角色ID.
     */
    public String roleId;

    /**
     * 游戏区的角色名称.
     */
    public String roleName;

    /**
     * 角色等级.
     */
    public int roleLevel;

    /**
     * 角色VIP等级.
     */
    public int roleVipLevel;

    /**
     * 游戏区的Id号.
     */
    public String zoneId;

    /**
     * 游戏区的名称.
     */
    public String zoneName;

    /**
     * 用户游戏币余额.
     */
    public float balance;

    /**
     * 是否角色创建，选填,默认为false.
     */
    public boolean newRole;

    /**
     * 角色所属帮派.
     */
    public String partyName;

    public RoleInfo(Map<String, String> map) {
        super(map);
        this.roleId =  map.get("roleId");
        this.roleName = map.get("roleName");
        // Integer.parseInt and Float.parseFloat throw NumberFormatException when roleLevel,
        // roleVipLevel or balance is missing or not numeric, so those three keys are required.
        this.roleLevel = Integer.parseInt(map.get("roleLevel"));
        this.roleVipLevel = Integer.parseInt(map.get("roleVipLevel"));
        this.zoneId = map.get("zoneId");
        this.zoneName = map.get("zoneName");
        this.balance = Float.parseFloat(map.get("balance"));
        // isNewRole is optional: "1" sets true, any other number sets false, and a missing key
        // keeps the default false.
        if (null != map.get("isNewRole")) {
            this.newRole = Integer.parseInt(map.get("isNewRole")) == 1;
        }
        this.partyName = map.get("partyName");
    }

    /**
     * Builds a fresh HashMap on each call that holds only the nine role keys.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("roleId", this.roleId);
        map.put("roleName", this.roleName);
        // Numbers are turned into text by concatenation, e.g. a balance of 12.5f becomes "12.5"
        // and a level of 3 becomes "3".
        map.put("roleLevel", roleLevel + "");
        map.put("roleVipLevel", roleVipLevel + "");
        map.put("zoneId", this.zoneId);
        map.put("zoneName", this.zoneName);
        map.put("balance", this.balance + "");
        map.put("isNewRole", this.newRole + "");
        map.put("partyName", this.partyName);
        return map;
    }

    @Override
    public String toString() {
        return this.toMap().toString();
    }

}
