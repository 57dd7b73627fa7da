package com.ralrivo.hy.common;

/** The H5 tournament site (its address follows {@link DomainConstant}). */
public final class H5URLUtils {

    public static String h5TournamentWebUrl = DomainConstant.DOMAIN_H5;

    private H5URLUtils() {
    }

    public static String getH5TournamentWebUrl() {
        return h5TournamentWebUrl;
    }
}
