package com.ralrivo.hy.framwork.http.model;

import java.util.List;

/** A reply carrying a list under "data" and its paging. */
public class DataListEntity<T> {
    public int code;
    public String message;
    public List<T> data;
    public Paging paging;
}
