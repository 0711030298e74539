/*
 * Stores and loads Customer objects in the SQLite table customer_table through Room's statement
 * helpers. The constructor builds three write statements: an INSERT OR IGNORE, an UPDATE OR ABORT
 * keyed by id, and a DELETE of every row. Each write method runs one of them inside its own
 * transaction on the shared RoomDatabase. Each read method acquires a pooled RoomSQLiteQuery and
 * binds its filter arguments in placeholder order. It then copies each cursor row into a new
 * Customer field by field, turning SQL NULL into Java null and stored integers into Booleans.
 * Every filtered read compares with LIKE against bound values, so a null boxed argument matches no
 * row, and every read closes its cursor and releases its query in a finally block.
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
 * Room DAO for `customer_table`. Each Customer field is stored in the column of its name
 * (customerId in id, latitude and longitude in lat and long, the c_ columns without their prefix).
 * The insert, the update and every reader use this same pairing, so a row written here reads back
 * into the same fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerRoomDao implements CustomerDao {
    // The Room database that every method here runs against. The writes use its transactions and
    // the reads use its query path. It is also handed to each adapter, so their compiled
    // statements belong to this same database.
    private final RoomDatabase database;

    // Built from createQuery and filled by bind. insert(Customer) is its only caller in this
    // class. Its 21 placeholders follow the same column order as the first 21 placeholders of the
    // update adapter, so a column added, removed or moved in one list has to change in the other
    // as well.
    private final EntityInsertionAdapter<Customer> insertionAdapter;

    // Holds the UPDATE OR ABORT statement keyed by id. The method that calls it is
    // update(Customer).
    private final EntityDeletionOrUpdateAdapter<Customer> updateAdapter;

    // Shared DELETE statement with no placeholders. deleteAll acquires it, runs it and hands it
    // back with release, so the next call can reuse the compiled form instead of preparing the SQL
    // again.
    private final SharedSQLiteStatement deleteAdapter;

    // Only creates the three adapter objects; no SQL reaches the database here. Room prepares each
    // statement the first time an adapter acquires it, so a typo in one of these strings shows up
    // on the first insert, update or deleteAll, not at construction.
    public CustomerRoomDao(final RoomDatabase database) {
        this.database = database;
        // An anonymous subclass supplies both the SQL and the per-entity binding. Room calls
        // createQuery when it needs to prepare the statement and calls bind before each execution.
        this.insertionAdapter = new EntityInsertionAdapter<Customer>(database) {
            @Override
            public String createQuery() {
                // There is one placeholder per listed column, and bind fills them by position, so
                // placeholder n takes the value for the n-th column named here. OR IGNORE makes
                // SQLite skip a row that breaks a constraint such as a duplicate key, without
                // raising an error. The stored row then stays as it was, and update(Customer) is
                // the way to change it.
                return "INSERT OR IGNORE INTO `customer_table` (`id`,`name`,`category`,`contact`,`lat`,`long`,`metertype`,`meterid`,`regionid`,`projectid`,`readingsaved`,`readinguploaded`,`c_regionname`,`c_externalid`,`c_metertypeid`,`editreportsaved`,`c_address1`,`c_address2`,`c_city`,`c_postcode`,`c_measurementthisround`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indexes are 1-based and must stay in step with the column list above. For example,
            // index 5 is lat and index 6 is long, so swapping those two bind calls would swap the
            // stored coordinates without any error.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Customer entity) {
                // customerId is bound without a null check into id, the same column that the
                // update's WHERE clause and getById match on.
                statement.bindLong(1, entity.customerId);
                // Android's bindString rejects a null value, so each nullable String is checked
                // first and bound as SQL NULL instead. The readers turn that NULL back into null,
                // so an absent name stays absent rather than becoming text.
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // category follows the same pattern: a null field is stored as NULL, and any
                // string is stored unchanged in the category column.
                if (entity.category == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.category);
                }
                // contact is stored as text in its own column. Nothing in this class filters on
                // it.
                if (entity.contact == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.contact);
                }
                // latitude is a boxed Double, so the null test must come before bindDouble.
                // bindDouble takes a primitive, and unboxing a null would throw
                // NullPointerException. The same ordering guards every boxed number bound below.
                if (entity.latitude == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.latitude);
                }
                // longitude goes to the column named long, which is also an SQL keyword. That is
                // why the column lists quote every name in backticks.
                if (entity.longitude == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.longitude);
                }
                // meterType is the text column metertype at index 7. It is separate from the
                // numeric meterTypeId bound at index 15.
                if (entity.meterType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.meterType);
                }
                // meterId is a primitive and always bound. It goes to the `meterid` column,
                // which is the column getByMeterId filters on.
                statement.bindLong(8, entity.meterId);
                // regionId is widened from Integer to long for bindLong. The readers read it back
                // with getInt, so any int value round-trips unchanged.
                if (entity.regionId == null) {
                    statement.bindNull(9);
                } else {
                    // This regionid value is the column that getCustomersByRegion and
                    // getCustomersByRegionAndStatus filter on.
                    statement.bindLong(9, entity.regionId);
                }
                // Every "project" filter in this class matches against projectId.
                if (entity.projectId == null) {
                    // A null projectId is stored as NULL. Such a row can never match a project
                    // filter, because projectid LIKE anything is never true when the column is
                    // NULL.
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.projectId);
                }
                final Integer _tmp;
                // Booleans are stored as integers: true gives 1, false gives 0, and null gives a
                // null Integer, which the next check binds as SQL NULL. For example, readingSaved
                // = false stores 0, and the readers decode that back to false because 0 != 0 is
                // false.
                _tmp = entity.readingSaved == null ? null : (entity.readingSaved ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp);
                }
                final Integer _tmp_1;
                // readingUploaded uses the same 1, 0 or NULL encoding. No query in this class
                // filters on readinguploaded, so the column is only written here and read back.
                _tmp_1 = entity.readingUploaded == null ? null : (entity.readingUploaded ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_1);
                }
                // regionName lives beside regionId in c_regionname. Nothing here keeps the two
                // consistent; each is stored exactly as the entity holds it.
                if (entity.regionName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.regionName);
                }
                // externalId goes to c_externalid, the column that findByCode matches its
                // customerCode against.
                if (entity.externalId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.externalId);
                }
                // meterTypeId is an Integer widened to long and stored in c_metertypeid. A null
                // value is kept as NULL.
                if (entity.meterTypeId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.meterTypeId);
                }
                // editReportSaved is written to `editreportsaved` using the same 1, 0 or NULL
                // encoding as the other Boolean fields.
                final Integer _tmp_2;
                _tmp_2 = entity.editReportSaved == null ? null : (entity.editReportSaved ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_2);
                }
                // The four address parts go to four separate columns, indexes 17 to 20. They are
                // not joined or trimmed, and each null part is kept as NULL.
                if (entity.address1 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.address1);
                }
                if (entity.address2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.address2);
                }
                // city is stored in c_city. Like the other c_ columns, the readers look it up by
                // this exact name.
                if (entity.city == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.city);
                }
                // postcode is stored as given. A value with leading zeros keeps them, because it
                // is bound as a string rather than a number.
                if (entity.postcode == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.postcode);
                }
                // This is the last placeholder of the insert, so the index here must equal the
                // count of ? marks, 21. A bind index past the last placeholder makes the bind call
                // fail.
                if (entity.measurementThisRound == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.measurementThisRound);
                }
            }
        };
        // Room prepares this statement on first use. handle binds one entity, runs the statement
        // and returns how many rows it changed.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Customer>(database) {
            @Override
            public String createQuery() {
                // SET lists all 21 columns, so an update writes every field, and a null field is
                // written as NULL. A Customer loaded, partly edited and passed back keeps its
                // other values. A newly built Customer with only some fields set clears the rest
                // of that row. OR ABORT makes a constraint violation throw and undo this
                // statement's changes.
                return "UPDATE OR ABORT `customer_table` SET `id` = ?,`name` = ?,`category` = ?,`contact` = ?,`lat` = ?,`long` = ?,`metertype` = ?,`meterid` = ?,`regionid` = ?,`projectid` = ?,`readingsaved` = ?,`readinguploaded` = ?,`c_regionname` = ?,`c_externalid` = ?,`c_metertypeid` = ?,`editreportsaved` = ?,`c_address1` = ?,`c_address2` = ?,`c_city` = ?,`c_postcode` = ?,`c_measurementthisround` = ? WHERE `id` = ?";
            }

            // The first 21 binds must mirror the insert binder exactly, index for index. The extra
            // 22nd bind exists only for the WHERE clause.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Customer entity) {
                // Index 1 writes customerId into id. Because the WHERE clause uses the same value,
                // the id column of the matched row keeps its value.
                statement.bindLong(1, entity.customerId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // The update encodes nulls exactly as the insert does, so a row written by either
                // statement decodes the same way in every reader.
                if (entity.category == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.category);
                }
                if (entity.contact == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.contact);
                }
                // Coordinates are rebound on every update. If lat or long is null on the entity,
                // an update clears a stored position.
                if (entity.latitude == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.latitude);
                }
                if (entity.longitude == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.longitude);
                }
                if (entity.meterType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.meterType);
                }
                // meterid is rewritten on every update, so changing meterId on a Customer and
                // calling update changes which row getByMeterId returns for the new and the old
                // number.
                statement.bindLong(8, entity.meterId);
                // A null regionId here sets regionid to NULL, which removes the row from both
                // region filters until it is set again.
                if (entity.regionId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.regionId);
                }
                // A null projectId here sets projectid to NULL, which drops the row from every
                // project-filtered read.
                if (entity.projectId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.projectId);
                }
                final Integer _tmp;
                // readingSaved is written as 1, 0 or NULL. Those values are what the readingsaved
                // filters compare their encoded argument against.
                _tmp = entity.readingSaved == null ? null : (entity.readingSaved ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp);
                }
                final Integer _tmp_1;
                // readingUploaded is encoded identically. Passing a Customer with this field null
                // clears a previously stored flag.
                _tmp_1 = entity.readingUploaded == null ? null : (entity.readingUploaded ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_1);
                }
                if (entity.regionName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.regionName);
                }
                if (entity.externalId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.externalId);
                }
                if (entity.meterTypeId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.meterTypeId);
                }
                final Integer _tmp_2;
                // editReportSaved is stored at index 16 with the same three-state encoding.
                _tmp_2 = entity.editReportSaved == null ? null : (entity.editReportSaved ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_2);
                }
                // The address columns are overwritten one by one, so a partial address on the
                // entity replaces a full stored one.
                if (entity.address1 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.address1);
                }
                if (entity.address2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.address2);
                }
                if (entity.city == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.city);
                }
                if (entity.postcode == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.postcode);
                }
                // Index 21 is the last SET value; the next bind, index 22, belongs to the WHERE
                // clause.
                if (entity.measurementThisRound == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.measurementThisRound);
                }
                // The 22nd placeholder is the WHERE id. It takes the same customerId as index 1,
                // so an update cannot move a row to a new id. A Customer whose id matches no row
                // changes nothing and raises no error.
                statement.bindLong(22, entity.customerId);
            }
        };
        // A plain shared statement with no bind step, since this DELETE has no placeholders.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this removes every row of customer_table. On an
                // empty table it simply deletes nothing.
                return "DELETE FROM customer_table";
            }
        };
    }

    // Writes one customer inside its own transaction. If the insert throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls the change back. If the caller
    // already holds a transaction, this one nests inside it and is committed only when the outer
    // one is.
    @Override
    public void insert(final Customer customer) {
        // Room's check that this blocking call is not made from a coroutine context inherited from
        // a suspending transaction. It runs before any database work starts.
        database.assertNotSuspendingTransaction();
        // The transaction begins before the adapter acquires its statement, so the bind and the
        // execution both happen inside it.
        database.beginTransaction();
        try {
            // This form of insert returns nothing. A row skipped by OR IGNORE therefore looks the
            // same to the caller as one that was written.
            insertionAdapter.insert(customer);
            // Marking success comes only after the insert returned normally. If the insert throws,
            // control jumps straight to finally and this line is never reached.
            database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction closes whether the insert
            // succeeded or threw. It commits only if setTransactionSuccessful ran.
            database.endTransaction();
        }
    }

    // Rewrites the row whose id equals customer.customerId with every field of customer, in its
    // own transaction, as insert does.
    @Override
    public void update(final Customer customer) {
        // The same coroutine-context check as insert, done before the transaction opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so the caller
            // cannot tell whether any row had the given id.
            updateAdapter.handle(customer);
            // Reached only when handle returned. An OR ABORT failure throws past this line, and
            // the finally block then rolls the update back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Empties customer_table in one transaction. Readers that run afterwards return an empty list
    // for the list methods and null for the single-row methods.
    @Override
    public void deleteAll() {
        // The check runs before the statement is acquired, so a rejected call never takes the
        // shared statement.
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. The finally block ends the
        // transaction and then releases the statement.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the count of deleted rows; it is not used.
            _stmt.executeUpdateDelete();
            // Marked successful only after the DELETE returned. A failure rolls back and leaves
            // every row in place.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The release comes after endTransaction, and it runs even when the DELETE threw, so
            // the shared statement is always handed back for the next acquire.
            deleteAdapter.release(_stmt);
        }
    }

    // Loads every customer in ascending id order. An empty table gives an empty list, not null.
    @Override
    public List<Customer> getAll() {
        // SELECT * returns columns in table order, which need not match the binders' order. That
        // is why each column position is looked up by name below rather than assumed.
        final String _sql = "SELECT * from customer_table ORDER BY id ASC";
        // A pooled query object with no argument slots. It has to be returned with release, which
        // the finally block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The check comes after the query object is acquired but before the try. If it throws
        // here, the pooled object is not released by this method.
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means the query has
        // no cancellation signal. This method owns the returned cursor and must close it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result. A renamed table column
            // therefore makes this reader fail at once instead of silently loading null.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            // Latitude and longitude are read from lat and long, the same short names the binders
            // write to.
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            // The c_ columns are looked up with their prefix, matching the names in the INSERT and
            // UPDATE lists.
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // getCount sizes the list up front. It only sets the initial capacity and does not cap
            // how many rows are added.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits every row in id order and
            // none when the table is empty.
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                // customerId is read with getInt and no isNull check, unlike the boxed fields that
                // follow.
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                // Each nullable column is tested with isNull first, so SQL NULL becomes Java null
                // rather than whatever getString or getInt would report for it.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
                }
                // Coordinates come back through getDouble. A NULL lat or long stays null instead
                // of becoming a number.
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                // meterId is also a primitive and is read from `meterid` without a null check.
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                // regionId is decoded from regionid with the same NULL check. A row stored with a
                // null regionId comes back with null, not 0.
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                // The raw integer is held in a boxed temporary first so that NULL can be carried
                // through to the Boolean decode on the next lines.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // Any non-zero stored value decodes to true, not only 1. A value of 2 written by
                // some other path would read as true, 0 reads as false, and NULL stays null.
                _item.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                // editReportSaved is decoded the same way. A stored 0 gives false, which is
                // distinct from a NULL that gives null.
                _item.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                // Rows are appended in cursor order, so the list keeps the ascending id order of
                // the query.
                _result.add(_item);
            }
            // The list is returned before the finally block runs. Closing the cursor afterwards
            // does not affect the Customers already built.
            return _result;
        } finally {
            // The cursor is closed first, then the pooled query is released. Both run even if a
            // column lookup or a read threw.
            _cursor.close();
            // After release the query object may be handed to another caller by the pool, so it
            // must not be touched again here.
            _statement.release();
        }
    }

    // Filters on the `meterid` column. There is no ORDER BY, so when several rows match, the one
    // returned is whichever SQLite yields first.
    @Override
    public Customer getByMeterId(final int meterId) {
        // LIKE with a bound integer compares text forms. meterId 12 becomes the pattern "12",
        // which matches a stored 12 but not 120 or 112, because digits are not wildcards.
        final String _sql = "SELECT * from customer_table WHERE meterid LIKE ?";
        // One argument slot for the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int parameter is widened to long. Being a primitive, it cannot be null, so this
        // query always has a real pattern.
        _statement.bindLong(_argIndex, meterId);
        database.assertNotSuspendingTransaction();
        // The same direct, non-cancellable cursor as getAll. It is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column lookups are identical to getAll, because SELECT * returns the same
            // columns whatever the WHERE clause.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            final Customer _result;
            // moveToFirst is false when no row matched. Only the first row is read, and any
            // further matches are ignored.
            if (_cursor.moveToFirst()) {
                // Fields are filled in the same order and with the same NULL and Boolean decoding
                // as getAll, so a Customer from here equals one from getAll for the same row.
                _result = new Customer();
                _result.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.category = null;
                } else {
                    _result.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _result.contact = null;
                } else {
                    _result.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _result.meterType = null;
                } else {
                    _result.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                // meterId is read without a null check. It is the same column the WHERE clause
                // just matched, so it holds the requested number in text form.
                _result.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _result.regionId = null;
                } else {
                    _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _result.projectId = null;
                } else {
                    _result.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // readingSaved follows the usual decode: a non-zero stored value gives true, 0
                // gives false and NULL gives null.
                _result.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _result.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _result.regionName = null;
                } else {
                    _result.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _result.externalId = null;
                } else {
                    _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _result.meterTypeId = null;
                } else {
                    _result.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _result.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _result.measurementThisRound = null;
                } else {
                    _result.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
            } else {
                // When no row matches, the result is null, so callers must check it before use.
                _result = null;
            }
            // The single Customer or null is returned, and then the finally block closes the
            // cursor and releases the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Loads one customer by the id column. Because LIKE compares text forms, customerId 7 matches
    // only id 7, not 17 or 70. Returns null when no row has that id.
    @Override
    public Customer getById(final int customerId) {
        // There is no ORDER BY. If more than one row carried the same id, whichever SQLite yields
        // first would be returned.
        final String _sql = "SELECT * from customer_table WHERE id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // customerId is a primitive int, so this method cannot be called with a null filter.
        _statement.bindLong(_argIndex, customerId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            final Customer _result;
            // Reads the first matching row only, field by field, with the same decoding as getAll.
            if (_cursor.moveToFirst()) {
                _result = new Customer();
                // The id read back equals the customerId argument for any row that passed the LIKE
                // filter.
                _result.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.category = null;
                } else {
                    _result.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _result.contact = null;
                } else {
                    _result.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _result.meterType = null;
                } else {
                    _result.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _result.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _result.regionId = null;
                } else {
                    _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _result.projectId = null;
                } else {
                    _result.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // A stored readingsaved of 1 reads as true here. That is the same value the status
                // filters look for when given true.
                _result.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _result.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _result.regionName = null;
                } else {
                    _result.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _result.externalId = null;
                } else {
                    _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _result.meterTypeId = null;
                } else {
                    _result.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _result.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _result.measurementThisRound = null;
                } else {
                    _result.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
            } else {
                // Returns null when no row has the given id, for example after deleteAll.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup mirrors the other readers: the cursor is closed, then the query object goes
            // back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns rows whose `readingsaved` and `projectid` columns match, ordered by id. A null
    // argument is bound as NULL, and LIKE NULL is never true, so a null for either filter gives an
    // empty list rather than "any value".
    @Override
    public List<Customer> getCustomersByProjectAndStatus(final Integer projectId,
            final Boolean readingsaved) {
        // Placeholder 1 is readingsaved and placeholder 2 is projectid, in the order the arguments
        // are bound below. That is the reverse of the method's parameter order.
        final String _sql = "SELECT * from customer_table WHERE readingsaved LIKE ? AND projectid LIKE? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Argument indexes are 1-based and follow the placeholders in the SQL, not the method
        // signature.
        int _argIndex = 1;
        final Integer _tmp;
        // Encoded the same way the binder stored readingSaved: true becomes 1 and false becomes 0.
        // A match therefore compares "1" with "1" or "0" with "0".
        _tmp = readingsaved == null ? null : (readingsaved ? 1 : 0);
        // A null readingsaved argument binds NULL, which leaves the result empty whatever
        // projectId is.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Switching to placeholder 2, the projectid filter.
        _argIndex = 2;
        // projectId is widened to long. Matching then compares its text form with the stored
        // projectid, so 3 matches 3 but not 30.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectId);
        }
        database.assertNotSuspendingTransaction();
        // The query runs only after both placeholders are bound. An unbound slot would be treated
        // as NULL and match nothing.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // Sized to the matched row count. The list is empty, not null, when nothing matches.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            // Rows arrive in ascending id order because of the ORDER BY.
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                // The decode temporaries start at _tmp_1 because _tmp already names the encoded
                // argument in this method's scope. The decoding itself matches getAll.
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // Only rows whose readingsaved matched the bound 1 or 0 reach here, so
                // readingSaved on every returned Customer equals the readingsaved argument.
                _item.readingSaved = _tmp_1 == null ? null : _tmp_1 != 0;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                // editReportSaved is not filtered on, so returned rows may have it true, false or
                // null.
                _item.editReportSaved = _tmp_3 == null ? null : _tmp_3 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                _result.add(_item);
            }
            // The list holds only rows of the given project with the given saved state, in id
            // order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same SQL with the same binding as getCustomersByProjectAndStatus. For equal
    // arguments both return the same rows in the same order, and a null for either argument gives
    // an empty list.
    @Override
    public List<Customer> getCustomersByProjectAndFlag(final Integer projectId,
            final Boolean readingssaved) {
        // Placeholder 1 is readingsaved and placeholder 2 is projectid, bound below in that order.
        final String _sql = "SELECT * from customer_table WHERE readingsaved LIKE ? AND projectid LIKE? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Index 1 takes the encoded flag, as in the status variant.
        int _argIndex = 1;
        final Integer _tmp;
        // readingssaved is encoded to 1 or 0 so that it compares equal to the stored readingSaved
        // value.
        _tmp = readingssaved == null ? null : (readingssaved ? 1 : 0);
        // A null readingssaved binds NULL, so no row matches.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Placeholder 2 takes projectId, compared as text against projectid.
        _argIndex = 2;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column lookups match the other readers. A missing column throws before any row
            // is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // Sized to the matched row count. The list is empty when either filter is null or
            // nothing matches.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                // readingSaved is decoded through a boxed temporary so that NULL survives as null.
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // Rows here matched the encoded flag, so readingSaved equals the readingssaved
                // argument for each of them.
                _item.readingSaved = _tmp_1 == null ? null : _tmp_1 != 0;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                // editReportSaved is decoded through a primitive boolean inside the non-null
                // branch. The outcome is the same as elsewhere: NULL gives null and any non-zero
                // value gives true.
                final boolean _tmp_3;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _item.editReportSaved = null;
                } else {
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                    _tmp_3 = _tmp_4 != 0;
                    _item.editReportSaved = _tmp_3;
                }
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                _result.add(_item);
            }
            // The list is in ascending id order and holds only matching rows.
            return _result;
        } finally {
            // The cursor and the pooled query are released even when a read throws partway through
            // the list.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns rows whose `projectid` column matches, ordered by id. A null
    // projectId gives an empty list.
    @Override
    public List<Customer> getCustomersByProjectId(final Integer projectId) {
        // A single filter on projectid. readingsaved and regionid are not looked at, so rows in
        // every saved state and region are returned.
        final String _sql = "SELECT * from customer_table WHERE projectid LIKE ? ORDER BY id ASC";
        // One argument slot for the projectid placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectId);
        }
        database.assertNotSuspendingTransaction();
        // The query runs after the single bind. A null projectId has already been bound as NULL by
        // this point.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // Sized to the matched row count before filling.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                // projectId on every returned Customer equals the argument, since only matching
                // rows are read.
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                _item.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _item.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                _result.add(_item);
            }
            // Ascending id order comes from the SQL, not from any sorting in Java.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Matches `regionid` and `projectid` by LIKE on their text forms, which is an exact match for
    // integers. A null for either
    // argument gives an empty list.
    @Override
    public List<Customer> getCustomersByRegion(final Integer projectid,
            final Integer regionid) {
        // Placeholder 1 is regionid and placeholder 2 is projectid, while the parameters arrive as
        // projectid then regionid. The binds below follow the SQL order, so swapping them would
        // filter each column by the other's value.
        final String _sql = "SELECT * from customer_table WHERE regionid LIKE ? AND projectid LIKE? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // regionid goes into slot 1 even though it is the second parameter.
        if (regionid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, regionid);
        }
        // Slot 2 is the projectid filter.
        _argIndex = 2;
        // projectid is the first parameter but binds last.
        if (projectid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectid);
        }
        database.assertNotSuspendingTransaction();
        // Both filters must match for a row to be returned. A row whose regionid is NULL is never
        // returned.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // Sized to the matched row count; empty when nothing matches.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                // regionId on each returned Customer equals the regionid argument, because the
                // filter admits only matching rows.
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                _item.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _item.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                _result.add(_item);
            }
            // Rows of the given region and project, in id order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Matches `c_externalid`, which holds the externalId field, as text. LIKE here is
    // case-insensitive for ASCII letters, and any % or _ in customerCode acts as a wildcard; for
    // example, "AB%" matches every value starting with "ab". Returns only the first match, in no
    // defined order, or null when nothing matches or either argument is null.
    @Override
    public Customer findByCode(final String customerCode, final Integer projectid) {
        // customerCode is passed to LIKE as given, with no ESCAPE clause. A literal % or _ inside
        // a stored code therefore cannot be matched exactly by this query.
        final String _sql = "SELECT * from customer_table WHERE c_externalid LIKE ? AND projectid LIKE?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null customerCode binds NULL, and c_externalid LIKE NULL matches nothing.
        if (customerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            // bindString passes the code unchanged, so any wildcards in it take effect.
            _statement.bindString(_argIndex, customerCode);
        }
        _argIndex = 2;
        if (projectid == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The project filter narrows the match to one project's rows. The same code stored
            // under another project is not returned.
            _statement.bindLong(_argIndex, projectid);
        }
        database.assertNotSuspendingTransaction();
        // The cursor may hold several rows when the pattern is broad, but only the first is used.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            final Customer _result;
            // Only the first row becomes a Customer. A code that matches rows of several customers
            // in the project returns one of them.
            if (_cursor.moveToFirst()) {
                _result = new Customer();
                _result.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.category = null;
                } else {
                    _result.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _result.contact = null;
                } else {
                    _result.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _result.meterType = null;
                } else {
                    _result.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _result.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _result.regionId = null;
                } else {
                    _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _result.projectId = null;
                } else {
                    _result.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                _result.readingSaved = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _result.readingUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _result.regionName = null;
                } else {
                    _result.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                // externalId comes back as stored, not as the customerCode argument. Because of
                // case-insensitive matching, the two may differ in letter case.
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _result.externalId = null;
                } else {
                    _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _result.meterTypeId = null;
                } else {
                    _result.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _result.editReportSaved = _tmp_2 == null ? null : _tmp_2 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _result.measurementThisRound = null;
                } else {
                    _result.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
            } else {
                // Returns null when no row matched.
                _result = null;
            }
            // The single Customer or null is returned before cleanup runs.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Three filters, all required: `regionid`, `readingsaved` and `projectid`. A null for any one
    // of them gives an empty list. Rows are ordered by id.
    @Override
    public List<Customer> getCustomersByRegionAndStatus(final Integer projectid,
            final Integer regionid, final Boolean readingsaved) {
        // Placeholders run regionid, readingsaved, projectid, while the parameters arrive as
        // projectid, regionid, readingsaved. Each bind below uses the index of its place in the
        // SQL, not in the signature.
        final String _sql = "SELECT * from customer_table WHERE regionid LIKE ? AND readingsaved LIKE ? AND projectid LIKE? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The argument index starts at slot 1, the regionid filter.
        int _argIndex = 1;
        // A null regionid binds NULL and empties the result regardless of the other two filters.
        if (regionid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, regionid);
        }
        _argIndex = 2;
        final Integer _tmp;
        // true becomes 1 and false becomes 0, matching how readingSaved was written.
        _tmp = readingsaved == null ? null : (readingsaved ? 1 : 0);
        // A null readingsaved binds NULL here, with the same empty result.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Slot 3 is the projectid filter, the first parameter of the method.
        _argIndex = 3;
        if (projectid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectid);
        }
        database.assertNotSuspendingTransaction();
        // All three placeholders are bound before the query runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            final int _cursorIndexOfMeterType = CursorUtil.getColumnIndexOrThrow(_cursor, "metertype");
            final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "meterid");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionid");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
            final int _cursorIndexOfReadingSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "readingsaved");
            final int _cursorIndexOfReadingUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "readinguploaded");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "c_regionname");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_externalid");
            final int _cursorIndexOfMeterTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_metertypeid");
            final int _cursorIndexOfEditReportSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "editreportsaved");
            final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address1");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "c_address2");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_city");
            final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "c_postcode");
            final int _cursorIndexOfMeasurementThisRound = CursorUtil.getColumnIndexOrThrow(_cursor, "c_measurementthisround");
            // Sized to the matched row count; empty when any filter is null or nothing matches.
            final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Customer _item;
                _item = new Customer();
                _item.customerId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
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
                if (_cursor.isNull(_cursorIndexOfMeterType)) {
                    _item.meterType = null;
                } else {
                    _item.meterType = _cursor.getString(_cursorIndexOfMeterType);
                }
                _item.meterId = _cursor.getInt(_cursorIndexOfMeterId);
                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                    _item.regionId = null;
                } else {
                    _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
                }
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _item.projectId = null;
                } else {
                    _item.projectId = _cursor.getInt(_cursorIndexOfProjectId);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReadingSaved)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReadingSaved);
                }
                // For every returned row, readingSaved equals the readingsaved argument, since the
                // filter admitted only that stored value.
                _item.readingSaved = _tmp_1 == null ? null : _tmp_1 != 0;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadingUploaded)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfReadingUploaded);
                }
                _item.readingUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _item.externalId = null;
                } else {
                    _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfMeterTypeId)) {
                    _item.meterTypeId = null;
                } else {
                    _item.meterTypeId = _cursor.getInt(_cursorIndexOfMeterTypeId);
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfEditReportSaved)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfEditReportSaved);
                }
                _item.editReportSaved = _tmp_3 == null ? null : _tmp_3 != 0;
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
                if (_cursor.isNull(_cursorIndexOfMeasurementThisRound)) {
                    _item.measurementThisRound = null;
                } else {
                    _item.measurementThisRound = _cursor.getInt(_cursorIndexOfMeasurementThisRound);
                }
                _result.add(_item);
            }
            // The list holds the rows of one region and project in one saved state, in id order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads the `name` column, which is where the binder stores name. Returns one entry
    // per row in id order; nulls and duplicates are kept, and an empty table gives an empty list.
    @Override
    public List<String> getCustomerNames() {
        // Only the name column is selected, so the cursor has a single column at index 0 and no
        // lookup by name is needed.
        final String _sql = "SELECT name from customer_table ORDER BY id ASC";
        // No placeholders, so the query object has zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Sized to the row count, which is every row of the table.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            // One iteration per row, in ascending id order.
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL name adds null to the list rather than being skipped. The list position
                // of each name therefore lines up with getAll's order for the same table.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            // Returned before the finally block closes the cursor. The strings are already copied
            // into the list.
            return _result;
        } finally {
            // The cursor and query are released as in the other readers.
            _cursor.close();
            _statement.release();
        }
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so a caller cannot add to the returned list.
        return Collections.emptyList();
    }
}
