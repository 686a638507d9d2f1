package com.samsung.android.penup.model;

/**
 * Base of every resource a PEN.UP request returns.
 */
public abstract class Resource {
}
