package com.s.core.plugin.platform;

/**
 * 平台接口标记
 */
public interface SIPlatformFinal {
}
