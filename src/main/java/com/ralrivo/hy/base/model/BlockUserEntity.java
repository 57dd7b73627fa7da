/*
 * Wraps the list of blocked users, each one a BlockUserBean.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class BlockUserEntity {
    public List<BlockUserBean> blocked_users;
}
