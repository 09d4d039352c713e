/*
 * Builds three ordinal-to-case tables for switches over condition operators, condition types and
 * platforms. EQUALS and NOT_EQUALS, ROLE and FIELD, and INSTAGRAM, TWITTER, FACEBOOK and TIKTOK
 * are numbered from 1 in that order; constants left out keep 0.
 */
package app.ui.handlers;

import app.conditions.ConditionOperator;
import app.conditions.ConditionType;
import com.lornera.greenfly.model.graphql.enums.Platform;

// Ordinal lookup tables used by enum switches
public abstract class RuleSwitchMaps {
   public static final int[] $SwitchMap$app$conditions$ConditionOperator;
   public static final int[] $SwitchMap$app$conditions$ConditionType;
   /**
    * This Platform table numbers the constants differently from PlatformSwitchMap2 and
    * ShareTypeSwitchMaps. For example, TWITTER is 2 here but 1 in PlatformSwitchMap2, so each
    * switch must read the table from its own class.
    */
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform;

   static {
      // Each array is sized from values() when the class loads, so it has one slot per enum
      // constant and grows with the enum.
      int[] operators = new int[ConditionOperator.values().length];
      try {
         operators[ConditionOperator.EQUALS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         operators[ConditionOperator.NOT_EQUALS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$conditions$ConditionOperator = operators;
      int[] conditionTypes = new int[ConditionType.values().length];
      try {
         conditionTypes[ConditionType.ROLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         conditionTypes[ConditionType.FIELD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$conditions$ConditionType = conditionTypes;
      int[] platforms = new int[Platform.values().length];
      try {
         platforms[Platform.INSTAGRAM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.TWITTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.FACEBOOK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.TIKTOK.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform = platforms;
   }
}
