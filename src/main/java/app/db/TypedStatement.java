/*
 * Binds an entity onto a shared statement and executes it, releasing in a finally block so the
 * cached statement is freed even when binding or execution throws.
 */
package app.db;

import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

public abstract class TypedStatement<T> extends SharedStatement {
   public TypedStatement(RoomDatabase database) {
      super(database);
   }
 
   protected abstract void bind(SqlStatement statement, T entity);
 
   public final void execute(T entity) {
      SqlStatement statement = this.acquire();
 
      try {
         this.bind(statement, entity);
         statement.execute();
      } finally {
         this.release(statement);
      }
 
   }
}
