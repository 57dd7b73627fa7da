package com.ralrivo.hy.base.model;

public class TournamentJoinStatusBean {
    public boolean is_join;
}
