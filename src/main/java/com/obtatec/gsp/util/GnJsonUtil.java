/*
 * HTTP helpers and config parsers. The GET and POST helpers return the response body only for
 * status 200 and null otherwise, and the Context overloads return null without sending when there
 * is no connection. parserComponentConfig and parserDependConfig turn a JSON array into a map
 * keyed by each element's id. While parsing components, the version is resolved from the config
 * entry, from asset .version files and from a reflected static field, and the result is written to
 * the global GnCommonConfig.sGSPVersion. getSdkVersionName supplies the asset overrides.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnJsonUtil {

	private static final String TAG = "JsonUtil";

	/**
	 * 功能:requet方式得到response数据.先判断有没有网络连接
	 * 
	 * @param strUrl
	 *            得到数据的服务器地址
	 * @return 返回字符串:得到数据的response，无网络或失败时为null
	 */
	public static String getResponseForGet(String strUrl, Context context) {
		// Returns null without sending when offline, so callers cannot tell a missing network from
		// a failed request.
		if (GnCommonUtil.isConnnected(context)) {
			return getResponseForGet(strUrl);
		}
		return null;
	}
	/**
	 * 功能:requet方式得到response数据.
	 * 
	 * @param strUrl
	 *            得到数据的服务器地址
	 * @return 返回字符串:得到数据的response，失败时为null
	 */
	public static String getResponseForGet(String strUrl) {
		// Built outside any try, so a malformed URL makes the HttpGet constructor throw
		// IllegalArgumentException to the caller instead of returning null.
		HttpGet httpRequest = new HttpGet(strUrl);
		return getRespose(httpRequest);
	}

	/**
	 * 功能:(Post)得到response数据.先判断是否有网络连接
	 * 
	 * @param nameValuePairs
	 *            请求参数
	 * @return 返回字符串：response数据，无网络或失败时为null
	 */
	public static String getResponseForPost(String market_uri, List<NameValuePair> nameValuePairs, Context context) {
		if (GnCommonUtil.isConnnected(context)) {
			return getResponseForPost(market_uri, nameValuePairs);
		}
		return null;
	}

	public static String getResponseForPost(String market_uri, List<NameValuePair> nameValuePairs) {
		if (market_uri == null || "".equals(market_uri)) {
			return null;
		}
		HttpPost request = new HttpPost(market_uri);
		String restlt = null;
		try {
			// Form-encodes the pairs as UTF-8; an encoding or request exception is logged and
			// yields null.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			restlt = getRespose(request);
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return restlt;
	}

	/**
	 * 功能:获得response的数据
	 * 
	 * @param request
	 *            进行http请求需要的参数类
	 * @return 返回JSONObject对象：response数据
	 */
	public static JSONObject getRespose2(HttpUriRequest request) {
		try {
			// 默认的HTTPclient
			DefaultHttpClient httpClinet = new DefaultHttpClient();
			// 执行请求得到HttpResponse
			HttpResponse httpResponse = httpClinet.execute(request);
			// 状态码为200时，说明可以返回
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only status 200 returns a value; any other status, and any exception, including a
			// body that is not a JSON object, returns null.
			if (200 == statusCode) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				GnLogUtil.i(TAG, "results=" + result);
				return new JSONObject(result);
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return null;
	}

	/**
	 * String counterpart of getRespose2: each call builds a new DefaultHttpClient, and any status
	 * other than 200 or any exception yields null.
	 */
	public static String getRespose(HttpUriRequest request) {
		try {
			// 默认的HTTPclient
			DefaultHttpClient httpClinet = new DefaultHttpClient();
			// 执行请求得到HttpResponse
			HttpResponse httpResponse = httpClinet.execute(request);
			// 状态码为200时，说明可以返回
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (200 == statusCode) {
				// 得到结果
				String result = EntityUtils.toString(httpResponse.getEntity());
				GnLogUtil.i(TAG, "results=" + result);
				return result;
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return null;
	}

	/**
	 * Unparseable input returns an empty map; an element with a missing key or a wrong type is
	 * skipped by the per-element catch, and a later element with the same id replaces an earlier
	 * one.
	 */
	public static Map<Integer, GnComponentConfigData> parserComponentConfig(Context context,String result) {
		Map<Integer, GnComponentConfigData> configMap = new HashMap<Integer, GnComponentConfigData>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
			return configMap;
		}
		int length = 0;
        if (!GnCommonUtil.isNull(jsonArray)) {
            length = jsonArray.length();
        }
		GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);
		for (int i = 0; i < length; i++) {
			GnComponentConfigData config = new GnComponentConfigData();
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				config.id = jsonObject.getInt("id");
				config.name = jsonObject.getString("name");
				config.packageName = jsonObject.getString("packageName");
				config.path = jsonObject.getString("path");
				config.currentVersion = jsonObject.getString("currentVersion");
                GnLogUtil.i("默认配置版本：" + config.currentVersion);
				//为每个组件单独开放配置支持，方便分开调试
				String versionFromConfig=getSdkVersionName(context,"com.obtatec.gsp");
				if(GnCommonUtil.isNotNull(versionFromConfig)){
					config.currentVersion = versionFromConfig;
                    GnLogUtil.i("com.obtatec.gsp配置版本：" + config.currentVersion);
				}
                versionFromConfig=getSdkVersionName(context,"GioneeGameSdk");
                if(GnCommonUtil.isNotNull(versionFromConfig)){
                    config.currentVersion = versionFromConfig;
                    GnLogUtil.i("GioneeGameSdk配置版本：" + config.currentVersion);
                }
                //特殊用法，来兼容获取服务器版本信息.只针对com.gionee.gsp
                try {
                    // A missing class or field, or a value that is not a String, is caught and
                    // keeps the earlier value; a successful read replaces even the asset values.
                    String sdkVersion=(String) GnReflectionTools.getStaticField("com.obtatec.sdk.Build", "RELEASE_VERSION_NAME");
                    config.currentVersion = sdkVersion;
                    GnLogUtil.i("com.obtatec.sdk.Build配置版本：" + config.currentVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				//将版本号设置成最终用到的版本号
				GnCommonConfig.sGSPVersion = config.currentVersion;
                GnLogUtil.i("最后加载配置版本：" + config.currentVersion);

				// sGSPVersion is already written before these keys are read, so an element later
				// dropped for a missing key has still updated the global version.
				config.product = jsonObject.getString("product");
				config.minVersion = jsonObject.getString("minVersion");
				config.rom = jsonObject.getString("rom");
				config.model = jsonObject.getString("model");
				config.platform = jsonObject.getString("platform");
				config.md5 = jsonObject.getString("md5");
				config.test = jsonObject.getBoolean("test");
				config.gameSDKVersion = jsonObject.getString("gameSDKVersion");
				/**
				 * 测试模式下，无论该组件是否是测试状态，都下载
				 */
				if(GnCheckWorkMode.getInstance().mIsTestMode){
					// In test mode every component is marked as test, overriding the config value.
					boolean isTestModeToDownload=true;
					if(isTestModeToDownload){
						config.test = isTestModeToDownload;
					}
				}
				configMap.put(config.id, config);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return configMap;
	}

	public static Map<Integer,GnDependConfigData> parserDependConfig(String result) {
		Map<Integer,GnDependConfigData> configMap = new HashMap<Integer, GnDependConfigData>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
			return configMap;
		}
		int length = 0;
        if (!GnCommonUtil.isNull(jsonArray)) {
            length = jsonArray.length();
        }
		GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是："+length);
		for(int i = 0 ; i < length ; i++){
			GnDependConfigData config = new GnDependConfigData();
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				config.id=jsonObject.getInt("id");
				// getJSONArray throws when depend is missing, which drops the whole element.
				JSONArray dependArray = jsonObject.getJSONArray("depend");
				// An empty depend array leaves config.depend unassigned.
				if(dependArray!=null&&dependArray.length()>0){
					config.depend=new int[dependArray.length()];
					for (int j = 0; j < dependArray.length(); j++) {
						config.depend[j]=dependArray.getInt(j);
					}
				}
				configMap.put(config.id, config);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return configMap;
	}
	
    /**
     * 读取assets目录下对应模块的.version文件，得到版本名
     * 
     * @param context
     * @param assetsFilePath
     * @return 版本名，读取失败时为空字符串
     */
    public static final String getSdkVersionName(Context context, String assetsFilePath) {
        // Opens "<path>.version" from assets and returns its first line; for example,
        // GioneeGameSdk reads GioneeGameSdk.version. A missing file gives "", while an empty file
        // gives null from readLine.
        String versionName = "";
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getResources().getAssets().open(assetsFilePath+".version");
            reader = new BufferedReader(new InputStreamReader(is));
            versionName = reader.readLine();
        } catch (Exception e) {
            // 文件不存在时返回空字符串
        } finally {
            GnUtils.closeIOStream(is);
            GnUtils.closeIOStream(reader);
        }
        return versionName;
    }

}
