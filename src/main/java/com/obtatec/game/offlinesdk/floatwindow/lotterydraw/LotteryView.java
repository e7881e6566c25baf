/*
 * Builds the floating lottery banner entirely in code, as a RelativeLayout holding a gift image, a
 * status text, a join button and a close icon over a drawable background. The image, text and
 * button sit in a left-to-right chain: each is vertically centred and placed RIGHT_OF the previous
 * one's id. The close icon is pinned to the top-right corner. The two clickable children call back
 * into the LotteryDrawManager singleton: join calls onClickLotteryDraw and close calls exit. Only
 * the one-argument constructor is public; it chains through null attributes and a zero default
 * style.
 */
package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class LotteryView extends RelativeLayout {

    private Context mContext;

    public LotteryView(Context context) {
        this(context, null);
    }

    private LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_lottery_view_background));
        // The close icon is added last, so it is drawn above the other children where they
        // overlap.
        addView(getGiftImgView());
        addView(getLotteryStateView());
        addView(getLotteryButtonView());
        addView(getCloseView());
    }

    private ImageView getGiftImgView() {
        ImageView lotteryImg = new ImageView(mContext);
        // This id is the anchor that the status text's RIGHT_OF rule refers to.
        lotteryImg.setId(GameSdkR.id.zzz_lottery_img);
        LayoutParams giftImgParams = new LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_gift_size), Utils
                .getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_gift_size));
        giftImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        giftImgParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_lottery_draw_img_margin_left);
        lotteryImg.setLayoutParams(giftImgParams);

        lotteryImg.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_lottery_draw_img));
        return lotteryImg;
    }

    private TextView getLotteryStateView() {
        LayoutParams stateParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        stateParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placing the text after the image relies on the image carrying zzz_lottery_img as its id.
        stateParams.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.zzz_lottery_img);
        TextView lotteryStateText = new TextView(mContext);
        lotteryStateText.setId(GameSdkR.id.zzz_lottery_text);
        lotteryStateText.setLayoutParams(stateParams);
        lotteryStateText.setText(GameSdkR.string.zzz_lottery_running);
        lotteryStateText.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        // The unit is raw pixels, so the int from getDimen is applied without further scaling.
        lotteryStateText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_lottery_view_text_size));
        return lotteryStateText;
    }

    private TextView getLotteryButtonView() {
        LayoutParams buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchoring to the status text's id keeps the button just right of it, whatever the text's
        // width.
        buttonParams.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.zzz_lottery_text);
        TextView lotteryButton = new TextView(mContext);
        lotteryButton.setId(GameSdkR.id.zzz_lottery_click);
        lotteryButton.setLayoutParams(buttonParams);
        lotteryButton.setText(GameSdkR.string.zzz_click_join_lottery_draw);
        lotteryButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_lottery_view_text_size));
        lotteryButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_click_join_lottery_draw_color));
        lotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logd("LotteryView", "Click goto lottery button");
                // getInstance returns the existing manager here; the context matters only if none
                // has been created yet.
                LotteryDrawManager.getInstance(mContext).onClickLotteryDraw();
            }
        });
        return lotteryButton;
    }

    private ImageView getCloseView() {
        LayoutParams closeParams = new LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_close_size), 
                Utils.getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_close_size));
        ImageView closeButton = new ImageView(mContext);
        closeButton.setLayoutParams(closeParams);
        // The rules are added to the params object already set on the view, and they take effect
        // at the next layout. With no vertical rule, the icon sits at the top, offset by
        // topMargin.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_float_shack_view_margin_right);
        closeParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_float_shack_view_margin_top);
        closeButton.setImageDrawable(createCrossDrawable());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logd("LotteryView", "Click close button");
                LotteryDrawManager.getInstance(mContext).exit();
            }
        });
        return closeButton;
    }

    /**
     * StateListDrawable uses the first entry whose states match. The empty set matches every
     * state, so it must come after the pressed entry or the pressed image would never show.
     */
    private Drawable createCrossDrawable () {
        StateListDrawable iconStateDrawable = new StateListDrawable();
        iconStateDrawable.addState(
                new int[] { android.R.attr.state_pressed }, 
                Utils.getDrawable(GameSdkR.drawable.zzz_lottery_draw_view_close_press));
        iconStateDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_lottery_draw_view_close_normal));
        return iconStateDrawable;
    }
}
