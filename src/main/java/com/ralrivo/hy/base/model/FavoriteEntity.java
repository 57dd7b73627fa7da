/*
 * A list of favourite strings tied to an int navigation position.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class FavoriteEntity {
    public int navigation_pos;
    public List<String> list;
}
