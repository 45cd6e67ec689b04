/*
 * A fragment that only inflates the learn_fragment layout and empties its view cache in q().
 */
package com.prinevex.kkatwifibeta.ui;

import a.c.b.d;

import android.os.Bundle;
import android.support.v4.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public final class LearnFragment extends e {
    private HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        d.b(layoutInflater, "inflater");
        // The inflated view is returned unattached; viewGroup only supplies its layout parameters.
        return layoutInflater.inflate(com.prinevex.kkatwifibeta.R.layout.learn_fragment, viewGroup, false);
    }

    @Override
    public void q() {
        super.q();
        clearViewCache();
    }
}
