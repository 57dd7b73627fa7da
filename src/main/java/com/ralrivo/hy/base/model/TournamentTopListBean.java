package com.ralrivo.hy.base.model;

import java.io.Serializable;

public class TournamentTopListBean implements Serializable {
    public String user_id;
    public String name;
    public String logo;
    public int type;
    public String title;
}
