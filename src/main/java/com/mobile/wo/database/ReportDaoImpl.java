/*
 * Stores and loads report_table rows as Project2 objects through a Room database. Each write
 * (insert, update, deleteAll, deleteById) runs inside a transaction that it begins and ends on db.
 * Each read binds its arguments to a pooled RoomSQLiteQuery, walks a Cursor and copies every
 * column into a new Project2. Nullable Boolean fields and Boolean query parameters travel as
 * integers 0 or 1, with NULL kept as NULL. findByPending and getAll pass their bound statement to
 * the private query helper, which runs it and releases it, while findById and
 * findByHasImageAndPending read their cursors inline.
 */
package com.mobile.wo.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for report_table rows held as Project2. The insert and update SQL, both binders and every
 * read block list the same 25 columns in the same order. A column change has to be made in every
 * one of these places at once, or values land in the wrong column.
 */
public final class ReportDaoImpl implements ReportDao {
  /**
   * Every method goes through this database: writes begin and end their transactions on it, and
   * reads open their cursors through it. It is set once in the constructor and never replaced.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder. insert() calls it only after beginning a
   * transaction of its own.
   */
  private final EntityInsertionAdapter<Project2> insertionAdapter;

  /**
   * Holds the UPDATE OR ABORT statement, whose WHERE clause matches on the id bound at the last
   * position. update() is its only caller.
   */
  private final EntityDeletionOrUpdateAdapter<Project2> updateAdapter;

