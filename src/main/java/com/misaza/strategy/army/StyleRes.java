package com.misaza.strategy.army;

/**
 * The remote config defaults, res/xml/remote_config_defaults.xml.
 */
public final class StyleRes {
    public static final int defaults = R.xml.remote_config_defaults;
}
