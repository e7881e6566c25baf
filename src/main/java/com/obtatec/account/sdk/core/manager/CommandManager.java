/*
 * Gives callers one static entry point per account request. Each method creates a
 * HttpTaskCommandAssistInfo, chains a fixed command ID and the caller's activity name onto it, and
 * pairs it with the caller's parameter object. It then calls excute on a new HttpTaskCommand.
 * Nothing is returned and no state is kept here, so any outcome has to come back through
 * HttpTaskCommand. Every method has its own command ID except the two oneKeyRegister overloads,
 * which share 21, and a few methods also put a SIM id, source or password on the assist info
 * before building the command.
 */
package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoRefreshHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoRefreshHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.GetSetPasswordRegistResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.LoginByTencentHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.LoginSinaWeiboHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetByCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetBySTextHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetNewHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetQuestionHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetReadyHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ResetRefCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.SaveSecuritySettingHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.SetPasswordHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.EnterOldSecurityForChangeMobileHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.EnterSecuritySettingHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginEmailHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.VerificationHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AuthenticationHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BindMobileNoReadyHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BindTencentAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindTencentAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetSmsIdentifyCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ModifyPasswordHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.RefreshAccountInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UnbindTencentAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UnbindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;

/**
 * Has only static methods and no fields, so it needs no instance and carries nothing from one call
 * to the next.
 */
