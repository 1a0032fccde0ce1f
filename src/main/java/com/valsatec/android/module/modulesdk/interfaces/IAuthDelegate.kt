package com.valsatec.android.module.modulesdk.interfaces

/**
 * Handed to a module for sign-in related actions.
 */
interface IAuthDelegate
