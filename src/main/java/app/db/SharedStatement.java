/*
 * Shares one lazily compiled statement among callers and hands it to one holder at a time. acquire
 * claims it with an atomic flag, and while it is claimed each other caller gets a freshly compiled
 * statement. Subclasses supply the SQL through createQuery.
 */
package app.db;

import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatement {
   private final AtomicBoolean inUse = new AtomicBoolean(false);
   private final RoomDatabase database;
   private volatile SqlStatement cachedStatement;
 
   public SharedStatement(RoomDatabase database) {
      this.database = database;
   }

   private SqlStatement createStatement() {
      String query = this.createQuery();
      return this.database.compileStatement(query);
   }

   // Reuses the cached statement when it is free, otherwise compiles a fresh one.
   private SqlStatement acquireStatement(boolean canUseCached) {
      SqlStatement statement;
      if (canUseCached) {
         if (this.cachedStatement == null) {
            this.cachedStatement = this.createStatement();
         }

         statement = this.cachedStatement;
      } else {
         statement = this.createStatement();
      }

      return statement;
   }
 
   public SqlStatement acquire() {
      this.assertNotMainThread();
      // compareAndSet succeeds for only one caller until release clears the flag, and the others
      // fall through to a new compile.
      return this.acquireStatement(this.inUse.compareAndSet(false, true));
   }
 
   protected void assertNotMainThread() {
      this.database.assertNotMainThread();
   }
 
   protected abstract String createQuery();

   public void release(SqlStatement statement) {
      // Statements compiled for the other callers are not tracked, so releasing them leaves the
      // flag untouched.
      if (statement == this.cachedStatement) {
         this.inUse.set(false);
      }
   }
}