  /**
   * Reusable statement that empties report_table. deleteAll() acquires it and hands it back
   * afterwards so that a later call can use it again.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable statement with a single placeholder for the id. deleteById() binds that placeholder
   * on each call before running it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Stores the database and builds the four statement holders, and runs no SQL here. Each holder
   * asks for its query text only when a statement is first acquired.
   */
  public ReportDaoImpl(RoomDatabase _db) {
    this.db = _db;
    // Binding positions 1 to 25 follow the column list returned by createQuery(). Position 1 is the
    // id, which nullif turns into NULL when it is 0.
    this.insertionAdapter = new EntityInsertionAdapter<Project2>(_db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness or primary key rule does not fail.
        // SQLite deletes the clashing row first and then writes the new one.
        return "INSERT OR REPLACE INTO `report_table` (`id`,`report_name`,`report_contact`,`reportLat`,`reportLong`,`reportAccuracy`,`initialReading`,`reporttimestamp`,`reportimagepath`,`reportneedsupload`,`reportregionid`,`reporttype`,`reportmeterid`,`reportcustomerid`,`reporthasimage`,`reportmetertype`,`reportcustomercode`,`reportunregistered`,`reportreason`,`reportcustomertype`,`reportreadingvisible`,`reportcustomeraddress1`,`reportcustomeraddress2`,`reportcustomercity`,`reportcustomerpostcode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project2 value) {
        // id is a primitive, so it is bound as a number with no null branch. Example: id 0 binds
        // 0, which nullif stores as NULL, while id 7 is stored as 7.
        stmt.bindLong(1, value.id);
        if (value.customerName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.customerName);
        }
        if (value.customerContact == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.customerContact);
        }
        // Each boxed field is checked for null before it is unboxed into a bind call. Unboxing a
        // null Double or Integer would throw NullPointerException, so the null branch binds SQL
        // NULL instead.
        if (value.latitude == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.longitude);
        }
        if (value.accuracy == null) {
          stmt.bindNull(6);
        } else {
          // accuracy and the other Integer fields bound with bindLong widen to long with their
          // value unchanged.
          stmt.bindLong(6, value.accuracy);
        }
        if (value.manualValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.manualValue);
        }
        if (value.reportTimestamp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.reportTimestamp);
        }
        if (value.imagePath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imagePath);
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL. The readers turn these back with nonzero meaning true. hasImage,
        // connectionIllegal and readingVisible below follow the same pattern.
        final Integer _tmp;
        if (value.pending == null) {
          _tmp = null;
        } else {
          _tmp = value.pending ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.regionId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.regionId);
        }
        if (value.reportType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.reportType);
        }
        if (value.meterId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.meterId);
        }
        if (value.customerId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.customerId);
        }
        final Integer _tmp_1;
        if (value.hasImage == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.hasImage ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.meterType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.meterType);
        }
        if (value.customerCode == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.customerCode);
        }
        final Integer _tmp_2;
        if (value.connectionIllegal == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.connectionIllegal ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.reason == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.reason);
        }
        if (value.customerType == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.customerType);
        }
        final Integer _tmp_3;
        if (value.readingVisible == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.readingVisible ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        if (value.address1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.address1);
        }
        if (value.address2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.address2);
        }
        if (value.city == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.city);
        }
        if (value.postcode == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postcode);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project2>(_db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo only this statement's changes. A
        // Project2 whose id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `report_table` SET `id` = ?,`report_name` = ?,`report_contact` = ?,`reportLat` = ?,`reportLong` = ?,`reportAccuracy` = ?,`initialReading` = ?,`reporttimestamp` = ?,`reportimagepath` = ?,`reportneedsupload` = ?,`reportregionid` = ?,`reporttype` = ?,`reportmeterid` = ?,`reportcustomerid` = ?,`reporthasimage` = ?,`reportmetertype` = ?,`reportcustomercode` = ?,`reportunregistered` = ?,`reportreason` = ?,`reportcustomertype` = ?,`reportreadingvisible` = ?,`reportcustomeraddress1` = ?,`reportcustomeraddress2` = ?,`reportcustomercity` = ?,`reportcustomerpostcode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project2 value) {
        // The insert's nullif does not apply here. Example: id 0 is set to 0 and matched against
        // 0.
        stmt.bindLong(1, value.id);
        if (value.customerName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.customerName);
        }
        if (value.customerContact == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.customerContact);
        }
        if (value.latitude == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.longitude);
        }
        if (value.accuracy == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.accuracy);
        }
        if (value.manualValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.manualValue);
        }
        if (value.reportTimestamp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.reportTimestamp);
        }
        if (value.imagePath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imagePath);
        }
        final Integer _tmp;
        if (value.pending == null) {
          _tmp = null;
        } else {
          _tmp = value.pending ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.regionId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.regionId);
        }
        if (value.reportType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.reportType);
        }
        if (value.meterId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.meterId);
        }
        if (value.customerId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.customerId);
        }
        final Integer _tmp_1;
        if (value.hasImage == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.hasImage ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.meterType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.meterType);
        }
        if (value.customerCode == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.customerCode);
        }
        final Integer _tmp_2;
        if (value.connectionIllegal == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.connectionIllegal ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.reason == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.reason);
        }
        if (value.customerType == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.customerType);
        }
        final Integer _tmp_3;
        if (value.readingVisible == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.readingVisible ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        if (value.address1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.address1);
        }
        if (value.address2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.address2);
        }
        if (value.city == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.city);
        }
        if (value.postcode == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postcode);
        }
        // Position 26 is the WHERE placeholder. It carries the same id as position 1, so the
        // matched row keeps its id. If the two values differed, the row found by position 26 would
        // be given the id from position 1.
        stmt.bindLong(26, value.id);
      }
    };
    // A SharedSQLiteStatement compiles its query once and returns that same statement to later
    // acquire calls while no other caller holds it.
    this.deleteAllStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of report_table is deleted.
        final String _query = "DELETE FROM report_table";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // LIKE compares the bound number as text with no wildcards. Example: 12 matches the row
        // whose id is 12, but not 112 or 120.
        final String _query = "DELETE FROM report_table WHERE id LIKE ?";
        return _query;
      }
    };
  }

  // This DAO depends on no further classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // The order is assertNotSuspendingTransaction(), then taking the statement, then
    // beginTransaction() before execution. setTransactionSuccessful() is reached only when
    // executeUpdateDelete returns without throwing. endTransaction() and the hand-back of the
    // statement in the finally block run on both paths.
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      // On an empty table this removes nothing and does not throw, so the transaction is still
      // marked successful.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final Project2 report) {
    // This follows the same order as deleteAll: setTransactionSuccessful() is skipped if
    // insert(report) throws, and endTransaction() runs in either case.
    this.db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction, this one nests inside it. If this inner one ends
    // without being marked successful, the outer transaction will not commit either.
    this.db.beginTransaction();
    try {
      // insert acquires the shared insert statement, calls bind with report, executes it and
      // releases the statement itself. A null report throws at value.id inside bind, before
      // anything is written, and the transaction then ends without success.
      this.insertionAdapter.insert(report);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // The id is bound before the transaction begins, because binding needs only the acquired
    // statement and no transaction.
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    // A null id binds NULL, and id LIKE NULL evaluates to NULL for every row, so the call deletes
    // nothing and does not throw.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // The statement is handed back only after endTransaction, once it has either run or failed.
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Project2 findById(int id) {
    // The argument is compared with LIKE, as in deleteById. Example: 5 matches the row whose id is
    // 5 and never 15 or 50.
    final String _sql = "SELECT * from report_table WHERE id LIKE ?";
    // Takes a pooled query object sized for one argument. The finally block below hands it back to
    // the pool, so it must not be used once this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as the database returns it, with no in-memory copy,
    // and null passes no cancellation signal. If this call throws, the try block is never entered.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each index is paired with the column named beside it, and the variable names follow the
      // Project2 fields. For example, _cursorIndexOfManualValue reads initialReading.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCustomerContact = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfManualValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfReportTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfHasImage = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfConnectionIllegal = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfReadingVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      final Project2 _result;
      // moveToFirst returns false on an empty result, which gives null. If more than one row
      // matched, only the first is read.
      if (_cursor.moveToFirst()) {
        _result = new Project2();
        // id is read with getInt and no null check because the field it fills is a primitive int.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _result.customerName = null;
        } else {
          _result.customerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerContact)) {
          _result.customerContact = null;
        } else {
          _result.customerContact = _cursor.getString(_cursorIndexOfCustomerContact);
        }
        // latitude and longitude are read back with getDouble, which matches the bindDouble calls
        // in both binders.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        // The Integer columns are read with getInt, which matches the Integer fields they were
        // bound from with bindLong.
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _result.accuracy = null;
        } else {
          _result.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfManualValue)) {
          _result.manualValue = null;
        } else {
          _result.manualValue = _cursor.getInt(_cursorIndexOfManualValue);
        }
        if (_cursor.isNull(_cursorIndexOfReportTimestamp)) {
          _result.reportTimestamp = null;
        } else {
          _result.reportTimestamp = _cursor.getString(_cursorIndexOfReportTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.imagePath = null;
        } else {
          _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPending);
        }
        // Example: a stored 1 makes _tmp 1 and pending TRUE. A stored NULL leaves pending null
        // rather than false.
        _result.pending = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _result.regionId = null;
        } else {
          _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfReportType)) {
          _result.reportType = null;
        } else {
          _result.reportType = _cursor.getString(_cursorIndexOfReportType);
        }
        if (_cursor.isNull(_cursorIndexOfMeterId)) {
          _result.meterId = null;
        } else {
          _result.meterId = _cursor.getInt(_cursorIndexOfMeterId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _result.customerId = null;
        } else {
          _result.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHasImage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasImage);
        }
        _result.hasImage = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfMeterType)) {
          _result.meterType = null;
        } else {
          _result.meterType = _cursor.getInt(_cursorIndexOfMeterType);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _result.customerCode = null;
        } else {
          _result.customerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfConnectionIllegal)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfConnectionIllegal);
        }
        _result.connectionIllegal = _tmp_2 == null ? null : _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _result.reason = null;
        } else {
          _result.reason = _cursor.getString(_cursorIndexOfReason);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerType)) {
          _result.customerType = null;
        } else {
          _result.customerType = _cursor.getString(_cursorIndexOfCustomerType);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReadingVisible)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfReadingVisible);
        }
        _result.readingVisible = _tmp_3 == null ? null : _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _result.address1 = null;
        } else {
          _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _result.address2 = null;
        } else {
          _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _result.postcode = null;
        } else {
          _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
      } else {
        _result = null;
      }
      // null means no row matched, so a caller must check for it before reading fields.
      return _result;
    } finally {
      // Once the cursor is open, it is closed and the pooled query released here, both after a
      // normal return and after a read throws. The cursor is closed before the query object goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final Project2 report) {
    // As in insert, setTransactionSuccessful() is reached only when handle(report) returns
    // normally, and endTransaction() runs in either case.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle acquires the shared update statement, binds report at all 26 positions, runs it and
      // releases the statement. A null report throws at value.id inside bind, and nothing is
      // written.
      this.updateAdapter.handle(report);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Project2> findByHasImageAndPending(final Boolean hasImage, final Boolean pending) {
    // The first parameter filters reporthasimage and the second filters reportneedsupload.
    // Rows come back in ascending id order.
    final String _sql = "SELECT * from report_table WHERE reporthasimage LIKE? AND reportneedsupload LIKE ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    // Example: hasImage TRUE and pending FALSE bind 1 at position 1 and 0 at position 2. This
    // selects rows whose reporthasimage is 1 and whose reportneedsupload is 0.
    if (hasImage == null) {
      _tmp = null;
    } else {
      _tmp = hasImage ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (pending == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = pending ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The check runs after both arguments are bound and before the cursor is opened. It throws if
    // this thread is running a suspending transaction.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up once per call, outside the row loop. getColumnIndexOrThrow
      // throws if a named column is absent, so a renamed column fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCustomerContact = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfManualValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfReportTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfHasImage = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfConnectionIllegal = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfReadingVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      // The list is presized to the row count so it does not grow while rows are added. A count of
      // zero gives an empty list, never null.
      final List<Project2> _result = new ArrayList<Project2>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in ascending id
      // order and returns false after the last one.
      while (_cursor.moveToNext()) {
        final Project2 _item;
        // A new Project2 is built for every row, so no object is shared between entries of the
        // list.
        _item = new Project2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _item.customerName = null;
        } else {
          _item.customerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerContact)) {
          _item.customerContact = null;
        } else {
          _item.customerContact = _cursor.getString(_cursorIndexOfCustomerContact);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _item.accuracy = null;
        } else {
          _item.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfManualValue)) {
          _item.manualValue = null;
        } else {
          _item.manualValue = _cursor.getInt(_cursorIndexOfManualValue);
        }
        if (_cursor.isNull(_cursorIndexOfReportTimestamp)) {
          _item.reportTimestamp = null;
        } else {
          _item.reportTimestamp = _cursor.getString(_cursorIndexOfReportTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        // This applies the same 0/1 to Boolean rule as findById. The temporaries start at _tmp_2
        // because _tmp and _tmp_1 already hold the two bound parameters in this method.
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
        }
        _item.pending = _tmp_2 == null ? null : _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _item.regionId = null;
        } else {
          _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfReportType)) {
          _item.reportType = null;
        } else {
          _item.reportType = _cursor.getString(_cursorIndexOfReportType);
        }
        if (_cursor.isNull(_cursorIndexOfMeterId)) {
          _item.meterId = null;
        } else {
          _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.customerId = null;
        } else {
          _item.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasImage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasImage);
        }
        // This is a two-step form of the same rule as findById: NULL stays null, 0 is false and any
        // other value is true.
        final Boolean _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_3 != 0;
        }
        _item.hasImage = _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMeterType)) {
          _item.meterType = null;
        } else {
          _item.meterType = _cursor.getInt(_cursorIndexOfMeterType);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _item.customerCode = null;
        } else {
          _item.customerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConnectionIllegal)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfConnectionIllegal);
        }
        final Boolean _tmp_6;
        if (_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        _item.connectionIllegal = _tmp_6;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _item.reason = null;
        } else {
          _item.reason = _cursor.getString(_cursorIndexOfReason);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerType)) {
          _item.customerType = null;
        } else {
          _item.customerType = _cursor.getString(_cursorIndexOfCustomerType);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfReadingVisible)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadingVisible);
        }
        final Boolean _tmp_8;
        if (_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _item.readingVisible = _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _item.address1 = null;
        } else {
          _item.address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _item.address2 = null;
        } else {
          _item.address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _item.postcode = null;
        } else {
          _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        // Rows are appended in cursor order, so the list keeps the ascending id order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in findById, the cursor is closed before the pooled query is released, whether or not a
      // read threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Project2> findByPending(final Boolean pending) {
    // This filters on reportneedsupload. Results come in ascending id order.
    final String _sql = "SELECT * from report_table WHERE reportneedsupload LIKE ? ORDER BY id ASC";
    // One argument slot is taken here, and the statement's ownership passes to query(), which
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    if (pending == null) {
      _tmp = null;
    } else {
      _tmp = pending ? 1 : 0;
    }
    // Example: pending TRUE binds 1 and returns the rows whose reportneedsupload is 1. A null
    // pending binds NULL and returns an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // query() runs the statement and releases it in its own finally block, so nothing here
    // releases it.
    return query(_statement);
  }

  @Override
  public List<Project2> getAll() {
    final String _sql = "SELECT * from report_table ORDER BY id ASC";
    // No arguments are bound, so the pooled query is taken with zero slots and every row comes
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  /**
   * Runs the already bound statement, copies each row into a new Project2 and releases the
   * statement in its finally block once the cursor is open. Callers hand the statement over and
   * must not touch it afterwards. The reading block matches the one in findByHasImageAndPending,
   * so a column change must be made in both places.
   */
  private List<Project2> query(final RoomSQLiteQuery _statement) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCustomerContact = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfManualValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfReportTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfHasImage = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfConnectionIllegal = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfCustomerType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfReadingVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      // An empty result gives an empty list, which getAll and findByPending return unchanged.
      final List<Project2> _result = new ArrayList<Project2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Project2 _item;
        _item = new Project2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _item.customerName = null;
        } else {
          _item.customerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerContact)) {
          _item.customerContact = null;
        } else {
          _item.customerContact = _cursor.getString(_cursorIndexOfCustomerContact);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _item.accuracy = null;
        } else {
          _item.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfManualValue)) {
          _item.manualValue = null;
        } else {
          _item.manualValue = _cursor.getInt(_cursorIndexOfManualValue);
        }
        if (_cursor.isNull(_cursorIndexOfReportTimestamp)) {
          _item.reportTimestamp = null;
        } else {
          _item.reportTimestamp = _cursor.getString(_cursorIndexOfReportTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        }
        // Example: a stored 0 makes _tmp_1 0 and pending FALSE, while a stored NULL leaves pending
        // null.
        _item.pending = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _item.regionId = null;
        } else {
          _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfReportType)) {
          _item.reportType = null;
        } else {
          _item.reportType = _cursor.getString(_cursorIndexOfReportType);
        }
        if (_cursor.isNull(_cursorIndexOfMeterId)) {
          _item.meterId = null;
        } else {
          _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.customerId = null;
        } else {
          _item.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasImage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasImage);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.hasImage = _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMeterType)) {
          _item.meterType = null;
        } else {
          _item.meterType = _cursor.getInt(_cursorIndexOfMeterType);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _item.customerCode = null;
        } else {
          _item.customerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConnectionIllegal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfConnectionIllegal);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.connectionIllegal = _tmp_5;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _item.reason = null;
        } else {
          _item.reason = _cursor.getString(_cursorIndexOfReason);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerType)) {
          _item.customerType = null;
        } else {
          _item.customerType = _cursor.getString(_cursorIndexOfCustomerType);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfReadingVisible)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfReadingVisible);
        }
        final Boolean _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 != 0;
        }
        _item.readingVisible = _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _item.address1 = null;
        } else {
          _item.address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _item.address2 = null;
        } else {
          _item.address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _item.postcode = null;
        } else {
          _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        _result.add(_item);
      }
      // The list can be returned before the finally block closes the cursor and releases the
      // statement, because every value has already been copied into Project2 objects.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
