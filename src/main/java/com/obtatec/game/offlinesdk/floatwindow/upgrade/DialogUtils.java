/*
 * Builds and at once shows a fixed-style install prompt: a GameDialog with icon, title, message
 * and one positive button wired to the caller's listener. Back presses and outside taps are turned
 * off, so only the buttons close it.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.listener.GameListenerManager;

/**
 * 提示安装的样式通用类
 */
public class DialogUtils {
	
	/**
	 * Returns the dialog after show has been called; the context must be an Activity because
	 * GameDialog casts it, and nothing appears if that Activity is finishing.
	 */
	public static GameDialog showInstallTipDialog(final Context context,
			DialogInterface.OnClickListener installListener) {
		GameDialog installTipDialog = new GameDialog(context);
		installTipDialog.setTitleIconImg(Utils.getDrawable(GameSdkR.drawable.zzz_pay_floating_window_default));
		installTipDialog.setTitle(GameSdkR.string.zzz_install_tip);
		installTipDialog.setTitleTextColor(Utils.getColor(GameSdkR.color.zzz_install_page_color));
		installTipDialog.setMessage(Utils.getString(GameSdkR.string.zzz_install_content_tip));
		installTipDialog.setPositiveButton(Utils.getString(GameSdkR.string.zzz_install_now),
				installListener);
		installTipDialog.setPositiveBtnColor(Utils.getColor(GameSdkR.color.zzz_install_page_color),
				Utils.getColor(GameSdkR.color.zzz_white));
		installTipDialog.setCancelable(false);
		installTipDialog.setCanceledOnTouchOutside(false);
		// Registering a close listener is what makes the title-bar close icon visible when the
		// dialog is created.
		installTipDialog.setCloseButtonClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// GameDialog has already dismissed itself before calling this listener, so this
				// second dismiss hits the isShowing guard and does nothing.
				dialog.dismiss();
				GameListenerManager.onEvent(27); // the plug-in stays uninstalled: the pay ends as a failed install
			}
		});
		installTipDialog.show();
		return installTipDialog;
	}

}
