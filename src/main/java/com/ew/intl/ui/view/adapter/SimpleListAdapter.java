/*
 * Adapts a list to an AdapterView, inflating rows from a layout given by name and leaving all
 * binding to an ItemBinder that also receives the selected position. Selection is only an index:
 * selectPosition stores it and redraws, setSelectedPosition only stores it, and getSelectedItem
 * reads it back through the bounds-checked getItem.
 */
package com.ew.intl.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ew.intl.util.ViewHolder;

import java.util.List;

/**
 * 简单的列表适配器
 */
public class SimpleListAdapter<T> extends BaseAdapter {

    private Context context;
    private String layoutName;
    private List<T> items;
    private ItemBinder<T> listener;
    /**
     * -1 means nothing is selected; getSelectedItem then returns null.
     */
    private int selectedPosition = -1;


    public void setListener(ItemBinder<T> listener) {
        this.listener = listener;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        //通知UI变动
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (null == items || items.isEmpty()) {
            return null;
        }

        // Out-of-range positions, including -1, give null instead of an exception.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutName);
        View view = viewHolder.getConvertView();

        // Without a binder the row is returned as inflated, with nothing filled in.
        if (null != listener) {
            listener.bindView(viewHolder, position, selectedPosition, items);
        }
        return view;
    }

    /**
     * 更新数据
     */
    public void setItems(List<T> newItems) {
        // Keeps the given list itself, so later changes to it show after the next
        // notifyDataSetChanged.
        this.items = newItems;
        notifyDataSetChanged();
    }

    public interface ItemBinder<T> {
        void bindView(ViewHolder holder, int position, int selectedPosition, List<T> items);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not redraw; call selectPosition to update the rows at once.
        this.selectedPosition = selectedPosition;
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * Hides the no-argument constructor so that instances are built with a context, a list and a
     * layout name.
     */
    private SimpleListAdapter() {
    }

    public SimpleListAdapter(Context context, List<T> items, String layoutName) {
        this.context = context;
        this.items = items;
        this.layoutName = layoutName;
    }

    public List<T> getItems() {
        return items;
    }
}
