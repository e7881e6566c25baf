/*
 * Switches a page between its content, a loading indicator and an exception panel with an icon and
 * a message, hiding the other views each time. The constructor looks up the loading, exception and
 * transparent views by fixed ids in rootView, so that layout must contain them; the content view
 * is passed in separately. A subclass can change the no-data message by overriding getNoDataStr,
 * and can change how the content view is set in the exception state by overriding
 * setContentViewVisibility.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

/**
 * 通用的页面显示视图，各个页面显示的类型一般如下，各个页面可以使用时直接使用，也可以自行继承此类,并重写getNoDataStr()方法
 *          1、正常页面显示的布局；
 * 			2、没有网络；
 * 			3、页面加载时需要显示加载的画面
 *          4、接口没数据返回，比如暂无数据、暂无中奖记录、暂时没有此权限、页面不存在等，此时应该显示无数据的UI，此布局webview、listview均适用
 *          5、其它异常，统一用此布局显示
 */
public class ViewHelper {
	/**
	 * Only TYPE_NO_DATA and TYPE_NO_UPGRADE change the message in showExceptionView(int); any
	 * other value, these other constants included, gets the no-network text.
	 */
	public static final int TYPE_NO_EXCEPTION = -1;
	public static final int TYPE_NO_NETWORK = 0;
	public static final int TYPE_NO_DATA = 1;
	public static final int TYPE_LIST_BOTTOM = 2;
	public static final int TYPE_NO_UPGRADE = 3;

	/*页面显示的内容*/
	private View mContentView;
	protected View mProgressBar;
	public View mUnnetworkView;
	protected TextView mExceptionDiscriptionView;
	private ImageView mExceptionIcon;
    /*过渡用的透明层*/
	private View mTransparentView;

	public ViewHelper(View rootView, View contentView) {
		mProgressBar = rootView.findViewById(GameSdkR.id.zzz_page_loading);
		mUnnetworkView = rootView.findViewById(GameSdkR.id.zzz_unnetwork);
		mExceptionIcon = (ImageView) rootView.findViewById(GameSdkR.id.zzz_unnetwork_icon);
		mExceptionDiscriptionView = (TextView) rootView.findViewById(GameSdkR.id.zzz_exception_discription);
		mTransparentView = rootView.findViewById(GameSdkR.id.zzz_transparent_view);
		mContentView = contentView;
	}

	/**
	 * 显示过渡层
	 */
	public void showTransparentView() {
		// No method here hides this layer again; showContent, showLoadingView and hideAllView
		// leave it as it is.
		mTransparentView.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		mContentView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mUnnetworkView.setVisibility(View.GONE);
	}

	public void showLoadingView() {
		mContentView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		mUnnetworkView.setVisibility(View.GONE);
	}

	/**
	 * 显示异常的view
	 * 
	 * @param type 异常的类型
	 *              TYPE_NO_DATA：接口没数据返回，显示getNoDataStr()返回的文字
	 *              TYPE_NO_UPGRADE：显示无升级的文字
	 *              其它：显示无网络的文字
	 */
	public void showExceptionView(int type) {
		int exceptionDiscription = GameSdkR.string.zzz_no_net_msg;
		int iconId = GameSdkR.drawable.zzz_dialog_theme_exception;
		/*暂无记录的布局*/
		if (type == TYPE_NO_DATA) {
			exceptionDiscription = getNoDataStr();
		} else if (type == TYPE_NO_UPGRADE) {
			exceptionDiscription = GameSdkR.string.zzz_no_upgrade;
		}
		String noticeStr = Utils.getString(exceptionDiscription);
		showExceptionView(noticeStr, iconId);
	}

	/**
	 * 获取无数据时显示的字符，个性化设置需重写此方法
	 */
	protected int getNoDataStr() {
		return GameSdkR.string.zzz_no_data;
	}

	/**
	 * 显示异常的view
	 * @param tips 异常的提示信息
	 * @param iconId 异常图标对应的资源
	 */
	public void showExceptionView(String tips, int iconId) {
		// Unlike showContent and showLoadingView, this path goes through the overridable
		// setContentViewVisibility, so a subclass can keep the content visible behind the
		// exception panel.
		setContentViewVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mUnnetworkView.setVisibility(View.VISIBLE);
		mExceptionIcon.setImageResource(iconId);
		mExceptionDiscriptionView.setText(tips);
	}

	/**
	 * 隐藏加载、异常和内容的view
	 */
	public void hideAllView() {
		mProgressBar.setVisibility(View.GONE);
		mUnnetworkView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置contentview的显示状态
	 */
	protected void setContentViewVisibility(int visibilityId) {
		mContentView.setVisibility(visibilityId);
	}
}
