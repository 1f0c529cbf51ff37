/*
 * Generic list adapter that holds a list, a layout resource name and one selected position, and
 * hands row binding to an InitializeHandler. getView gets a possibly recycled ViewHolder and
 * passes it the row position, the selected position and the whole list.
 */
package com.ew.intl.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ew.intl.util.ViewHolder;
import java.util.List;

public class CommonAdapter<T> extends BaseAdapter {
    /**
     * -1 means nothing is selected. getSelectedItem then returns null because getItem rejects
     * out-of-range positions.
     */
    private int mPosition = -1;

    private List<T> mList;
    private String mLayoutResName;
    private Context ctx;

    private InitializeHandler<T> mHandler;

    private CommonAdapter() {
        // 私有修饰，不允许new
    }



    /**
     * The list is kept as given; a null list counts as empty in getCount and getItem.
     */
    public CommonAdapter(Context context, List<T> data, String layoutRes) {
        this.ctx = context;
        this.mList = data;
        this.mLayoutResName = layoutRes;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    public List<T> getDataList() {
        return mList;
    }

    @Override
    public T getItem(int position) {
        if (mList != null && !mList.isEmpty() &&
                position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public T getSelectedItem() {
        return getItem(mPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(ctx, convertView, parent, mLayoutResName);

        // 外部触发ViewHolder的初始化
        if (mHandler != null) {
            // Without a handler, the row is returned unbound and shows whatever the layout or
            // recycled view already holds.
            mHandler.initViews(holder, position, mPosition, mList);
        }

        return holder.getItemView();
    }

    public void refreshData(List<T> dataList) {
        this.mList = dataList;
        this.notifyDataSetChanged();
    }

    public void setInitHandler(InitializeHandler<T> handler) {
        this.mHandler = handler;
    }

    /**
     * Unlike setPosition, this does not call notifyDataSetChanged, so visible rows keep showing
     * the old selection until they are redrawn.
     */
    public void setInitPosition(int position) {
        this.mPosition = position;
    }

    public void setPosition(int position) {
        this.mPosition = position;
        this.notifyDataSetChanged();
    }


    public interface InitializeHandler<T> {
        void initViews(ViewHolder holder, int pos, int posInit, List<T> data);
    }
}
