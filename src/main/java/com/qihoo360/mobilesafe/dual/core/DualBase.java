/*
 * Empty abstract class; it declares no members.
 */
package com.qihoo360.mobilesafe.dual.core;

public abstract class DualBase {
}
