package com.ralrivo.hy.framwork.http.model;

/** Where a page sits in its list: the list's total, the page's limit and offset. */
public class Paging {
    public int total;
    public int limit;
    public int offset;
}
