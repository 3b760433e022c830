package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All twelve fields are Strings whatever the key holds, so ids, add_time and is_del arrive as
 * text. Nothing here parses or checks them.
 */
public class Invoice {

    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("inv_payee")
    @Expose
    private String invPayee;
    @SerializedName("tax_code")
    @Expose
    private String taxCode;
    /**
     * Stored exactly as sent; no date format is assumed or checked.
     */
    @SerializedName("add_time")
    @Expose
    private String addTime;
    @SerializedName("inv_type")
    @Expose
    private String invType;
    /**
     * Kept as a String, so an absent is_del reads null and no true or false meaning is applied
     * here.
     */
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("inv_payee_tel")
    @Expose
    private String invPayeeTel;
    @SerializedName("co_bank")
    @Expose
    private String coBank;
    @SerializedName("co_reg_address")
    @Expose
    private String coRegAddress;
    @SerializedName("qualifi_pic")
    @Expose
    private String qualifiPic;
    @SerializedName("co_bank_account")
    @Expose
    private String coBankAccount;

    /**
     * @return The invoiceId
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * @param invoiceId The invoice_id
     */
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The invPayee
     */
    public String getInvPayee() {
        return invPayee;
    }

    /**
     * @param invPayee The inv_payee
     */
    public void setInvPayee(String invPayee) {
        this.invPayee = invPayee;
    }

    /**
     * @return The taxCode
     */
    public String getTaxCode() {
        return taxCode;
    }

    /**
     * @param taxCode The tax_code
     */
    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    /**
     * @return The addTime
     */
    public String getAddTime() {
        return addTime;
    }

    /**
     * @param addTime The add_time
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * @return The invType
     */
    public String getInvType() {
        return invType;
    }

    /**
     * @param invType The inv_type
     */
    public void setInvType(String invType) {
        this.invType = invType;
    }

    /**
     * @return The isDel
     */
    public String getIsDel() {
        return isDel;
    }

    /**
     * @param isDel The is_del
     */
    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * @return The invPayeeTel
     */
    public String getInvPayeeTel() {
        return invPayeeTel;
    }

    /**
     * @param invPayeeTel The inv_payee_tel
     */
    public void setInvPayeeTel(String invPayeeTel) {
        this.invPayeeTel = invPayeeTel;
    }

    /**
     * @return The coBank
     */
    public String getCoBank() {
        return coBank;
    }

    /**
     * @param coBank The co_bank
     */
    public void setCoBank(String coBank) {
        this.coBank = coBank;
    }

    /**
     * @return The coRegAddress
     */
    public String getCoRegAddress() {
        return coRegAddress;
    }

    /**
     * @param coRegAddress The co_reg_address
     */
    public void setCoRegAddress(String coRegAddress) {
        this.coRegAddress = coRegAddress;
    }

    /**
     * @return The qualifiPic
     */
    public String getQualifiPic() {
        return qualifiPic;
    }

    /**
     * @param qualifiPic The qualifi_pic
     */
    public void setQualifiPic(String qualifiPic) {
        this.qualifiPic = qualifiPic;
    }

    /**
     * @return The coBankAccount
     */
    public String getCoBankAccount() {
        return coBankAccount;
    }

    /**
     * @param coBankAccount The co_bank_account
     */
    public void setCoBankAccount(String coBankAccount) {
        this.coBankAccount = coBankAccount;
    }

}
