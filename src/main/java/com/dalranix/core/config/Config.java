/*
 * Compile-time constants; callers inline them, so a change takes effect only in code compiled
 * again.
 */
package com.dalranix.core.config;

/**
 * The application's version. VERSION_CODE is also the version of the lesson database.
 */
public class Config {
	public static final int VERSION_CODE = 40;
	public static final String VERSION_NAME = "4.0";
}
