package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.Utils;

/**
 * The SDK's plain dialog (layout zzz_dialog): a title, a message or a body layout, and up to two
 * buttons. The positive button only calls its listener, so a dialog that submits something
 * closes itself once that has worked; the negative button calls its listener and closes the dialog.
 */
public class GameDialog extends Dialog {
    private Context mContext;
    private TextView mTitleView;
    private TextView mMessageView;
    private ViewGroup mContentLayout;
    private Button mPositiveButton;
    private Button mNegativeButton;

    public GameDialog(Context context) {
        super(context, CommonR.style.zzz_Dialog);
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        View dialogView = getLayoutInflater().inflate(CommonR.layout.zzz_dialog, null);
        mTitleView = (TextView) dialogView.findViewById(CommonR.id.zzz_dialog_title);
        mMessageView = (TextView) dialogView.findViewById(CommonR.id.zzz_dialog_message);
        mContentLayout = (ViewGroup) dialogView.findViewById(CommonR.id.zzz_dialog_content_layout);
        mPositiveButton = (Button) dialogView.findViewById(CommonR.id.zzz_positive_button);
        mNegativeButton = (Button) dialogView.findViewById(CommonR.id.zzz_negative_button);
        // super sets the whole dialog view. The int override of this class only fills the body
        // slot.
        super.setContentView(dialogView);
    }

    @Override
    public void setTitle(int titleId) {
        // The id is resolved to text here, and the CharSequence overload then shows it.
        setTitle(Utils.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        mMessageView.setText(messageId);
        mMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the body layout below the title, in place of the message.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the body instead of adding below it.
        mContentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(Utils.getString(textId), listener);
    }

    public void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        // false: the positive button never dismisses; the caller closes the dialog when done.
        setButton(mPositiveButton, text, listener, DialogInterface.BUTTON_POSITIVE, false);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(mNegativeButton, Utils.getString(textId), listener, DialogInterface.BUTTON_NEGATIVE, true);
    }

    /**
     * which lets one listener serve both buttons. The listener runs before any dismiss, and a null
     * listener still dismisses when dismiss is true.
     */
    private void setButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener,
            final int which, final boolean dismiss) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so only the last one set is used.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(GameDialog.this, which);
                }
                if (dismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * True when the dialog was made for an activity that is finishing, so its views must not be
     * touched any more.
     */
    protected boolean isContextInvalid() {
        // Only an Activity context can be invalid; any other context always gives false.
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }
}
