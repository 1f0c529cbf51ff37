/*
 * Shows the saved-account list as a drop-down popup under an anchor view. The constructor builds
 * the adapter and the popup at once. show opens the popup only when there is at least one account,
 * calling onPrepare first. However the popup is closed, the listener's onDismiss is reached.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ew.intl.R;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.vnbh.VnBhAccount;

import java.util.List;

public class AccountListView {
    private final AccountListAdapter adapter;
    private final Context ctx;
    private final View anchor;
    private final AccountListListener listener;
    private PopupWindow popupWindow;

    public AccountListView(Context ctx, View anchor,
                           List<VnBhAccount> accountList,
                           AccountListListener listener) {
        this.ctx = ctx;
        this.anchor = anchor;
        this.listener = listener;
        adapter = new AccountListAdapter(ctx, accountList, listener);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(SdkUtils.getContext())
                .inflate(R.layout.ew_account_list, null);
        ListView list = contentView.findViewById(R.id.ew_account_list_lv);
        list.setAdapter(adapter);
        popupWindow = new PopupWindow(anchor);
        // Width is read once here, so the anchor should already be laid out; otherwise getWidth
        // returns 0.
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);
        if (listener != null) {
            popupWindow.setOnDismissListener(listener::onDismiss);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show() {
        if (popupWindow != null && anchor != null && adapter != null && adapter.getCount() != 0) {
            if (listener != null) {
                listener.onPrepare();
            }
            // Opens directly below the anchor with left edges aligned, shifted 5 pixels down.
            popupWindow.showAsDropDown(anchor, 0, 5);
        }
    }

    /**
     * Works while the popup is open too, since the adapter refreshes the visible list.
     */
    public void updateData(List<VnBhAccount> newData) {
        adapter.setAccountList(newData);
        adapter.notifyDataSetChanged();
    }

    public interface AccountListListener {
        void onPrepare();

        void onAccountClick(VnBhAccount account);

        void onDeleteBtnClick(VnBhAccount account);

        void onDismiss();
    }
}
