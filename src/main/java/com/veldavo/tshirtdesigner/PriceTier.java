package com.veldavo.tshirtdesigner;

/**
 * One quantity tier of a quote: the price per shirt for a quantity from minQuantity to
 * maxQuantity, and the tier's shipping charge.
 */
public class PriceTier {
    public int minQuantity;
    public int maxQuantity;
    /**
     * float: an amount like 18.95 is held only approximately, so round when formatting or summing
     * for display.
     */
    public float price;
    public float shippingCharge;

    public PriceTier(int minQuantity, int maxQuantity, float price, float shippingCharge) {
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
        this.price = price;
        this.shippingCharge = shippingCharge;
    }
}
