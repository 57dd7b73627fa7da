/*
 * A list of favourite strings grouped under an int type.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class FavoriteSavorEntity {
    public int type;
    public List<String> favorites;
}
