/*
 * Implements the Room database for nine tables: projects, regions, customers, readings,
 * consumption, reports, meter types, user profiles and reading activity. Room calls
 * createOpenHelper to build the SQLite helper, whose delegate creates, drops, opens and validates
 * the schema. Room also calls createInvalidationTracker, which registers the same nine table names
 * for change observation. Once the database is built, the lazy getters hand out one cached DAO per
 * interface, each constructed with this database. The table list, the CREATE statements, the
 * validation expectations and the identity hash all have to describe the same schema.
 */
package com.mobile.wo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of MeterReaderDatabase that fills in Room's schema hooks and its DAO getters;
 * the nine volatile fields below hold DAOs created on first request.
 */
@SuppressWarnings("unchecked")
public final class MeterReaderDatabase_Impl extends MeterReaderDatabase {
  /**
   * Volatile so that a DAO assigned inside a synchronized getter is fully visible to threads that
   * read the field on the unlocked fast path; the other eight cache fields follow the same rule.
   */
  private volatile MeterTypeDao meterTypeDao;

  private volatile UserProfileDao userProfileDao;

  private volatile ReadingActivityDao readingActivityDao;

  private volatile ProjectDao projectDao;

  private volatile RegionDao regionDao;

  private volatile CustomerDao customerDao;

  /**
   * Holds the ReadingDao that getReadingDao returns, despite the field's name.
   */
  private volatile ReadingDao recordDao;

  private volatile ConsumptionDao consumptionDao;

  /**
   * Holds the ReportDao that getReportDao returns; only getReportDao reads or writes this field.
   */
  private volatile ReportDao projectDao2;

