package com.cytetro.onlineshop;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
