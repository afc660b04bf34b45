package com.s.core.plugin.share;

/**
 * 分享接口标记
 */
public interface SIShareFinal {
}
