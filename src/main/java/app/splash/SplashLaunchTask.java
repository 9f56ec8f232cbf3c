package app.splash;

import android.content.Intent;

import com.torberel.androidcompass.SplashActivity;

/**
 * Task that starts the given intent and closes the splash screen.
 *
 */
public class SplashLaunchTask implements Runnable {

    public final SplashActivity activity;
    public final Intent intent;

    public SplashLaunchTask(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Starting the next screen before finishing means the splash closes only after the launch
        // has been requested.
        activity.startActivity(intent);
        activity.finish();
    }
}
