/*
 * Moves Region objects to and from region_table rows through Room's statement helpers. The
 * constructor prepares three statements on the given database: an insert that skips conflicting
 * rows, an update that matches on id, and a delete of every row. Each write method runs its
 * statement inside its own transaction. Each read method acquires a pooled query, binds its
 * argument, copies every row column by column into a new Region, and then closes the cursor and
 * releases the query in finally, so the pool gets the query back even when reading throws.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionDaoImpl implements RegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;

  private final EntityDeletionOrUpdateAdapter<Region> __updateAdapterOfRegion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RegionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness constraint get skipped silently, leaving
        // the stored row unchanged, rather than failing the insert.
        return "INSERT OR IGNORE INTO `region_table` (`id`,`name`,`ext_id`,`fk_projectid`,`downloadstatus`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Region entity) {
        // The id is primitive, so it is always bound; an id that was never set binds 0. Nullable
        // fields bind SQL NULL when null, so they are never passed to bindString or bindLong.
        stmt.bindLong(1, entity.id);
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.extId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.extId);
        }
        if (entity.projectId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.projectId);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. On reading, any
        // nonzero value turns back into true.
        _tmp = entity.downloadStatus ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception. The
        // transaction in update() is then never marked successful, so endTransaction rolls it
        // back.
        return "UPDATE OR ABORT `region_table` SET `id` = ?,`name` = ?,`ext_id` = ?,`fk_projectid` = ?,`downloadstatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Region entity) {
        // The same id is bound twice: slot 1 rewrites the column and slot 6 picks the row in
        // WHERE, so the row keeps its id. If no row has that id, nothing changes and no error is
        // raised.
        stmt.bindLong(1, entity.id);
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.extId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.extId);
        }
        if (entity.projectId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.projectId);
        }
        final int _tmp;
        _tmp = entity.downloadStatus ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, entity.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this empties the whole table in one statement.
        final String _query = "DELETE FROM region_table";
        return _query;
      }
    };
  }

  /**
   * Every field maps straight to a SQLite integer or text value, so no type converters are
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void update(final Region region) {
    // Room's check that runs before each blocking call. The transaction is marked successful only
    // once handle returns without throwing, and endTransaction in finally then either commits or
    // rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRegion.handle(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Region findById(final Integer id) {
    // LIKE without wildcards compares the text forms of the values. For example, binding 12
    // matches a row whose id reads as "12". A null id binds NULL, LIKE NULL matches no row, and
    // the method returns null.
    final String _sql = "SELECT * FROM region_table where id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_projectid");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadstatus");
      final Region _result;
      // Only the first matching row is read; when there is none, the result is null rather than an
      // empty Region.
      if (_cursor.moveToFirst()) {
        _result = new Region();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _result.extId = null;
        } else {
          _result.extId = _cursor.getString(_cursorIndexOfExtId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          // A NULL column leaves projectId null instead of becoming 0, which getInt would return.
          _result.projectId = _cursor.getInt(_cursorIndexOfProjectId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.downloadStatus = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled statement is reused only
      // after its results are done with.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getNameById(final Integer id) {
    // Only the name column is selected, so the value is read at index 0.
    final String _sql = "SELECT name FROM region_table where id LIKE  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Null is returned both when no row matches and when the row's name is NULL, so a caller
        // cannot tell the two cases apart from the result.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Region> getAll() {
    // Ordered by ascending id. An empty table gives an empty list, never null.
    final String _sql = "SELECT * from region_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_projectid");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadstatus");
      // The list is sized up front from the row count, so adding rows never makes it grow.
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Region _item;
        _item = new Region();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _item.extId = null;
        } else {
          _item.extId = _cursor.getString(_cursorIndexOfExtId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.downloadStatus = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in finally after
    // endTransaction, so a failed delete still hands it back for reuse.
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
  public void insert(final Region region) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the insert ignores conflicts and returns nothing, the caller cannot tell whether a
      // row was actually written.
      __insertionAdapterOfRegion.insert(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Region> findByProjectId(final int fk_projectid) {
    // The primitive argument is always bound as a number, so there is no null case. As in
    // findById, LIKE compares text forms, so binding 3 returns the rows whose fk_projectid reads
    // as "3", or an empty list.
    final String _sql = "SELECT * FROM region_table WHERE fk_projectid LIKE ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fk_projectid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_projectid");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadstatus");
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Region _item;
        _item = new Region();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _item.extId = null;
        } else {
          _item.extId = _cursor.getString(_cursorIndexOfExtId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.downloadStatus = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
