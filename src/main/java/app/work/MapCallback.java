/*
 * Adapts a one-argument callback to the owner's fetch methods: mode 0 hands the HashMap argument
 * to fetchTags, and any other mode hands it to fetchProgress. Either way the result is the unit
 * value.
 */
package app.work;

import callbacks.Function1Listener;

import java.util.HashMap;

public final class MapCallback implements Function1Listener {
   public final int mode;
   public final InstagramHandleFtueView owner;

   public MapCallback(InstagramHandleFtueView owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      HashMap map;
      Object result;
      // The mode is fixed in the constructor, so each instance always routes to the same fetch
      // method.
      switch(mode) {
      case 0:
         map = (HashMap)value;
         this.owner.fetchTags(map);
         result = lang.UnitValue.INSTANCE;
         break;
      default:
         map = (HashMap)value;
         this.owner.fetchProgress(map);
         result = lang.UnitValue.INSTANCE;
      }

      return result;
   }
}
