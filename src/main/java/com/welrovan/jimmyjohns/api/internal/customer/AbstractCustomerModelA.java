/*
 * Empty abstract base type declaring no fields, constructors or methods.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

public abstract class AbstractCustomerModelA {
}
