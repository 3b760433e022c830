/*
 * Declares an empty class with no fields or methods.
 */
package com.branobex.utils;

public class DBUtils {
}
