package com.smart.core.cmsdata.model.v1_1;

/**
 * credit/getshopurl: the address of the user's credit shop page.
 */
public class CreditShop extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
