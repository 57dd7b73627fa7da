package com.ralrivo.hy.base.model;

public class MatchCRCardBean {
    public String logo;
}
