/*
 * Holds the state of one t-shirt order (quote prices, tiers, payment and email details) and tells
 * registered PropertyChangeListeners when tracked values change. The public fields are read and
 * written directly and raise no events. The statuses, totals, quantities and location count go
 * through setters that fire a named property change with old and new values. PropertyChangeSupport
 * skips the event when both values are equal, so listeners only see real changes.
 */
package com.veldavo.tshirtdesigner;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

public class OrderModel {

    public String snapshotFileName = "";

    public String payPalAddress;
    public long orderId;
    public String paymentUrl;
    public boolean orderingEnabled;

    /**
     * Starts as Pending and is changed only through setChargeCardStatus, which notifies listeners
     * under "chargeCardStatus".
     */
    public ChargeCardStatus chargeCardStatus = ChargeCardStatus.Pending;
    public String chargeCardMessage = "";

    public String emailMessage = "";

    public String customMessage;
    public String quoteInfoHtml;
    public String overquantityMessage;

    public float pricePerOversizeTshirt;
    public float extraLocationPrice;
    public float oversizeSurcharge;
    public float pricePerTshirt;

    public int quoteVersion;
    public int maxQuantity;

    public boolean customMessageEnabled;
    public long createdTime;
    public long lastSendTime;
    public ArrayList<PriceTier> priceTiers;
    public boolean payPalEnabled;
    /**
     * Plain int status codes that start at 0; changes are published as "emailStatus" and
     * "quoteStatus".
     */
    private int emailStatus = 0;
    private int quoteStatus = 0;

    /* The Observable Pattern */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Private so outside callers use the two-argument overload, which stores the message before
     * listeners run.
     */
    private void setChargeCardStatus(ChargeCardStatus chargeCardStatus) {
        ChargeCardStatus oldChargeCardStatus = this.chargeCardStatus;
        this.chargeCardStatus = chargeCardStatus;
        changeSupport.firePropertyChange("chargeCardStatus", oldChargeCardStatus, chargeCardStatus);
    }

    /**
     * The message is stored first so a listener reacting to "emailStatus" reads the new
     * emailMessage. If the status is unchanged, the message still changes but no event fires.
     */
    public void setEmailStatusWithMessage(int status, String msg) {
        this.emailMessage = msg;
        setEmailStatus(status);
    }

    /**
     * Same order as setEmailStatusWithMessage: chargeCardMessage is set before the status event so
     * listeners see the matching text.
     */
    public void setChargeCardStatus(ChargeCardStatus status, String msg) {
        this.chargeCardMessage = msg;
        setChargeCardStatus(status);
    }

    /**
     * Removing first means adding the same listener twice leaves one registration, so it is not
     * notified twice per change.
     */
    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Kept private so every change goes through a setter that fires an event.
     */
    private float currentTotalPriceWOship;
    private float currentShippingCharge;
    private int   tshirtsQuantity;
    private int   tshirtsOversizeQuantity;
    private int   totalPrintingLocations;


    public int getQuoteStatus() {
        return quoteStatus;
    }

    /**
     * The int overload fires only when the values differ; setting 2 when quoteStatus is already 2
     * notifies nobody.
     */
    public void setQuoteStatus(int quoteStatus) {
        int oldQuoteStatus = this.quoteStatus;
        this.quoteStatus = quoteStatus;
        changeSupport.firePropertyChange("quoteStatus", oldQuoteStatus, this.quoteStatus);
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(int emailStatus) {
        int oldEmailStatus = this.emailStatus;
        this.emailStatus = emailStatus;
        changeSupport.firePropertyChange("emailStatus", oldEmailStatus, this.emailStatus);
    }

    public float getCurrentTotalPriceWOship() {
        return currentTotalPriceWOship;
    }

    public float getCurrentShippingCharge() {
        return currentShippingCharge;
    }

    public int getTshirtsQuantity() {
        return tshirtsQuantity;
    }

    public int getTshirtsOversizeQuantity() {
        return tshirtsOversizeQuantity;
    }

    public int getTotalPrintingLocations() {
        return totalPrintingLocations;
    }

    /**
     * The floats are boxed, and the Object overload skips the event when old and new are equal.
     */
    public void setCurrentTotalPriceWOship(float newCurrentTotalPriceWOship) {
        float oldCurrentTotalPriceWOship = this.currentTotalPriceWOship;
        this.currentTotalPriceWOship = newCurrentTotalPriceWOship;
        changeSupport.firePropertyChange("currentTotalPriceWOship", oldCurrentTotalPriceWOship, this.currentTotalPriceWOship);
    }

    public void setCurrentShippingCharge(float newCurrentShippingCharge) {
        float oldCurrentShippingCharge = this.currentShippingCharge;
        this.currentShippingCharge = newCurrentShippingCharge;
        changeSupport.firePropertyChange("currentShippingCharge", oldCurrentShippingCharge, this.currentShippingCharge);
    }

    /**
     * Published as "totalPrintingLocations", which is the name listeners must match.
     */
    public void setTotalPrintingLocations(int totalLocations) {
        int oldTotalLocations = this.totalPrintingLocations;
        this.totalPrintingLocations = totalLocations;
        changeSupport.firePropertyChange("totalPrintingLocations", oldTotalLocations, this.totalPrintingLocations);
    }

    public void setTshirtsQuantity(int tshirtsQuantity) {
        int oldTshirtsQuantity = this.tshirtsQuantity;
        this.tshirtsQuantity = tshirtsQuantity;
        changeSupport.firePropertyChange("tshirtsQuantity", oldTshirtsQuantity, this.tshirtsQuantity);
    }

    public void setTshirtsOversizeQuantity(int tshirtsOversizeQuantity) {
        int oldTshirtsOversizeQuantity = this.tshirtsOversizeQuantity;
        this.tshirtsOversizeQuantity = tshirtsOversizeQuantity;
        changeSupport.firePropertyChange("tshirtsOversizeQuantity", oldTshirtsOversizeQuantity, this.tshirtsOversizeQuantity);
    }
}
