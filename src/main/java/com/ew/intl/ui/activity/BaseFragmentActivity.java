/*
 * Abstract activity that shows one fragment at a time inside a container view. Subclasses supply
 * the layout, the container, the default tag and the fragment construction. onCreate runs in this
 * order: setting the layout, initData, bindViews, initFragments and initViews. Fragments are
 * cached by tag and are reused from the FragmentManager after the activity is recreated. The
 * current fragment's tag is saved in the state bundle so it can be restored. Back presses go to
 * the current fragment first. Fragment switches are ignored between onSaveInstanceState and the
 * next onResume.
 */
package com.ew.intl.ui.activity;

import android.os.Bundle;

import com.ew.intl.open.BaseActivity;
import com.ew.intl.ui.fragment.BaseFragment;
import com.ew.intl.ui.fragment.FragmentProvider;
import com.ew.intl.ui.fragment.FragmentSwitcher;
import com.ew.intl.ui.fragment.FragmentNavigator;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.LogUtils;

import java.util.LinkedHashMap;

public abstract class BaseFragmentActivity extends BaseActivity implements FragmentProvider, FragmentNavigator {

    private static final String TAG = LogUtils.makeTag("BaseFragmentActivity");

    private static final String CURRENT_FRAGMENT_KEY = "current_fragment";

    protected LinkedHashMap<String, BaseFragment> fragments;

    protected BaseFragment currentFragment;

    protected FragmentSwitcher fragmentSwitcher;

    private boolean isSaving;

    protected abstract String getContainerId();

    protected abstract void initData(final Bundle savedInstanceState);

    protected abstract BaseFragment createFragment(final String tag);

    protected abstract String getDefaultFragmentTag();

    protected abstract void initViews();

    protected abstract void bindViews();

    protected abstract String getLayoutName();

    /**
     * The cache map is created on first use, and an empty tag yields null. A fragment already
     * known to the FragmentManager, such as one restored after recreation, is preferred over
     * calling createFragment. A null from createFragment is stored, but since get still returns
     * null, the lookup repeats on the next call.
     */
    @Override
    public BaseFragment getFragment(final String tag) {
        if (fragments == null) {
            fragments = new LinkedHashMap<>();
        }

        if (StringUtils.isEmpty(tag)) {
            return null;
        }

        if (fragments.get(tag) == null) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = createFragment(tag);
            }
            fragments.put(tag, fragment);
        }

        return fragments.get(tag);
    }

    /**
     * fragmentSwitcher must exist before switchFragment runs below. The saved tag is tried first;
     * if that fragment cannot be found, the default tag is used. The first switch has no animation
     * and forces a refresh.
     */
    protected void initFragments(final Bundle savedState) {
        BaseFragment baseFragment;
        fragmentSwitcher = new FragmentSwitcher(this);
        if (savedState != null) {
            currentFragment = (BaseFragment) getFragmentManager().findFragmentByTag(
                    savedState.getString(CURRENT_FRAGMENT_KEY));
            baseFragment = currentFragment;
            if (baseFragment == null) {
                baseFragment = getFragment(getDefaultFragmentTag());
            }
        } else {
            baseFragment = getFragment(getDefaultFragmentTag());
        }

        if (baseFragment == null) {
            return;
        }

        switchFragment(baseFragment, false, true);
    }

    /**
     * Gives code a way to skip the fragment back handling and reach the activity's default back
     * behaviour.
     */
    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.canGoBack()) {
            currentFragment.goBack();
        } else {
            superOnBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initFragments, because switchFragment resolves the
        // container id inside it.
        setContentView(getLayoutID(getLayoutName()));

        initData(savedInstanceState);
        bindViews();

        initFragments(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set in onSaveInstanceState, so fragment switches work again.
        isSaving = false;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        if (currentFragment != null) {
            outState.putString(CURRENT_FRAGMENT_KEY, currentFragment.getFragmentTag());
        }
        // The flag is set before super saves state. After this point, fragment transactions would
        // risk Android's state-loss IllegalStateException.
        isSaving = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setCurrentFragment(final BaseFragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void switchFragment(final BaseFragment fragment, boolean enableAnim, boolean forceRefresh) {
        // A switch requested while state is being saved is dropped, not queued, so the requested
        // fragment is not shown.
        if (isSaving) return;

        fragmentSwitcher.switchTo(fragment, getViewId(getContainerId()),
                fragment.getFragmentTag(), enableAnim, forceRefresh);
    }

}
