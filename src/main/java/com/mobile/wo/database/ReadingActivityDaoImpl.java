/*
 * Stores ReadingActivity objects in readingactivity_table through a RoomDatabase. It uses a
 * prepared insert adapter and a shared delete statement, and builds the two select queries on each
 * call. Writes run inside a transaction that commits only if the statement did not throw. Reads
 * copy each row into a new ReadingActivity, mapping NULL columns to null. Both reads and writes
 * call assertNotSuspendingTransaction first and release their statement or query in finally.
 */
package com.mobile.wo.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReadingActivityDaoImpl implements ReadingActivityDao {
  /**
   * The database that the insert adapter, the delete statement, the queries and all transactions
   * in this class go through.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ReadingActivity> insertionAdapter;

  /**
   * One reusable DELETE statement. Each acquire() in deleteAll is matched by a release() in
   * finally.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public ReadingActivityDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReadingActivity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so a new ReadingActivity, whose int key
        // defaults to 0, is stored with a NULL key rather than 0. Any other key is kept: for
        // example, 5 stays 5. OR REPLACE deletes a row that conflicts on a uniqueness constraint
        // and inserts the new one in its place.
        return "INSERT OR REPLACE INTO `readingactivity_table` (`readingactivityid`,`userid`,`monthyear`,`readingcount`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ReadingActivity entity) {
        // The key is primitive and always bound as a number. The SQL, not this binding, turns 0
        // into NULL.
        stmt.bindLong(1, entity.readingActivityId);
        if (entity.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.userId);
        }
        if (entity.monthYear == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.monthYear);
        }
        if (entity.readingCount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.readingCount);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is removed. The deleted-row count from
        // executeUpdateDelete is discarded.
        final String _query = "DELETE FROM readingactivity_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // Same order as ProjectDaoImpl.deleteAll: the statement is returned through release in finally,
    // after endTransaction, even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<ReadingActivity> getByUserId(int userId) {
    // There is no ORDER BY clause, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * from readingactivity_table WHERE userid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is a primitive int here, so this query never binds NULL, unlike the nullable userId
    // field it is compared with.
    _statement.bindLong(_argIndex, userId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws instead
      // of reading a wrong index.
      final int _cursorIndexOfReadingActivityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readingactivityid");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfMonthYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "monthyear");
      final int _cursorIndexOfReadingCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readingcount");
      // When no row matches, the method returns an empty list, never null.
      final List<ReadingActivity> _result = new ArrayList<ReadingActivity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadingActivity _item;
        _item = new ReadingActivity();
        _item.readingActivityId = _cursor.getInt(_cursorIndexOfReadingActivityId);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfMonthYear)) {
          _item.monthYear = null;
        } else {
          _item.monthYear = _cursor.getString(_cursorIndexOfMonthYear);
        }
        if (_cursor.isNull(_cursorIndexOfReadingCount)) {
          _item.readingCount = null;
        } else {
          _item.readingCount = _cursor.getInt(_cursorIndexOfReadingCount);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReadingActivity> getAll() {
    // Reads every row in no guaranteed order, with the same column mapping as getByUserId.
    final String _sql = "SELECT * from readingactivity_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfReadingActivityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readingactivityid");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfMonthYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "monthyear");
      final int _cursorIndexOfReadingCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readingcount");
      final List<ReadingActivity> _result = new ArrayList<ReadingActivity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadingActivity _item;
        _item = new ReadingActivity();
        _item.readingActivityId = _cursor.getInt(_cursorIndexOfReadingActivityId);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfMonthYear)) {
          _item.monthYear = null;
        } else {
          _item.monthYear = _cursor.getString(_cursorIndexOfMonthYear);
        }
        if (_cursor.isNull(_cursorIndexOfReadingCount)) {
          _item.readingCount = null;
        } else {
          _item.readingCount = _cursor.getInt(_cursorIndexOfReadingCount);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(ReadingActivity readingActivity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Because of OR REPLACE, inserting with a key that already exists replaces that row instead
      // of throwing. If binding throws, the transaction ends without being marked successful, so
      // nothing is written.
      this.insertionAdapter.insert(readingActivity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
