package com.obdavex.sdk.fyignore_000feiyu;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
