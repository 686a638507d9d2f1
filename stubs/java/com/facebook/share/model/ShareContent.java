/*
 * Stand-in for the Facebook Android SDK's ShareContent.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
