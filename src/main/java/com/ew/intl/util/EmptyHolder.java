/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ew.intl.util;

public class EmptyHolder {
}
