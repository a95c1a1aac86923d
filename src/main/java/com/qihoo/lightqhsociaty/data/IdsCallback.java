/*
 * Receives the message ids of loaded friend posts, in the list's sorted order.
 */
package com.qihoo.lightqhsociaty.data;

public interface IdsCallback {
   public void onIdsLoaded(int[] ids);
}
