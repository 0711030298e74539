/*
 * Maps RegionRecord objects to and from rows of reading_table through SQLite statements tied to
 * one RoomDatabase. The constructor builds an insertion adapter, an update adapter and two shared
 * delete statements, and insert, update, deleteById and deleteAll each run theirs inside a
 * database transaction. Every read builds a RoomSQLiteQuery, binds its arguments and hands it to
 * the private query method, which turns the cursor into a list. bindRecord fills the same fourteen
 * columns for insert and update, so both SQL strings and the cursor reading must keep one column
 * order and one encoding, with nullable Booleans stored as 1, 0 or NULL.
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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for reading_table rows held as RegionRecord: latitude and longitude are rLat and rLong,
 * accuracy is gpsAccuracy, manualValue is manualReading, takenTimestamp is timestamp, imagePath is
 * imagepath, pending is needsupload, customerName is c_name, regionName is region_name, meterType
 * is reading_mtype, reason is reading_reason, noReading is readingtype (true for a no-reading
 * record) and readingVisible is readingvisible.
 */
public final class ReadingDaoImpl implements ReadingDao {
  /**
   * Every adapter and shared statement is created against this database, and each public method
   * checks assertNotSuspendingTransaction on it before touching the table.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RegionRecord> __insertionAdapterOfRegionRecord;

  /**
   * Updates are matched on the record's id, so a record whose id has no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<RegionRecord> __updateAdapterOfRegionRecord;

  /**
   * Shared statements are compiled once and handed out by acquire; each acquire below is paired
   * with a release in a finally block so the statement goes back even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReadingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: a reading written again under its meter id replaces the stored row.
    this.__insertionAdapterOfRegionRecord = new EntityInsertionAdapter<RegionRecord>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow this column list, which bindRecord fills in the same
        // order.
        return "INSERT OR REPLACE INTO `reading_table` (`id`,`rLat`,`rLong`,`gpsAccuracy`,`manualReading`,`timestamp`,`imagepath`,`needsupload`,`c_name`,`region_name`,`reading_mtype`,`reading_reason`,`readingtype`,`readingvisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RegionRecord value) {
        bindRecord(stmt, value);
      }
    };
    this.__updateAdapterOfRegionRecord = new EntityDeletionOrUpdateAdapter<RegionRecord>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, so bindRecord's position 1 rewrites id to its own value
        // and position 15 supplies the WHERE clause; for a record with id 6001 both positions get
        // 6001.
        return "UPDATE OR ABORT `reading_table` SET `id` = ?,`rLat` = ?,`rLong` = ?,`gpsAccuracy` = ?,`manualReading` = ?,`timestamp` = ?,`imagepath` = ?,`needsupload` = ?,`c_name` = ?,`region_name` = ?,`reading_mtype` = ?,`reading_reason` = ?,`readingtype` = ?,`readingvisible` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RegionRecord value) {
        bindRecord(stmt, value);
        // Position 15 is the WHERE id; left unbound, SQLite would compare against NULL and the
        // update would match no row.
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its single parameter is bound in deleteById.
        final String _query = "DELETE FROM reading_table WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No parameters: deletes every row of the table.
        final String _query = "DELETE FROM reading_table";
        return _query;
      }
    };
  }

  /**
   * None of the mapped columns needs a type converter, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Positions 1 to 14 follow the column list of both statements above.
  private static void bindRecord(final SupportSQLiteStatement stmt, final RegionRecord value) {
    // The id is bound without the null branch that every other column gets.
    stmt.bindLong(1, value.id);
    bindDouble(stmt, 2, value.latitude);
    bindDouble(stmt, 3, value.longitude);
    bindLong(stmt, 4, value.accuracy);
    bindLong(stmt, 5, value.manualValue);
    bindString(stmt, 6, value.takenTimestamp);
    bindString(stmt, 7, value.imagePath);
    // Booleans are stored as 1 for true, 0 for false and NULL for null; query decodes with != 0,
    // so any nonzero value reads back as true.
    bindLong(stmt, 8, value.pending == null ? null : (value.pending ? 1 : 0));
    bindString(stmt, 9, value.customerName);
    bindString(stmt, 10, value.regionName);
    bindString(stmt, 11, value.meterType);
    bindString(stmt, 12, value.reason);
    bindLong(stmt, 13, value.noReading == null ? null : (value.noReading ? 1 : 0));
    bindLong(stmt, 14, value.readingVisible == null ? null : (value.readingVisible ? 1 : 0));
  }

  /**
   * Shared by bindRecord and the read methods: a null wrapper becomes SQL NULL, otherwise the int
   * is widened to a long.
   */
  private static void bindLong(final SupportSQLiteProgram stmt, final int index, final Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static void bindDouble(final SupportSQLiteProgram stmt, final int index, final Double value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindDouble(index, value);
    }
  }

