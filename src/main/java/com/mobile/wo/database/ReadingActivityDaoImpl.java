package com.mobile.wo.database;

import android.database.Cursor;

import androidx.room.c0;
import androidx.room.o0;
import androidx.room.r0;
import androidx.room.u0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps ReadingActivity objects to readingactivity_table rows. Unlike ProjectDaoImpl, inserts
 * replace on conflict and there is no update method.
 */
@SuppressWarnings("unchecked")
public final class ReadingActivityDaoImpl implements ReadingActivityDao {
  private final o0 database;

  private final c0<ReadingActivity> insertionAdapter;

  private final u0 deleteAllStatement;

  public ReadingActivityDaoImpl(o0 database) {
    this.database = database;
    this.insertionAdapter = new c0<ReadingActivity>(database) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so a ReadingActivity whose id was never set is not
        // written with id 0. OR REPLACE lets a row with a conflicting key replace the stored one
        // instead of failing.
        return "INSERT OR REPLACE INTO `readingactivity_table` (`readingactivityid`,`userid`,`monthyear`,`readingcount`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void g(b.p.a.f_2 stmt, ReadingActivity entity) {
        // Bound as-is, because the nullif in the SQL above handles the 0 case.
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
    this.deleteAllStatement = new u0(database) {
      @Override
      public String d() {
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
    this.database.b();
    // Same order as ProjectDaoImpl.deleteAll: the statement is returned through f in finally,
    // after g, even if the delete throws.
    final b.p.a.f_2 _stmt = this.deleteAllStatement.a();
    this.database.c();
    try {
      _stmt.executeUpdateDelete();
      this.database.w();
    } finally {
      this.database.g();
      this.deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public List<ReadingActivity> getByUserId(int userId) {
    // Rows with a NULL userid never match.
    final String _sql = "SELECT * from readingactivity_table WHERE userid LIKE ?";
    final r0 _statement = r0.i(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    this.database.b();
    final Cursor _cursor = androidx.room.x0.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfReadingActivityId = androidx.room.x0.b_2.e(_cursor, "readingactivityid");
      final int _cursorIndexOfUserId = androidx.room.x0.b_2.e(_cursor, "userid");
      final int _cursorIndexOfMonthYear = androidx.room.x0.b_2.e(_cursor, "monthyear");
      final int _cursorIndexOfReadingCount = androidx.room.x0.b_2.e(_cursor, "readingcount");
      // The list is empty when the user has no rows, never null.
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
      _statement.q();
    }
  }

  @Override
  public List<ReadingActivity> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * from readingactivity_table";
    final r0 _statement = r0.i(_sql, 0);
    this.database.b();
    final Cursor _cursor = androidx.room.x0.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfReadingActivityId = androidx.room.x0.b_2.e(_cursor, "readingactivityid");
      final int _cursorIndexOfUserId = androidx.room.x0.b_2.e(_cursor, "userid");
      final int _cursorIndexOfMonthYear = androidx.room.x0.b_2.e(_cursor, "monthyear");
      final int _cursorIndexOfReadingCount = androidx.room.x0.b_2.e(_cursor, "readingcount");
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
      _statement.q();
    }
  }

  @Override
  public void insert(ReadingActivity readingActivity) {
    this.database.b();
    this.database.c();
    try {
      // w is reached only if h returns without throwing, and g in finally runs either way.
      this.insertionAdapter.h(readingActivity);
      this.database.w();
    } finally {
      this.database.g();
    }
  }
}
