/*
 * Builds the two-row form of the real-name commit dialog in code. Each row is a background image
 * with a label on the left and a borderless single-line input on the right, and a hidden warning
 * line sits below each row. checkCommitContent reads both inputs, validates them through Utils and
 * shows at most one warning. It stores the text it read so that getCommitName and getCommitId can
 * hand it on after a passing check. updateWarnInfo lets outside code reuse the ID warning line for
 * its own message.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

@SuppressLint("ResourceAsColor")
public class CommitContentView extends RelativeLayout{
    
    /**
     * Hand-picked view ids for the two row containers. The RelativeLayout BELOW rules in
     * addNameView and addIdView refer to them, so they must stay distinct from each other and from
     * the other ids set in this view.
     */
    private static final int NAME_VIEW_LAYOUT_ID = 11;
    private static final int ID_VIEW_LAYOUT_ID = 12;

    /**
     * Id of the ID-row label, used as the anchor of the ID warning's RIGHT_OF rule.
     */
    private static final int REALNAME_COMMIT_ID_VIEW_ID = 13;

    private Context mContext;
    TextView mNameTextView;
    private EditText mNameEdit;
    private EditText mIdEdit;

    private RelativeLayout mNameViewLayout;

    private TextView mNameWarn;

    private TextView mIdWarn;

    /**
     * Text captured by the last checkCommitContent call that had network. It stays null until then
     * and is not refreshed by later typing.
     */
    private String mCommitName;

    private String mCommitId;

    /**
     * Builds the whole form eagerly, so every view field is non-null once construction returns.
     */
    public CommitContentView(Context context) {
        super(context);
        mContext = context;
        addNameView();
        addIdView();
    }

    
    private void addNameView() {
        // 加入背景
        mNameViewLayout =  new RelativeLayout(mContext);
        // The row and its background image use the same height dimen, so the background fills the
        // row.
        RelativeLayout.LayoutParams nameViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));
        // Set so that the name warning and the whole ID row can be placed BELOW this row.
        mNameViewLayout.setId(NAME_VIEW_LAYOUT_ID);
        ImageView nameBg = new ImageView(mContext);
        nameBg.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_input_bg));
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));
        mNameViewLayout.addView(nameBg,bgParams);
        // 加入姓名TextView
        mNameTextView = new TextView(mContext);
        // The resource id lets the name warning anchor RIGHT_OF this label.
        mNameTextView.setId(GameSdkR.id.realname_commit_name);
        mNameTextView.setText(GameSdkR.string.zzz_realname_name);
        mNameTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_text_color));
        mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_name_size));
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        nameParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_name_margin_left);
        mNameViewLayout.addView(mNameTextView,nameParams);
        // 加入名字输入框。
        mNameEdit = new EditText(mContext);
        mNameEdit.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_text_color));
        mNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_name_size));
        mNameEdit.setHint(GameSdkR.string.zzz_realname_hint_name);
        mNameEdit.setHintTextColor(Utils.getColor(GameSdkR.color.zzz_realname_edit_hint_text_color));
        // No background here because the row's ImageView draws the input box behind the text, and
        // zero padding keeps the text aligned inside that box.
        mNameEdit.setBackgroundDrawable(null);
        mNameEdit.setMaxWidth(16);
        mNameEdit.setSingleLine(true);
        mNameEdit.setGravity(Gravity.CENTER_VERTICAL);
        mNameEdit.setPadding(0, 0, 0, 0);

        // Width comes from a dimen and height equals the row height, so the edit is pinned to the
        // right edge and spans the full row.
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_edit_width), Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));
        editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        mNameViewLayout.addView(mNameEdit,editParams);
        //加入提示信息
        mNameWarn = new TextView(mContext);
        mNameWarn.setText(GameSdkR.string.zzz_realname_warn_name);
        mNameWarn.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_warn_text_color));
        mNameWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_warn_text_size));
        // Hidden until checkCommitContent rejects the name.
        mNameWarn.setVisibility(View.GONE);
        RelativeLayout.LayoutParams nameWarnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameWarnParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_name_warn_margin_top);
        nameWarnParams.addRule(RelativeLayout.RIGHT_OF, GameSdkR.id.realname_commit_name);
        nameWarnParams.addRule(RelativeLayout.BELOW, NAME_VIEW_LAYOUT_ID);
        // Left offset is the sum of the nameview width dimen and the label's own left margin.
        nameWarnParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_edittext_nameview_width) + Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_name_margin_left);
        // The row and the warning are added only after both are fully configured. The warning sits
        // below the row through NAME_VIEW_LAYOUT_ID.
        addView(mNameViewLayout,nameViewParams);
        addView(mNameWarn,nameWarnParams);
    }
    
    private void addIdView() {
        // 加入背景
        RelativeLayout idViewLayout =  new RelativeLayout(mContext);
        // Placed below the name row with its own top gap. It uses the same height dimen as the
        // name row, so both rows match.
        RelativeLayout.LayoutParams idViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));;
        idViewParams.addRule(RelativeLayout.BELOW, NAME_VIEW_LAYOUT_ID);
        idViewParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_id_magintop_name);
        idViewLayout.setId(ID_VIEW_LAYOUT_ID);
        ImageView idBg = new ImageView(mContext);
        idBg.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_input_bg));
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));
        idViewLayout.addView(idBg,bgParams);

        // Kept local because nothing outside this method needs the label, only its id for the
        // warning's RIGHT_OF rule.
        TextView id = new TextView(mContext);
        id.setId(REALNAME_COMMIT_ID_VIEW_ID);
        id.setText(GameSdkR.string.zzz_realname_id);
        id.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_text_color));
        id.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_id_size));

        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        idParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        idParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        idParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_id_margin_left);
        idViewLayout.addView(id,idParams);
        // 加入证件号输入框
        mIdEdit = new EditText(mContext);
        mIdEdit.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_text_color));
        mIdEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_id_size));
        mIdEdit.setHint(GameSdkR.string.zzz_realname_hint_id);
        mIdEdit.setHintTextColor(Utils.getColor(GameSdkR.color.zzz_realname_edit_hint_text_color));
        mIdEdit.setMaxWidth(18);
        mIdEdit.setSingleLine(true);
        mIdEdit.setBackgroundDrawable(null);
        mIdEdit.setGravity(Gravity.CENTER_VERTICAL);
        mIdEdit.setPadding(0, 0, 0, 0);
        
        RelativeLayout.LayoutParams idEditParams = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_edit_width), Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_bg_height));
        idEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        idEditParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        
        idViewLayout.addView(mIdEdit,idEditParams);
        // Also the target of updateWarnInfo, so its text may be replaced from outside.
        mIdWarn = new TextView(mContext);
        mIdWarn.setText(GameSdkR.string.zzz_realname_warn_id);
        mIdWarn.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_warn_text_color));
        mIdWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_warn_text_size));
        mIdWarn.setVisibility(View.GONE);
        RelativeLayout.LayoutParams idWarnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        idWarnParams.addRule(RelativeLayout.RIGHT_OF, REALNAME_COMMIT_ID_VIEW_ID);
        idWarnParams.addRule(RelativeLayout.BELOW, ID_VIEW_LAYOUT_ID);
        idWarnParams.topMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_id_warn_margin_top);
        // Reuses the name-row dimens so both warnings start at the same horizontal offset.
        idWarnParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_edittext_nameview_width) + Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_name_margin_left);
        addView(idViewLayout,idViewParams);
        addView(mIdWarn,idWarnParams);

    }
    
    /**
     * Replaces the ID warning text and shows it. The new text persists, so a later failed ID check
     * in checkCommitContent shows this message instead of the original resource string until this
     * is called again.
     */
    public void updateWarnInfo(String info){
        mIdWarn.setText(info);
        mIdWarn.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * Returns true only when network is present, the name passes Utils.isStandardName and the ID
     * passes Utils.isStandardId. Without network it shows a toast and returns false without
     * touching the warnings or the stored values. Example: an empty name with a bad ID shows only
     * the name warning, because the ID is checked only after the name passes.
     */
    public boolean checkCommitContent() {
        boolean result = false;
        
        if(!Utils.hasNetwork()) {
            Toast.makeText(GamePlatformImpl.getAppContext(), GameSdkR.string.zzz_check_net, Toast.LENGTH_SHORT).show();
        } else {
            // Both warnings are cleared first so a warning from an earlier attempt does not linger
            // after the field is corrected.
            mNameWarn.setVisibility(View.GONE);
            mIdWarn.setVisibility(View.GONE);
    
            // Stored even when validation fails, so the getters reflect the latest attempt and not
            // only passing ones.
            mCommitName = mNameEdit.getText().toString();
            mCommitId = mIdEdit.getText().toString();
            
            if(!Utils.isStandardName(mCommitName)) {
                mNameWarn.setVisibility(View.VISIBLE);
            } else if(!Utils.isStandardId(mCommitId)){
                mIdWarn.setVisibility(View.VISIBLE);
            } else {
                result = true;
            }
            
        }
        
        return result;
    }

    
    /**
     * Null before the first check made with network; otherwise the name text read by the latest
     * such check.
     */
    public String getCommitName() {
        return mCommitName;
    }
    
    public String getCommitId() {
        return mCommitId;
    }
}
