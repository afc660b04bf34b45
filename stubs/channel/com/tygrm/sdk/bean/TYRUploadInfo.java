/*
 * Stand-in for the channel SDK's role report (the real channel SDK can't be had here):
 * every setter but setType takes text and is kept for the log.
 */
package com.tygrm.sdk.bean;

import com.tygrm.sdk.constan.UserUploadType;

import java.util.LinkedHashMap;
import java.util.Map;

public class TYRUploadInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRoleid(String v) { values.put("roleid", v); }
    public void setRolename(String v) { values.put("rolename", v); }
    public void setRolelevel(String v) { values.put("rolelevel", v); }
    public void setZoneid(String v) { values.put("zoneid", v); }
    public void setZonename(String v) { values.put("zonename", v); }
    public void setBalance(String v) { values.put("balance", v); }
    public void setVip(String v) { values.put("vip", v); }
    public void setPartyname(String v) { values.put("partyname", v); }
    public void setAttach(String v) { values.put("attach", v); }
    public void setType(UserUploadType v) { values.put("type", v); }

    @Override
    public String toString() {
        return values.toString();
    }
}
