/*
 * An empty public class with no fields or methods beyond the implicit constructor.
 */
package com.branobex.gxw520.model;

public class CommonRequestData {
}
