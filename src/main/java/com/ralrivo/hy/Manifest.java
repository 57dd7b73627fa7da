/*
 * Keeps permission name strings as constants in a nested class, so code can refer to each one by
 * field name.
 */
package com.ralrivo.hy;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralrivo.hy.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.ralrivo.hy.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ralrivo.hy.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.ralrivo.hy.permission.PROCESS_PUSH_MSG";
    /**
     * Unlike the other four, this name ends with the package name rather than starting with it.
     */
    public static final String hy = "getui.permission.GetuiService.com.ralrivo.hy";
  }
}
