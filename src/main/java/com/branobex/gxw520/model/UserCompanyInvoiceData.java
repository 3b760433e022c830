/*
 * Wraps a single Invoice read through getInvoice, which returns null when unset.
 */
package com.branobex.gxw520.model;

/** 用户保存的单位发票信息 */
public class UserCompanyInvoiceData {

    private Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }
}
