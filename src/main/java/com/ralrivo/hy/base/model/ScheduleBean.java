/*
 * Holds schedule days as a list of plain Objects, so readers must check and cast each entry.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class ScheduleBean {
    public List<Object> days;
}
