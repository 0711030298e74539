/*
 * Stores UserProfile objects in userprofile_table through Room's statement helpers. The
 * constructor prepares a replacing insert and a delete of every row on the given database, and
 * insert and deleteAll each run inside their own transaction. findById acquires a pooled query,
 * copies the first matching row into a new UserProfile, and closes the cursor and releases the
 * query in finally, so both are freed even if reading throws.
 */
package com.mobile.wo.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

public final class UserProfileDaoImpl implements UserProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a stored row that conflicts on a uniqueness constraint and then
        // writes the new one. Inserting a profile that clashes therefore acts as an update, with
        // the last write winning.
        return "INSERT OR REPLACE INTO `userprofile_table` (`userid`,`totalreadings`,`user_name`,`user_fullname`,`user_email`,`user_phone`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt,
          final UserProfile entity) {
        // The user id is always bound as a number. totalReadings and the text fields bind SQL NULL
        // when null, so they are never passed to bindLong or bindString.
        stmt.bindLong(1, entity.userId);
        if (entity.totalReadings == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.totalReadings);
        }
        if (entity.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.userName);
        }
        if (entity.fullName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.fullName);
        }
        if (entity.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.email);
        }
        if (entity.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.phone);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userprofile_table";
        return _query;
      }
    };
  }

  /**
   * Every column maps directly to a SQLite integer or text value, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final UserProfile userProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back; the method returns nothing either way.
      __insertionAdapterOfUserProfile.insert(userProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete fails.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public UserProfile findById(final int userId) {
    // LIKE without wildcards compares the text forms of the values. Binding 12 matches a row whose
    // userid reads as "12", and no match leads to a null result.
    final String _sql = "SELECT * from userprofile_table WHERE userid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfTotalReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "totalreadings");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_fullname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final UserProfile _result;
      // Only the first row is read; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new UserProfile();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfTotalReadings)) {
          _result.totalReadings = null;
        } else {
          // A NULL column leaves totalReadings null rather than 0, so a caller can tell a missing
          // count from a zero count.
          _result.totalReadings = _cursor.getInt(_cursorIndexOfTotalReadings);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _result.fullName = null;
        } else {
          _result.fullName = _cursor.getString(_cursorIndexOfFullName);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exception alike, so neither the cursor nor the pooled query is
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
