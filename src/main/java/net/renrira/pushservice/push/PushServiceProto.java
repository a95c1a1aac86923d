/*
 * Holds the file descriptor for the push messages and, per message, its descriptor and fe accessor
 * table, all in static fields filled during class initialization. The first static block hands
 * descriptorData to dx.a together with an assigner whose callback is the sole writer of
 * descriptor; the second block then reads getDescriptor().g() at positions 0 through 8 and builds
 * one fe per message from a list of field names. The enums in this package read their descriptors
 * from the same file descriptor through h().
 */
package net.renrira.pushservice.push;

import com.c.b.dm;
import com.c.b.dx;
import com.c.b.dy;
import com.c.b.ek;
import com.c.b.fe;

public final class PushServiceProto {
   /**
    * Each accessor table below pairs with the descriptor of the same message name and is assigned
    * once, in the second static block.
    */
   static fe internal_static_push_HeartbeatReplyBody_fieldAccessorTable;
   static fe internal_static_push_HeartbeatRequestBody_fieldAccessorTable;
   static fe internal_static_push_InitConnectReplyBody_fieldAccessorTable;
   static fe internal_static_push_InitConnectRequestBody_fieldAccessorTable;
   static fe internal_static_push_PlainTextBody_fieldAccessorTable;
   static fe internal_static_push_PushMessage_fieldAccessorTable;
   static fe internal_static_push_ReplyBody_fieldAccessorTable;
   static fe internal_static_push_UpdataSubscriptionRequestBody_fieldAccessorTable;
   static fe internal_static_push_UpdateSubscriptionReplyBody_fieldAccessorTable;
   static dm internal_static_push_HeartbeatReplyBody_descriptor;
   static dm internal_static_push_HeartbeatRequestBody_descriptor;
   static dm internal_static_push_InitConnectReplyBody_descriptor;
   static dm internal_static_push_InitConnectRequestBody_descriptor;
   static dm internal_static_push_PlainTextBody_descriptor;
   static dm internal_static_push_PushMessage_descriptor;
   static dm internal_static_push_ReplyBody_descriptor;
   /**
    * Stays null until assigner runs; every other static field here is derived from it.
    */
   static dx descriptor;
   static dm internal_static_push_UpdataSubscriptionRequestBody_descriptor;
   static dm internal_static_push_UpdateSubscriptionReplyBody_descriptor;

   static {
      String[] descriptorData = new String[]{"", "", ""};
      // Stores the built file descriptor once the library has parsed it.
      dy assigner = new dy() {
         public ek assignDescriptors(dx fileDescriptor) {
            PushServiceProto.descriptor = fileDescriptor;
            return null;
         }
      };
      // This static block must stay above the one that reads getDescriptor(), since static blocks
      // run in source order and the later block dereferences descriptor.
      dx.a(descriptorData, new dx[0], assigner);
   }

   /**
    * Private so the class, which only holds statics, is never instantiated.
    */
   private PushServiceProto() {
   }

   public static dx getDescriptor() {
      return descriptor;
   }

   /**
    * Adds nothing to the registry.
    */
   public static void registerAllExtensions(ek registry) {
   }

   static {
      // Positions in g() follow message order, for example 0 is PushMessage and 7 is
      // UpdataSubscriptionRequestBody; a wrong position pairs a table with the wrong message.
      internal_static_push_PushMessage_descriptor = (dm)getDescriptor().g().get(0);
      internal_static_push_PushMessage_fieldAccessorTable = new fe(internal_static_push_PushMessage_descriptor, new String[]{"PackageName", "Type", "MessageBody"});
      internal_static_push_ReplyBody_descriptor = (dm)getDescriptor().g().get(1);
      internal_static_push_ReplyBody_fieldAccessorTable = new fe(internal_static_push_ReplyBody_descriptor, new String[]{"Errno", "ReplyBody"});
      internal_static_push_InitConnectRequestBody_descriptor = (dm)getDescriptor().g().get(2);
      internal_static_push_InitConnectRequestBody_fieldAccessorTable = new fe(internal_static_push_InitConnectRequestBody_descriptor, new String[]{"DeviceId", "Key", "InitToken"});
      internal_static_push_InitConnectReplyBody_descriptor = (dm)getDescriptor().g().get(3);
      internal_static_push_InitConnectReplyBody_fieldAccessorTable = new fe(internal_static_push_InitConnectReplyBody_descriptor, new String[]{"PushToken"});
      internal_static_push_HeartbeatRequestBody_descriptor = (dm)getDescriptor().g().get(4);
      internal_static_push_HeartbeatRequestBody_fieldAccessorTable = new fe(internal_static_push_HeartbeatRequestBody_descriptor, new String[]{"DeviceId", "PushToken"});
      internal_static_push_HeartbeatReplyBody_descriptor = (dm)getDescriptor().g().get(5);
      internal_static_push_HeartbeatReplyBody_fieldAccessorTable = new fe(internal_static_push_HeartbeatReplyBody_descriptor, new String[]{"PushToken"});
      internal_static_push_PlainTextBody_descriptor = (dm)getDescriptor().g().get(6);
      internal_static_push_PlainTextBody_fieldAccessorTable = new fe(internal_static_push_PlainTextBody_descriptor, new String[]{"TextContent"});
      internal_static_push_UpdataSubscriptionRequestBody_descriptor = (dm)getDescriptor().g().get(7);
      // Names omit the get prefix: UserId here pairs with getUserId in the matching OrBuilder
      // interface.
      internal_static_push_UpdataSubscriptionRequestBody_fieldAccessorTable = new fe(internal_static_push_UpdataSubscriptionRequestBody_descriptor, new String[]{"UserId", "PushToken"});
      internal_static_push_UpdateSubscriptionReplyBody_descriptor = (dm)getDescriptor().g().get(8);
      internal_static_push_UpdateSubscriptionReplyBody_fieldAccessorTable = new fe(internal_static_push_UpdateSubscriptionReplyBody_descriptor, new String[]{"PushToken"});
   }
}
