/*
 * Gson fills these private fields from a failed reply's body by reflection, and callers read them
 * through getters; ApiResponse takes code and message from it and keeps the model in ApiException.
 */
package com.ralrivo.hy.framwork.http.model;

import java.util.List;

/** The body of a failed reply: {"code": ..., "message": ..., "params": [...], "extra_param": {...}}. */
public class ErrorModel {

    private int code;
    private String message;
    private List<Object> params;
    private Object extra_param;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getParams() {
        return params;
    }

    public Object getExtra_param() {
        return extra_param;
    }
}
