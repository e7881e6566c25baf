package com.obtatec.gsp.data;

/**
 * 组件更新信息
 */
public class GnCheckUpdate {
}
