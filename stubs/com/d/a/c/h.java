// Stand-in for the download client's result (com.d.a is not served): the downloaded file.
package com.d.a.c;

import java.io.File;

public class h {

    /** The file the download wrote. */
    public final File a;

    public h(File file) {
        this.a = file;
    }
}
