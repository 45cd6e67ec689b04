// Stand-in for the support library's shrunk FragmentManager, handing on to the framework's one.
package android.support.v4.app;

import android.app.FragmentManager;

public final class j {
    private final FragmentManager manager;

    public j(FragmentManager manager) {
        this.manager = manager;
    }

    public o a() {
        return new o(manager.beginTransaction());
    }
}
