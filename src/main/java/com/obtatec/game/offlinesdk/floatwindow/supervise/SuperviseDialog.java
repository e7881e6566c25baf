/*
 * Builds a modal dialog entirely in code: a fixed-width white vertical panel with a tip text above
 * a full-width button. The button opens the feedback screen on the current top activity. Neither
 * Back nor a touch outside closes the dialog, and it is centred on screen.
 */
package com.obtatec.game.offlinesdk.floatwindow.supervise;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

class SuperviseDialog extends Dialog {
	protected Activity mActivity;
	public SuperviseDialog(Activity activity) {
		// The theme comes from the zzz_quit_dialog style resource.
		super(activity, GameSdkR.styleable.zzz_quit_dialog);
		// Android needs window features requested before content is added, so this runs here,
		// ahead of onCreate's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(createContentView());
		// Changes the window's own layout attributes, so it takes effect for the whole dialog
		// window.
		setGravity(Gravity.CENTER);
		// With the empty onBackPressed, the user has no built-in gesture that closes the dialog.
		setCanceledOnTouchOutside(false);
	}
	
	private View createContentView() {
		// The width is a fixed dimension resource and the height wraps the two children.
		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_supervise_dialog_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout dialogView = new LinearLayout(mActivity);
		dialogView.setOrientation(LinearLayout.VERTICAL);
		dialogView.setLayoutParams(params);
		// Adding order sets the vertical order: the tip comes first, then the button.
		dialogView.addView(createInfoView());
		dialogView.addView(createHelpButton());
		dialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
		return dialogView;
	}
	
	private View createInfoView() {
		TextView textView = new TextView(mActivity);
		textView.setText(GameSdkR.string.zzz_supervise_tip);
		// Adds no extra spacing and multiplies line height by 1.3.
		textView.setLineSpacing(0.0f, 1.3f);
		LinearLayout.LayoutParams loadingTextParams = createInfoViewParams();
		textView.setLayoutParams(loadingTextParams);
		// COMPLEX_UNIT_PX uses the dimension value as raw pixels, with no further scaling.
		textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimen(GameSdkR.dimen.zzz_supervise_tip_text_size));
		textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_supervise_tip_text_color));
		return textView;
	}
	
	private LinearLayout.LayoutParams createInfoViewParams() {
		LinearLayout.LayoutParams loadingTextParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingTextParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_tip_margin_top);
		loadingTextParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_tip_margin_horizon);
		loadingTextParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_tip_margin_horizon);
		return loadingTextParams;
	}
	
	private View createHelpButton() {
		TextView button = new TextView(mActivity);
		// The background combines the normal and pressed drawables so the text view looks and
		// reacts like a button.
		button.setBackgroundDrawable(Utils.createBgDrawableByNinePatch(mActivity, 
				GameSdkR.drawable.zzz_realname_tips_auth_normal, 
				GameSdkR.drawable.zzz_realname_tips_auth_pressed));
		button.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
		button.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 					
				Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
		LinearLayout.LayoutParams buttonParams = createButtonParams();
		button.setText(GameSdkR.string.zzz_contact_customer_service);
		button.setLayoutParams(buttonParams);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the current top activity, not the one the dialog was built with; if none is
				// available, the click does nothing and the dialog stays open.
				Activity activity = GameSdkApplication.getInstance().getTopActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				Utils.gotoFeedBackActivity(activity, "superviseDialog");
			}	
		});
		return button;
	}
	
	private LinearLayout.LayoutParams createButtonParams() {
		// The button spans the panel width minus its side margins, with a fixed height.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
		buttonParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_button_margin_horizon);
		buttonParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_button_margin_horizon);
		buttonParams.bottomMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_button_margin_bottom);
		buttonParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_supervise_button_margin_top);
		buttonParams.gravity = Gravity.BOTTOM;
		return buttonParams;
	}
	
	/**
	 * Leaving out super.onBackPressed() means the Back key is swallowed.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * Has to run after the window exists, which is why it is called from onCreate.
	 */
	private void setGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }
}
