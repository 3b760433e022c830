/*
 * Gson wrapper holding the payment list, which starts empty so an absent key still gives a list.
 */
package com.branobex.model.makesure_order;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

/** 支付方式列表 */
public class PaymentList {

    @Expose
    private List<Payment> payment = new ArrayList<Payment>();

    public List<Payment> getPayment() {
        return payment;
    }
}
