/*
 * Builds one shared Room database named meterReaderDB and exposes a DAO for each table group.
 * getInstance creates it lazily under a class lock, and later calls return that same object. Each
 * Migration alters the schema with raw SQL, adding columns or tables; existing rows get NULL in
 * every added column.
 */
package com.mobile.wo.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract because Room generates the concrete subclass, which implements each DAO getter.
 */
public abstract class MeterReaderDatabase extends RoomDatabase {

    /**
     * Each getter returns a DAO bound to this database instance.
     */
    public abstract CustomerDao getCustomerDao();
    public abstract ReportDao getReportDao();
    public abstract ReadingDao getReadingDao();
    public abstract ProjectDao getProjectDao();
    public abstract MeterTypeDao getMeterTypeDao();
    public abstract RegionDao getRegionDao();
    public abstract ConsumptionDao getConsumptionDao();
    public abstract ReadingActivityDao getReadingActivityDao();
    public abstract UserProfileDao getUserProfileDao();

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built database to
     * other threads.
     */
    private static volatile MeterReaderDatabase instance;

    /**
     * The first call builds the database, and later calls return it and ignore their Context; the
     * application context is used so the database does not keep an Activity alive.
     */
    public static MeterReaderDatabase getInstance(final Context context) {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (MeterReaderDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<MeterReaderDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                            MeterReaderDatabase.class,
                            "meterReaderDB");
                    // For an upgrade with no registered migration path, Room drops and recreates
                    // every table, so stored data is lost instead of the app crashing.
                    builder.fallbackToDestructiveMigration();
                    // Databases at these versions are rebuilt empty on upgrade; any version that
                    // an added migration starts or ends at must stay off this list, or build()
                    // throws IllegalArgumentException.
                    builder.fallbackToDestructiveMigrationFrom(1,3,4,5,6,7,8,9,10,11,12);
                    // Room chains these steps, so a version-13 database runs all eight in order to
                    // reach 21. Adding a schema version needs a new migration here, or that
                    // upgrade wipes the data.
                    // Nearly every screen queries on the UI thread.
                    builder.allowMainThreadQueries();
                    builder.addMigrations(migration13To14, migration14To15, migration15To16, migration16To17, migration17To18, migration18To19, migration19To20, migration20To21);
                    // build() only configures; Room opens the file and runs any migrations on
                    // first database access.
                    instance = builder .build();
                }
            }
        }
        return instance;

    }

    /**
     * Room checks the tables against its entity schema after migrating, so the names and types
     * created here must match the entities, or opening the database throws.
     */
    static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only IllegalStateException is caught and printed; an SQL error from execSQL is an
            // android.database.SQLException, which propagates out of migrate.
            try {
                // ADD COLUMN leaves the new column NULL in every existing row, so readings stored
                // before version 14 read back null here.
                database.execSQL("ALTER TABLE reading_table " +
                        " ADD COLUMN readingvisible INTEGER");
                database.execSQL("ALTER TABLE consumption_table " +
                        " ADD COLUMN measurementtime TEXT");
                // IF NOT EXISTS lets this statement run even where the table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS userprofile_table (`userid` INTEGER NOT NULL, "
                        + "`totalreadings` INTEGER, "
                        + "`user_name` TEXT, "
                        + "`user_fullname` TEXT, "
                        + "`user_email` TEXT, "
                        + "`user_phone` TEXT, "
                        + "PRIMARY KEY(`userid`))");
                // AUTOINCREMENT makes SQLite track this table's counter in sqlite_sequence and
                // never reuse the id of a deleted row.
                database.execSQL("CREATE TABLE IF NOT EXISTS readingactivity_table (`readingactivityid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`userid` INTEGER, "
                        + "`monthyear` TEXT, "
                        + "`readingcount` INTEGER)");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomercode TEXT");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportunregistered INTEGER");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportreason TEXT");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Adds two report columns; as in the step before, existing reports get NULL in both.
     */
    static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomertype TEXT");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportreadingvisible INTEGER");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * editreportsaved is INTEGER, the SQLite storage for a boolean; rows saved before version 16
     * hold NULL.
     */
    static final Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN editreportsaved INTEGER");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Adds nine columns to projects_table in one step; ADD COLUMN fails on a name already present,
     * so each step can run only once per database.
     */
    static final Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN logolink TEXT");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN logopath TEXT");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bbcenterLat REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bbcenterLong REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bblatNorth REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bblatSouth REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bblongEast REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bblongWest REAL");
                database.execSQL("ALTER TABLE projects_table " +
                        " ADD COLUMN bbdefined INTEGER");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomeraddress1 TEXT");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomeraddress2 TEXT");
                // Printed only when both ALTER statements returned without throwing.
                System.out.println("LOOKOUT db migration 17_18 works!!!" );
            } catch (IllegalStateException e) {
                e.printStackTrace();
                System.out.println("LOOKOUT db migration 17_18 failed" );
            }
        }
    };

    static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomercity TEXT");
                database.execSQL("ALTER TABLE report_table " +
                        " ADD COLUMN reportcustomerpostcode TEXT");
                System.out.println("LOOKOUT db migration 17_18 works!!!" );
            } catch (IllegalStateException e) {
                e.printStackTrace();
                System.out.println("LOOKOUT db migration 17_18 failed" );
            }
        }
    };
    /**
     * The customer address columns use a c_ prefix, unlike the report address columns added in
     * steps 17 and 18.
     */
    static final Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN c_address1 TEXT");
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN c_address2 TEXT");
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN c_city TEXT");
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN c_postcode TEXT");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last registered step: the chain of migrations ends at version 21.
     */
    static final Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE customer_table " +
                        " ADD COLUMN c_measurementthisround INTEGER");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };


}
