/*
 * Caches the child views of a list item so repeated lookups skip the view search. A holder is
 * created together with a freshly inflated item view and stores itself in that view's tag. When an
 * adapter passes a recycled view back, get returns the holder already on it. Lookups by id name
 * and by numeric id use separate caches.
 */
package com.ew.intl.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表项的控件缓存 (ViewHolder / ViewHolder 的同一角色): 第一次创建时挂在 item 视图的 tag 上,
 * 之后复用该视图时直接取回.
 */
public class ViewHolder {
    private final View itemView;
    private final Map<String, View> byName = new HashMap<>();
    private final SparseArray<View> byId = new SparseArray<>();

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        // This uses up the view's tag, so other code must not put its own tag on item views.
        itemView.setTag(this);
    }

    /**
     * The holder of a reused item view, or a new one on a view inflated from the named layout.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, String layoutName) {
        return get(context, convertView, parent, ResourceUtils.getLayoutId(context, layoutName));
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        // A recycled view whose tag is not a holder is not reused, and a new view is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        // attachToRoot is false, so the list adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(String idName) {
        View view = byName.get(idName);
        if (view == null) {
            view = ResourceUtils.findView(itemView, idName);
            // A missing view is stored as null, and since the check above is for null it is
            // searched for again on the next call.
            byName.put(idName, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(String idName) {
        return findView(idName);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = byId.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            byId.put(id, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }
}
