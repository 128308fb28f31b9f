package com.torberel.lichvansu.sqlite;

import java.lang.reflect.Field;

/**
 * DatabaseOpenHelper and DatabaseAccess keep one instance per process, built from the first context
 * they are given. Robolectric starts every test with a new application and closes the databases after
 * it, so a test that reads the bundled database first drops what an earlier test left behind.
 */
public final class DatabaseSingletons {
    private DatabaseSingletons() {
    }

    public static void forget() throws ReflectiveOperationException {
        for (Field field : new Field[]{DatabaseOpenHelper.class.getDeclaredField("sInstance"),
                DatabaseAccess.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
