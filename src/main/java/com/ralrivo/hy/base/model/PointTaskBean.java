/*
 * A points task: type, name, points reward, icon, finished flag, rule text, and a link to act on
 * it.
 */
package com.ralrivo.hy.base.model;

public class PointTaskBean {
    public int type;
    public String name;
    public int points;
    public String icon;
    public boolean finished;
    public String rule;
    public LinkBean link;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
