/*
 * Application subclass that stores itself in a static field during onCreate and initializes the
 * ImageLoader singleton with default settings, so getInstance returns null until onCreate has run.
 */
package http;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 是否已登录
     */
    public boolean checkUser() {
        // Being logged in means only that AppConfig.currUser has been set.
        return AppConfig.currUser != null;
    }
}
