package com.ralrivo.hy.framwork.http.model;

/** A reply carrying one object under "data" (and, for a page of it, the paging). */
public class DataEntity<T> {
    public int code;
    public String message;
    public T data;
    public Paging paging;
}
