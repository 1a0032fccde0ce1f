/*
 * Names the subEvent string for the upsell module's CTA button events.
 */
package com.valsatec.article.ui.module.upsell

internal const val NOTIFICATION_UPSELL_MODULE_CTA_BUTTON_EVENT = "notificationUpsellModuleButtonCtaEvent"
