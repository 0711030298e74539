/*
 * Clears metertype_table for a RoomDatabase handed to the constructor. deleteAll acquires the one
 * reusable DELETE statement, runs it in a transaction and releases it, so repeated calls share one
 * compiled statement.
 */
package com.mobile.wo.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeterTypeDaoImpl implements MeterTypeDao {
  // Database whose transactions and statement pool deleteAll uses.
  private final RoomDatabase __db;

  // Compiled on first acquire and reused; if a release is missed, later acquires compile a fresh
  // statement each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MeterTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // insert and update adapters are created but not kept
    new EntityInsertionAdapter<MeterType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `metertype_table` (`id`,`name`,`outputunits`,`descrip`,`algo_base`,`algo_units`,`mt_projectid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeterType value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.outputUnits == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.outputUnits);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.algoBase == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.algoBase);
        }
        if (value.algoUnits == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.algoUnits);
        }
        if (value.mtProjectId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.mtProjectId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MeterType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `metertype_table` SET `id` = ?,`name` = ?,`outputunits` = ?,`descrip` = ?,`algo_base` = ?,`algo_units` = ?,`mt_projectid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeterType value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.outputUnits == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.outputUnits);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.algoBase == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.algoBase);
        }
        if (value.algoUnits == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.algoUnits);
        }
        if (value.mtProjectId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.mtProjectId);
        }
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every meter type row is removed, whatever its mt_projectid.
        final String _query = "DELETE FROM metertype_table";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending Room transaction, before anything is
    // acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, and both are in finally, so the statement returns to
      // the pool even after a failed delete.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reports that this DAO needs no Room type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
