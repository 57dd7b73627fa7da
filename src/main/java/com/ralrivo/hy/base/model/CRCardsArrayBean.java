/*
 * Holds a list of CR cards, each given only as a plain string.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CRCardsArrayBean {
    public List<String> cards;
}
