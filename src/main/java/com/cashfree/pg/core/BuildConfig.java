package com.cashfree.pg.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cashfree.pg.core";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.3";
  public static final Integer VERSION_CODE = 20003;
  public static final String SANDBOX_URL = "https://sandbox.payments.example/pg/";
  public static final String PRODUCTION_URL = "https://api.payments.example/pg/";
  public static final String DEFAULT_HEADERS = "{\"x-api-version\":\"2022-09-01\"}";
  public static final String PROD_STATIC_CONFIG_URL ="https://receiver.payments.example/pgnextgenconsumer/uiapi/external/config/?platform=android&session_id=%s&environment=%s";
}
