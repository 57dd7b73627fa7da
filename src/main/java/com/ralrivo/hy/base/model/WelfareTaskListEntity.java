/*
 * Three lists of WelfareTaskBean, one each for the header, daily and newbie groups.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class WelfareTaskListEntity {
    public List<WelfareTaskBean> header_tasks;
    public List<WelfareTaskBean> daily_tasks;
    public List<WelfareTaskBean> newbie_tasks;
}
