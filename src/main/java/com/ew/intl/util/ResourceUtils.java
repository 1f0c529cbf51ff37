/*
 * Looks up the app's own resources and views by name at run time. Every lookup goes through
 * getIdentifier, which resolves the name in the context's package and yields 0 for a null context,
 * an empty name or an unknown name. The many alias methods only fix the resource type or forward
 * to another method. The value getters turn id 0 into "", 0 or null instead of calling the
 * resources with it, and the view helpers show, hide or enable views while ignoring null.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按名称查找资源与控件:
 * 名称经 getIdentifier 在应用包内解析, 找不到时 id 为 0.
 */
public class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getIdentifier(Context context, String name, String type) {
        // Returning 0 early keeps null and empty names out of the lookup, and 0 is also what an
        // unknown name gives, so callers test only one value.
        if (context == null || StringUtils.isEmpty(name)) {
            return 0;
        }
        // The type is a resource type name such as "id", "layout" or "string", and the search
        // covers only this context's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getIdRes(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getIdRes(Context context, String name) {
        return getId(context, name);
    }

    public static int getIdRes2(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStringRes(Context context, String name) {
        return getStringId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getMipmapRes(Context context, String name) {
        return getMipmapId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getColorRes(Context context, String name) {
        return getColorId(context, name);
    }

    public static int getDimenRes(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStyleRes(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getAnimRes(Context context, String name) {
        return getAnimId(context, name);
    }

    /**
     * The text of the named string, or "" when there is none.
     */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        // Checking for 0 first avoids the Resources.NotFoundException that getString throws for an
        // unknown id.
        return id == 0 ? "" : context.getString(id);
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    /**
     * The named string formatted with the arguments, or "" when there is none.
     */
    public static String getFormattedString(Context context, String name, Object... args) {
        int id = getStringId(context, name);
        // The arguments are applied as in String.format, e.g. a string "Hi %1$s" with the argument
        // "user" gives "Hi user".
        return id == 0 ? "" : context.getString(id, args);
    }

    public static String getFormatString(Context context, String name, Object... args) {
        return getFormattedString(context, name, args);
    }

    public static String formatString(Context context, String name, Object... args) {
        return getFormattedString(context, name, args);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, String name) {
        int id = getColorId(context, name);
        // An unknown name gives 0, which is the same int as a fully transparent color.
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static ColorStateList getColorStateList(Context context, String name) {
        int id = getColorId(context, name);
        return id == 0 ? null : context.getResources().getColorStateList(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // The one-argument getDrawable resolves the drawable without a theme.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static View inflate(Context context, String layoutName, ViewGroup root) {
        // With a non-null root, LayoutInflater's two-argument inflate attaches the new view to the
        // root and returns the root.
        return LayoutInflater.from(context).inflate(getLayoutId(context, layoutName), root);
    }

    public static View inflateLayout(Context context, String layoutName, ViewGroup root) {
        return inflate(context, layoutName, root);
    }

    public static View inflateView(Context context, String layoutName, ViewGroup root) {
        return inflate(context, layoutName, root);
    }

    public static View getLayout(Context context, String layoutName, ViewGroup root) {
        return inflate(context, layoutName, root);
    }

    /**
     * The child view with the id of that name, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, String idName) {
        if (parent == null) {
            return null;
        }
        // The id is resolved against the parent's own context, so the name must exist in that
        // package.
        int id = getId(parent.getContext(), idName);
        return id == 0 ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, String idName) {
        int id = getId(activity, idName);
        // Searches the whole activity window, while the View overload searches only beneath its
        // parent.
        return id == 0 ? null : (T) activity.findViewById(id);
    }

    public static <T extends View> T findViewIn(View parent, String idName) {
        return findView(parent, idName);
    }

    public static <T extends View> T findChildViewByName(View parent, String idName) {
        return findView(parent, idName);
    }

    public static <T extends View> T findViewByName(Activity activity, String idName) {
        return findView(activity, idName);
    }

    public static <T extends View> T findViewInGroup(Activity activity, String idName, View container) {
        // A null container falls back to searching the whole activity.
        return container == null ? ResourceUtils.<T>findView(activity, idName) : ResourceUtils.<T>findView(container, idName);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        // Uses GONE by default, so the hidden view also gives up its space in the layout.
        hideView(view, true);
    }

    public static void hideView(View view, boolean useGone) {
        if (view != null) {
            // INVISIBLE keeps the view's space in the layout, while GONE removes it.
            view.setVisibility(useGone ? View.GONE : View.INVISIBLE);
        }
    }

    /**
     * Shows the view again, enabled.
     */
    public static void resetView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
