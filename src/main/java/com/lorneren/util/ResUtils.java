/*
 * Finds the SDK's resources at run time by name and type instead of through generated R fields,
 * then loads them: texts, colours, drawables, layouts, animations and views. Every lookup goes
 * through getResourceId(context, name, type), which gives 0 for a null context, an empty name or
 * an unknown name. All loaders except inflateLayout turn that 0 into a neutral result, "", 0 or
 * null, instead of throwing. getStyleId, getText and the two-argument getResourceId are other
 * names for the style, string and "id" lookups.
 */
package com.lorneren.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Looks up the SDK's resources by name (getIdentifier in the app's package). */
public final class ResUtils {
    private ResUtils() {
    }

    /** The id of a resource of a type ("string", "layout", ...), 0 when there is none. */
    public static int getResourceId(Context context, String name, String type) {
        // Checked before getIdentifier, so a null context or an empty name answers 0 without
        // touching Resources.
        if (context == null || StringUtils.isEmpty(name)) {
            return 0;
        }
        // Searches only the app's own package, so the resource must be merged into the app. The
        // type must match the resource kind: ("sdk_title", "string") finds R.string.sdk_title.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The text of a string resource, or "" when there is none. */
    public static String getString(Context context, String name) {
        int id = getResourceId(context, name, "string");
        // The 0 check comes first because getString(0) would throw Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }

    public static String getFormattedString(Context context, String name, Object... args) {
        int id = getResourceId(context, name, "string");
        // args fill the resource's format placeholders; "%1$d left" with 3 gives "3 left".
        return id == 0 ? "" : context.getString(id, args);
    }

    public static int getColor(Context context, String name) {
        int id = getResourceId(context, name, "color");
        // A missing colour gives 0, which as an ARGB int is fully transparent black.
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getLayout(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getStyle(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    /**
     * Returns the dimen's resource id, not its size; pass it to getDimensionPixelSize to get
     * pixels.
     */
    public static int getDimen(Context context, String name) {
        return getResourceId(context, name, "dimen");
    }

    public static int getAnimRes(Context context, String name) {
        return getResourceId(context, name, "anim");
    }

    public static Animation loadAnimation(Context context, String name) {
        int id = getAnimRes(context, name);
        return id == 0 ? null : AnimationUtils.loadAnimation(context, id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByName(View parent, String name) {
        // parent must not be null, since its context supplies the package for the lookup.
        int id = getId(parent.getContext(), name);
        // The cast is unchecked, so a wrong T only fails with a ClassCastException at the caller's
        // assignment.
        return id == 0 ? null : (T) parent.findViewById(id);
    }

    public static View inflateLayout(Context context, String name, ViewGroup root) {
        // The layout name must exist, because its id goes to inflate without a 0 check. With a
        // non-null root, the new view is attached to root and root is returned.
        return LayoutInflater.from(context).inflate(getLayout(context, name), root);
    }

    /** An id resource of that name. */
    public static int getResourceId(Context context, String name) {
        // Shares its name with the three-argument form but always looks up type "id".
        return getResourceId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getStyle(context, name);
    }

    public static String getText(Context context, String name) {
        return getString(context, name);
    }

    public static int getInteger(Context context, String name) {
        int id = getResourceId(context, name, "integer");
        // A missing integer gives 0, the same as a real 0.
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, String name) {
        int id = getResourceId(context, name, "color");
        return id == 0 ? null : context.getResources().getColorStateList(id, context.getTheme());
    }

    /** Views take their look from their layouts and styles; nothing is added at run time. */
    public static void applyStyle(View view) {
    }

    /** Enables or disables the view, and dims it while disabled. */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            // Dims to half opacity while disabled and restores full opacity when enabled,
            // overwriting any alpha set elsewhere.
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
