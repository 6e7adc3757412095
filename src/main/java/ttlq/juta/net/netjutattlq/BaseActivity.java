/*
 * Base for the app's activities: each one registers itself with TtlqApplication when created and
 * removes itself when destroyed.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {

    private WeakReference<Activity> weakReference = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance. onDestroy passes the same referent, so the object removed is
        // the object that was registered.
        if (weakReference == null) {
            weakReference = new WeakReference<Activity>(this);
        }
        TtlqApplication.getmInstance().onActivityCreate(weakReference.get());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TtlqApplication.getmInstance().onActivityDestroy(weakReference.get());

    }
}
