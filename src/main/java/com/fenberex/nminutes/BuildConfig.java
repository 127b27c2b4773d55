package com.fenberex.nminutes;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
