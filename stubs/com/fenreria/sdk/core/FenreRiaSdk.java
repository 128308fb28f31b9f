// Stand-in for the FenreRia ads SDK entry point: keeps the application and finishes initializing
// at once, as there is no ad server to contact here.
package com.fenreria.sdk.core;

import android.app.Application;

public class FenreRiaSdk {
    private static final FenreRiaSdk instance = new FenreRiaSdk();

    private Application application;

    public static FenreRiaSdk getInstance() {
        return instance;
    }

    public static void initialize(Application application, SdkConfiguration configuration,
                                  SdkInitializationListener listener) {
        instance.application = application;
        listener.onInitializationFinished();
    }

    public Application getApplication() {
        return application;
    }
}
