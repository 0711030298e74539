package com.mobile.wo;

import com.mobile.wo.database.MeterReaderDatabase;

import java.lang.reflect.Field;

/** Test helpers shared by the tests. */
public final class TestApp {
    private TestApp() {
    }

    /** Robolectric gives each test a fresh data folder, but the database singleton outlives it. */
    public static void resetDatabase() {
        try {
            Field field = MeterReaderDatabase.class.getDeclaredField("instance");
            field.setAccessible(true);
            MeterReaderDatabase db = (MeterReaderDatabase) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
