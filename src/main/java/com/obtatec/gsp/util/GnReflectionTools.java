/*
 * Invokes methods and reads static fields by class name through reflection. Method lookup tries
 * public methods first, inherited ones included, then falls back to methods declared in the class
 * itself. It then forces access so non-public members work. Every failure reaches the caller as an
 * exception.
 */
package com.obtatec.gsp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public class GnReflectionTools {

    /**
     * 调用静态方法
     */
    public static Object getStaticMethod(String className, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        // This and the four-argument getMethod behave the same: both delegate with a null target,
        // which invokes a static method.
        return getMethod(className, null, methodName, types, args);
    }

    /**
     * 调用静态方法
     */
    public static Object getMethod(String className, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        return getMethod(className, null, methodName, types, args);
    }

    /**
     * 调用 target 的方法（方法在 className 中声明，可以不是 public）；target 为 null 时调用静态方法
     */
    public static Object getMethod(String className, Object target, String methodName, Class<?>[] types,
            Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Method method;
        try {
            method = clazz.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            // If this lookup also fails, its NoSuchMethodException propagates; non-public methods
            // inherited from a superclass are not found.
            method = clazz.getDeclaredMethod(methodName, types);
        }
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /**
     * 读取静态字段
     */
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
