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
 * read block list the same 25 columns in the same order. The Project2 field names do not match the
 * column names: code is report_contact, sequence is reportAccuracy and enabled is
 * reportneedsupload. A column change has to be made in every one of these places at once, or
 * values land in the wrong column.
 */
public final class ReportDaoImpl implements ReportDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Project2> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Project2> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public ReportDaoImpl(RoomDatabase _db) {
    this.db = _db;
    // Binding positions 1 to 25 follow the column list returned by d(). Position 1 is the id,
    // which nullif turns into NULL when it is 0.
    this.insertionAdapter = new EntityInsertionAdapter<Project2>(_db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose key collides with an existing row replaces that row
        // instead of failing. nullif(?, 0) sends an id of 0 to the table as NULL rather than 0,
        // while an id of 7 is sent as 7.
        return "INSERT OR REPLACE INTO `report_table` (`id`,`report_name`,`report_contact`,`reportLat`,`reportLong`,`reportAccuracy`,`initialReading`,`reporttimestamp`,`reportimagepath`,`reportneedsupload`,`reportregionid`,`reporttype`,`reportmeterid`,`reportcustomerid`,`reporthasimage`,`reportmetertype`,`reportcustomercode`,`reportunregistered`,`reportreason`,`reportcustomertype`,`reportreadingvisible`,`reportcustomeraddress1`,`reportcustomeraddress2`,`reportcustomercity`,`reportcustomerpostcode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project2 value) {
        // id is bound with no null branch, unlike every other column.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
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
        if (value.sequence == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.sequence);
        }
        if (value.regionId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.regionId);
        }
        if (value.address == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.address);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL. The readers turn these back with nonzero meaning true. archived, active and
        // verified below follow the same pattern.
        final Integer _tmp;
        if (value.enabled == null) {
          _tmp = null;
        } else {
          _tmp = value.enabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.readingCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.readingCount);
        }
        if (value.phone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.phone);
        }
        if (value.radius == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.radius);
        }
        if (value.maxSize == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.maxSize);
        }
        final Integer _tmp_1;
        if (value.archived == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.archived ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.pageCount == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.pageCount);
        }
        if (value.owner == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.owner);
        }
        final Integer _tmp_2;
        if (value.active == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.active ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.email == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.email);
        }
        if (value.website == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.website);
        }
        final Integer _tmp_3;
        if (value.verified == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.verified ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.imageUrl);
        }
        if (value.notes == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.notes);
        }
        if (value.reference == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.reference);
        }
        if (value.colorHex == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.colorHex);
        }
      }
    };
    // Update binder: positions 1 to 25 match the SET list, and position 26 is the WHERE id.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project2>(_db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict instead of replacing
        // another row. Only the row whose id equals the bound id is touched, and if no such row
        // exists nothing changes.
        return "UPDATE OR ABORT `report_table` SET `id` = ?,`report_name` = ?,`report_contact` = ?,`reportLat` = ?,`reportLong` = ?,`reportAccuracy` = ?,`initialReading` = ?,`reporttimestamp` = ?,`reportimagepath` = ?,`reportneedsupload` = ?,`reportregionid` = ?,`reporttype` = ?,`reportmeterid` = ?,`reportcustomerid` = ?,`reporthasimage` = ?,`reportmetertype` = ?,`reportcustomercode` = ?,`reportunregistered` = ?,`reportreason` = ?,`reportcustomertype` = ?,`reportreadingvisible` = ?,`reportcustomeraddress1` = ?,`reportcustomeraddress2` = ?,`reportcustomercity` = ?,`reportcustomerpostcode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project2 value) {
        stmt.bindLong(1, value.id);
        // A null field is written as NULL, so updating with a partly filled Project2 clears every
        // column it leaves null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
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
        if (value.sequence == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.sequence);
        }
        if (value.regionId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.regionId);
        }
        if (value.address == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.address);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        final Integer _tmp;
        if (value.enabled == null) {
          _tmp = null;
        } else {
          _tmp = value.enabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.readingCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.readingCount);
        }
        if (value.phone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.phone);
        }
        if (value.radius == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.radius);
        }
        if (value.maxSize == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.maxSize);
        }
        final Integer _tmp_1;
        if (value.archived == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.archived ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.pageCount == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.pageCount);
        }
        if (value.owner == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.owner);
        }
        final Integer _tmp_2;
        if (value.active == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.active ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.email == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.email);
        }
        if (value.website == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.website);
        }
        final Integer _tmp_3;
        if (value.verified == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.verified ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.imageUrl);
        }
        if (value.notes == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.notes);
        }
        if (value.reference == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.reference);
        }
        if (value.colorHex == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.colorHex);
        }
        // Position 26 binds the same id as position 1, so this update never moves a row to a
        // different id.
        stmt.bindLong(26, value.id);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in report_table is removed.
        final String _query = "DELETE FROM report_table";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // With an integer bound, LIKE compares the number's text form. That text has no % or _
        // wildcards, so 5 matches id 5 but not 15. A NULL pattern matches no row.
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
    // The order is b(), then taking the statement, then c() before execution. w() is reached only
    // when executeUpdateDelete returns without throwing. g() and the hand-back of the statement in
    // the finally block run on both paths.
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final Project2 report) {
    // This follows the same order as deleteAll: w() is skipped if h(report) throws, and g() runs
    // in either case.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(report);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    // A null id binds NULL, and NULL LIKE anything is never true, so deleteById(null) deletes
    // nothing.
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
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Project2 findById(int id) {
    // Matching works as in deleteById: an int id matches only the row whose id has the same text,
    // so 42 finds id 42 and not 142.
    final String _sql = "SELECT * from report_table WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // The cursor and the statement are both released in the finally block, including when a column
    // read throws.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each index is paired with the column named beside it, and the variable names follow the
      // Project2 fields rather than the columns. For example, _cursorIndexOfRegionId reads
      // initialReading and _cursorIndexOfAddress reads reporttimestamp.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfReadingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      final Project2 _result;
      // Only the first row is read. With no matching row the method returns null, so callers must
      // handle null.
      if (_cursor.moveToFirst()) {
        _result = new Project2();
        // id is read with getInt and no isNull check, unlike the other columns.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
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
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _result.sequence = null;
        } else {
          _result.sequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _result.regionId = null;
        } else {
          _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        }
        // Any nonzero stored value reads back as true, so 2 or -1 give true and only 0 gives
        // false. NULL gives null.
        _result.enabled = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfReadingCount)) {
          _result.readingCount = null;
        } else {
          _result.readingCount = _cursor.getInt(_cursorIndexOfReadingCount);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _result.radius = null;
        } else {
          _result.radius = _cursor.getInt(_cursorIndexOfRadius);
        }
        if (_cursor.isNull(_cursorIndexOfMaxSize)) {
          _result.maxSize = null;
        } else {
          _result.maxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
        }
        _result.archived = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPageCount)) {
          _result.pageCount = null;
        } else {
          _result.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        }
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _result.owner = null;
        } else {
          _result.owner = _cursor.getString(_cursorIndexOfOwner);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        }
        _result.active = _tmp_2 == null ? null : _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _result.website = null;
        } else {
          _result.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfVerified);
        }
        _result.verified = _tmp_3 == null ? null : _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _result.notes = null;
        } else {
          _result.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _result.reference = null;
        } else {
          _result.reference = _cursor.getString(_cursorIndexOfReference);
        }
        if (_cursor.isNull(_cursorIndexOfColorHex)) {
          _result.colorHex = null;
        } else {
          _result.colorHex = _cursor.getString(_cursorIndexOfColorHex);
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
  public void update(final Project2 report) {
    // As in insert, w() is reached only when h(report) returns normally, and g() runs in either
    // case.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handle(report);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Project2> findByFlags(final Boolean archived, final Boolean active) {
    // The first parameter filters reporthasimage and the second filters reportneedsupload. On the
    // returned items those columns appear as archived and enabled, not as archived and active.
    // Rows come back in ascending id order.
    final String _sql = "SELECT * from report_table WHERE reporthasimage LIKE? AND reportneedsupload LIKE ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    // true binds 1 and false binds 0. A null argument binds NULL, and since NULL LIKE anything is
    // never true, a null for either filter returns an empty list. Rows whose filtered column is
    // NULL never match either.
    if (archived == null) {
      _tmp = null;
    } else {
      _tmp = archived ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // LIKE compares text, so a row storing 2 in reporthasimage reads back as true but does not
    // match a true filter, because "2" is not "1".
    _argIndex = 2;
    final Integer _tmp_1;
    if (active == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = active ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfReadingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      // getCount only sets the starting capacity. An empty result gives an empty list, never null.
      final List<Project2> _result = new ArrayList<Project2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Project2 _item;
        _item = new Project2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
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
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _item.sequence = null;
        } else {
          _item.sequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _item.regionId = null;
        } else {
          _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _item.enabled = _tmp_2 == null ? null : _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfReadingCount)) {
          _item.readingCount = null;
        } else {
          _item.readingCount = _cursor.getInt(_cursorIndexOfReadingCount);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _item.radius = null;
        } else {
          _item.radius = _cursor.getInt(_cursorIndexOfRadius);
        }
        if (_cursor.isNull(_cursorIndexOfMaxSize)) {
          _item.maxSize = null;
        } else {
          _item.maxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArchived)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
        }
        // This is a two-step form of the same rule as getById: NULL stays null, 0 is false and any
        // other value is true.
        final Boolean _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_3 != 0;
        }
        _item.archived = _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPageCount)) {
          _item.pageCount = null;
        } else {
          _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        }
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _item.owner = null;
        } else {
          _item.owner = _cursor.getString(_cursorIndexOfOwner);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfActive);
        }
        final Boolean _tmp_6;
        if (_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        _item.active = _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _item.website = null;
        } else {
          _item.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfVerified);
        }
        final Boolean _tmp_8;
        if (_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _item.verified = _tmp_8;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _item.notes = null;
        } else {
          _item.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _item.reference = null;
        } else {
          _item.reference = _cursor.getString(_cursorIndexOfReference);
        }
        if (_cursor.isNull(_cursorIndexOfColorHex)) {
          _item.colorHex = null;
        } else {
          _item.colorHex = _cursor.getString(_cursorIndexOfColorHex);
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
  public List<Project2> findByActive(final Boolean active) {
    // This filters on reportneedsupload, which the items expose as enabled rather than as active.
    // Results come in ascending id order.
    final String _sql = "SELECT * from report_table WHERE reportneedsupload LIKE ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    // A null argument binds NULL and returns an empty list. true matches only rows whose stored
    // text is "1" and false only "0", so a stored 2 matches neither even though it reads back as
    // true.
    if (active == null) {
      _tmp = null;
    } else {
      _tmp = active ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return query(_statement);
  }

  @Override
  public List<Project2> getAll() {
    final String _sql = "SELECT * from report_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  private List<Project2> query(final RoomSQLiteQuery _statement) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "report_name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "report_contact");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "reportLong");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "reportAccuracy");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "initialReading");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttimestamp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "reportimagepath");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reportneedsupload");
      final int _cursorIndexOfReadingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportregionid");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reporttype");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmeterid");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerid");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "reporthasimage");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reportmetertype");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercode");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "reportunregistered");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreason");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomertype");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reportreadingvisible");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress1");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomeraddress2");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomercity");
      final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "reportcustomerpostcode");
      final List<Project2> _result = new ArrayList<Project2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Project2 _item;
        _item = new Project2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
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
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _item.sequence = null;
        } else {
          _item.sequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        if (_cursor.isNull(_cursorIndexOfRegionId)) {
          _item.regionId = null;
        } else {
          _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _item.enabled = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfReadingCount)) {
          _item.readingCount = null;
        } else {
          _item.readingCount = _cursor.getInt(_cursorIndexOfReadingCount);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _item.radius = null;
        } else {
          _item.radius = _cursor.getInt(_cursorIndexOfRadius);
        }
        if (_cursor.isNull(_cursorIndexOfMaxSize)) {
          _item.maxSize = null;
        } else {
          _item.maxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfArchived)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.archived = _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPageCount)) {
          _item.pageCount = null;
        } else {
          _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        }
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _item.owner = null;
        } else {
          _item.owner = _cursor.getString(_cursorIndexOfOwner);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.active = _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _item.website = null;
        } else {
          _item.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfVerified);
        }
        final Boolean _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 != 0;
        }
        _item.verified = _tmp_7;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _item.notes = null;
        } else {
          _item.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _item.reference = null;
        } else {
          _item.reference = _cursor.getString(_cursorIndexOfReference);
        }
        if (_cursor.isNull(_cursorIndexOfColorHex)) {
          _item.colorHex = null;
        } else {
          _item.colorHex = _cursor.getString(_cursorIndexOfColorHex);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
