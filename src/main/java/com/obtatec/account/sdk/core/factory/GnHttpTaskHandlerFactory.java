/*
 * Maps an integer command id to a new handler built around the given command, creating a fresh
 * instance on each call. An unknown id is logged and returns null, so callers must check the
 * result before using it. Most of the handlers shown use the id as their fail code and the id plus
 * 100 as their success code: 1/101, 8/108, 9/109, 22/122, 67/167 and 69/169.
 */
package com.obtatec.account.sdk.core.factory;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.AuthenticationGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.BindMobileNoCodeGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.BindMobileNoReadyGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.BindMobileNoRefreshGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.BindWeiboAccountGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.ChangeBindTencentAccountGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.ChangeBindWeiboAccountGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.ChangeMobileNoCodeGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.ChangeMobileNoRefreshGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.EnterOldSecurityForChangeMobileGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.EnterSecuritySettingGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.UploadPortraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.AutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.LoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Picks the handler for a command id (the ids CommandManager gives its commands).
 */
public class GnHttpTaskHandlerFactory {

    /**
     * commondID selects the class, and cmd is passed to its constructor unchanged. Ids that are
     * not listed, such as 2 to 7, fall to the default case.
     */
    public static GnHttpTaskBaseHandler getGnHttpTaskHandler(int commondID, HttpTaskCommand cmd) {
        switch (commondID) {
            // Ids 1 and 8 differ in how the account proves itself: a password for 1 and a saved
            // pass key for 8. Both store the account from the reply.
            case 1:
                return new LoginGnHttpTaskHandler(cmd);
            case 8:
                return new AutoLoginGnHttpTaskHandler(cmd);
            case 9:
                return new RefreshGVCGnHttpTaskHandler(cmd);
            case 10:
                return new EnterSecuritySettingGnHttpTaskHandler(cmd);
            case 19:
                return new AuthenticationGnHttpTaskHandler(cmd);
            case 22:
                return new GetOneKeyRegisterResultGnHttpTaskHandler(cmd);
            case 36:
                return new BindWeiboAccountGnHttpTaskHandler(cmd);
            case 38:
                return new ChangeBindWeiboAccountGnHttpTaskHandler(cmd);
            case 39:
                return new BindMobileNoReadyGnHttpTaskHandler(cmd);
            case 40:
                return new BindMobileNoRefreshGnHttpTaskHandler(cmd);
            case 41:
                return new BindMobileNoCodeGnHttpTaskHandler(cmd);
            case 46:
                return new EnterOldSecurityForChangeMobileGnHttpTaskHandler(cmd);
            case 47:
                return new ChangeMobileNoRefreshGnHttpTaskHandler(cmd);
            case 48:
                return new ChangeMobileNoCodeGnHttpTaskHandler(cmd);
            case 54:
                return new ChangeBindTencentAccountGnHttpTaskHandler(cmd);
            case 67:
                return new UploadPortraitGnHttpTaskHandler(cmd);
            case 69:
                return new GetUserProfileParTaskHandler(cmd);
            case 70:
                return new SetUserPropertiesTaskHandler(cmd);
            // Ids 71, 72 and 73 break the pattern: the token request answers 120/20, the app
            // sign-in 130/30 and the app pass-key sign-in 110/10. Screens must therefore switch on
            // these codes, not on the id. Note that 10 is also the id of the security-setting
            // command.
            case 71:
                return new GetTokenGnHttpTaskHandler(cmd);
            // Ids 72 and 73 reuse the password and pass-key handlers through subclasses that
            // change only the result codes.
            case 72:
                return new GSPLoginGnHttpTaskHandler(cmd);
            case 73:
                return new GSPAutoLoginGnHttpTaskHandler(cmd);
            // A new command needs a case here as well as its handler class; without one, it ends
            // in this null.
            default:
                LogUtil.e("no handler for command " + commondID);
                return null;
        }
    }
}
