/*
 * Stores and reads ConsumptionRecord rows in consumption_table through a RoomDatabase handed to
 * the constructor. Writes go through one insertion adapter or two reusable statements, each run in
 * its own transaction. Reads run a pooled query and copy every cursor row into a new
 * ConsumptionRecord. Calling deleteAll and then resetTable empties the table and drops its
 * sqlite_sequence entry, so with no rows left later inserts get ids from 1 again.
 */
package com.mobile.wo.database;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsumptionDaoImpl implements ConsumptionDao {
  // Shared by every method; supplies transactions, statements and query execution.
  private final RoomDatabase __db;

  // Built once and reused for every insert; binds a record's six fields into the INSERT OR REPLACE
  // statement.
  private final EntityInsertionAdapter<ConsumptionRecord> __insertionAdapterOfConsumptionRecord;

  // SharedSQLiteStatement compiles its query once and hands the same statement back on acquire
  // while it is free, so each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfResetTable;

  public ConsumptionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsumptionRecord = new EntityInsertionAdapter<ConsumptionRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a consumptionId of 0 into NULL, so SQLite assigns a new key; any
        // other id is used as given and replaces a conflicting row. Example: a fresh record with
        // id 0 becomes a new row, while one with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `consumption_table` (`consumptionid`,`ccid`,`billedtime`,`metervalue`,`billedconsumption`,`measurementtime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumptionRecord value) {
        // consumptionId and ccid are primitives and are always bound as numbers; the four fields
        // below become SQL NULL when null.
        stmt.bindLong(1, value.consumptionId);
        stmt.bindLong(2, value.ccid);
        if (value.billedTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.billedTime);
        }
        if (value.meterValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.meterValue);
        }
        if (value.billedConsumption == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.billedConsumption);
        }
        if (value.measurementTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.measurementTime);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM consumption_table";
        return _query;
      }
    };
    this.__preparedStmtOfResetTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Restarts the AUTOINCREMENT counter of consumption_table.
        final String _query = "DELETE FROM sqlite_sequence WHERE name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ConsumptionRecord consumption) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsumptionRecord.insert(consumption);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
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
  public void resetTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTable.acquire();
    // Binds the table name as the only parameter, so only consumption_table's counter entry is
    // removed and other tables' entries stay.
    _stmt.bindString(1, "consumption_table");
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetTable.release(_stmt);
    }
  }

  @Override
  public List<ConsumptionRecord> getByCcid(final int ccid) {
    // LIKE compares the values as text, and an integer pattern holds no wildcards, so this matches
    // rows whose ccid equals the argument: 5 matches ccid 5 but not 15 or 50.
    final String _sql = "SELECT * from consumption_table WHERE ccid LIKE ?";
    // Takes a query object from Room's pool sized for one argument; the release in finally returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ccid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfConsumptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "consumptionid");
      final int _cursorIndexOfCcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccid");
      final int _cursorIndexOfBilledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "billedtime");
      final int _cursorIndexOfMeterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "metervalue");
      final int _cursorIndexOfBilledConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "billedconsumption");
      final int _cursorIndexOfMeasurementTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementtime");
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<ConsumptionRecord> _result = new ArrayList<ConsumptionRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConsumptionRecord _item;
        _item = new ConsumptionRecord();
        // The two primitive fields are read without a null check; the nullable columns below keep
        // SQL NULL as Java null instead of 0 or an empty string.
        _item.consumptionId = _cursor.getInt(_cursorIndexOfConsumptionId);
        _item.ccid = _cursor.getInt(_cursorIndexOfCcid);
        if (_cursor.isNull(_cursorIndexOfBilledTime)) {
          _item.billedTime = null;
        } else {
          _item.billedTime = _cursor.getString(_cursorIndexOfBilledTime);
        }
        if (_cursor.isNull(_cursorIndexOfMeterValue)) {
          _item.meterValue = null;
        } else {
          _item.meterValue = _cursor.getInt(_cursorIndexOfMeterValue);
        }
        if (_cursor.isNull(_cursorIndexOfBilledConsumption)) {
          _item.billedConsumption = null;
        } else {
          _item.billedConsumption = _cursor.getInt(_cursorIndexOfBilledConsumption);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTime)) {
          _item.measurementTime = null;
        } else {
          _item.measurementTime = _cursor.getString(_cursorIndexOfMeasurementTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConsumptionRecord> getAll() {
    // Same mapping as getByCcid with no filter and no bound arguments; without ORDER BY the row
    // order is not guaranteed.
    final String _sql = "SELECT * from consumption_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConsumptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "consumptionid");
      final int _cursorIndexOfCcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccid");
      final int _cursorIndexOfBilledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "billedtime");
      final int _cursorIndexOfMeterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "metervalue");
      final int _cursorIndexOfBilledConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "billedconsumption");
      final int _cursorIndexOfMeasurementTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementtime");
      final List<ConsumptionRecord> _result = new ArrayList<ConsumptionRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConsumptionRecord _item;
        _item = new ConsumptionRecord();
        _item.consumptionId = _cursor.getInt(_cursorIndexOfConsumptionId);
        _item.ccid = _cursor.getInt(_cursorIndexOfCcid);
        if (_cursor.isNull(_cursorIndexOfBilledTime)) {
          _item.billedTime = null;
        } else {
          _item.billedTime = _cursor.getString(_cursorIndexOfBilledTime);
        }
        if (_cursor.isNull(_cursorIndexOfMeterValue)) {
          _item.meterValue = null;
        } else {
          _item.meterValue = _cursor.getInt(_cursorIndexOfMeterValue);
        }
        if (_cursor.isNull(_cursorIndexOfBilledConsumption)) {
          _item.billedConsumption = null;
        } else {
          _item.billedConsumption = _cursor.getInt(_cursorIndexOfBilledConsumption);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTime)) {
          _item.measurementTime = null;
        } else {
          _item.measurementTime = _cursor.getString(_cursorIndexOfMeasurementTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no Room type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
