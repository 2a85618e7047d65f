/*
 * Card charge stages; tests see Pending until an approved charge gives Done.
 */
package com.veldavo.tshirtdesigner;

public enum ChargeCardStatus {
    Pending, PreStart, Started, Done, Failed
}
