package com.obtatec.gsp;

/**
 * 悬浮窗原始位置
 */
public enum GnEFloatingBoxPositionModel {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
