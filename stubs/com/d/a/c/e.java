// Stand-in for the download client's task states (com.d.a is not served): the codes the download records store.
package com.d.a.c;

public enum e {
    LOADING(2), FAILURE(3), SUCCESS(5);

    private final int code;

    e(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
