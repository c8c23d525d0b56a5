package ltd.dolink.adapter.datatype;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ltd.dolink.adapter.datatype";
  public static final String BUILD_TYPE = "release";
}
