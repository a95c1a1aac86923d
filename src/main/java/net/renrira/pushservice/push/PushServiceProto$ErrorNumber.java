/*
 * Enumerates the reply error codes and converts between each constant, its signed number and its
 * position in a descriptor list. Each constant carries two ints: index, its position used by
 * getValueDescriptor and matching VALUES, and value, the number getNumber returns, so SUCC is (0,
 * 0) and SYSTEM is (2, -2). valueOf(int) goes from number to constant, valueOf(dt) from descriptor
 * position to constant, and internalValueMap wraps the first.
 */
package net.renrira.pushservice.push;

import com.c.b.ds;
import com.c.b.dt;
import com.c.b.fu;
import com.c.b.he;

public enum PushServiceProto$ErrorNumber implements he {
   SUCC(0, 0),
   FORBID(1, -1),
   SYSTEM(2, -2),
   UNKNOWN(3, -3),
   /**
    * UNRECOGNIZED has index -1, so getNumber throws for it; valueOf(-1) yields FORBID, never this
    * constant, even though both carry -1 as value.
    */
   UNRECOGNIZED(-1, -1);

   public static final int FORBID_VALUE = -1;
   public static final int SUCC_VALUE = 0;
   public static final int SYSTEM_VALUE = -2;
   public static final int UNKNOWN_VALUE = -3;
   private static final fu internalValueMap = new fu() {
      public PushServiceProto$ErrorNumber findValueByNumber(int number) {
         return PushServiceProto$ErrorNumber.valueOf(number);
      }
   };
   /**
    * Cached once because values() returns a new array on every call; its order matches index for
    * every constant but UNRECOGNIZED.
    */
   private static final PushServiceProto$ErrorNumber[] VALUES = values();
   private final int index;
   private final int value;

   private PushServiceProto$ErrorNumber(int index, int value) {
      this.index = index;
      this.value = value;
   }

   public static final ds getDescriptor() {
      return (ds)PushServiceProto.getDescriptor().h().get(1);
   }

   public static fu internalGetValueMap() {
      return internalValueMap;
   }

   /**
    * Returns null for any number outside -3..0, for example 5.
    */
   public static PushServiceProto$ErrorNumber valueOf(int number) {
      PushServiceProto$ErrorNumber result;
      switch(number) {
      case -3:
         result = UNKNOWN;
         break;
      case -2:
         result = SYSTEM;
         break;
      case -1:
         result = FORBID;
         break;
      case 0:
         result = SUCC;
         break;
      default:
         result = null;
      }

      return result;
   }

   public static PushServiceProto$ErrorNumber valueOf(dt valueDescriptor) {
      if(valueDescriptor.f() != getDescriptor()) {
         throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      } else {
         PushServiceProto$ErrorNumber result;
         if(valueDescriptor.a() == -1) {
            result = UNRECOGNIZED;
         } else {
            result = VALUES[valueDescriptor.a()];
         }

         return result;
      }
   }

   public final ds getDescriptorForType() {
      return getDescriptor();
   }

   @Override
   public final int getNumber() {
      if(this.index == -1) {
         throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
         return this.value;
      }
   }

   public final dt getValueDescriptor() {
      return (dt)getDescriptor().e().get(this.index);
   }
}
