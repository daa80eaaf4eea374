/*
 * Configures the platform SDK once per process, as the application is created. The settings carry
 * an online game category, an app id, a key and a secret. The SDK is then initialised with the
 * application context and set to portrait orientation, before super.onCreate runs.
 */
package com.belvalix.lostpalace;

import android.app.Application;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        initApp();
        System.out.println("=========GameApplication========");
        super.onCreate();
    }

    private void initApp() {
        DkPlatformSettings appInfo = new DkPlatformSettings();
        appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
        appInfo.setmAppid("YOUR_APP_ID");
        appInfo.setmAppkey("YOUR_APP_KEY");
        appInfo.setmApp_secret("YOUR_APP_SECRET");
        DkPlatform.getInstance().init(getApplicationContext(), appInfo);
        DkPlatform.getInstance().dkSetScreenOrientation(
                DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
    }
}
