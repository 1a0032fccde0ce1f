package com.quatador.mobile.platform.phoenix.core;

/**
 * An empty public class that declares no fields or methods.
 */
public class Constants {}
