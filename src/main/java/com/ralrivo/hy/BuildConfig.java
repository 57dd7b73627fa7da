package com.ralrivo.hy;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralrivo.hy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20032;
  public static final String VERSION_NAME = "2.0.32";
  public static final String DOMAIN_CR = "https://secure.example/";
  public static final String DOMAIN_AUTOCHESS = "http://stats.example/";
  public static final String DOMAIN_H5 = "https://mobile.example/";
  public static final String DOMAIN_GAME = "http://www.manager.example/";
  public static final String DOMIAN_V2="https://api.example/";
  public static final String DOMAIN_BASE="https://core.example/";
  public static final String DOMOAN_AUTH="https://core.example/";

}
