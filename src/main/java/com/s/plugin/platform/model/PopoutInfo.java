package com.s.plugin.platform.model;

import com.s.core.model.BaseData;

/**
 * 弹窗提示信息.
 */
public final class PopoutInfo extends BaseData {

    /**
     * 是否弹窗.
     */
    public boolean popout;

    /**
     * 取消时的动作.
     */
    public int cancelAction;

    /**
     * 下载地址.
     */
    public String downloadUrl;
}
