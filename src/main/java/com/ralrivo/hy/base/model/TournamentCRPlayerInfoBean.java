package com.ralrivo.hy.base.model;

public class TournamentCRPlayerInfoBean {
}
