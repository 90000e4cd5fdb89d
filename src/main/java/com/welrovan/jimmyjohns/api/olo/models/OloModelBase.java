/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.welrovan.jimmyjohns.api.olo.models;

public abstract class OloModelBase {

}
