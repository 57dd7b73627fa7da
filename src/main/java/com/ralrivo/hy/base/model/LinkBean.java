/*
 * A link target made of a type string and its ParamsBean, marked Serializable.
 */
package com.ralrivo.hy.base.model;

import java.io.Serializable;

public class LinkBean implements Serializable {
    public String type;
    public ParamsBean params;
}
