package com.valrodor.fb.model;

/**
 * Constants of this sdk
 */
public class Constants {
    /**
     * [Sdk]The type of sdk which uses this library
     */
    public static final String SDK_TYPE = "Android";

    /**
     * The version of this library
     */
    public static final String SDK_VERSION = "4.3.1.20130620";

    /**
     * Operation system
     */
    public static final String OS = "Android";
}
