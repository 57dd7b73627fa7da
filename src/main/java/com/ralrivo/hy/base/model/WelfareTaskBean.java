/*
 * A task's name, description, button text, code and link.
 */
package com.ralrivo.hy.base.model;

public class WelfareTaskBean {
    public String task_name;
    public String task_desc;
    public String task_btn_name;
    public String task_code;
    public LinkBean task_link;
}
