package com.misaza.strategy.army;

/**
 * The notification icon.
 */
public final class RawRes {
    public static final int smallIcon = R.drawable.ic_notification;
}
