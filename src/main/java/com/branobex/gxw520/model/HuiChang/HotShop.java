package com.branobex.gxw520.model.HuiChang;

/**
 * A hot shop of the ranking answer; no screen reads its fields.
 */
public class HotShop {
}
