/*
 * Builds four lookup tables, for WorkState, BackoffStrategy, NetworkCondition and QuotaFallback,
 * so that a switch over those enums can index by ordinal and get a small case number. All four are
 * filled once, in the static initializer, when the class is initialized.
 */
package app.work;

import jobs.NetworkCondition;
import jobs.QuotaFallback;
import jobs.WorkState;

/**
 * Each array maps an enum ordinal to a case number starting at 1. A constant not listed keeps 0.
 */
public abstract class EnumSwitchMaps {
   /**
    * For example, if ENQUEUED has ordinal 0, this array holds 1 at index 0, and a lookup for
    * ENQUEUED yields case 1.
    */
   public static final int[] $SwitchMap$jobs$WorkState;
   public static final int[] $SwitchMap$jobs$BackoffStrategy;
   public static final int[] $SwitchMap$jobs$NetworkCondition;
   public static final int[] $SwitchMap$jobs$QuotaFallback;

   static {
      // Array sizes come from values() at run time, so a constant added later still gets a slot,
      // left at 0.
      int[] states = new int[WorkState.values().length];
      // Each assignment has its own try, so a constant missing from the enum at run time raises
      // NoSuchFieldError for that line only. Its slot stays 0, and the remaining constants are
      // still mapped.
      try {
         states[WorkState.ENQUEUED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         states[WorkState.RUNNING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         states[WorkState.SUCCEEDED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         states[WorkState.FAILED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         states[WorkState.BLOCKED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         states[WorkState.CANCELLED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$jobs$WorkState = states;
      // Each table numbers its constants from 1 on its own, so the same case number names
      // different constants in different tables: 2 is RUNNING in states but LINEAR here.
      int[] backoffs = new int[jobs.BackoffStrategy.values().length];
      try {
         backoffs[jobs.BackoffStrategy.EXPONENTIAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         backoffs[jobs.BackoffStrategy.LINEAR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$jobs$BackoffStrategy = backoffs;
      int[] networks = new int[NetworkCondition.values().length];
      try {
         networks[NetworkCondition.NOT_REQUIRED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         networks[NetworkCondition.CONNECTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         networks[NetworkCondition.UNMETERED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         networks[NetworkCondition.NOT_ROAMING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         networks[NetworkCondition.METERED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$jobs$NetworkCondition = networks;
      // A constant that is not mapped reads 0 here, and a switch with cases 1 and 2 sends 0 to its
      // default branch.
      int[] quotas = new int[QuotaFallback.values().length];
      try {
         quotas[QuotaFallback.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         quotas[QuotaFallback.DROP_WORK_REQUEST.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$jobs$QuotaFallback = quotas;
   }
}
