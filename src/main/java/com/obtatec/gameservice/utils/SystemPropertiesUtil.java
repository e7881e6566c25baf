/*
 * Reads device properties (model, brand, Android release, a ROM version, VM heap size) through the
 * hidden android.os.SystemProperties class, and reads screen size and IMEI through the application
 * context. Every property getter goes through getSystemProp, which returns the given fallback when
 * the lookup fails. The string getters pass the fallback "null" so they can tell a missing value
 * apart, then swap underscores for plus signs or pass the value to Utils.getUTF8Code before
 * returning it.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obtatec.gameservice.CommonApplication;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemPropertiesUtil {
	private static final String PROP_GNROMVER = "ro.gn.gnromvernumber";
	private static final String PROP_BRAND = "ro.product.brand";
	private static final String PROP_MODEL = "ro.product.model";
	private static final String PROP_ANDROIDVER = "ro.build.version.release";
	private static final String VM_HEAPSIZE = "dalvik.vm.heapsize";
	/**
	 * getPhonePixels reports any height from 700 to 800 inclusive as exactly 800.
	 */
	private static final int WVGA_HEIGHT = 800;
	private static final int MIN_WVGA_HEIGHT = 700;

	/**
	 * getPhonePixels likewise reports any height from 1180 to 1280 inclusive as 1280.
	 */
	private static final int HD_HEIGHT = 1280;
	private static final int MIN_HD_HEIGHT = 1180;

	/**
	 * Heap size in MB, returned when the property is missing or cannot be parsed.
	 */
	private static final int DEFAULT_VM_HEAPSIZE = 24;

	public static String getEncodeIMEI() {
		return GNEncodeIMEIUtils.get(getOriginalIMEI());
	}

	public static String getOriginalIMEI() {
		String imei = "";
		// Any exception while getting the context or the IMEI is swallowed, so the result is an
		// empty string instead of a thrown error.
		try {
			Context mContext = CommonApplication.getInstance().getApplicationContext();
			imei = CommonUtil.getIMEI(mContext);
		} catch (Exception e) {
		}
		return imei;
	}

	private static String replace(String src) {
		// The pattern "_" has no regex meaning, and "+" is literal in a replacement string, so
		// "A_B" becomes "A+B".
		src = src.replaceAll("_", "+");
		return src;
	}

	public static String getDeviceModel() {
		String DeviceName = getSystemProp(PROP_MODEL, "null");
		// The literal text "null" marks a missing property. In that case it skips trimming but
		// still goes through getUTF8Code.
		if (!"null".equals(DeviceName)) {
			DeviceName = DeviceName.trim();
			DeviceName = replace(DeviceName);
		}
		DeviceName = Utils.getUTF8Code(DeviceName);
		return DeviceName;
	}

	public static String getGioneeRomVersion() {
		String GNRomVersion = getSystemProp(PROP_GNROMVER, "null");
		if (!"null".equals(GNRomVersion)) {
			// Keeps the text from the first digit onward: "ROM3.1_a" becomes "3.1_a", then replace
			// gives "3.1+a". A value with no digit is kept whole.
			Matcher matcher = Pattern.compile("[0-9]").matcher(GNRomVersion);
			if (matcher.find()) {
				GNRomVersion = GNRomVersion.substring(matcher.start());
			}
		}
		GNRomVersion = replace(GNRomVersion);
		return GNRomVersion;
	}

	public static String getAndroidVersion() {
		String AndroidVersion = getSystemProp(PROP_ANDROIDVER, "null");
		if (!"null".equals(AndroidVersion)) {
			// A release of "8.1.0" becomes "Android8.1.0". A missing value stays "null".
			AndroidVersion = "Android" + AndroidVersion;
		}
		AndroidVersion = replace(AndroidVersion);
		return AndroidVersion;
	}

	public static String getPhoneBrand() {
		String phoneBrand = getSystemProp(PROP_BRAND, "null");
		phoneBrand = Utils.getUTF8Code(phoneBrand);
		return phoneBrand;
	}

	public static int getVMHeapsizeMb() {
		int size = DEFAULT_VM_HEAPSIZE;
		try {
			String sizeStr = getSystemProp(VM_HEAPSIZE, String.valueOf(DEFAULT_VM_HEAPSIZE));
			// The class matches one character out of M, m, B, b or *, so "256m" becomes "256" and
			// "512MB" is cut at the M to "512". A value such as "1g" has no match, parseInt
			// throws, and the result stays 24.
			Matcher matcher = Pattern.compile("[M*m*B*b*]").matcher(sizeStr);
			if (matcher.find()) {
				sizeStr = sizeStr.substring(0, matcher.start());
			}			
			size = Integer.parseInt(sizeStr);
		} catch (Exception e) {

		}
		return size;
	}

	public static int[] getPhonePixels() {
		int pixels[] = new int[2];
		
		Context mContext = CommonApplication.getInstance().getApplicationContext();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		pixels[0] = dm.widthPixels;
		
		pixels[1] = dm.heightPixels;

		// Width is never changed. A height of 736 becomes 800 and 1184 becomes 1280, and heights
		// outside both bands are left as they are.
		if (pixels[1] >= MIN_WVGA_HEIGHT && pixels[1] <= WVGA_HEIGHT) {
			pixels[1] = WVGA_HEIGHT;
		}

		if (pixels[1] >= MIN_HD_HEIGHT && pixels[1] <= HD_HEIGHT) {
			pixels[1] = HD_HEIGHT;
		}
		return pixels;
	}

	public static String getSystemProp(String key, String defaultValue) {
		String value = defaultValue;
		try {
			// android.os.SystemProperties is hidden API, reached via reflection
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Object instance = null; // get is static; the class has no public constructor
			Method get = systemProperties.getMethod("get",
					new Class[] { String.class, String.class });

			// The receiver is null because get is static. On any reflection failure the stack
			// trace is printed and defaultValue is returned.
			value = (String) get.invoke(instance, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
