/*
 * Fixed build constants: a release build with debug off, format version 1 and version name "1.0".
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String COMMON_PACKAGE = "com.ny.common";

    public static final int FORMAT_VERSION = 1;
    public static final String VERSION_NAME = "1.0";
}
