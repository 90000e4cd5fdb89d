/*
 * Empty abstract base type declaring no fields, constructors or methods.
 */
package com.welrovan.jimmyjohns.api.internal;

public abstract class AbstractApiModel {
}
