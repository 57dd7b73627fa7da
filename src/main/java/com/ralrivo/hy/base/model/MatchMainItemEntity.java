/*
 * Holds the home-page components; each one picks its layout through component_type.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchMainItemEntity {
    public List<MatchMainItemBean> components;
}
