package com.ralrivo.hy.framwork.http;

import com.ralrivo.hy.framwork.http.model.ErrorModel;

/** A failed request: the server's error code and message, or a transport error. */
public class ApiException extends Exception {

    public int code;
    public String msg;
    private ErrorModel errorModel;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ApiException(int code, String msg, ErrorModel errorModel) {
        this(code, msg);
        this.errorModel = errorModel;
    }

    /** The server's error body, null for a transport error. */
    public ErrorModel getErrorModel() {
        return errorModel;
    }
}
