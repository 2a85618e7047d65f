package com.veldavo.tshirtdesigner;

/**
 * One quantity tier of a quote: the price per shirt for a quantity from minQuantity to
 * maxQuantity, and the tier's details value (the shipping charge).
 */
public class PriceTier {
    public int minQuantity;
    public int maxQuantity;
    public float price;
    public float details;

    public PriceTier(int minQuantity, int maxQuantity, float price, float details) {
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
        this.price = price;
        this.details = details;
    }
}
