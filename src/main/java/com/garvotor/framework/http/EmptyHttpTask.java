/*
 * A RequestHandler whose constructor receives null, with no behavior of its own.
 */
package com.garvotor.framework.http;

class EmptyHttpTask extends RequestHandler {

    EmptyHttpTask() {
        super(null);
    }

}
