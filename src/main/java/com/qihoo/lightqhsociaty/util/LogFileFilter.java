/*
 * Accepts only existing, non-empty regular files whose names end in .log, the set that crash log
 * zipping and cleanup act on.
 */
package com.qihoo.lightqhsociaty.util;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        File file = new File(dir, filename);
        return file.exists() && file.isFile() && file.length() > 0 && (filename != null && filename.endsWith(".log"));
    }
}
