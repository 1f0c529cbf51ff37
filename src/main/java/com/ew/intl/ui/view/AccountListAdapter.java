/*
 * Feeds a list of saved accounts into a ListView, one row per account showing its name and a
 * delete icon. Both views of a row carry that row's account as their tag and share this adapter as
 * click listener. onClick tells the two actions apart by view type and forwards the tagged account
 * to the AccountListListener.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.util.ViewHolder;
import com.ew.intl.vnbh.VnBhAccount;

import java.util.List;

public class AccountListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<VnBhAccount> accountList;
    private Context ctx;
    private AccountListView.AccountListListener listener;

    public AccountListAdapter(Context ctx, List<VnBhAccount> accountList,
                              AccountListView.AccountListListener listener) {
        super();
        this.ctx = ctx;
        this.accountList = accountList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay attached to an account when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(ctx, convertView, parent, R.layout.ew_account_list_item);
        TextView accountTv = (TextView) holder.findView(R.id.ew_account_tv);
        ImageView deleteIv = (ImageView) holder.findView(R.id.ew_delete_iv);
        // The delete icon is forced visible on every bind, whatever state the row view had before.
        deleteIv.setVisibility(View.VISIBLE);

        accountTv.setText(accountList.get(position).getAccount());
        accountTv.setTag(accountList.get(position));
        accountTv.setOnClickListener(this);

        deleteIv.setTag(accountList.get(position));
        deleteIv.setOnClickListener(this);
        return holder.getItemView();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            if (listener != null) {
                listener.onAccountClick((VnBhAccount) v.getTag());
            }
        } else if (v instanceof ImageView) {
            if (listener != null) {
                listener.onDeleteBtnClick((VnBhAccount) v.getTag());
            }
        }
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged, as
     * AccountListView.updateData does. The list must not be null, because getCount reads its size.
     */
    public void setAccountList(List<VnBhAccount> accountList) {
        this.accountList = accountList;
    }
}
