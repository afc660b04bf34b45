/*
 * Defines the contract for a platform plugin that handles accounts, payment and role data.
 * Subclasses must report platform info, name, SDK version, the current user and whether a user
 * center exists. They may override the action methods, which here only write a debug line. Its tag
 * is 0, and PluginManager.findByTag uses that tag to find it.
 */
package com.s.core.plugin.platform;

import com.s.core.common.Logger;
import com.s.core.plugin.Plugin;

import java.util.Map;

public abstract class PlatformPlugin extends Plugin {
    public abstract Map<String, String> getPlatformInfo();

    public abstract String getPlatformName();

    public abstract String getPlatformSDKVersion();

    public abstract Map<String, String> getUser();

    public abstract boolean hasPlatformUserCenter();

    public void doAccountSwitch() {
        Logger.debug(this.getClass().getName() + "->doAccountSwitch");
    }

    public void doAntiAddictionQuery() {
        Logger.debug(this.getClass().getName() + "->doAntiAddictionQuery");
    }

    public void doEnterPlatform() {
        Logger.debug(this.getClass().getName() + "->doEnterPlatform");
    }

    public void doExit() {
        Logger.debug(this.getClass().getName() + "->doExit");
    }

    public void doLogin() {
        Logger.debug(this.getClass().getName() + "->doLogin");
    }

    public void doPay(Map<String, String> info) {
        // info must be non-null because toString is called on it, and the same holds for
        // setRoleInfo.
        Logger.debug(this.getClass().getName() + "->doPay info:" + info.toString());
    }

    public void onRoleLevelUpgrade(int level) {
        Logger.debug(this.getClass().getName() + "->onRoleLevelUpgrade newLevel:" + level);
    }

    public void onRoleNameUpdate(String roleName) {
        Logger.debug(this.getClass().getName() + "->onRoleNameUpdate newName:" + roleName);
    }

    public void setHoverButtonHidden(Boolean value) {
        // value is a boxed Boolean, so null is accepted and logged as "null".
        Logger.debug(this.getClass().getName() + "->setHoverButtonHidden isHidden:" + value);
    }

    public void setHoverButtonLocation(int location) {
        Logger.debug(this.getClass().getName() + "->setHoverButtonLocation location:" + location);
    }

    public void setRoleInfo(Map<String, String> info) {
        Logger.debug(this.getClass().getName() + "->setRoleInfo info:" + info.toString());
    }

    @Override
    public int getTag() {
        // Kept different from SharePlugin's 1 so that findByTag can tell the two kinds apart.
        return 0;
    }
}
