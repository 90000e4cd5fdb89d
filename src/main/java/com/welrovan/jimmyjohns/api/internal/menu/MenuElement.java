/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

public abstract class MenuElement {}