  /**
   * Builds the tracker that Room uses to tell observers which tables changed after a write.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables to map, so this map is empty and sized 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view maps to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can be observed, so a new table must be added to this list as well as
    // to the CREATE, DROP, DELETE and validation code.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "projects_table","region_table","customer_table","reading_table","consumption_table","report_table","metertype_table","userprofile_table","readingactivity_table");
  }

  /**
   * Wraps the schema delegate and the two hashes in a RoomOpenHelper, then lets the configured
   * factory build the actual SQLite helper around it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      DatabaseConfiguration configuration) {
    // The 21 passed to Delegate is the schema version. When a file has a lower version, Room runs
    // the configured migrations, or calls dropAllTables and then createAllTables if destructive
    // migration is allowed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement uses IF NOT EXISTS, so a table already in the file is left unchanged
        // instead of making the statement fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `projects_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `client` TEXT, `role` TEXT, `logolink` TEXT, `logopath` TEXT, `bbcenterLat` REAL, `bbcenterLong` REAL, `bblatNorth` REAL, `bblatSouth` REAL, `bblongEast` REAL, `bblongWest` REAL, `bbdefined` INTEGER, PRIMARY KEY(`id`))");
        // region_table is the only table with a foreign key. With foreign_keys switched on in
        // onOpen, deleting a project also deletes its regions. Changing the id of a project that
        // regions still point to is rejected, because the update action is NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `region_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `ext_id` TEXT, `fk_projectid` INTEGER, `downloadstatus` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fk_projectid`) REFERENCES `projects_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `category` TEXT, `contact` TEXT, `lat` REAL, `long` REAL, `metertype` TEXT, `meterid` INTEGER NOT NULL, `regionid` INTEGER, `projectid` INTEGER, `readingsaved` INTEGER, `readinguploaded` INTEGER, `c_regionname` TEXT, `c_externalid` TEXT, `c_metertypeid` INTEGER, `editreportsaved` INTEGER, `c_address1` TEXT, `c_address2` TEXT, `c_city` TEXT, `c_postcode` TEXT, `c_measurementthisround` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reading_table` (`id` INTEGER NOT NULL, `rLat` REAL, `rLong` REAL, `gpsAccuracy` INTEGER, `manualReading` INTEGER, `timestamp` TEXT, `imagepath` TEXT, `needsupload` INTEGER, `c_name` TEXT, `region_name` TEXT, `reading_mtype` TEXT, `reading_reason` TEXT, `readingtype` INTEGER, `readingvisible` INTEGER, PRIMARY KEY(`id`))");
        // consumption_table, report_table and readingactivity_table use AUTOINCREMENT, so SQLite
        // assigns their ids and does not reuse ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consumption_table` (`consumptionid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ccid` INTEGER NOT NULL, `billedtime` TEXT, `metervalue` INTEGER, `billedconsumption` INTEGER, `measurementtime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `report_name` TEXT, `report_contact` TEXT, `reportLat` REAL, `reportLong` REAL, `reportAccuracy` INTEGER, `initialReading` INTEGER, `reporttimestamp` TEXT, `reportimagepath` TEXT, `reportneedsupload` INTEGER, `reportregionid` INTEGER, `reporttype` TEXT, `reportmeterid` INTEGER, `reportcustomerid` INTEGER, `reporthasimage` INTEGER, `reportmetertype` INTEGER, `reportcustomercode` TEXT, `reportunregistered` INTEGER, `reportreason` TEXT, `reportcustomertype` TEXT, `reportreadingvisible` INTEGER, `reportcustomeraddress1` TEXT, `reportcustomeraddress2` TEXT, `reportcustomercity` TEXT, `reportcustomerpostcode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metertype_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `outputunits` TEXT, `descrip` TEXT, `algo_base` TEXT, `algo_units` TEXT, `mt_projectid` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userprofile_table` (`userid` INTEGER NOT NULL, `totalreadings` INTEGER, `user_name` TEXT, `user_fullname` TEXT, `user_email` TEXT, `user_phone` TEXT, PRIMARY KEY(`userid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `readingactivity_table` (`readingactivityid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `monthyear` TEXT, `readingcount` INTEGER)");
        // Room's bookkeeping table holds the schema identity hash in a single fixed row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row. The hash written here must equal the
        // identity hash passed to RoomOpenHelper below, or Room refuses to open the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e8b6346281352e77844dfdd4d888926')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `projects_table`");
        _db.execSQL("DROP TABLE IF EXISTS `region_table`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reading_table`");
        _db.execSQL("DROP TABLE IF EXISTS `consumption_table`");
        _db.execSQL("DROP TABLE IF EXISTS `report_table`");
        _db.execSQL("DROP TABLE IF EXISTS `metertype_table`");
        _db.execSQL("DROP TABLE IF EXISTS `userprofile_table`");
        _db.execSQL("DROP TABLE IF EXISTS `readingactivity_table`");
        // mCallbacks is null when the builder registered no callbacks. Otherwise each callback is
        // told, in registration order, that the data was dropped.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is new, after createAllTables, and forwards the event to
      // each registered callback in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection so that the base class methods used elsewhere, such as
        // transactions, work on it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection; observers would not
        // be notified without it.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see a connection with foreign keys and tracking already
        // enabled.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No work is needed before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS synchronisation triggers left in the file after migrations.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, builds the expected shape, reads the real shape from the file and
      // compares them. It returns at the first mismatch, with a message naming the table, its
      // entity class and both descriptions. The result is valid only when all nine tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 equals the column count. Each Column takes name, SQL type, not-null flag,
        // primary key position, default value and a source flag. For example, id has not-null true
        // and position 1 (the first and only key column), name has not-null true and position 0
        // (not in the key), and client is nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsProjectsTable = new HashMap<String, TableInfo.Column>(13);
        _columnsProjectsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProjectsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProjectsTable.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, 1));
        _columnsProjectsTable.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        _columnsProjectsTable.put("logolink", new TableInfo.Column("logolink", "TEXT", false, 0, null, 1));
        _columnsProjectsTable.put("logopath", new TableInfo.Column("logopath", "TEXT", false, 0, null, 1));
        _columnsProjectsTable.put("bbcenterLat", new TableInfo.Column("bbcenterLat", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bbcenterLong", new TableInfo.Column("bbcenterLong", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bblatNorth", new TableInfo.Column("bblatNorth", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bblatSouth", new TableInfo.Column("bblatSouth", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bblongEast", new TableInfo.Column("bblongEast", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bblongWest", new TableInfo.Column("bblongWest", "REAL", false, 0, null, 1));
        _columnsProjectsTable.put("bbdefined", new TableInfo.Column("bbdefined", "INTEGER", false, 0, null, 1));
        // projects_table expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectsTable = new TableInfo("projects_table", _columnsProjectsTable, _foreignKeysProjectsTable, _indicesProjectsTable);
        // Reads the table's columns, foreign keys and indices as they actually exist in the open
        // file.
        final TableInfo _existingProjectsTable = TableInfo.read(_db, "projects_table");
        // A false result makes Room stop opening the database and report the message as a
        // migration that did not produce the expected schema.
        if (!_infoProjectsTable.equals(_existingProjectsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "projects_table(com.mobile.wo.database.ProjectEntity).\n"
                  + " Expected:\n" + _infoProjectsTable + "\n"
                  + " Found:\n" + _existingProjectsTable);
        }
        // Capacity 5 matches region_table's five columns.
        final HashMap<String, TableInfo.Column> _columnsRegionTable = new HashMap<String, TableInfo.Column>(5);
        _columnsRegionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRegionTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRegionTable.put("ext_id", new TableInfo.Column("ext_id", "TEXT", false, 0, null, 1));
        _columnsRegionTable.put("fk_projectid", new TableInfo.Column("fk_projectid", "INTEGER", false, 0, null, 1));
        // downloadstatus is NOT NULL, like id and name, so a file where it allows nulls fails
        // validation.
        _columnsRegionTable.put("downloadstatus", new TableInfo.Column("downloadstatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegionTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns, matching the clause in the CREATE statement
        // for region_table.
        _foreignKeysRegionTable.add(new TableInfo.ForeignKey("projects_table", "CASCADE", "NO ACTION", Arrays.asList("fk_projectid"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRegionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegionTable = new TableInfo("region_table", _columnsRegionTable, _foreignKeysRegionTable, _indicesRegionTable);
        final TableInfo _existingRegionTable = TableInfo.read(_db, "region_table");
        if (!_infoRegionTable.equals(_existingRegionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "region_table(com.mobile.wo.database.RegionEntity).\n"
                  + " Expected:\n" + _infoRegionTable + "\n"
                  + " Found:\n" + _existingRegionTable);
        }
        // customer_table has 21 columns. Only id, name and meterid are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCustomerTable = new HashMap<String, TableInfo.Column>(21);
        _columnsCustomerTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCustomerTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCustomerTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        // A column named long is allowed because the CREATE statement quotes every name with
        // backticks.
        _columnsCustomerTable.put("long", new TableInfo.Column("long", "REAL", false, 0, null, 1));
        _columnsCustomerTable.put("metertype", new TableInfo.Column("metertype", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("meterid", new TableInfo.Column("meterid", "INTEGER", true, 0, null, 1));
        _columnsCustomerTable.put("regionid", new TableInfo.Column("regionid", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("projectid", new TableInfo.Column("projectid", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("readingsaved", new TableInfo.Column("readingsaved", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("readinguploaded", new TableInfo.Column("readinguploaded", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("c_regionname", new TableInfo.Column("c_regionname", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_externalid", new TableInfo.Column("c_externalid", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_metertypeid", new TableInfo.Column("c_metertypeid", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("editreportsaved", new TableInfo.Column("editreportsaved", "INTEGER", false, 0, null, 1));
        _columnsCustomerTable.put("c_address1", new TableInfo.Column("c_address1", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_address2", new TableInfo.Column("c_address2", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_city", new TableInfo.Column("c_city", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_postcode", new TableInfo.Column("c_postcode", "TEXT", false, 0, null, 1));
        _columnsCustomerTable.put("c_measurementthisround", new TableInfo.Column("c_measurementthisround", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerTable = new TableInfo("customer_table", _columnsCustomerTable, _foreignKeysCustomerTable, _indicesCustomerTable);
        final TableInfo _existingCustomerTable = TableInfo.read(_db, "customer_table");
        if (!_infoCustomerTable.equals(_existingCustomerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_table(com.mobile.wo.database.CustomerEntity).\n"
                  + " Expected:\n" + _infoCustomerTable + "\n"
                  + " Found:\n" + _existingCustomerTable);
        }
        // In reading_table only id is NOT NULL; the other 13 columns may hold null.
        final HashMap<String, TableInfo.Column> _columnsReadingTable = new HashMap<String, TableInfo.Column>(14);
        _columnsReadingTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReadingTable.put("rLat", new TableInfo.Column("rLat", "REAL", false, 0, null, 1));
        _columnsReadingTable.put("rLong", new TableInfo.Column("rLong", "REAL", false, 0, null, 1));
        _columnsReadingTable.put("gpsAccuracy", new TableInfo.Column("gpsAccuracy", "INTEGER", false, 0, null, 1));
        _columnsReadingTable.put("manualReading", new TableInfo.Column("manualReading", "INTEGER", false, 0, null, 1));
        _columnsReadingTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("imagepath", new TableInfo.Column("imagepath", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("needsupload", new TableInfo.Column("needsupload", "INTEGER", false, 0, null, 1));
        _columnsReadingTable.put("c_name", new TableInfo.Column("c_name", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("region_name", new TableInfo.Column("region_name", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("reading_mtype", new TableInfo.Column("reading_mtype", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("reading_reason", new TableInfo.Column("reading_reason", "TEXT", false, 0, null, 1));
        _columnsReadingTable.put("readingtype", new TableInfo.Column("readingtype", "INTEGER", false, 0, null, 1));
        _columnsReadingTable.put("readingvisible", new TableInfo.Column("readingvisible", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadingTable = new TableInfo("reading_table", _columnsReadingTable, _foreignKeysReadingTable, _indicesReadingTable);
        final TableInfo _existingReadingTable = TableInfo.read(_db, "reading_table");
        if (!_infoReadingTable.equals(_existingReadingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "reading_table(com.mobile.wo.database.ReadingEntity).\n"
                  + " Expected:\n" + _infoReadingTable + "\n"
                  + " Found:\n" + _existingReadingTable);
        }
        // AUTOINCREMENT does not appear in the expected column description, so validation checks
        // only that consumptionid is a not-null INTEGER at key position 1. ccid is the only other
        // NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsConsumptionTable = new HashMap<String, TableInfo.Column>(6);
        _columnsConsumptionTable.put("consumptionid", new TableInfo.Column("consumptionid", "INTEGER", true, 1, null, 1));
        _columnsConsumptionTable.put("ccid", new TableInfo.Column("ccid", "INTEGER", true, 0, null, 1));
        _columnsConsumptionTable.put("billedtime", new TableInfo.Column("billedtime", "TEXT", false, 0, null, 1));
        _columnsConsumptionTable.put("metervalue", new TableInfo.Column("metervalue", "INTEGER", false, 0, null, 1));
        _columnsConsumptionTable.put("billedconsumption", new TableInfo.Column("billedconsumption", "INTEGER", false, 0, null, 1));
        _columnsConsumptionTable.put("measurementtime", new TableInfo.Column("measurementtime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionTable = new TableInfo("consumption_table", _columnsConsumptionTable, _foreignKeysConsumptionTable, _indicesConsumptionTable);
        final TableInfo _existingConsumptionTable = TableInfo.read(_db, "consumption_table");
        if (!_infoConsumptionTable.equals(_existingConsumptionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "consumption_table(com.mobile.wo.database.ConsumptionEntity).\n"
                  + " Expected:\n" + _infoConsumptionTable + "\n"
                  + " Found:\n" + _existingConsumptionTable);
        }
        // report_table has 25 columns, and only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsReportTable = new HashMap<String, TableInfo.Column>(25);
        _columnsReportTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReportTable.put("report_name", new TableInfo.Column("report_name", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("report_contact", new TableInfo.Column("report_contact", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportLat", new TableInfo.Column("reportLat", "REAL", false, 0, null, 1));
        _columnsReportTable.put("reportLong", new TableInfo.Column("reportLong", "REAL", false, 0, null, 1));
        _columnsReportTable.put("reportAccuracy", new TableInfo.Column("reportAccuracy", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("initialReading", new TableInfo.Column("initialReading", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reporttimestamp", new TableInfo.Column("reporttimestamp", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportimagepath", new TableInfo.Column("reportimagepath", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportneedsupload", new TableInfo.Column("reportneedsupload", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportregionid", new TableInfo.Column("reportregionid", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reporttype", new TableInfo.Column("reporttype", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportmeterid", new TableInfo.Column("reportmeterid", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportcustomerid", new TableInfo.Column("reportcustomerid", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reporthasimage", new TableInfo.Column("reporthasimage", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportmetertype", new TableInfo.Column("reportmetertype", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportcustomercode", new TableInfo.Column("reportcustomercode", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportunregistered", new TableInfo.Column("reportunregistered", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportreason", new TableInfo.Column("reportreason", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportcustomertype", new TableInfo.Column("reportcustomertype", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportreadingvisible", new TableInfo.Column("reportreadingvisible", "INTEGER", false, 0, null, 1));
        _columnsReportTable.put("reportcustomeraddress1", new TableInfo.Column("reportcustomeraddress1", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportcustomeraddress2", new TableInfo.Column("reportcustomeraddress2", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportcustomercity", new TableInfo.Column("reportcustomercity", "TEXT", false, 0, null, 1));
        _columnsReportTable.put("reportcustomerpostcode", new TableInfo.Column("reportcustomerpostcode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportTable = new TableInfo("report_table", _columnsReportTable, _foreignKeysReportTable, _indicesReportTable);
        final TableInfo _existingReportTable = TableInfo.read(_db, "report_table");
        if (!_infoReportTable.equals(_existingReportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "report_table(com.mobile.wo.database.ReportEntity).\n"
                  + " Expected:\n" + _infoReportTable + "\n"
                  + " Found:\n" + _existingReportTable);
        }
        // In metertype_table, id and name are NOT NULL and mt_projectid is a plain nullable
        // integer with no foreign key.
        final HashMap<String, TableInfo.Column> _columnsMetertypeTable = new HashMap<String, TableInfo.Column>(7);
        _columnsMetertypeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMetertypeTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMetertypeTable.put("outputunits", new TableInfo.Column("outputunits", "TEXT", false, 0, null, 1));
        _columnsMetertypeTable.put("descrip", new TableInfo.Column("descrip", "TEXT", false, 0, null, 1));
        _columnsMetertypeTable.put("algo_base", new TableInfo.Column("algo_base", "TEXT", false, 0, null, 1));
        _columnsMetertypeTable.put("algo_units", new TableInfo.Column("algo_units", "TEXT", false, 0, null, 1));
        _columnsMetertypeTable.put("mt_projectid", new TableInfo.Column("mt_projectid", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetertypeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetertypeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetertypeTable = new TableInfo("metertype_table", _columnsMetertypeTable, _foreignKeysMetertypeTable, _indicesMetertypeTable);
        final TableInfo _existingMetertypeTable = TableInfo.read(_db, "metertype_table");
        if (!_infoMetertypeTable.equals(_existingMetertypeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "metertype_table(com.mobile.wo.database.MeterTypeEntity).\n"
                  + " Expected:\n" + _infoMetertypeTable + "\n"
                  + " Found:\n" + _existingMetertypeTable);
        }
        // userid is both the primary key and the only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsUserprofileTable = new HashMap<String, TableInfo.Column>(6);
        _columnsUserprofileTable.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, 1));
        _columnsUserprofileTable.put("totalreadings", new TableInfo.Column("totalreadings", "INTEGER", false, 0, null, 1));
        _columnsUserprofileTable.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsUserprofileTable.put("user_fullname", new TableInfo.Column("user_fullname", "TEXT", false, 0, null, 1));
        _columnsUserprofileTable.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, 1));
        _columnsUserprofileTable.put("user_phone", new TableInfo.Column("user_phone", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserprofileTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserprofileTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserprofileTable = new TableInfo("userprofile_table", _columnsUserprofileTable, _foreignKeysUserprofileTable, _indicesUserprofileTable);
        final TableInfo _existingUserprofileTable = TableInfo.read(_db, "userprofile_table");
        if (!_infoUserprofileTable.equals(_existingUserprofileTable)) {
          return new RoomOpenHelper.ValidationResult(false, "userprofile_table(com.mobile.wo.database.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserprofileTable + "\n"
                  + " Found:\n" + _existingUserprofileTable);
        }
        // readingactivity_table's own id is the auto-increment key; its userid is an ordinary
        // nullable column here.
        final HashMap<String, TableInfo.Column> _columnsReadingactivityTable = new HashMap<String, TableInfo.Column>(4);
        _columnsReadingactivityTable.put("readingactivityid", new TableInfo.Column("readingactivityid", "INTEGER", true, 1, null, 1));
        _columnsReadingactivityTable.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0, null, 1));
        _columnsReadingactivityTable.put("monthyear", new TableInfo.Column("monthyear", "TEXT", false, 0, null, 1));
        _columnsReadingactivityTable.put("readingcount", new TableInfo.Column("readingcount", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingactivityTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingactivityTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadingactivityTable = new TableInfo("readingactivity_table", _columnsReadingactivityTable, _foreignKeysReadingactivityTable, _indicesReadingactivityTable);
        final TableInfo _existingReadingactivityTable = TableInfo.read(_db, "readingactivity_table");
        if (!_infoReadingactivityTable.equals(_existingReadingactivityTable)) {
          return new RoomOpenHelper.ValidationResult(false, "readingactivity_table(com.mobile.wo.database.ReadingActivityEntity).\n"
                  + " Expected:\n" + _infoReadingactivityTable + "\n"
                  + " Found:\n" + _existingReadingactivityTable);
        }
        // All nine tables matched what this class expects.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e8b6346281352e77844dfdd4d888926", "68c91b6425c075a46e90c6d9a9dde20b");
    // The SQLite helper receives the app context, the file name from the Room configuration and
    // the callback above, which drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory held in the configuration decides which SQLite helper implementation is used, so
    // this method does not pick one itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from all nine tables in one transaction, then compacts the file. Either all
   * nine tables are emptied or none is.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can block.
    super.assertNotMainThread();
    // The writable connection is fetched before the transaction so that the cleanup in finally can
    // use it even if a delete fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through RoomDatabase rather than on the raw connection, so that
      // Room's invalidation handling takes part.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting projects first also removes their regions through the cascade, so the next
      // statement clears any regions left without a project.
      _db.execSQL("DELETE FROM `projects_table`");
      _db.execSQL("DELETE FROM `region_table`");
      _db.execSQL("DELETE FROM `customer_table`");
      _db.execSQL("DELETE FROM `reading_table`");
      _db.execSQL("DELETE FROM `consumption_table`");
      _db.execSQL("DELETE FROM `report_table`");
      _db.execSQL("DELETE FROM `metertype_table`");
      _db.execSQL("DELETE FROM `userprofile_table`");
      _db.execSQL("DELETE FROM `readingactivity_table`");
      // Reached only after all nine deletes succeed. An exception skips this line, and
      // endTransaction then rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before compaction. The
      // returned cursor is closed straight away because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, inTransaction is still true here and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Each DAO type maps to the type converters its implementation requires, and Room checks them
   * against the converters supplied. The implementation classes here must match the ones the
   * getters below construct. For example, ReadingDao is paired with ReadingDaoImpl and ReportDao
   * with ReportDaoImpl.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on every call, with one entry for each of the nine DAO interfaces.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProjectDao.class, ProjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RegionDao.class, RegionDaoImpl.getRequiredConverters());
    // CustomerDao is paired with CustomerRoomDao, the class that getCustomerDao constructs.
    _typeConvertersMap.put(CustomerDao.class, CustomerRoomDao.getRequiredConverters());
    _typeConvertersMap.put(ReadingDao.class, ReadingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConsumptionDao.class, ConsumptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReportDao.class, ReportDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MeterTypeDao.class, MeterTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReadingActivityDao.class, ReadingActivityDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns the single ProjectDao for this database using double-checked locking. The unlocked
   * read returns quickly once the DAO exists, and the lock runs only until the first instance is
   * stored.
   */
  @Override
  public ProjectDao getProjectDao() {
    if (projectDao != null) {
      return projectDao;
    } else {
      // All nine getters lock on this database object, so at most one of them builds a DAO at a
      // time.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO while this
        // one waited; without this check two instances could be created.
        if(projectDao == null) {
          projectDao = new ProjectDaoImpl(this);
        }
        return projectDao;
      }
    }
  }

  @Override
  public RegionDao getRegionDao() {
    // Same lazy, once-only creation as getProjectDao, for RegionDao.
    if (regionDao != null) {
      return regionDao;
    } else {
      synchronized(this) {
        if(regionDao == null) {
          regionDao = new RegionDaoImpl(this);
        }
        return regionDao;
      }
    }
  }

  @Override
  public CustomerDao getCustomerDao() {
    // Same lazy, once-only creation, here building a CustomerRoomDao.
    if (customerDao != null) {
      return customerDao;
    } else {
      synchronized(this) {
        if(customerDao == null) {
          customerDao = new CustomerRoomDao(this);
        }
        return customerDao;
      }
    }
  }

  @Override
  public ReadingDao getReadingDao() {
    // Reads and writes the field recordDao, which caches the ReadingDao.
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new ReadingDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  @Override
  public ConsumptionDao getConsumptionDao() {
    // Same lazy, once-only creation, for ConsumptionDao.
    if (consumptionDao != null) {
      return consumptionDao;
    } else {
      synchronized(this) {
        if(consumptionDao == null) {
          consumptionDao = new ConsumptionDaoImpl(this);
        }
        return consumptionDao;
      }
    }
  }

  /**
   * This getter returns a ReportDaoImpl. It must stay paired with the converter entry for
   * ReportDao above.
   */
  @Override
  public ReportDao getReportDao() {
    // The ReportDao is cached in the field projectDao2.
    if (projectDao2 != null) {
      return projectDao2;
    } else {
      synchronized(this) {
        if(projectDao2 == null) {
          projectDao2 = new ReportDaoImpl(this);
        }
        return projectDao2;
      }
    }
  }

  @Override
  public MeterTypeDao getMeterTypeDao() {
    // Same lazy, once-only creation, for MeterTypeDao.
    if (meterTypeDao != null) {
      return meterTypeDao;
    } else {
      synchronized(this) {
        if(meterTypeDao == null) {
          meterTypeDao = new MeterTypeDaoImpl(this);
        }
        return meterTypeDao;
      }
    }
  }

  @Override
  public UserProfileDao getUserProfileDao() {
    // Same lazy, once-only creation, for UserProfileDao.
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDaoImpl(this);
        }
        return userProfileDao;
      }
    }
  }

  @Override
  public ReadingActivityDao getReadingActivityDao() {
    // Same lazy, once-only creation, for ReadingActivityDao; every DAO receives this database
    // object as its constructor argument.
    if (readingActivityDao != null) {
      return readingActivityDao;
    } else {
      synchronized(this) {
        if(readingActivityDao == null) {
          readingActivityDao = new ReadingActivityDaoImpl(this);
        }
        return readingActivityDao;
      }
    }
  }
}
