// Stand-in for the download client's HTTP error (com.d.a, an obfuscated xUtils-2-like client, is not served): a failed download with its HTTP status.
package com.d.a.b;

public class b extends Exception {

    private final int code;

    public b(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status of the refused answer (416: the range asked for is past the file's end); 0 when no answer came. */
    public int a() {
        return code;
    }
}