  private static void bindString(final SupportSQLiteProgram stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<RegionRecord> getAll() {
    // Ordering by id gives callers a stable list order between calls.
    final String _sql = "SELECT * from reading_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  @Override
  public RegionRecord getById(final int id) {
    final String _sql = "SELECT * from reading_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final List<RegionRecord> _result = query(_statement);
    // At most one record comes back: the first row, or null when no row has this id, so callers
    // must handle null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<RegionRecord> getByPending(final Boolean pending) {
    // Filters needsupload. A null argument binds NULL and matches no row.
    final String _sql = "SELECT * from reading_table WHERE needsupload = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindLong(_statement, 1, pending == null ? null : (pending ? 1 : 0));
    return query(_statement);
  }

  @Override
  public List<RegionRecord> getByNoReadingAndPending(final Boolean noReading, final Boolean pending) {
    // The first argument filters readingtype (true = a no-reading record), the second needsupload.
    final String _sql = "SELECT * from reading_table WHERE readingtype = ? AND needsupload = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Either argument may be null; it then binds NULL, and since NULL = NULL is not true in SQL
    // the query returns an empty list.
    bindLong(_statement, 1, noReading == null ? null : (noReading ? 1 : 0));
    bindLong(_statement, 2, pending == null ? null : (pending ? 1 : 0));
    return query(_statement);
  }

  @Override
  public void deleteById(final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL and deletes nothing.
    bindLong(_stmt, 1, id);
    // The statement is acquired before the transaction starts; setTransactionSuccessful is reached
    // only if the delete does not throw, otherwise endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, on both the normal and the
      // failing path.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final RegionRecord regionRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs INSERT OR REPLACE with this record bound through bindRecord.
      __insertionAdapterOfRegionRecord.insert(regionRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RegionRecord regionRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one record, bound through bindRecord plus position 15.
      __updateAdapterOfRegionRecord.handle(regionRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Shared by every read method; it closes the cursor and releases the statement whatever happens
   * while reading.
   */
  private List<RegionRecord> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not copied and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before the loop; getColumnIndexOrThrow
      // throws if a column is absent, so any statement passed in must select all fourteen columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "rLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "rLong");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfManualValue = CursorUtil.getColumnIndexOrThrow(_cursor, "manualReading");
      final int _cursorIndexOfTakenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagepath");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "needsupload");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_name");
      final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
      final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mtype");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_reason");
      final int _cursorIndexOfNoReading = CursorUtil.getColumnIndexOrThrow(_cursor, "readingtype");
      final int _cursorIndexOfReadingVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "readingvisible");
      // The list is sized from the cursor's row count before iterating.
      final List<RegionRecord> _result = new ArrayList<RegionRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RegionRecord _item = new RegionRecord();
        // Like its binding, id is read without an isNull check.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each nullable column is checked with isNull first, so a stored NULL comes back as null
        // rather than 0, 0.0 or false.
        _item.latitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
        _item.accuracy = _cursor.isNull(_cursorIndexOfAccuracy) ? null : _cursor.getInt(_cursorIndexOfAccuracy);
        _item.manualValue = _cursor.isNull(_cursorIndexOfManualValue) ? null : _cursor.getInt(_cursorIndexOfManualValue);
        _item.takenTimestamp = _cursor.isNull(_cursorIndexOfTakenTimestamp) ? null : _cursor.getString(_cursorIndexOfTakenTimestamp);
        _item.imagePath = _cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath);
        // Reverses the 1/0/NULL encoding used when binding.
        _item.pending = _cursor.isNull(_cursorIndexOfPending) ? null : _cursor.getInt(_cursorIndexOfPending) != 0;
        _item.customerName = _cursor.isNull(_cursorIndexOfCustomerName) ? null : _cursor.getString(_cursorIndexOfCustomerName);
        _item.regionName = _cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName);
        _item.meterType = _cursor.isNull(_cursorIndexOfMeterType) ? null : _cursor.getString(_cursorIndexOfMeterType);
        _item.reason = _cursor.isNull(_cursorIndexOfReason) ? null : _cursor.getString(_cursorIndexOfReason);
        _item.noReading = _cursor.isNull(_cursorIndexOfNoReading) ? null : _cursor.getInt(_cursorIndexOfNoReading) != 0;
        _item.readingVisible = _cursor.isNull(_cursorIndexOfReadingVisible) ? null : _cursor.getInt(_cursorIndexOfReadingVisible) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both even when a column lookup
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
