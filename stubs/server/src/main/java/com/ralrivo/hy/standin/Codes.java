// Part of the backend stand-in: the failure codes it answers with.
package com.ralrivo.hy.standin;

/** Codes the app compares with (the CODE_ constants of com.ralrivo.hy.common, and literals in its view models). */
public final class Codes {
    /** Malformed phone number (RegisterVm, ModifyVm: user_login_error_phone). */
    public static final int PHONE_ERROR = 1000101;
    /** No account under that name (common.CODE_NO_ACCOUNT; RegisterBindMobileFragment: user_login_toast_no_account). */
    public static final int NO_ACCOUNT = 1000104;
    /** Wrong password (common.CODE_ERROR_ACCOUNT_PW). */
    public static final int ERROR_ACCOUNT_PW = 1000105;
    /** Too many wrong passwords: the account is locked for a while (common.CODE_ACCOUNT_ERROR_MORE). */
    public static final int ACCOUNT_ERROR_MORE = 1000106;
    /** The account exists already (register, bind). */
    public static final int ACCOUNT_EXISTS = 1000102;
    /** Wrong or expired SMS / image code (common.CODE_VCODE_ERROR; ModifyVm.doVerifyCode). */
    public static final int VCODE_ERROR = 1000307;
    /** Signed in today already. */
    public static final int ALREADY_SIGNED = 1000601;
    /** A required parameter is missing. */
    public static final int PARAM_ERROR = 422000;
    /** No row with that id. */
    public static final int NOT_FOUND = 404000;
    /** Missing, unknown or outdated access token (answered with HTTP 401). */
    public static final int TOKEN_INVALID = 401000;
    /** Unknown or outdated refresh token. */
    public static final int REFRESH_INVALID = 401001;

    private Codes() {
    }
}
