/*
 * Defines the share plugin contract with tag 1. The three doShare overloads send contents to the
 * default target, to one social target or to an array of them, and by default they only log the
 * request.
 */
package com.s.core.plugin.share;

import com.s.core.common.Logger;
import com.s.core.plugin.Plugin;

import java.util.Arrays;
import java.util.Map;

/**
 * 分享插件
 *
 */
public abstract class SharePlugin extends Plugin {
    /**
     * 分享
     *
     * @param contents 分享参数
     */
    public void doShare(Map<String, Object> contents) {
        Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString());
    }

    /**
     * 分享到指定社交平台
     *
     * @param contents 分享参数
     * @param social   社交平台
     */
    public void doShare(Map<String, Object> contents, int social) {
        Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocial:" + social);
    }

    /**
     * 分享到多个社交平台
     *
     * @param contents 分享参数
     * @param socials  社交平台列表
     */
    public void doShare(Map<String, Object> contents, int[] socials) {
        // contents must be non-null because toString is called on it, while a null socials array
        // is logged as "null" by Arrays.toString.
        Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocials:" + Arrays.toString(socials));
    }

    @Override
    public int getTag() {
        return 1;
    }
}
