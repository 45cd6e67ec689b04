// Stand-in for the support library's shrunk Fragment, built on the framework's android.app.Fragment:
// the framework's lifecycle calls are handed to the shrunk members that the app's fragments override.
package android.support.v4.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class e extends Fragment {
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public void n() {
    }

    public void o() {
    }

    /**
     * Empty here. The support Fragment's own lifecycle methods record that super was called, and
     * it throws when an override skips them.
     */
    public void q() {
    }

    public final Context e() {
        return getContext();
    }

    public final View l() {
        return getView();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        n();
    }

    @Override
    public void onPause() {
        o();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        q();
    }
}
