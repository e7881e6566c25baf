/*
 * Builds a payment-method chooser dialog in code: a title bar with a close icon, a row with the
 * order's product name and total, and three payment rows. The constructor builds the whole view
 * tree at once, and onCreate later attaches it as the content view at a fixed width. All three
 * payment rows start hidden, and each payment setter both installs a click listener and reveals
 * its row, so callers choose which methods appear. show and dismiss act only while the owning
 * Activity exists and is not finishing, and only when the showing state would change.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class PayDialog extends Dialog {

	protected LinearLayout mDialogView;
	protected ImageView mCloseIconButton;
	protected TextView mTitleTextView;
	protected ViewGroup mTitleView;
	protected LinearLayout mAliPay;
	protected LinearLayout mWechat;
	protected LinearLayout mMessagePay;

	private Activity mActivity;
	private OrderInfo mOrderInfo;

	/**
	 * The context must be an Activity, since it is cast directly and any other Context throws
	 * ClassCastException. requestWindowFeature runs here, before onCreate sets the content, as
	 * Android requires. mOrderInfo is stored before createDialogLayout because the info row reads
	 * it while building.
	 */
	public PayDialog(Context activity, OrderInfo orderInfo) {
		super(activity, GameSdkR.styleable.zzz_quit_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = (Activity) activity;
		mOrderInfo = orderInfo;
		createDialogLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The decor view background is made transparent so that only mDialogView's own background
		// drawable shows around the content.
		getWindow().getDecorView().setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_transparent));
		super.onCreate(savedInstanceState);
		// Width comes from a fixed dimension resource and height wraps the content. These params
		// are what size the dialog's content, since createDialogLayout sets none on mDialogView.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				Utils.getDimenPx(GameSdkR.dimen.zzz_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setContentView(mDialogView, layoutParams);
	}

	/**
	 * Reads the window's attributes, changes only the gravity and writes them back; setAttributes
	 * is the call that applies the change to the window.
	 */
	public void setGravity(int gravity) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = gravity;
		window.setAttributes(wl);
	}

	/**
	 * Skipped when the Activity is null or finishing, where showing a dialog can fail for lack of
	 * a valid window token. Also skipped when already showing, so repeated calls have no effect.
	 */
	public void show() {
		if (!isContextInvalid() && !isShowing()) {
			super.show();
		}
	}

	/**
	 * Mirrors show: does nothing if the Activity is null or finishing, or if the dialog is not
	 * showing. So a dialog still showing once its Activity starts finishing is not dismissed
	 * through this method.
	 */
	public void dismiss() {
		if (!isContextInvalid() && isShowing()) {
			super.dismiss();
		}
	}

	private boolean isContextInvalid() {
		return mActivity == null || mActivity.isFinishing();
	}

	/**
	 * The order of addView calls fixes the top-to-bottom order: title, divider, order info,
	 * payment rows. The background drawable goes on this root so it shows through the transparent
	 * window.
	 */
	private View createDialogLayout() {
		mDialogView = new LinearLayout(mActivity);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.addView(createTitleView(mActivity));
		mDialogView.addView(createBorderLine(mActivity));
		mDialogView.addView(createInfoView(mActivity));
		mDialogView.addView(createContentView(mActivity));
		mDialogView.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_dialog_bg));
		return mDialogView;
	}

	/**
	 * Fixed-height title bar in which RelativeLayout rules place the title text on the left and
	 * the close icon on the right, both centered vertically. The bar is kept in mTitleView.
	 */
	private View createTitleView(Context context) {
		mTitleView = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_title_view_height));
		mTitleView.setLayoutParams(layoutParams);
		mTitleView.addView(createTitleTextView(context));
		mTitleView.addView(createCloseIcon(context));
		return mTitleView;
	}

	/**
	 * Fixed-height order row with the product name on the left and the price on the right. Unlike
	 * the title bar, this container is held only in a local variable.
	 */
	private View createInfoView(Context context) {
		RelativeLayout mInfoView = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_info_view_height));
		mInfoView.setLayoutParams(layoutParams);
		mInfoView.addView(createInfoTextView(context));
		mInfoView.addView(createPriceTextView(context));
		return mInfoView;
	}

	/**
	 * Shows the product name, or the empty-string resource when no order was given. It depends on
	 * mOrderInfo having been set in the constructor before the layout is built.
	 */
	private TextView createInfoTextView(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView mInfoTextView = new TextView(context);
		mInfoTextView.getPaint().setFakeBoldText(true);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
		mInfoTextView.setText(
				mOrderInfo == null ? Utils.getString(GameSdkR.string.zzz_empty) : mOrderInfo.getProductName());
		mInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_info_text_size));
		mInfoTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_red));
		mInfoTextView.setLayoutParams(layoutParams);
		return mInfoTextView;
	}

	/**
	 * The price text is the order's total fee with the currency-unit string appended. For example,
	 * a total fee of "6" gives "6" followed by that unit text. Without an order, the empty-string
	 * resource is shown instead.
	 */
	private TextView createPriceTextView(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView mPriceTextView = new TextView(context);
		mPriceTextView.getPaint().setFakeBoldText(true);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_right);
		mPriceTextView.setText(mOrderInfo == null ? Utils.getString(GameSdkR.string.zzz_empty) : mOrderInfo
				.getTotalFee().concat(Utils.getString(GameSdkR.string.zzz_yuan)));
		mPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_info_text_size));
		mPriceTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_red));
		mPriceTextView.setLayoutParams(layoutParams);
		return mPriceTextView;
	}

	/**
	 * setText with an int treats it as a string resource id. The title uses the gray color and the
	 * title text size, not the red info size.
	 */
	private TextView createTitleTextView(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTitleTextView = new TextView(context);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
		mTitleTextView.getPaint().setFakeBoldText(true);
		mTitleTextView.setText(GameSdkR.string.zzz_chosen_pay_method);
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimenPx(GameSdkR.dimen.zzz_dialog_title_text_size));
		mTitleTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_gray));
		mTitleTextView.setLayoutParams(layoutParams);
		return mTitleTextView;
	}

	/**
	 * Square close icon whose side comes from a single dimension resource, pinned to the right
	 * edge and centered vertically. No listener is set here; callers attach one with
	 * setCloseIconButtonListener.
	 */
	private View createCloseIcon(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_title_close_icon_size),
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_title_close_icon_size));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_right);
		mCloseIconButton = new ImageView(context);
		mCloseIconButton.setLayoutParams(layoutParams);
		mCloseIconButton.setScaleType(ImageView.ScaleType.FIT_XY);
		mCloseIconButton.setBackgroundDrawable(createCloseDrawable());
		return mCloseIconButton;
	}

	/**
	 * The pressed state must be added before the empty state set. StateListDrawable picks the
	 * first entry that matches, and an empty set matches every state, so reversing the order would
	 * never show the pressed image.
	 */
	private Drawable createCloseDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				Utils.getDrawable(GameSdkR.drawable.zzz_close_press));
		stateListDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_close_normal));
		return stateListDrawable;
	}

	/**
	 * Builds the three payment rows in fixed order and hides each one. A row becomes visible only
	 * when its setter is called, so a dialog with no setter calls shows no payment options at all.
	 */
	private View createContentView(Context context) {
		LinearLayout parent = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(layoutParams);
		parent.setOrientation(LinearLayout.VERTICAL);
		mAliPay = getPayItemView(context, GameSdkR.drawable.zzz_ali_pay_icon, GameSdkR.string.zzz_ali_pay);
		mWechat = getPayItemView(context, GameSdkR.drawable.zzz_wechat_pay_icon, GameSdkR.string.zzz_wechat_pay);
		mMessagePay = getPayItemView(context, GameSdkR.drawable.zzz_message_pay_icon, GameSdkR.string.zzz_message_pay);
		parent.addView(mAliPay);
		parent.addView(mWechat);
		parent.addView(mMessagePay);
		mAliPay.setVisibility(View.GONE);
		mWechat.setVisibility(View.GONE);
		mMessagePay.setVisibility(View.GONE);
		return parent;
	}

	/**
	 * Each row is a vertical LinearLayout holding a divider above a fixed-height RelativeLayout
	 * with an icon, a label and an arrow. The returned outer LinearLayout is the view that later
	 * receives the click listener and the visibility changes.
	 */
	private LinearLayout getPayItemView(Context context, int iconNameId, int textId) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_pay_item_height));
		RelativeLayout payLayout = new RelativeLayout(context);
		payLayout.setLayoutParams(params);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.getDimenPx(GameSdkR.dimen.zzz_dialog_title_icon_width),
				Utils.getDimenPx(GameSdkR.dimen.zzz_dialog_title_icon_width));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
		ImageView payIcon = new ImageView(context);
		payIcon.setBackgroundDrawable(Utils.getDrawable(iconNameId));
		payIcon.setLayoutParams(layoutParams);
		// The label is placed RIGHT_OF this id. Every row reuses the same id, which still works
		// because the rule is resolved inside each row's own RelativeLayout.
		payIcon.setId(GameSdkR.id.pay_describe);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams2.leftMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_describe_margin_left);
		layoutParams2.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.pay_describe);
		TextView description = new TextView(context);
		description.setText(textId);
		description.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_gray));
		description.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams3.rightMargin = Utils.getDimenPx(GameSdkR.dimen.zzz_pay_dialog_general_margin_right);
		// Trailing arrow pinned to the right edge and centered vertically, sized by wrap_content
		// rather than a dimension resource.
		ImageView arrowIcon = new ImageView(context);
		arrowIcon.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_arrow));
		arrowIcon.setLayoutParams(layoutParams3);

		payLayout.addView(payIcon);
		payLayout.addView(description);
		payLayout.addView(arrowIcon);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Built from mActivity rather than the context argument; in this class both are the same
		// Activity.
		LinearLayout itemView = new LinearLayout(mActivity);
		itemView.setLayoutParams(itemParams);
		itemView.setOrientation(LinearLayout.VERTICAL);
		itemView.addView(createBorderLine(mActivity));
		itemView.addView(payLayout);
		return itemView;
	}

	/**
	 * Divider drawn as a view filled with the border color, full width and as tall as the
	 * border-size dimension. Its LinearLayout params fit both places it is added, the root view
	 * and each row's container, which are both LinearLayouts.
	 */
	private View createBorderLine(Context context) {
		View buttonBorder = new ImageView(context);
		buttonBorder.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_button_border_color));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getDimenPx(GameSdkR.dimen.zzz_dialog_button_border_size));
		buttonBorder.setLayoutParams(layoutParams);
		return buttonBorder;
	}

	/**
	 * Installs the listener on the whole Alipay row and makes the row visible. Because the
	 * listener sits on the outer LinearLayout, a tap anywhere in the row triggers it.
	 */
	public void setAlipay(View.OnClickListener onClickListener) {
		mAliPay.setOnClickListener(onClickListener);
		mAliPay.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as setAlipay, for the WeChat row; calling it again replaces the earlier listener.
	 */
	public void setWechatPay(View.OnClickListener onClickListener) {
		mWechat.setOnClickListener(onClickListener);
		mWechat.setVisibility(View.VISIBLE);
	}

	/**
	 * Same pattern for the message-payment row, which stays hidden until this is called.
	 */
	public void setMessagePay(View.OnClickListener onClickListener) {
		mMessagePay.setOnClickListener(onClickListener);
		mMessagePay.setVisibility(View.VISIBLE);
	}

	/**
	 * Only sets the listener, since the close icon is shown without it; until this is called,
	 * tapping the icon does nothing.
	 */
	public void setCloseIconButtonListener(View.OnClickListener onClickListener) {
		mCloseIconButton.setOnClickListener(onClickListener);
	}

}
