/*
 * Plain holder for one person's name and postal address, copied from form fields.
 */
package com.garsatix.checkout_0_1;

public class Address {
    String firstName;
    String lastName;

    String street;
    String street2;
    String city;
    String state;
    String zip;
}
