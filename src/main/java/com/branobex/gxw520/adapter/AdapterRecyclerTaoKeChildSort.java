/*
 * Declares an empty class with no fields or methods.
 */
package com.branobex.gxw520.adapter;

public class AdapterRecyclerTaoKeChildSort
{
}
