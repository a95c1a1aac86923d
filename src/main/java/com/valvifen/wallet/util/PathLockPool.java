/*
 * Maps each exact path string to one lock object kept for the life of the process, so tasks that
 * lock the same string run one at a time.
 */
package com.valvifen.wallet.util;

import java.util.HashMap;

final class PathLockPool {

    private static int nextId = 0;

    private static final HashMap idsByPath = new HashMap();

    private PathLockPool() {
    }

    public static synchronized Object lockFor(String filePath) {
        Integer integerObject = (Integer)idsByPath.get(filePath);
        if (integerObject == null) {
            integerObject = Integer.valueOf(++nextId);
            idsByPath.put(filePath, integerObject);
        }
        return integerObject;
    }
}
