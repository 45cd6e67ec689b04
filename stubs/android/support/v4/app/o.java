// Stand-in for the support library's shrunk FragmentTransaction, handing on to the framework's one.
package android.support.v4.app;

import android.app.FragmentTransaction;

public final class o {
    private final FragmentTransaction transaction;

    o(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public o a(int containerViewId, e fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
