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
 * DAO for reading_table rows held as RegionRecord. The field names do not match the columns:
 * projectId is gpsAccuracy, sequence is manualReading, title is timestamp, description is
 * imagepath, enabled is needsupload, code is c_name, note is region_name, label is reading_mtype,
 * status is reading_reason, flagged is readingtype and synced is readingvisible.
 */
public final class ReadingDaoImpl implements ReadingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RegionRecord> __insertionAdapterOfRegionRecord;

  private final EntityDeletionOrUpdateAdapter<RegionRecord> __updateAdapterOfRegionRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReadingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: a reading written again under its meter id replaces the stored row.
    this.__insertionAdapterOfRegionRecord = new EntityInsertionAdapter<RegionRecord>(__db) {
      @Override
      public String createQuery() {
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
        return "UPDATE OR ABORT `reading_table` SET `id` = ?,`rLat` = ?,`rLong` = ?,`gpsAccuracy` = ?,`manualReading` = ?,`timestamp` = ?,`imagepath` = ?,`needsupload` = ?,`c_name` = ?,`region_name` = ?,`reading_mtype` = ?,`reading_reason` = ?,`readingtype` = ?,`readingvisible` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RegionRecord value) {
        bindRecord(stmt, value);
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reading_table WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reading_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Positions 1 to 14 follow the column list of both statements above.
  private static void bindRecord(final SupportSQLiteStatement stmt, final RegionRecord value) {
    stmt.bindLong(1, value.id);
    bindDouble(stmt, 2, value.latitude);
    bindDouble(stmt, 3, value.longitude);
    bindLong(stmt, 4, value.projectId);
    bindLong(stmt, 5, value.sequence);
    bindString(stmt, 6, value.title);
    bindString(stmt, 7, value.description);
    bindLong(stmt, 8, value.enabled == null ? null : (value.enabled ? 1 : 0));
    bindString(stmt, 9, value.code);
    bindString(stmt, 10, value.note);
    bindString(stmt, 11, value.label);
    bindString(stmt, 12, value.status);
    bindLong(stmt, 13, value.flagged == null ? null : (value.flagged ? 1 : 0));
    bindLong(stmt, 14, value.synced == null ? null : (value.synced ? 1 : 0));
  }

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
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<RegionRecord> getByFlag(final Boolean flag) {
    // Filters needsupload. A null flag binds NULL and matches no row.
    final String _sql = "SELECT * from reading_table WHERE needsupload = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindLong(_statement, 1, flag == null ? null : (flag ? 1 : 0));
    return query(_statement);
  }

  @Override
  public List<RegionRecord> getByFlags(final Boolean flag, final Boolean flag2) {
    // The first argument filters readingtype (true = a no-reading record), the second needsupload.
    final String _sql = "SELECT * from reading_table WHERE readingtype = ? AND needsupload = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindLong(_statement, 1, flag == null ? null : (flag ? 1 : 0));
    bindLong(_statement, 2, flag2 == null ? null : (flag2 ? 1 : 0));
    return query(_statement);
  }

  @Override
  public void deleteById(final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    bindLong(_stmt, 1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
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
      __updateAdapterOfRegionRecord.handle(regionRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<RegionRecord> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "rLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "rLong");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "manualReading");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "imagepath");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "needsupload");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_name");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mtype");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_reason");
      final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "readingtype");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "readingvisible");
      final List<RegionRecord> _result = new ArrayList<RegionRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RegionRecord _item = new RegionRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.latitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
        _item.projectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getInt(_cursorIndexOfProjectId);
        _item.sequence = _cursor.isNull(_cursorIndexOfSequence) ? null : _cursor.getInt(_cursorIndexOfSequence);
        _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        _item.description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        _item.enabled = _cursor.isNull(_cursorIndexOfEnabled) ? null : _cursor.getInt(_cursorIndexOfEnabled) != 0;
        _item.code = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        _item.note = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
        _item.label = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
        _item.status = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
        _item.flagged = _cursor.isNull(_cursorIndexOfFlagged) ? null : _cursor.getInt(_cursorIndexOfFlagged) != 0;
        _item.synced = _cursor.isNull(_cursorIndexOfSynced) ? null : _cursor.getInt(_cursorIndexOfSynced) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
