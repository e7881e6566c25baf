/*
 * Calls a public static method, found by class name, method name and parameter types, through
 * reflection and returns its result.
 */
package com.obtatec.account.sdk.itf.utils;

import java.lang.reflect.Method;

public class ReflectionTools {

	/**
	 * function to invoke a static method by reflection.
	 */
	public static Object getMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args)
			throws Exception {
		Class<?> clazz = Class.forName(className);
		Method method = clazz.getMethod(methodName, parameterTypes);
		// A null receiver only fits static methods; an instance method fails with
		// NullPointerException.
		return method.invoke(null, args);
	}
}
