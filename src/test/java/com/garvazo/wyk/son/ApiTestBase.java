package com.garvazo.wyk.son;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvazo.wyk.son.base.BaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import example.loanapp.api.ApiServer;

/**
 * Runs each test against a new ApiServer, reached through the loanapp.api setting, with a view
 * that records what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected Context context;
    protected ApiServer server;
    protected final Recorder view = new Recorder();
    private int seen;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ApiServer();
        System.setProperty("loanapp.api", server.url());
        // The host gives the device its ANDROID_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    protected void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next result the view gets. */
    protected <T> T next(Class<T> type) {
        int n = ++seen;
        await(() -> view.successes.size() >= n);
        return type.cast(view.successes.get(n - 1));
    }

    /** The next toast, which tells of a refusal or an error. */
    protected String toast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity and gives its text once the activation, the version and the home data are in. */
    protected String startMain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> text.getText().toString().split("\n").length == 2 && prefs().getBoolean("is_upload_activation", false));
        return text.getText().toString();
    }

    public static class Recorder implements BaseView {
        public final List<Object> successes = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();
        public int before = -1;
        public int after;

        @Override
        public void loadBefore(int type) {
            before = type;
        }

        @Override
        public void loadSuccess(Object data) {
            successes.add(data);
        }

        @Override
        public void loadFailed(String msg) {
            failures.add(msg);
        }

        @Override
        public void loadAfter() {
            after++;
        }
    }
}
