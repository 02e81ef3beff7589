package com.quavitec.alnassij.Application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.quavitec.alnassij.Utilities.SharedPreferenceHelper;

import io.realm.Realm;

import java.util.Locale;

/**
 * The application class: sets up Realm and applies the saved language when the process starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        SetLanguage(this);
    }

    /**
     * Applies the language saved under LANGUAGE_KEY, or the device language when none is saved, to
     * the context's and the application's resources and to the default locale.
     */
    public static void SetLanguage(Context context) {
        String Language = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        Locale locale = new Locale(Language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        context.getApplicationContext().getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }
}
