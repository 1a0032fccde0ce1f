package com.valsatec.android.module.modulesdk.interfaces

/**
 * Handed to a module for tracking related actions.
 */
interface IModuleTrackingDelegate
