/*
 * Resolves resource ids and strings at run time from a resource name and type, using the package
 * name of the context it is given.
 */
package com.unity3d.player;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so that this code needs no R class.
 */
public class ResourcesUtils {

    public static int getLayoutID(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getColorID(String name, Context context) {
        return getIdentifier(name, "color", context);
    }

    public static String getString(String name, Context context) {
        // A name with no string resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return context.getResources().getString(getIdentifier(name, "string", context));
    }

    private static int getIdentifier(String name, String type, Context context) {
        // This returns 0 when no resource of that name and type exists, and the int getters pass
        // that 0 on unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
