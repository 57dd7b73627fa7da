/*
 * Daily tasks and permanent tasks, each held as a list of PointTaskBean.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class PointTaskListEntity {
    public List<PointTaskBean> day_task;
    public List<PointTaskBean> forever_task;
}
