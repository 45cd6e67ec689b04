/*
 * Hosts three pages behind a bottom navigation bar and, each time an item is chosen, passes a new
 * fragment to showFragment together with the fragment_holder id. onCreate shows the page of the
 * item that is currently selected, then sends later selections through selectPage. The selected
 * item id is saved under the key "page" and set back on restore. onCreate also asks for the coarse
 * location permission when it is not granted.
 */
package com.prinevex.kkatwifibeta.ui;

import a.c.b.d;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.e;
import android.view.MenuItem;
import android.view.View;

import com.prinevex.kkatwifibeta.Ids;
import com.prinevex.kkatwifibeta.R;

import java.util.HashMap;

public final class MainActivity extends android.support.v7.app.c {
    private HashMap viewCache;

    private final void showFragment(e fragment) {
        f().a().a(R.id.fragment_holder, fragment).b();
    }

    // Shows the fragment belonging to the selected bottom navigation item
    private final void selectPage(int itemId) {
        e fragment;
        // Scan, info and learn each get a new fragment instance, so a page's state is not kept
        // when the user switches pages; any other id returns without changing the page.
        if (itemId != R.id.action_scan) {
            switch (itemId) {
                case R.id.action_info:
                    fragment = new InfoFragment();
                    break;
                case R.id.action_learn:
                    fragment = new LearnFragment();
                    break;
                default:
                    return;
            }
        } else {
            fragment = new ScanFragment();
        }
        showFragment(fragment);
    }

    /**
     * Caches findViewById results by id; a null result is stored but looked up again on the next
     * call, because get then returns null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_main);
        // When the permission check does not return PERMISSION_GRANTED, a request is made with
        // request code 1. The page is set up either way, without waiting for an answer.
        if (android.support.v4.app.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a_2.a(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(Ids.Id.bottom_navigation);
        d.a((Object) bottomNavigationView, "bottom_navigation");
        // The starting page is shown directly, before the listener below is attached.
        selectPage(bottomNavigationView.getSelectedItemId());
        ((BottomNavigationView) findCachedView(Ids.Id.bottom_navigation)).setOnNavigationItemSelectedListener(new BottomNavigationView.b() {
            @Override
            public final boolean a(MenuItem menuItem) {
                d.b(menuItem, "item");
                selectPage(menuItem.getItemId());
                return true;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(Ids.Id.bottom_navigation);
        d.a((Object) bottomNavigationView, "bottom_navigation");
        // If there is no "page" entry, the page falls back to action_info.
        Integer page = bundle != null ? Integer.valueOf(bundle.getInt("page", R.id.action_info)) : null;
        if (page == null) {
            d.a();
        }
        // This runs after onCreate has attached the listener, so selecting the restored item
        // brings up its page through selectPage.
        bottomNavigationView.setSelectedItemId(page);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(Ids.Id.bottom_navigation);
            d.a((Object) bottomNavigationView, "bottom_navigation");
            // The id is stored under the same "page" key that onRestoreInstanceState reads back.
            bundle.putInt("page", bottomNavigationView.getSelectedItemId());
        }
    }
}
