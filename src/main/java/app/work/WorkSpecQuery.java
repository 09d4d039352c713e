/*
 * Runs a bound query on the work database as a Callable, in a mode picked by kind. Kind 0 reads
 * work rows inside a transaction in two passes: the first collects every row id as a key in a tag
 * map and a progress map, the owner's fetchTags and fetchProgress are then called with those maps,
 * and the second pass builds one WorkInfoRecord per row with the lists stored under its id. Any
 * other kind returns a Boolean read from the first row. Finalizing the object releases the query.
 */
package app.work;

import dbutil.QueryRunner;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import sql.BoundQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import jobs.NetworkCondition;
import jobs.WorkState;

public final class WorkSpecQuery implements Callable {
   public final BoundQuery query;
   public final int kind;
   public final InstagramHandleFtueView dao;

   public WorkSpecQuery(InstagramHandleFtueView dao, BoundQuery query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         InstagramHandleFtueView dao = this.dao;
         WorkDatabase database = (WorkDatabase_Impl)dao.database;
         // The main query and both fetch calls run inside one transaction, so they read the same
         // database state.
         database.beginTransaction();
         ArrayList list;
         try {
            Cursor cursor = QueryRunner.query(database, this.query, true);
            try {
               HashMap tagLists = new HashMap<>();
               HashMap progressLists = new HashMap<>();
               // first pass: collect the ids whose related rows are loaded below
               while(cursor.moveToNext()) {
                  // A repeated id keeps its first list, so ids a, a, b give just two keys in each
                  // map.
                  String tagKey = cursor.getString(0);
                  if (!tagLists.containsKey(tagKey)) {
                     tagLists.put(tagKey, new ArrayList<>());
                  }

                  String progressKey = cursor.getString(0);
                  if (!progressLists.containsKey(progressKey)) {
                     progressLists.put(progressKey, new ArrayList<>());
                  }
               }

               // Position -1 is before the first row; without this rewind, the second loop would
               // find the cursor already exhausted and return an empty list.
               cursor.moveToPosition(-1);
               // Both maps reach the fetch calls before the second pass reads them, so each record
               // gets whatever those calls leave in the list under its id.
               dao.fetchTags(tagLists);
               dao.fetchProgress(progressLists);
               list = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  // Column order is fixed by the query: 0 to 4 hold the id, state, output,
                  // attempts and generation; 5 to 13 hold the constraints; 14 to 22 hold the
                  // schedule and stop fields.
                  String id = cursor.getString(0);
                  WorkState state = app.data.parse.ColumnConverters.toWorkState(cursor.getInt(1));
                  jobs.WorkData output = jobs.WorkData.fromBytes(cursor.getBlob(2));
                  int attempts = cursor.getInt(3);
                  int generation = cursor.getInt(4);
                  long delay = cursor.getLong(14);
                  long interval = cursor.getLong(15);
                  long flex = cursor.getLong(16);
                  jobs.BackoffStrategy backoff = app.data.parse.ColumnConverters.toBackoff(cursor.getInt(17));
                  long backoffDelay = cursor.getLong(18);
                  long enqueuedAt = cursor.getLong(19);
                  int periods = cursor.getInt(20);
                  long scheduleOverride = cursor.getLong(21);
                  int stopReason = cursor.getInt(22);
                  NetworkCondition network = app.data.parse.ColumnConverters.toNetwork(cursor.getInt(5));
                  connectivity.NetworkRequestInfo networkRequest = app.data.parse.ColumnConverters.toNetworkRequest(cursor.getBlob(6));
                  // Flags are stored as integers, and any nonzero value counts as true.
                  boolean needsCharging = cursor.getInt(7) != 0;
                  boolean needsIdle = cursor.getInt(8) != 0;
                  boolean needsBattery = cursor.getInt(9) != 0;
                  boolean needsStorage = cursor.getInt(10) != 0;
                  long triggerDelay = cursor.getLong(11);
                  long triggerMaxDelay = cursor.getLong(12);
                  LinkedHashSet triggers = app.data.parse.ColumnConverters.toTriggers(cursor.getBlob(13));
                  jobs.WorkConstraints constraints = new jobs.WorkConstraints(networkRequest, network, needsCharging, needsIdle, needsBattery, needsStorage, triggerDelay, triggerMaxDelay, triggers);
                  ArrayList tags = (ArrayList)tagLists.get(cursor.getString(0));
                  ArrayList progress = (ArrayList)progressLists.get(cursor.getString(0));
                  list.add(new WorkInfoRecord(id, state, output, delay, interval, flex, constraints, attempts, backoff, backoffDelay, enqueuedAt, periods, generation, scheduleOverride, stopReason, tags, progress));
               }

               // This runs only after every row converts; if anything throws, the transaction ends
               // without being marked successful.
               database.setTransactionSuccessful();
            } finally {
               cursor.close();
            }
         } finally {
            // The cursor is closed before the transaction ends, because the cursor's finally block
            // is nested inside.
            database.endTransaction();
         }

         return list;
      }
      default: {
         WorkDatabase_Impl database = (WorkDatabase_Impl)this.dao.database;
         BoundQuery query = this.query;
         boolean fallback = false;
         Cursor cursor = QueryRunner.query(database, query, false);

         try {
            // Because fallback is false, a first column of 3 yields TRUE and 0 yields FALSE; an
            // empty result also yields FALSE.
            return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0 ? true : fallback) : Boolean.FALSE;
         } finally {
            cursor.close();
         }
      }
      }
   }

   @Override
   public final void finalize() {
      int kind = this.kind;
      BoundQuery query = this.query;
      // Both kinds release the bound query in the same way.
      switch(kind) {
      case 0:
         query.release();
         return;
      default:
         query.release();
      }
   }
}
