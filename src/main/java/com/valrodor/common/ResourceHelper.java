/*
 * Resolves resource ids by name through Resources.getIdentifier against the Context's own package,
 * so each typed getter is one lookup with a fixed type string. Nothing is cached, and a name that
 * doesn't exist yields 0.
 */
package com.valrodor.common;

import android.content.Context;

/**
 * Looks up the ids of the app's resources by name, so the module needs no generated R class.
 */
public class ResourceHelper {
    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context;
    }

    public static ResourceHelper getInstance(Context context) {
        return new ResourceHelper(context);
    }

    public int getId(String name) {
        return identifier(name, "id");
    }

    public int getString(String name) {
        return identifier(name, "string");
    }

    public int getLayout(String name) {
        return identifier(name, "layout");
    }

    public int getAnim(String name) {
        return identifier(name, "anim");
    }

    public int getDrawable(String name) {
        return identifier(name, "drawable");
    }

    private int identifier(String name, String type) {
        // Passing getPackageName restricts the search to the host app's resources.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
