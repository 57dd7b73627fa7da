package com.ralrivo.hy.framwork.http.model;

/** A reply without data: its code and message. */
public class VModel {
    public int code;
    public String message;
}
