/*
 * Favorite and other navigation entries, plus an is_new flag that is a boxed Boolean and may be
 * null.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class NavigationEntity {
    public Boolean is_new;
    public List<NavigationBean> favorites;
    public List<NavigationBean> others;
}
