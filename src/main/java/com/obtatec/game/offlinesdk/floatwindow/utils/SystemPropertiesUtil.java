/*
 * Builds device and environment descriptors for statistics requests. The descriptors cover the
 * encoded IMEI, the SDK package version, the ROM version, the Android version, the screen size and
 * the network type. Raw values come from the hidden android.os.SystemProperties class, read
 * through reflection, and from the application context. Failures fall back to the text "null", an
 * empty IMEI or a default version instead of throwing. getPublicStatisArgs joins the pieces with
 * "_", so each part replaces any underscore inside itself with "+" to keep the separators
 * unambiguous.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.gameservice.utils.GNEncodeIMEIUtils;
import com.obtatec.gameservice.utils.NetworkParser;
import com.obtatec.gameservice.utils.CommonUtil;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemPropertiesUtil {

	private static final String PROP_GNROMVER = "ro.gn.gnromvernumber";
	private static final String PROP_BRAND = "ro.product.brand";
	private static final String PROP_MODEL = "ro.product.model";
	private static final String PROP_ANDROIDVER = "ro.build.version.release";
	private static final int HD_HEIGHT = 1280;
	private static final int WVGA_HEIGHT = 800;
	private static final int MIN_WVGA_HEIGHT = WVGA_HEIGHT - 100;
	private static final int MIN_HD_HEIGHT = HD_HEIGHT - 100;

	public static String getEncodeIMEI() {
		return GNEncodeIMEIUtils.get(getOriginalIMEI());
	}

	public static String getOriginalIMEI() {
		// If CommonUtil.getIMEI throws, the exception is swallowed and the empty string is
		// returned.
		String imei = "";
		try {
			Context context = GamePlatformImpl.getAppContext();
			imei = CommonUtil.getIMEI(context);
		} catch (Exception e) {
		}
		return imei;
	}

	/**
	 * Produces model_sdkVersion_rom_android_WxH_channel_network_encodedImei. When needCache is
	 * true, the network segment stays "null" and the network type is not queried.
	 */
	public static String getPublicStatisArgs(boolean needCache) {
		StringBuffer buffer = new StringBuffer();
		String network = Constant.NULL;
		if (!needCache) {
			network = getSubNetwork();
		}
		buffer.append(getDeviceModel()).append("_")
				.append(getGameSdkVersion()).append("_")
				.append(getGioneeRomVersion()).append("_")
				.append(getAndroidVersion()).append("_")
				.append(getPhonePixels()[0] + "*" + getPhonePixels()[1])
				.append("_").append(getChannel()).append("_").append(network)
				.append("_").append(SystemPropertiesUtil.getEncodeIMEI());
		return buffer.toString();
	}

	/**
	 * The channel segment is always the literal "null".
	 */
	private static Object getChannel() {
		return Constant.NULL;
	}

	private static String getGameSdkVersion() {
		String version = Constant.DEFAULT_VERSION_NAME;
		try {
			// If the package is not installed, getPackageInfo throws NameNotFoundException and the
			// default version name is kept.
			version = Utils.getPackageInfo(Constant.GSP_PACKAGE_NAME).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	private static String getSubNetwork() {
		NetworkParser parser = NetworkParser.getInstance();
		return parser.getNetworkType();
	}

	public static String getPhoneBrand() {
		return Utils.getUTF8Code(getSystemProp(PROP_BRAND, Constant.NULL));
	}

	public static String getDeviceModel() {
		String model = getSystemProp(PROP_MODEL, Constant.NULL);
		if (!Constant.NULL.equals(model)) {
			// Underscores become "+" because "_" separates the fields of the statistics string.
			model = replace(model.trim());
		}
		return Utils.getUTF8Code(model);
	}

	public static String getGioneeRomVersion() {
		String version = getSystemProp(PROP_GNROMVER, Constant.NULL);
		if (!Constant.NULL.equals(version)) {
			// The text before the first digit is dropped. For example, "V3.5_beta" becomes
			// "3.5_beta", and replace then turns it into "3.5+beta". A value with no digits is
			// kept whole.
			Matcher matcher = Pattern.compile("[0-9]").matcher(version);
			if (matcher.find()) {
				version = version.substring(matcher.start());
			}
		}
		return replace(version);
	}

	public static String getAndroidVersion() {
		String version = getSystemProp(PROP_ANDROIDVER, Constant.NULL);
		if (!Constant.NULL.equals(version)) {
			// A release such as "8.1.0" becomes "Android8.1.0". The default "null" is returned
			// unchanged.
			version = "Android" + version;
		}
		return replace(version);
	}

	public static int[] getPhonePixels() {
		Context context = GamePlatformImpl.getAppContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int[] pixels = new int[2];
		int curWidth = displayMetrics.widthPixels;
		int curHeight = displayMetrics.heightPixels;
		// Heights are snapped up to common sizes. Values from 700 to 800 become 800, and values
		// from 1180 to 1280 become 1280, so 1184 reports as 1280. Other heights and every width
		// pass through unchanged.
		if (curHeight >= MIN_WVGA_HEIGHT && curHeight <= WVGA_HEIGHT) {
			curHeight = WVGA_HEIGHT;
		}
		if (curHeight >= MIN_HD_HEIGHT && curHeight <= HD_HEIGHT) {
			curHeight = HD_HEIGHT;
		}
		pixels[0] = curWidth;
		pixels[1] = curHeight;
		return pixels;
	}

	public static String getSystemProp(String key, String defaultValue) {
		String info = defaultValue;
		try {
			// The class is looked up by name at runtime. Any failure, such as a missing class or
			// method or a failed invoke, prints a stack trace and returns defaultValue.
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Object systemProperties = null; // get is static; the class has no public constructor
			Method method = systemPropertiesClass.getMethod("get", String.class,
					String.class);
			// The receiver is null because get is a static method.
			info = (String) method.invoke(systemProperties, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	private static String replace(String text) {
		// replaceAll takes a regex, but "_" has no special meaning in one, so every underscore is
		// replaced literally.
		return text.replaceAll("_", "+");
	}
}
