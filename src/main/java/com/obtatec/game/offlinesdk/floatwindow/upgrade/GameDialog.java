/*
 * Builds a dialog entirely in code: the constructor creates the whole view tree inside one
 * vertical LinearLayout, with a title bar (icon, text and a hidden close icon), a divider line, a
 * fixed-height message area, a hidden button bar and a hidden progress row. Title, message, extra
 * content view, alignment, buttons and the progress flag are only recorded in a GameDialogParams
 * object. They reach the views when onCreate calls apply, so they must be set before the dialog is
 * first shown. The icon, title color and positive button color setters change the views at once
 * instead. Showing and dismissing are skipped while the owning Activity is finishing.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.ArrayList;

public class GameDialog extends Dialog {

	/**
	 * 标题栏关闭按钮
	 */
	private static final int BUTTON_CLOSE = -3;

	/**
	 * Always the first child of the content frame, so a content view added later is drawn above
	 * it.
	 */
	protected TextView mMessageTextView;

	/**
	 * Pending settings filled by the setters and pushed into the views by apply during onCreate.
	 */
	private final GameDialogParams mDialogParams;

	protected LinearLayout mDialogView;

	protected ViewGroup mTitleView;

	protected ImageView mTitleImgView;

	protected TextView mTitleTextView;

	/**
	 * Stays GONE unless a close listener was set before onCreate.
	 */
	protected Button mCloseIconButton;

	/**
	 * 内容区域的View
	 */
	protected ViewGroup mContentContioner;

	/**
	 * 按钮区域的view
	 */
	protected LinearLayout mButtonBarLayout;

	/**
	 * 正按钮
	 */
	protected Button mPositiveButton;
	/**
	 * 负按钮
	 */
	protected Button mNegativeButton;

	/**
	 * 按钮分割线
	 */
	protected View mButtonDivider;

	/**
	 * Progress row stacked from a background, a left-clipped fill and centered text; shown only if
	 * setShowProgressBar(true) was called before onCreate.
	 */
	protected FrameLayout mProgressBarLayout;
	/**
	 * Its background is a ClipDrawable whose level decides how much of the fill shows.
	 */
	protected ImageView mProgressBarClipView;
	protected TextView mProgressText;

	/**
	 * Used for the finishing check in show and dismiss and as the context of every child view.
	 */
	private Activity mActivity;

	/**
	 * The view tree is built here rather than in onCreate, so direct setters such as
	 * setTitleTextColor can reach the views before the dialog is shown.
	 */
	public GameDialog(Context context) {
		super(context, GameSdkR.styleable.zzz_quit_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The cast throws ClassCastException for any Context that is not an Activity.
		mActivity = (Activity) context;
		mDialogParams = new GameDialogParams(this);
		createDialogLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Makes the window's own background transparent so only the root view's background is
		// seen.
		getWindow().getDecorView().setBackgroundColor(
				Utils.getColor(GameSdkR.color.zzz_transparent));
		super.onCreate(savedInstanceState);
		// super is required because this class's setContentView only records an extra content view
		// instead of replacing the window content.
		super.setContentView(mDialogView);
		// Deferred settings land on the views here, after the root view has been handed to the
		// window.
		mDialogParams.apply();
	}

    /**
     * Takes effect at once through the window attributes, unlike the deferred setters.
     */
    public void setGravity(int gravity){
        Window window  = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

	@Override
	public void show() {
		// Skips showing when the Activity is null or finishing; a second call while visible does
		// nothing.
		if (!isContextInvalid()) {
			if (!isShowing()) {
				super.show();
			}
		}
	}

	@Override
	public void dismiss() {
		// Same guards as show: dismissing twice, or once the Activity is finishing, is a no-op.
		if (!isContextInvalid()) {
			if (isShowing()) {
				super.dismiss();
			}
		}
	}

	private boolean isContextInvalid() {
		return mActivity == null || mActivity.isFinishing();
	}

	/**
	 * 设置TitleText
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Only stored; if the title is still null at apply time, the title text view is hidden.
		mDialogParams.mTitleText = title;
	}

	@Override
	public void setContentView(View contentView) {
		// Stored and later added by apply to the content frame with full width and wrap-content
		// height.
		mDialogParams.mContentView = contentView;
	}

	/**
	 * Takes a RelativeLayout rule constant. Any value other than CENTER_HORIZONTAL replaces the
	 * content frame's layout params with LinearLayout params whose gravity matches the rule.
	 */
	public void setContentViewAlign(int contentAlign) {
		mDialogParams.mContentAlign = contentAlign;
	}

	/**
	 * A null message leaves the message view empty; a non-null one is made scrollable inside the
	 * fixed-height content area.
	 */
	public void setMessage(CharSequence message) {
		mDialogParams.mMessageText = message;
	}

	public void setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener onClickListener) {
		// Queued, not applied; apply shows each queued button. If the same button is set twice,
		// both entries target one view in order, so the later text and listener win.
		setButton(text, onClickListener, BUTTON_POSITIVE);
	}

	public void setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener onClickListener) {
		setButton(text, onClickListener, BUTTON_NEGATIVE);
	}

	/**
	 * Kept apart from the queue, so a close listener on its own does not reveal the bottom button
	 * bar. The listener receives which = -3, the same value DialogInterface.BUTTON_NEUTRAL has.
	 */
	public void setCloseButtonClickListener(DialogInterface.OnClickListener onClickListener) {
		mDialogParams.mCloseButtonParam = new SetButtonParam(
		        "", onClickListener, BUTTON_CLOSE);
    }

	private void setButton(CharSequence text,
			DialogInterface.OnClickListener onClickListener, int which) {
		mDialogParams.mButtonParams.add(new SetButtonParam(text,
				onClickListener, which));
	}

	/**
	 * Only read by apply, so calling it after the dialog has been created does not change
	 * visibility.
	 */
	public void setShowProgressBar(boolean show) {
		mDialogParams.mShowProgressBar = show;
	}

	/**
	 * Takes a percentage. ClipDrawable levels run from 0 to 10000, so 45 becomes level 4500 and
	 * the fill covers 45% of the row from the left. The label is rebuilt with the same number. It
	 * can be called any time after construction, because the views already exist.
	 */
	public void updateProgress(int progress) {
		Drawable clipDrawable = mProgressBarClipView.getBackground();
		clipDrawable.setLevel(progress * 100);
		mProgressText.setText(getProgress(progress));
	}
	
	private String getProgress(int progress) {
		// Formats the downloading string resource with the progress as its integer argument.
		return String.format(Utils.getString(GameSdkR.string.zzz_downloading),progress);
	}

	/**
	 * 创建弹出框布局
	 */
	@SuppressWarnings("deprecation")
	private View createDialogLayout() {
		// Dialog width comes from a dimension resource. Children stack top to bottom in the order
		// added below: title, divider line, content, button bar, progress row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mDialogView = new LinearLayout(mActivity);
		mDialogView.setLayoutParams(params);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_white));
		mDialogView.addView(createTitleView(mActivity));
		mDialogView.addView(createBorderLine(mActivity));
		mDialogView.addView(createContentView(mActivity));
		mDialogView.addView(createBottomView(mActivity));
		mDialogView.addView(createProgressBar(mActivity));
		return mDialogView;
	}

	/**
	 * 创建标题部分
	 */
	private View createTitleView(Context context) {
		// A RelativeLayout lets the title text sit between the icon and the close button through
		// id rules.
		mTitleView = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_view_height));
		mTitleView.setLayoutParams(layoutParams);
		mTitleView.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
		mTitleView.addView(createTitleIcon(context));
		mTitleView.addView(createCloseIcon(context));//关闭按钮
		// The text uses RIGHT_OF the icon id and LEFT_OF the close button id, so both ids must be
		// set on those views; RelativeLayout resolves such rules whatever the add order.
		mTitleView.addView(createTitleTextView(context));
		return mTitleView;
	}

	/**
	 * 创建TitleIcon
	 */
	private ImageView createTitleIcon(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_icon_width),
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_icon_width));
		// Square icon, vertically centered and inset from the left edge.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_title_icon_margin_left);
		mTitleImgView = new ImageView(context);
		mTitleImgView.setLayoutParams(params);
		mTitleImgView.setId(GameSdkR.id.zzz_dialog_title_icon);
		// Default logo until setTitleIconImg replaces it.
		mTitleImgView.setBackgroundDrawable(Utils
				.getDrawable(GameSdkR.drawable.zzz_logo));
		return mTitleImgView;
	}

	/**
	 * 设置标题的图标
	 * 
	 * @param drawable
	 */
	public void setTitleIconImg(Drawable drawable) {
		// The icon view is created in the constructor, so after construction this check passes and
		// the drawable applies at once.
		if (mTitleImgView != null) {
			mTitleImgView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 创建TextView
	 */
	private TextView createTitleTextView(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF,
				GameSdkR.id.zzz_dialog_title_icon);
		params.addRule(RelativeLayout.LEFT_OF, GameSdkR.id.zzz_dialog_close_button);
		params.leftMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_title_text_margin_left);
		mTitleTextView = new TextView(context);
		mTitleTextView.setLayoutParams(params);
		// Drops the extra font padding so the text's own height is used when centering it in the
		// fixed-height title bar.
		mTitleTextView.setIncludeFontPadding(false);
		mTitleTextView.setTextColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_title_text_color));
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_text_size));
		return mTitleTextView;
	}

	/**
	 * 设置Title文字颜色
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		// Applied immediately; unlike setTitle, the color does not wait for onCreate.
		mTitleTextView.setTextColor(color);
	}

	/**
	 * 创建关闭弹窗的按钮
	 */
	private View createCloseIcon(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_cross_icon_size),
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_cross_icon_size));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_title_cross_icon_margin_right);

		mCloseIconButton = new Button(context);
		mCloseIconButton.setId(GameSdkR.id.zzz_dialog_close_button);
		mCloseIconButton.setLayoutParams(params);
		mCloseIconButton.setBackgroundDrawable(Utils
				.getDrawable(GameSdkR.drawable.zzz_common_title_close));
		// Hidden by default; apply reveals it only when a close listener was registered.
		mCloseIconButton.setVisibility(View.GONE);
		return mCloseIconButton;
	}

	/**
	 * 创建内容部分
	 */
	private View createContentView(Context context) {
		mContentContioner = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_height));
		mContentContioner.setLayoutParams(params);
		mContentContioner.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_content_bg));

		mMessageTextView = new TextView(context);
		mMessageTextView.setPadding(
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_padding_left),
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_padding_top),
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_padding_right),
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_padding_bottom));
		mMessageTextView.setTextColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_content_text_color));
		mMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_message_text_size));
		// Adds no fixed extra spacing and multiplies each line's height by 1.265.
		mMessageTextView.setLineSpacing(0, 1.265f);
		mContentContioner.addView(mMessageTextView);

		return mContentContioner;
	}

	/**
	 * 创建内容底部
	 */
	private View createBottomView(Context context) {
		mButtonBarLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mButtonBarLayout.setLayoutParams(params);
		mButtonBarLayout.setOrientation(LinearLayout.VERTICAL);
		// The whole bar starts GONE; apply shows it once at least one positive or negative button
		// is queued.
		mButtonBarLayout.setVisibility(View.GONE);
		mButtonBarLayout.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_layout_bg));
		mButtonBarLayout.addView(createButtonLayout(context));

		return mButtonBarLayout;
	}

	private LinearLayout createButtonLayout(Context context) {
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_button_bar_height));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(params);

		// Both buttons share these params with weight 1.0, so two visible buttons split the row
		// equally and a lone visible button fills it.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		// Added first, so the negative button sits to the left of the positive one.
		mNegativeButton = new Button(context);
		mNegativeButton.setLayoutParams(params1);
		// Every button starts GONE and only becomes visible when apply wires it.
		mNegativeButton.setVisibility(View.GONE);
		mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_button_text_size));
		mNegativeButton.setTextColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_button_text_default_color));
		mNegativeButton.setGravity(Gravity.CENTER);
		Utils.setBackground(
				mNegativeButton,
				new ColorDrawable(
						Utils.getColor(GameSdkR.color.zzz_dialog_button_bg_normal_color)),
				new ColorDrawable(
						Utils.getColor(GameSdkR.color.zzz_dialog_button_bg_normal_color)));
		mPositiveButton = new Button(context);
		mPositiveButton.setLayoutParams(params1);
		mPositiveButton.setVisibility(View.GONE);
		mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_button_text_size));
		mPositiveButton.setTextColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_button_text_highlight_color));
		mPositiveButton.setGravity(Gravity.CENTER);
		Utils.setBackground(
				mPositiveButton,
				new ColorDrawable(
						Utils.getColor(GameSdkR.color.zzz_dialog_button_bg_highlight_color)),
				new ColorDrawable(
						Utils.getColor(GameSdkR.color.zzz_dialog_button_bg_highlight_color)));

		// Line one border-dimension wide; setButtons makes it visible when more than one button is
		// queued.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_button_border_size),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mButtonDivider = new View(context);
		mButtonDivider.setLayoutParams(params2);
		mButtonDivider.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_button_border_color));
		mButtonDivider.setVisibility(View.GONE);

		buttonLayout.addView(mNegativeButton);
		buttonLayout.addView(mPositiveButton);
		return buttonLayout;
	}

	/**
	 * One recorded button: its label, its listener and its which id (positive, negative or the
	 * close id).
	 */
	private static class SetButtonParam {
		private CharSequence mText;
		private DialogInterface.OnClickListener mOnClickListener;
		private int mWhich;

		public SetButtonParam(CharSequence text,
				DialogInterface.OnClickListener onClickListener, int which) {
			this.mText = text;
			this.mOnClickListener = onClickListener;
			this.mWhich = which;
		}
	}

	/**
	 * 设置正按钮的背景颜色和文字颜色
	 * 
	 * @param bgColor
	 *            背景颜色
	 * @param textColor
	 *            文字颜色
	 */
	public void setPositiveBtnColor(int bgColor, int textColor) {
		// Applied immediately, replacing the highlight colors the button was built with.
		Utils.setBackground(mPositiveButton, new ColorDrawable(bgColor),
				new ColorDrawable(bgColor));
		mPositiveButton.setTextColor(textColor);
	}

	/**
	 * Non-static inner class, so apply and its helpers read and change the enclosing dialog's
	 * views directly.
	 */
	public class GameDialogParams {
		public CharSequence mTitleText;
		public View mContentView;
		public int mContentAlign;
		public CharSequence mMessageText;
		public ArrayList<SetButtonParam> mButtonParams = new ArrayList<SetButtonParam>();
		public SetButtonParam mCloseButtonParam;

		public boolean mShowProgressBar;
		public int mDownloadProgress;

		public GameDialogParams(GameDialog dialog) {
			// CENTER_HORIZONTAL is the default and leaves the content frame's original params in
			// place.
			mContentAlign = RelativeLayout.CENTER_HORIZONTAL;
		}

		/**
		 * Copies each recorded setting onto the views built in the constructor; called from
		 * onCreate, so field changes made after that are not seen.
		 */
		private void apply() {
			if (mTitleText != null) {
				mTitleTextView.setText(mTitleText);
			} else {
				mTitleTextView.setVisibility(View.GONE);
			}

			if (mMessageText != null) {
				mMessageTextView.setVisibility(View.VISIBLE);
				mMessageTextView.setText(mMessageText);
				// Scrolling lets text taller than the fixed content height be read by dragging.
				mMessageTextView
						.setMovementMethod(new ScrollingMovementMethod());
			}

			// Replaces the content frame's layout params with LinearLayout params that keep the
			// fixed content height and carry the alignment as gravity.
			if (mContentAlign != RelativeLayout.CENTER_HORIZONTAL) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						Utils.getDimen(GameSdkR.dimen.zzz_dialog_content_height));
				// Example: ALIGN_PARENT_RIGHT maps to Gravity.RIGHT, so the wrap-content frame
				// sits at the dialog's right edge.
				layoutParams.gravity = toGravity(mContentAlign);
				mContentContioner.setLayoutParams(layoutParams);
			}

			if (mContentView != null) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Added after the message view, so it is drawn above it in the FrameLayout.
				mContentContioner.addView(mContentView, layoutParams);
			}

			if (mCloseButtonParam != null){
			    // Goes straight to the view setter and bypasses the queue, so it counts neither
			    // for hasButton nor for the divider.
			    setButton(mCloseButtonParam.mText,
                        mCloseButtonParam.mOnClickListener,
				    mCloseButtonParam.mWhich);
            }

			if (hasButton()) {
				if (mButtonBarLayout.getVisibility() != View.VISIBLE) {
					mButtonBarLayout.setVisibility(View.VISIBLE);
				}
				setButtons();
			}

			if (mShowProgressBar) {
				mProgressBarLayout.setVisibility(View.VISIBLE);
			} else {
				mProgressBarLayout.setVisibility(View.GONE);
			}
		}

		private boolean hasButton() {
			// Only positive and negative buttons are queued here; the close button is handled
			// separately.
			return !mButtonParams.isEmpty();
		}

		private int toGravity(int rule) {
			// Maps a RelativeLayout rule to LinearLayout gravity; any rule not listed falls back
			// to centered horizontally.
			switch (rule) {
			case RelativeLayout.ALIGN_PARENT_LEFT:
				return Gravity.LEFT;
			case RelativeLayout.ALIGN_PARENT_RIGHT:
				return Gravity.RIGHT;
			case RelativeLayout.ALIGN_PARENT_TOP:
				return Gravity.TOP;
			case RelativeLayout.ALIGN_PARENT_BOTTOM:
				return Gravity.BOTTOM;
			case RelativeLayout.CENTER_VERTICAL:
				return Gravity.CENTER_VERTICAL;
			case RelativeLayout.CENTER_IN_PARENT:
				return Gravity.CENTER;
			default:
				return Gravity.CENTER_HORIZONTAL;
			}
		}

		private void setButtons() {
			if (isMultiButton()) {
				setButtonDividerVisible();
			}

			// Iterates in insertion order, so when a button appears twice, the last entry's text
			// and listener remain.
			for (SetButtonParam button : mButtonParams) {
				setButton(button.mText, button.mOnClickListener, button.mWhich);
			}

			// Once the queue is cleared, a later apply would not rewire these buttons.
			mButtonParams.clear();
		}

		private boolean isMultiButton() {
			return mButtonParams.size() > 1;
		}

		private void setButtonDividerVisible() {
			mButtonDivider.setVisibility(View.VISIBLE);
		}

		private void setButton(CharSequence text,
				final DialogInterface.OnClickListener onClickListener,
				final int which) {
			Button targetBtn = getTargetBtn(which);
			// This is the point where a positive, negative or close button first becomes visible.
			targetBtn.setVisibility(View.VISIBLE);
			targetBtn.setText(text);
			targetBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog dismisses before the listener runs. A listener that dismisses
					// again hits the isShowing guard, and a null listener just closes the dialog.
					dismiss();
					if (onClickListener != null) {
						onClickListener.onClick(GameDialog.this, which);
					}
				}
			});
		}

		/**
		 * Returns null for any which other than positive, negative or the close id.
		 */
		private Button getTargetBtn(int which) {
			Button targetBtn = null;
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				targetBtn = mPositiveButton;
				break;

			case Dialog.BUTTON_NEGATIVE:
				targetBtn = mNegativeButton;
				break;

            case BUTTON_CLOSE:
                targetBtn = mCloseIconButton;
                break;

			default:
				break;
			}
			return targetBtn;
		}
	}

	/**
	 * 创建各个view之间的分割线
	 */
	private View createBorderLine(Context context) {
		// Full-width line, one border-dimension tall, separating the title bar from the content.
		View buttonBorder = new ImageView(context);
		buttonBorder.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_button_border_color));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_button_border_size));
		buttonBorder.setLayoutParams(params);
		return buttonBorder;
	}

	/**
	 * 创建进度条布局
	 */
	private View createProgressBar(Context context) {
		// Same height as the button bar; hidden until apply finds mShowProgressBar set.
		mProgressBarLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				Utils.getDimen(GameSdkR.dimen.zzz_dialog_button_bar_height),
				Gravity.CENTER);
		mProgressBarLayout.setLayoutParams(params);
		mProgressBarLayout.setVisibility(View.GONE);

		// No layout params are set here, so FrameLayout's defaults make it fill the row; the clip
		// view below does the same.
		ImageView progressBg = new ImageView(context);
		progressBg
				.setBackgroundColor(Utils
						.getColor(GameSdkR.color.zzz_dialog_button_bg_normal_color));

		mProgressBarClipView = new ImageView(context);
		ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(
				Utils.getColor(GameSdkR.color.zzz_dialog_button_bg_highlight_color)),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		// Level 0 starts the fill empty; updateProgress raises it.
		clipDrawable.setLevel(0);
		mProgressBarClipView.setBackgroundDrawable(clipDrawable);

		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		mProgressText = new TextView(context);
		// Starts at 0 so the label matches the empty fill.
		mProgressText.setText(getProgress(0));
		mProgressText.setLayoutParams(textParams);
		mProgressText.setTextColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_button_text_default_color));

		// Add order sets drawing order: background at the bottom, the fill above it, the text on
		// top.
		mProgressBarLayout.addView(progressBg);
		mProgressBarLayout.addView(mProgressBarClipView);
		mProgressBarLayout.addView(mProgressText);

		return mProgressBarLayout;
	}

}
