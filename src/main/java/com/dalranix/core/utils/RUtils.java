/*
 * Resolves resource ids by name at run time through Resources.getIdentifier, and styleable entries
 * by reflection on the app's R$styleable class, with no compile-time reference to R.
 */
package com.dalranix.core.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the application's package.
 */
public class RUtils {
	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when no such resource exists, and callers get that 0 back
		// unchanged.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getRID(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getRLayoutID(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getRDrawableID(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getRAnimID(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getRRawID(Context context, String name) {
		return getIdentifier(context, name, "raw");
	}

	public static int getRXmlID(Context context, String name) {
		return getIdentifier(context, name, "xml");
	}

	public static String getRString(Context context, String name) {
		// A missing string name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getResources().getString(getIdentifier(context, name, "string"));
	}

	private static Object getStyleableField(Context context, String name) {
		try {
			// The class name is getPackageName() + ".R$styleable", so R must sit in the package
			// named by the application id; any lookup failure becomes a RuntimeException naming
			// the field.
			Field field = Class.forName(context.getPackageName() + ".R$styleable").getField(name);
			return field.get(null);
		} catch (Exception e) {
			throw new RuntimeException("styleable [" + name + "] not found", e);
		}
	}

	public static int getRStyleableID(Context context, String name) {
		// Index entries are int fields, boxed here, while a styleable itself is an int[]; calling
		// the wrong method throws ClassCastException.
		return (Integer) getStyleableField(context, name);
	}

	public static int[] getRStyleableIDs(Context context, String name) {
		return (int[]) getStyleableField(context, name);
	}
}
