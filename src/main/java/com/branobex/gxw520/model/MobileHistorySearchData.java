/*
 * Adds nothing to HistorySearchData and only gives that entity a distinct subtype.
 */
package com.branobex.gxw520.model;

public class MobileHistorySearchData extends HistorySearchData {
}
