package com.obtatec.gsp;

/**
 * 依赖组件，value 是组件配置文件 gn_component_config.json 中的 id
 */
public enum GnEDependComponent {
    /**
     * 账号组件
     */
    ACCOUNT(2);

    private final int value;

    public int getValue() {
        return value;
    }

    GnEDependComponent(int value) {
        this.value = value;
    }
}
