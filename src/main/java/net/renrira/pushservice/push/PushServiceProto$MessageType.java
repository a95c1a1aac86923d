/*
 * Enumerates the push message kinds and converts between each constant, its number and its
 * position in a descriptor list. Positions run 0 to 9 in declaration order, while numbers run 0 to
 * 6 and then jump to 101..103, so from UNIONCHAT_NEWMSG on the two differ: it sits at position 7
 * but has number 101. getNumber and valueOf(int) work on numbers, while getValueDescriptor and
 * valueOf(dt) work on positions, with VALUES serving the latter.
 */
package net.renrira.pushservice.push;

import com.c.b.ds;
import com.c.b.dt;
import com.c.b.fu;
import com.c.b.he;

public enum PushServiceProto$MessageType implements he {
   INIT_CONN_REQUEST(0, 0),
   INIT_CONN_REPLY(1, 1),
   HEARTBEAT_REQUEST(2, 2),
   HEARTBEAT_REPLY(3, 3),
   PLAINTEXT(4, 4),
   UPDATE_SUBSCRIPTION_REQUEST(5, 5),
   UPDATE_SUBSCRIPTION_REPLY(6, 6),
   UNIONCHAT_NEWMSG(7, 101),
   UNIONCHAT_PRIVATE_MSG(8, 102),
   UNION_ANNOUNCEMENT(9, 103),
   /**
    * Has no number: getNumber throws for it and valueOf(int) never returns it, while valueOf(dt)
    * maps an a() of -1 to it.
    */
   UNRECOGNIZED(-1, -1);

   public static final int HEARTBEAT_REPLY_VALUE = 3;
   public static final int HEARTBEAT_REQUEST_VALUE = 2;
   public static final int INIT_CONN_REPLY_VALUE = 1;
   public static final int INIT_CONN_REQUEST_VALUE = 0;
   public static final int PLAINTEXT_VALUE = 4;
   public static final int UNIONCHAT_NEWMSG_VALUE = 101;
   public static final int UNIONCHAT_PRIVATE_MSG_VALUE = 102;
   public static final int UNION_ANNOUNCEMENT_VALUE = 103;
   public static final int UPDATE_SUBSCRIPTION_REPLY_VALUE = 6;
   public static final int UPDATE_SUBSCRIPTION_REQUEST_VALUE = 5;
   private static final fu internalValueMap = new fu() {
      public PushServiceProto$MessageType findValueByNumber(int number) {
         return PushServiceProto$MessageType.valueOf(number);
      }
   };
   /**
    * Indexed by position, not number, so VALUES[101] would be out of range; UNIONCHAT_NEWMSG is
    * VALUES[7].
    */
   private static final PushServiceProto$MessageType[] VALUES = values();
   private final int index;
   private final int value;

   private PushServiceProto$MessageType(int index, int value) {
      this.index = index;
      this.value = value;
   }

   public static final ds getDescriptor() {
      // Position 0 in the file descriptor's h() list, just ahead of ErrorNumber at position 1;
      // both enums must stay in step with that list.
      return (ds)PushServiceProto.getDescriptor().h().get(0);
   }

   public static fu internalGetValueMap() {
      return internalValueMap;
   }

   public static PushServiceProto$MessageType valueOf(int number) {
      PushServiceProto$MessageType result;
      switch(number) {
      case 0:
         result = INIT_CONN_REQUEST;
         break;
      case 1:
         result = INIT_CONN_REPLY;
         break;
      case 2:
         result = HEARTBEAT_REQUEST;
         break;
      case 3:
         result = HEARTBEAT_REPLY;
         break;
      case 4:
         result = PLAINTEXT;
         break;
      case 5:
         result = UPDATE_SUBSCRIPTION_REQUEST;
         break;
      case 6:
         result = UPDATE_SUBSCRIPTION_REPLY;
         break;
      case 101:
         result = UNIONCHAT_NEWMSG;
         break;
      case 102:
         result = UNIONCHAT_PRIVATE_MSG;
         break;
      case 103:
         result = UNION_ANNOUNCEMENT;
         break;
      default:
         // Gaps such as 7..100 and anything negative map to null rather than UNRECOGNIZED.
         result = null;
      }

      return result;
   }

   public static PushServiceProto$MessageType valueOf(dt valueDescriptor) {
      if(valueDescriptor.f() != getDescriptor()) {
         throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      } else {
         PushServiceProto$MessageType result;
         if(valueDescriptor.a() == -1) {
            result = UNRECOGNIZED;
         } else {
            // For an a() of 8 this returns UNIONCHAT_PRIVATE_MSG, whose number is 102.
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
