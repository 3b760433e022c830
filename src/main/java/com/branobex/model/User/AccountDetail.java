/*
 * Gson data holder pairing a list of AccountDetail_ entries, read from the "account_details" key,
 * with a count read from "count".
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountDetail {
    @SerializedName("account_details")
    @Expose
    private List<AccountDetail_> accountDetails = new ArrayList<AccountDetail_>();
    /**
     * This is a primitive int, so a missing key or a JSON null leaves it at 0 rather than null.
     */
    @Expose
    private int count;

    public List<AccountDetail_> getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(List<AccountDetail_> accountDetails) {
        this.accountDetails = accountDetails;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
