package com.obtatec.gsp.common;

/**
 * 本地配置；配置项都在 GnCommonConfig 中，此处没有实例数据
 */
public class GnLocalConfig {
}
