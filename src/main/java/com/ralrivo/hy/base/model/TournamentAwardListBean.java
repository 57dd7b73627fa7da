/*
 * A title and content pair. It is Serializable, which lets Parcel.writeValue store it when
 * TournamentInfoBean parcels its award_list.
 */
package com.ralrivo.hy.base.model;

import java.io.Serializable;

public class TournamentAwardListBean implements Serializable {
    public String title;
    public String content;
}
