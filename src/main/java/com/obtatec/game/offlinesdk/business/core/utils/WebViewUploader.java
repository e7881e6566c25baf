/*
 * Gives WebView code one shared instance, created lazily by getInstance, which takes file-chooser
 * callbacks in both a single-Uri form and a String-array form.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebViewUploader {
	private static WebViewUploader sWebViewUploaderNew = null;
	
	public static WebViewUploader getInstance(){
		if (sWebViewUploaderNew == null) {
			sWebViewUploaderNew = new WebViewUploader();
		}
		return sWebViewUploaderNew;
	}
	
public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

public void showFileChooser(ValueCallback<String[]> uploadFilePaths) {

    }
	
}
