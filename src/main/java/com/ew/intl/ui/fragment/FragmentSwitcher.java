/*
 * Shows one fragment at a time in an activity's container, either by replacing the container's
 * content or by hiding the current fragment and then adding or showing the target. It keeps the
 * last fragment it showed as currentFragment, which the next call hides, and can add each change
 * to the back stack under its tag.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.ew.intl.util.LogUtils;

public class FragmentSwitcher {
    private static final String TAG = LogUtils.buildTag("EwFragmentManager");

    private Activity activity;
    private BaseFragment currentFragment;

    public FragmentSwitcher(Activity activity) {
        this.activity = activity;
    }

    public void showFragment(BaseFragment fragment, int layoutId, String tag, boolean replace, boolean addToBackStack) {
        if (activity == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // In replace mode the container's fragments give way to the new one, so there is no
        // separate hide. Otherwise a fragment not yet added is added with its tag, and one already
        // added is only shown, keeping its state.
        if (replace) {
            transaction.replace(layoutId, fragment, tag);
        } else {
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(layoutId, fragment, tag);
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment);
            }
        }
        // The tag doubles as the back-stack entry name.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // Updated only after commit, so a null fragment or activity leaves the tracked fragment as
        // it was.
        currentFragment = fragment;
    }
}
