/*
 * An empty class with no fields or methods, holding no state.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class EmptyHolder {
}
