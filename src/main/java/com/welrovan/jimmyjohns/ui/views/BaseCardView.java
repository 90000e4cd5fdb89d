/*
 * Empty abstract class with no members, so it adds no behavior.
 */
package com.welrovan.jimmyjohns.ui.views;

public abstract class BaseCardView {}
