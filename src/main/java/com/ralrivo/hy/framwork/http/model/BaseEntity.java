package com.ralrivo.hy.framwork.http.model;

/** The generic reply envelope. */
public class BaseEntity<T> {
    public int code;
    public String message;
    public T data;
    public Paging paging;
}