public class CommandManager {
    /**
     * Command ID 1; the overload is chosen at compile time by the parameter type, so a
     * LoginHttpParVo always goes out as 1.
     */
    public static void login(String activityName, LoginHttpParVo loginHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(1).setActivityName(activityName),
                loginHttpParVo).excute();
    }

    /**
     * Same name as the method above, but takes AutoLoginHttpParVo and uses command ID 8, so the
     * argument's declared type decides which request is sent.
     */
    public static void login(String activityName, AutoLoginHttpParVo autoLoginHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(8).setActivityName(activityName),
                autoLoginHttpParVo).excute();
    }

    /**
     * Command ID 5; setPasswordMac sends the same ModifyPasswordHttpParVo type under ID 25, so the
     * method called, not the parameter, separates the two.
     */
    public static void modifyPassword(String activityName, ModifyPasswordHttpParVo modifyPasswordHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(5).setActivityName(activityName),
                modifyPasswordHttpParVo).excute();
    }

    /**
     * Command ID 9; the method returns as soon as excute returns and exposes no result to the
     * caller.
     */
    public static void refreshGVC(String activityName, RefreshGVCHttpParVo refreshGVCHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(9).setActivityName(activityName),
                refreshGVCHttpParVo).excute();
    }

    /**
     * Command ID 46; changeMobileNoRefresh and changeMobileNoCode further down use the next two
     * numbers, 47 and 48.
     */
    public static void EnterOldSecurityForChangeMobile(String activityName, EnterOldSecurityForChangeMobileHttpParVo enterOldSecurityForChangeMobileHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(46).setActivityName(activityName), enterOldSecurityForChangeMobileHttpParVo).excute();
    }

    /**
     * Command ID 10; saveSecuritySetting uses the next number, 11.
     */
    public static void EnterSecuritySetting(String activityName, EnterSecuritySettingHttpParVo enterSecuritySettingHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(10).setActivityName(activityName), enterSecuritySettingHttpParVo).excute();
    }

    /**
     * Command ID 11; the parameter object is passed on unchecked, so a null reaches the
     * HttpTaskCommand constructor as is.
     */
    public static void saveSecuritySetting(String activityName, SaveSecuritySettingHttpParVo saveSecuritySettingHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(11).setActivityName(activityName), saveSecuritySettingHttpParVo).excute();
    }

    /**
     * Command ID 19, with only the ID and activity name set on the assist info.
     */
    public static void authentication(String activityName, AuthenticationHttpParVo authenticationHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(19).setActivityName(activityName), authenticationHttpParVo).excute();
    }

    /**
     * Command ID 24; the assist info carries only the ID and activity name here, while
     * userSetPasswordRegister is the method that sets pt.
     */
    public static void setPassword(String activityName, SetPasswordHttpParVo setPasswordHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(24).setActivityName(activityName), setPasswordHttpParVo).excute();
    }

    /**
     * Command ID 23, one below setPassword's 24 even though it is declared after it.
     */
    public static void getSmsIdentifyCode(String activityName, GetSmsIdentifyCodeHttpParVo getSmsIdentifyCodeHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(23).setActivityName(activityName), getSmsIdentifyCodeHttpParVo).excute();
    }

    /**
     * Command ID 25, sending the same ModifyPasswordHttpParVo type that modifyPassword sends as 5.
     */
    public static void setPasswordMac(String activityName, ModifyPasswordHttpParVo modifyPasswordHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(25).setActivityName(activityName),
                modifyPasswordHttpParVo).excute();
    }

    /**
     * Command ID 28, the lowest of the reset methods, which take 28 to 33, with resetByCode's 29
     * declared much further down.
     */
    public static void resetReady(String activityName, ResetReadyHttpParVo resetReadyHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(28).setActivityName(activityName),
                resetReadyHttpParVo).excute();
    }

    /**
     * Command ID 31; resetQuestion below uses 30, so the IDs do not follow declaration order.
     */
    public static void resetBySText(String activityName, ResetBySTextHttpParVo resetBySTextHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(31).setActivityName(activityName),
                resetBySTextHttpParVo).excute();
    }

    /**
     * Command ID 30.
     */
    public static void resetQuestion(String activityName, ResetQuestionHttpParVo resetQuestionHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(30).setActivityName(activityName),
                resetQuestionHttpParVo).excute();
    }

    /**
     * Command ID 32.
     */
    public static void resetNew(String activityName, ResetNewHttpParVo resetNewHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(32).setActivityName(activityName),
                resetNewHttpParVo).excute();
    }

    /**
     * Command ID 33, the highest of the reset group.
     */
    public static void resetRefCode(String activityName, ResetRefCodeHttpParVo resetRefCodeHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(33).setActivityName(activityName),
                resetRefCodeHttpParVo).excute();
    }

    /**
     * Command ID 34, the lowest of the Weibo-related run that continues through
     * changeBindWeiboAccount's 38.
     */
    public static void loginSinaWeibo(String activityName, LoginSinaWeiboHttpParVo loginSinaWeiboHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(34).setActivityName(activityName),
                loginSinaWeiboHttpParVo).excute();
    }

    /**
     * Command ID 36; refreshAccountInfo, declared after unbindWeiboAccount, holds 35.
     */
    public static void bindWeiboAccount(String activityName, BindWeiboAccountHttpParVo bindWeiboAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(36).setActivityName(activityName),
                bindWeiboAccountHttpParVo).excute();
    }

    /**
     * Command ID 37.
     */
    public static void unbindWeiboAccount(String activityName, UnbindWeiboAccountHttpParVo unbindWeiboAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(37).setActivityName(activityName),
                unbindWeiboAccountHttpParVo).excute();
    }

    /**
     * Command ID 35, which sits between the Weibo login and bind IDs.
     */
    public static void refreshAccountInfo(String activityName, RefreshAccountInfoHttpParVo refreshAccountInfoHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(35).setActivityName(activityName),
                refreshAccountInfoHttpParVo).excute();
    }

    /**
     * Command ID 38.
     */
    public static void changeBindWeiboAccount(String activityName,
            ChangeBindWeiboAccountHttpParVo changeBindWeiboAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(38).setActivityName(activityName),
                changeBindWeiboAccountHttpParVo).excute();
    }

    /**
     * Command ID 39, followed by bindMobileNoRefresh at 40 and bindMobileNoCode at 41.
     */
    public static void bindMobileNoReady(String activityName, BindMobileNoReadyHttpParVo bindMobileNoReadyHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(39).setActivityName(activityName),
                bindMobileNoReadyHttpParVo).excute();
    }

    /**
     * Command ID 40.
     */
    public static void bindMobileNoRefresh(String activityName, BindMobileNoRefreshHttpParVo bindMobileNoRefreshHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(40).setActivityName(activityName),
                bindMobileNoRefreshHttpParVo).excute();
    }

    /**
     * Command ID 47, one above EnterOldSecurityForChangeMobile's 46.
     */
    public static void changeMobileNoRefresh(String activityName, ChangeMobileNoRefreshHttpParVo changeMobileNoRefreshHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(47).setActivityName(activityName),
                changeMobileNoRefreshHttpParVo).excute();
    }

    /**
     * Command ID 41.
     */
    public static void bindMobileNoCode(String activityName, BindMobileNoCodeHttpParVo bindMobileNoCodeHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(41).setActivityName(activityName),
                bindMobileNoCodeHttpParVo).excute();
    }

    /**
     * Command ID 48, the last of the 46 to 48 run.
     */
    public static void changeMobileNoCode(String activityName, ChangeMobileNoCodeHttpParVo changeMobileNoCodeHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(48).setActivityName(activityName),
                changeMobileNoCodeHttpParVo).excute();
    }

    /**
     * Command ID 42.
     */
    public static void verification(String activityName, VerificationHttpParVo verificationHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(42).setActivityName(activityName),
                verificationHttpParVo).excute();
    }

    /**
     * Command ID 43, the start of the Tencent methods at 43 to 45.
     */
    public static void loginByTencent(String activityName, LoginByTencentHttpParVo loginByTencentHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(43).setActivityName(activityName),
                loginByTencentHttpParVo).excute();
    }

    /**
     * Command ID 44.
     */
    public static void bindTencentAccount(String activityName, BindTencentAccountHttpParVo bindTencentAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(44).setActivityName(activityName),
                bindTencentAccountHttpParVo).excute();
    }

    /**
     * Command ID 54, outside the 43 to 45 range used by the other Tencent methods.
     */
    public static void changeBindTencentAccount(String activityName,
            ChangeBindTencentAccountHttpParVo changeBindTencentAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(54).setActivityName(activityName),
                changeBindTencentAccountHttpParVo).excute();
    }

    /**
     * Command ID 45.
     */
    public static void unbindTencentAccount(String activityName, UnbindTencentAccountHttpParVo unbindTencentAccountHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(45).setActivityName(activityName),
                unbindTencentAccountHttpParVo).excute();
    }

    /**
     * Command ID 29, filling the gap between resetReady's 28 and resetQuestion's 30.
     */
    public static void resetByCode(String activityName, ResetByCodeHttpParVo resetByCodeHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(29).setActivityName(activityName),
                resetByCodeHttpParVo).excute();
    }

    /**
     * Command ID 22; oneKeyRegister sends the same GetOneKeyRegisterResultHttpParVo type as 21, so
     * only the method called separates them.
     */
    public static void getOneKeyRegisterResult(String activityName,
            GetOneKeyRegisterResultHttpParVo getOneKeyRegisterResultHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(22).setActivityName(activityName),
                getOneKeyRegisterResultHttpParVo).excute();
    }

    /**
     * Command ID 21, with simid added to the assist info; unlike the four-argument overload, no
     * source is set.
     */
    public static void oneKeyRegister(String activityName, int simid,
            GetOneKeyRegisterResultHttpParVo getOneKeyRegisterResultHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(21).setActivityName(activityName)
                .setRegisterSimId(simid), getOneKeyRegisterResultHttpParVo).excute();
    }

    /**
     * Same ID 21 and SIM id as the overload above, plus the source string; these two overloads
     * differ only by that extra setter.
     */
    public static void oneKeyRegister(String activityName, int simid, String source,
            GetOneKeyRegisterResultHttpParVo getOneKeyRegisterResultHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(21).setActivityName(activityName)
                .setRegisterSimId(simid).setSource(source), getOneKeyRegisterResultHttpParVo).excute();
    }

    /**
     * Command ID 2; the password argument is put on the assist info through setPt, together with
     * the SIM id.
     */
    public static void userSetPasswordRegister(String activityName, int simid, String password,
            GetSetPasswordRegistResultHttpParVo getSetPasswordRegistResultHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(2).setActivityName(activityName)
                .setRegisterSimId(simid).setPt(password), getSetPasswordRegistResultHttpParVo).excute();
    }

    /**
     * Command ID 66, the first of a consecutive run up to gspAutoLogin's 73.
     */
    public static void loginEmail(String activityName, LoginEmailHttpParVo loginHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(66).setActivityName(activityName),
                loginHttpParVo).excute();

    }

    /**
     * Command ID 67; getPortrait takes the next number, 68.
     */
    public static void uploadPortrait(String activityName, UploadPortraitHttpParVo uploadPortraitHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(67).setActivityName(activityName),
                uploadPortraitHttpParVo).excute();

    }

    /**
     * Command ID 68.
     */
    public static void getPortrait(String activityName, GetPortraitHttpParVo getPortraitHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(68).setActivityName(activityName),
                getPortraitHttpParVo).excute();

    }

    /**
     * Command ID 69; setUserProperties takes the next number, 70.
     */
    public static void getUserProfile(String activityName, GetUserProfileParVo getUserProfileParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(69).setActivityName(activityName),
                getUserProfileParVo).excute();

    }

    /**
     * Command ID 70.
     */
    public static void setUserProperties(String activityName, SetUserPropertiesParVo setUserPropertiesParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(70).setActivityName(activityName),
                setUserPropertiesParVo).excute();

    }

    /**
     * Command ID 71.
     */
    public static void getToken(String activityName, GetTokenHttpParVo getTokenHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(71).setActivityName(activityName),
                getTokenHttpParVo).excute();

    }

    /**
     * Command ID 72 for GSPLoginHttpParVo, while the login overload taking LoginHttpParVo uses 1.
     */
    public static void gspLogin(String activityName, GSPLoginHttpParVo gspLoginHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(72).setActivityName(activityName),
                gspLoginHttpParVo).excute();

    }
    
    /**
     * Command ID 73, the highest number used here; like every other method, it returns nothing to
     * its caller.
     */
    public static void gspAutoLogin(String activityName, GSPAutoLoginHttpParVo gspAutoLoginHttpParVo) {
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(73).setActivityName(activityName),
                gspAutoLoginHttpParVo).excute();

    }
}
