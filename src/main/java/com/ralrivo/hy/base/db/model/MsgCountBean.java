/*
 * Keeps four message counters (follow, reply, approve, system) together as one ObjectBox record,
 * read and written only through plain getters and setters.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see MsgCountBean_ and MsgCountBeanCursor). */
@Entity
public class MsgCountBean {

    /**
     * Store key; 0 means the record has not been stored yet.
     */
    @Id
    private long id;
    /**
     * Each counter is a boxed Integer, so it is null on a fresh object; callers that unbox one
     * without a null check get a NullPointerException.
     */
    private Integer follow_msg;
    private Integer reply_msg;
    private Integer approve_msg;
    private Integer sys_msg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getFollow_msg() {
        return follow_msg;
    }

    public void setFollow_msg(Integer follow_msg) {
        this.follow_msg = follow_msg;
    }

    public Integer getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(Integer reply_msg) {
        this.reply_msg = reply_msg;
    }

    public Integer getApprove_msg() {
        return approve_msg;
    }

    public void setApprove_msg(Integer approve_msg) {
        this.approve_msg = approve_msg;
    }

    public Integer getSys_msg() {
        return sys_msg;
    }

    public void setSys_msg(Integer sys_msg) {
        this.sys_msg = sys_msg;
    }
}
