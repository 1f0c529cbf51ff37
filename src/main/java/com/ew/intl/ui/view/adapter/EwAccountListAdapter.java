/*
 * Lists BtnItem entries as rows with an icon and a label, and reports the item whose icon is
 * tapped through a SimpleCallback. Each call to getView reuses the recycled view if one is given,
 * otherwise inflates ew_login_item, then rebinds the icon, label and click listener for that
 * position.
 */
package com.ew.intl.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.BtnItem;
import com.ew.intl.util.ResourceUtils;
import java.util.List;

public class EwAccountListAdapter extends BaseAdapter {

    private Context ctx;
    private List<BtnItem> items;
    private SimpleCallback<BtnItem> callback;

    public EwAccountListAdapter(Context ctx, List<BtnItem> items, SimpleCallback<BtnItem> callback) {
        this.ctx = ctx;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.ew_login_item, null);
        }
        final BtnItem item = items.get(position);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ew_item_iv);
        // The item's normal logo is turned into a drawable id by ResourceUtils.getDrawableId using
        // this adapter's context.
        ivIcon.setImageResource(ResourceUtils.getDrawableId(ctx, item.getLogoNormalRes()));
        // A new listener is set on every bind and captures this position's item, so a recycled
        // view reports the item it shows now. Only the icon has the listener, and with a null
        // callback taps do nothing.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.callback(item);
                }
            }
        });
        TextView tvName = (TextView) convertView.findViewById(R.id.ew_item_tv);
        tvName.setText(item.getBtnTextNormal());

        return convertView;
    }
}
