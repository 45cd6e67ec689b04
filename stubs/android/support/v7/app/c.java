// Stand-in for the support library's shrunk AppCompatActivity, built on the framework's Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.j;

public class c extends Activity {
    public j f() {
        return new j(getFragmentManager());
    }
}
