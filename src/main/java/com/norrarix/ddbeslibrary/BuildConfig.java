package com.norrarix.ddbeslibrary;

public final class BuildConfig {
  public static final Integer VERSION_CODE = Integer.valueOf(144);
}
