package com.obtatec.gsp.data;

/**
 * gn_depend_config.json 的一项：组件 id 和它依赖的组件 id
 */
public class GnDependConfigData {

    public int id;

    public int[] depend;
}
