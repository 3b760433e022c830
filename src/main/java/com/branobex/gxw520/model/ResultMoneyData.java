/*
 * Carries a success flag, a message and a set of money figures. Some figures are strings and some
 * are doubles, and accessors read and write each field directly with no conversion between the two
 * forms.
 */
package com.branobex.gxw520.model;

public class ResultMoneyData {
    /**
     * Defaults to false, so isResult reads false on an object whose result was never set.
     */
    private boolean result;
    private String message;
    private String bonusMoney;
    private String shippingFee;
    /**
     * shipInsureFee, surplusResult and balanceResult are doubles that default to 0.0. bonusMoney,
     * shippingFee and orderAmount are strings that stay null when unset. Adding them together
     * means parsing the strings first, for example "10" plus 2.5 gives 12.5.
     */
    private double shipInsureFee;
    private double surplusResult;
    private double balanceResult;
    private String orderAmount;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(String bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public String getShippingFee() { return shippingFee; }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getShipInsureFee() {
        return shipInsureFee;
    }

    public void setShipInsureFee(double shipInsureFee) {
        this.shipInsureFee = shipInsureFee;
    }

    public double getSurplusResult() {
        return surplusResult;
    }

    public void setSurplusResult(double surplusResult) {
        this.surplusResult = surplusResult;
    }

    public double getBalanceResult() {
        return balanceResult;
    }

    public void setBalanceResult(double balanceResult) {
        this.balanceResult = balanceResult;
    }


    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
