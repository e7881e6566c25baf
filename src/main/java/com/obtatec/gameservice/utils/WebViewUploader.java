/*
 * Hands out one shared instance, created on the first getInstance call. The instance exposes
 * file-chooser entry points that take either a String-array callback or a Uri callback.
 */
package com.obtatec.gameservice.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebViewUploader {
	public static WebViewUploader getInstance() {
		if (sWebViewUploaderNew == null) {
			sWebViewUploaderNew = new WebViewUploader();
		}
		return sWebViewUploaderNew;
	}

	private static WebViewUploader sWebViewUploaderNew;

	public void showFileChooser(ValueCallback<String[]> uploadFilePaths) {
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	}
}
