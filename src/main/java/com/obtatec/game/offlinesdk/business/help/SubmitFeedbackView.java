/*
 * Keeps the form's only shared state in mAttachUrl: uploadAttach sets it from the upload reply,
 * submit reads it when posting, and a successful submit clears it. Network calls run through
 * ThreadPoolUtil with DataRequester callbacks, and success handlers change fields and views only
 * inside Runnables posted through GameSdkApplication. The constructor registers the event listener
 * and exit removes it, so a view that never exits stays registered.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.DataRequester;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The ask tab of the feedback screen: the question, a picture picked from the gallery (request
 * code 2; OfflineFeedBackActivity hands its path back as event 5 and it is uploaded at once) and
 * the submit button, which posts both to the tab's url. Nothing is loaded: the form shows at once.
 */
public class SubmitFeedbackView extends AbstractGameView {
    private static final String TAG = "SubmitFeedbackView";

    private EditText mContentText;
    private TextView mAttachView;
    private String mAttachUrl;

    /**
     * Treats params[0] as the picked file's path; a non-String value there would throw
     * ClassCastException.
     */
    private GameListener mGameListener = new GameListener() {
        @Override
        public void onEvent(int key, Object... params) {
            uploadAttach((String) params[0]);
        }
    };

    public SubmitFeedbackView(Context context, String askUrl) {
        super(context, askUrl, GameSdkR.layout.zzz_submit_feedback_view);
        // The form has nothing to reload, so the pull gesture is turned off.
        disablePullRefresh();
        // Registered for key 5 only; exit removes it.
        GameListenerManager.addListener(mGameListener, new int[]{5});
    }

    @Override
    protected void prepareView(View contentView) {
        mContentText = (EditText) contentView.findViewById(GameSdkR.id.zzz_feedback_content);
        // The server hint replaces the layout's hint only when it is non-empty; a null or empty
        // hint keeps the default.
        if (!TextUtils.isEmpty(ServerConfig.getFeedbackContentHint())) {
            mContentText.setHint(ServerConfig.getFeedbackContentHint());
        }
        mAttachView = (TextView) contentView.findViewById(GameSdkR.id.zzz_feedback_attach);
        mAttachView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GameActivityUtils.startActivityForResult(mActivity, intent, 2);
            }
        });
        contentView.findViewById(GameSdkR.id.zzz_feedback_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void startLoad() {
        // Shows the form at once in place of a load, so no request is sent to this tab's url.
        mViewHelper.showContent();
    }

    @Override
    protected boolean parseJsonData(String jsonData) {
        // Accepts any text, since this tab has no list data to parse.
        return true;
    }

    private void uploadAttach(final String path) {
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Only the file name is sent, not the full path.
                params.put("name", new File(path).getName());
                // The whole file is held in memory and Base64 encoded without line breaks, which
                // adds a third: a 3,000,000-byte picture posts 4,000,000 characters. If the read
                // fails, only the bytes read so far are sent, or none if the file never opened.
                params.put("data", Base64.encodeToString(readFile(path), Base64.NO_WRAP));
                return JsonUtils.postData(UrlConstant.UPLOAD_ATTACH_URL, params);
            }

            @Override
            protected void onRequestSuccess(final String data) {
                // Handled in a posted Runnable, as submit's success is, so both write mAttachUrl
                // from the thread that runs those posts.
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects a data object holding url; a reply without it throws, the
                            // error is logged, and mAttachUrl and the label keep their old values,
                            // so submit sends the earlier url or an empty one.
                            mAttachUrl = new JSONObject(data).getJSONObject("data").getString("url");
                            mAttachView.setText(new File(path).getName());
                        } catch (Exception e) {
                            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                        }
                    }
                });
            }

            @Override
            protected void onRequestFailed(String data) {
                // A failed upload only shows a toast; any earlier picture's url stays in
                // mAttachUrl.
                ToastUtils.show(GameSdkR.string.zzz_submit_failed);
            }
        });
    }

    /**
     * Copies through a 4096-byte buffer; on error it logs and returns the bytes read so far, so a
     * missing file gives an empty array.
     */
    private static byte[] readFile(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(path);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return out.toByteArray();
    }

    /**
     * Posts the question and the uploaded picture's url; the form is cleared only when the server
     * takes it, a refusal is told with a toast.
     */
    private void submit() {
        // The values are read when submit is pressed, before the request runs, so later edits are
        // not sent.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", mContentText.getText().toString());
        // With no picture, or after a failed upload, an empty attach value is sent rather than
        // leaving the key out.
        params.put("attach", mAttachUrl == null ? "" : mAttachUrl);
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData(getKeyUrl(), params);
            }

            @Override
            protected void onRequestSuccess(String data) {
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the form back to its start: empty text, the default attach label
                        // and no url, so the next submit does not reuse the picture.
                        mContentText.setText("");
                        mAttachView.setText(GameSdkR.string.zzz_feedback_attach);
                        mAttachUrl = null;
                        ToastUtils.showLimited(GameSdkR.string.zzz_feedback_submitted);
                    }
                });
            }

            @Override
            protected void onRequestFailed(String data) {
                // The form stays filled, so the user can press submit again.
                ToastUtils.show(GameSdkR.string.zzz_submit_failed);
            }
        });
    }

    @Override
    public void exit() {
        super.exit();
        // Without this call the listener stays registered with GameListenerManager and keeps
        // calling uploadAttach after the view has exited.
        GameListenerManager.removeListener(mGameListener);
    }
}
