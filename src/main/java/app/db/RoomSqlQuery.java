/*
 * Pools query objects that hold SQL plus typed bind arguments and replay them onto another
 * program. obtain reuses the smallest pooled instance whose capacity covers the argument count, or
 * allocates a new one. release puts the instance back into a static TreeMap keyed by capacity and
 * trims that map. All pool access is synchronized on the map itself.
 */
package app.db;

import sqlite.SqlProgram;
import sqlite.SqlQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSqlQuery implements SqlQuery, SqlProgram {
   /**
    * Keyed by capacity, so the pool holds one entry per capacity, and a released query replaces
    * any pooled one with the same capacity.
    */
   static final TreeMap<Integer, RoomSqlQuery> queryPool = new TreeMap();
   private volatile String sql;
   /**
    * Number of slots bindTo replays, which can be smaller than capacity when a larger pooled
    * instance is reused.
    */
   int argCount;
   final int capacity;
   // per slot: 1 null, 2 long, 3 double, 4 string, 5 blob
   private final int[] bindTypes;
   final long[] longArgs;
   final double[] doubleArgs;
   final String[] stringArgs;
   final byte[][] blobArgs;
 
   /**
    * For capacity 3 every array gets length 4, so indexes 1 to 3 are usable and index 0 is never
    * written.
    */
   private RoomSqlQuery(int capacity) {
      this.capacity = capacity;
      // bind indexes start at 1
      capacity += 1;
      this.bindTypes = new int[capacity];
      this.longArgs = new long[capacity];
      this.doubleArgs = new double[capacity];
      this.stringArgs = new String[capacity];
      this.blobArgs = new byte[capacity][];
   }
 
   public static RoomSqlQuery obtain(String sql, int argCount) {
      TreeMap<Integer, RoomSqlQuery> pool = queryPool;
      synchronized(pool) {
         // Picks the smallest capacity not below argCount, so with pooled capacities 2, 5 and 8 a
         // request for 4 gets the 5. The entry is removed while the lock is held, so no two
         // callers receive the same instance.
         Map.Entry<Integer, RoomSqlQuery> entry = pool.ceilingEntry(argCount);
         if (entry != null) {
            pool.remove(entry.getKey());
            RoomSqlQuery query = entry.getValue();
            query.init(sql, argCount);
            return query;
         }
      }

      RoomSqlQuery query = new RoomSqlQuery(argCount);
      query.init(sql, argCount);
      return query;
   }
 
   // Once the pool holds more than 15 queries, drops the largest ones down to 10.
   private static void trimPool() {
      // Callers must hold the lock on the pool, as release does. With 16 entries, the 6 largest
      // keys are removed.
      TreeMap pool = queryPool;
      if (pool.size() > 15) {
         int excess = pool.size() - 10;
         Iterator iterator = pool.descendingKeySet().iterator();

         while(excess > 0) {
             iterator.next();
             iterator.remove();
            --excess;
         }
      }
 
   }
 
   @Override
   public void bindDouble(int index, double value) {
      this.bindTypes[index] = 3;
      this.doubleArgs[index] = value;
   }
 
   @Override
   public void close() {
   }
 
   /**
    * After this call, another obtain may hand out this same instance.
    */
   public void release() {
      TreeMap<Integer, RoomSqlQuery> pool = queryPool;
      synchronized(pool) {
         queryPool.put(this.capacity, this);
         trimPool();
      }
   }
 
   @Override
   public void bindLong(int index, long value) {
      this.bindTypes[index] = 2;
      this.longArgs[index] = value;
   }
 
   @Override
   public void bindBlob(int index, byte[] value) {
      this.bindTypes[index] = 5;
      this.blobArgs[index] = value;
   }
 
   @Override
   public void bindTo(SqlProgram program) {
      // Replays slots 1 through argCount. A slot whose type code is 0 matches no branch and is
      // left unbound on the target.
      for(int index = 1; index <= this.argCount; ++index) {
         int type = this.bindTypes[index];
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  if (type != 4) {
                     if (type == 5) {
                        program.bindBlob(index, this.blobArgs[index]);
                     }
                  } else {
                     program.bindString(index, this.stringArgs[index]);
                  }
               } else {
                  program.bindDouble(index, this.doubleArgs[index]);
               }
            } else {
               program.bindLong(index, this.longArgs[index]);
            }
         } else {
            program.bindNull(index);
         }
      }
 
   }
 
   @Override
   public String getSql() {
      return this.sql;
   }
 
   @Override
   public void bindString(int index, String value) {
      this.bindTypes[index] = 4;
      this.stringArgs[index] = value;
   }
 
   @Override
   public void bindNull(int index) {
      this.bindTypes[index] = 1;
   }
 
   void init(String sql, int argCount) {
      this.sql = sql;
      this.argCount = argCount;
   }
}
