package com.ralrivo.hy.base.model;

public class WelfareTaskBean {
    public String task_code;
    public LinkBean task_link;
}
