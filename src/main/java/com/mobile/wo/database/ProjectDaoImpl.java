/*
 * Persists Project objects in projects_table through a RoomDatabase. The constructor builds three
 * write statements once: an insert that skips rows that break a constraint, an update keyed by id,
 * and a delete of every row. The three read queries are built on each call. Each write runs inside
 * its own beginTransaction, setTransactionSuccessful and endTransaction bracket, so it commits
 * only if the statement did not throw. Reads run through DBUtil.query, look up column indexes by
 * name, and copy each column into a new Project, mapping SQL NULL to null and the 0/1 bbdefined
 * column to a Boolean.
 */
package com.mobile.wo.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProjectDaoImpl implements ProjectDao {
  /**
   * The single database that the adapters, the shared delete statement and every query and
   * transaction in this class go through.
   */
  private final RoomDatabase database;

  /**
   * Supplies the INSERT text and the per-entity binding that insert() uses.
   */
  private final EntityInsertionAdapter<Project> insertionAdapter;

  /**
   * Supplies the UPDATE text and the binding that update() uses. handle() runs it once for the
   * given Project.
   */
  private final EntityDeletionOrUpdateAdapter<Project> updateAdapter;

  /**
   * Holds one reusable DELETE statement. Every acquire() must be paired with a release(), as
   * deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Ties both entity adapters and the delete statement to the same database, so all writes from
   * this DAO share its connection and its transactions.
   */
  public ProjectDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Project>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of raising an error,
        // so insert() then commits with nothing written. The thirteen columns are listed in the
        // same order as placeholder indexes 1 to 13 in bind().
        return "INSERT OR IGNORE INTO `projects_table` (`id`,`name`,`client`,`role`,`logolink`,`logopath`,`bbcenterLat`,`bbcenterLong`,`bblatNorth`,`bblatSouth`,`bblongEast`,`bblongWest`,`bbdefined`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Project entity) {
        // id is a primitive int, so index 1 always gets a number. A Project that was never given
        // an id is inserted with 0.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.client == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.client);
        }
        if (entity.role == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.role);
        }
        if (entity.logoLink == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.logoLink);
        }
        if (entity.logoPath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.logoPath);
        }
        if (entity.bbCenterLat == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.bbCenterLat);
        }
        if (entity.bbCenterLong == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.bbCenterLong);
        }
        if (entity.bbLatNorth == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.bbLatNorth);
        }
        if (entity.bbLatSouth == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.bbLatSouth);
        }
        if (entity.bbLongEast == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.bbLongEast);
        }
        if (entity.bbLongWest == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.bbLongWest);
        }
        final Integer _tmp;
        // Maps the Boolean to null, 1 or 0. For example, bbDefined == false binds 0 at index 13,
        // and null binds NULL.
        _tmp = entity.bbDefined == null ? null : (entity.bbDefined ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation. The surrounding try then never
        // reaches setTransactionSuccessful(), and endTransaction() still runs in finally.
        return "UPDATE OR ABORT `projects_table` SET `id` = ?,`name` = ?,`client` = ?,`role` = ?,`logolink` = ?,`logopath` = ?,`bbcenterLat` = ?,`bbcenterLong` = ?,`bblatNorth` = ?,`bblatSouth` = ?,`bblongEast` = ?,`bblongWest` = ?,`bbdefined` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Project entity) {
        // Indexes 1 to 13 follow the same column order and null handling as the insert binding.
        // Only index 14 is extra.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.client == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.client);
        }
        if (entity.role == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.role);
        }
        if (entity.logoLink == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.logoLink);
        }
        if (entity.logoPath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.logoPath);
        }
        if (entity.bbCenterLat == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.bbCenterLat);
        }
        if (entity.bbCenterLong == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.bbCenterLong);
        }
        if (entity.bbLatNorth == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.bbLatNorth);
        }
        if (entity.bbLatSouth == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.bbLatSouth);
        }
        if (entity.bbLongEast == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.bbLongEast);
        }
        if (entity.bbLongWest == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.bbLongWest);
        }
        final Integer _tmp;
        _tmp = entity.bbDefined == null ? null : (entity.bbDefined ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
        // The WHERE placeholder gets the same entity.id as the SET id at index 1. The row is
        // therefore found by the object's current id, and its id column is rewritten to the value
        // it already has.
        statement.bindLong(14, entity.id);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of projects_table is removed.
        final String _query = "DELETE FROM projects_table";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no type converters are involved; the Boolean column is converted
   * inline in bind() and in the read methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken before the try and handed back through release in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      // The row count this returns is discarded. An empty table deletes zero rows without error.
      _stmt.executeUpdateDelete();
      // Reached only when the delete succeeded. endTransaction() in finally runs on both paths.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(Project regionRecord) {
    this.database.assertNotSuspendingTransaction();
    // If binding or the insert throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back. A row skipped by OR IGNORE does not throw, so that case commits with no change.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(regionRecord);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(Project regionRecord) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle() returns the number of rows updated, and it is ignored here. A Project whose id
      // matches no row updates zero rows and still commits without any signal to the caller.
      this.updateAdapter.handle(regionRecord);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Project> getAll() {
    // Ascending order puts rows with a NULL name first, since SQLite sorts NULL below every other
    // value.
    final String _sql = "SELECT * from projects_table ORDER BY name ASC";
    // Takes a pooled query object with zero bind arguments. It is handed back through release() in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor first, and null passes no cancellation signal. The
    // cursor must be closed in finally whatever happens while reading.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      // Each column index is looked up once by name, before the loop, because the same index
      // applies to every row. A missing column throws here instead of giving a wrong index.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfClient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfLogoLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logolink");
      final int _cursorIndexOfLogoPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logopath");
      final int _cursorIndexOfBbCenterLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbcenterLat");
      final int _cursorIndexOfBbCenterLong = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbcenterLong");
      final int _cursorIndexOfBbLatNorth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblatNorth");
      final int _cursorIndexOfBbLatSouth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblatSouth");
      final int _cursorIndexOfBbLongEast = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblongEast");
      final int _cursorIndexOfBbLongWest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblongWest");
      final int _cursorIndexOfBbDefined = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbdefined");
      // Sized from the row count. An empty table returns an empty list, never null.
      final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Project _item;
        _item = new Project();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfClient)) {
          _item.client = null;
        } else {
          _item.client = _cursor.getString(_cursorIndexOfClient);
        }
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item.role = null;
        } else {
          _item.role = _cursor.getString(_cursorIndexOfRole);
        }
        if (_cursor.isNull(_cursorIndexOfLogoLink)) {
          _item.logoLink = null;
        } else {
          _item.logoLink = _cursor.getString(_cursorIndexOfLogoLink);
        }
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _item.logoPath = null;
        } else {
          _item.logoPath = _cursor.getString(_cursorIndexOfLogoPath);
        }
        if (_cursor.isNull(_cursorIndexOfBbCenterLat)) {
          _item.bbCenterLat = null;
        } else {
          _item.bbCenterLat = _cursor.getDouble(_cursorIndexOfBbCenterLat);
        }
        if (_cursor.isNull(_cursorIndexOfBbCenterLong)) {
          _item.bbCenterLong = null;
        } else {
          _item.bbCenterLong = _cursor.getDouble(_cursorIndexOfBbCenterLong);
        }
        if (_cursor.isNull(_cursorIndexOfBbLatNorth)) {
          _item.bbLatNorth = null;
        } else {
          _item.bbLatNorth = _cursor.getDouble(_cursorIndexOfBbLatNorth);
        }
        if (_cursor.isNull(_cursorIndexOfBbLatSouth)) {
          _item.bbLatSouth = null;
        } else {
          _item.bbLatSouth = _cursor.getDouble(_cursorIndexOfBbLatSouth);
        }
        if (_cursor.isNull(_cursorIndexOfBbLongEast)) {
          _item.bbLongEast = null;
        } else {
          _item.bbLongEast = _cursor.getDouble(_cursorIndexOfBbLongEast);
        }
        if (_cursor.isNull(_cursorIndexOfBbLongWest)) {
          _item.bbLongWest = null;
        } else {
          _item.bbLongWest = _cursor.getDouble(_cursorIndexOfBbLongWest);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBbDefined)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBbDefined);
        }
        // Any non-zero value reads as true. For example, a stored 1 gives true, 0 gives false, and
        // NULL gives null, which matches the 1/0/NULL written by bind().
        _item.bbDefined = _tmp == null ? null : _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Project getById(Integer id) {
    // The id is bound as a number. A null id binds NULL, and a comparison with NULL matches no
    // row, so the method then returns null.
    final String _sql = "SELECT * FROM projects_table where id LIKE  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfClient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfRole = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfLogoLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logolink");
      final int _cursorIndexOfLogoPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logopath");
      final int _cursorIndexOfBbCenterLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbcenterLat");
      final int _cursorIndexOfBbCenterLong = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbcenterLong");
      final int _cursorIndexOfBbLatNorth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblatNorth");
      final int _cursorIndexOfBbLatSouth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblatSouth");
      final int _cursorIndexOfBbLongEast = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblongEast");
      final int _cursorIndexOfBbLongWest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bblongWest");
      final int _cursorIndexOfBbDefined = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbdefined");
      final Project _result;
      // Only the first returned row is read, and any further rows are ignored. When no row is
      // returned, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Project();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfClient)) {
          _result.client = null;
        } else {
          _result.client = _cursor.getString(_cursorIndexOfClient);
        }
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _result.role = null;
        } else {
          _result.role = _cursor.getString(_cursorIndexOfRole);
        }
        if (_cursor.isNull(_cursorIndexOfLogoLink)) {
          _result.logoLink = null;
        } else {
          _result.logoLink = _cursor.getString(_cursorIndexOfLogoLink);
        }
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _result.logoPath = null;
        } else {
          _result.logoPath = _cursor.getString(_cursorIndexOfLogoPath);
        }
        if (_cursor.isNull(_cursorIndexOfBbCenterLat)) {
          _result.bbCenterLat = null;
        } else {
          _result.bbCenterLat = _cursor.getDouble(_cursorIndexOfBbCenterLat);
        }
        if (_cursor.isNull(_cursorIndexOfBbCenterLong)) {
          _result.bbCenterLong = null;
        } else {
          _result.bbCenterLong = _cursor.getDouble(_cursorIndexOfBbCenterLong);
        }
        if (_cursor.isNull(_cursorIndexOfBbLatNorth)) {
          _result.bbLatNorth = null;
        } else {
          _result.bbLatNorth = _cursor.getDouble(_cursorIndexOfBbLatNorth);
        }
        if (_cursor.isNull(_cursorIndexOfBbLatSouth)) {
          _result.bbLatSouth = null;
        } else {
          _result.bbLatSouth = _cursor.getDouble(_cursorIndexOfBbLatSouth);
        }
        if (_cursor.isNull(_cursorIndexOfBbLongEast)) {
          _result.bbLongEast = null;
        } else {
          _result.bbLongEast = _cursor.getDouble(_cursorIndexOfBbLongEast);
        }
        if (_cursor.isNull(_cursorIndexOfBbLongWest)) {
          _result.bbLongWest = null;
        } else {
          _result.bbLongWest = _cursor.getDouble(_cursorIndexOfBbLongWest);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBbDefined)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBbDefined);
        }
        _result.bbDefined = _tmp == null ? null : _tmp != 0;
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
  public String getNameById(Integer id) {
    // Selects only the name column, so it is read at cursor index 0 without a lookup by name.
    final String _sql = "SELECT name FROM projects_table where id LIKE  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The result is null both when no row matched and when the matched row's name is NULL.
        // Callers cannot tell these two cases apart from the return value.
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
}
