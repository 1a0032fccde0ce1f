/*
 * Wraps custom analytics data as string key-value pairs, and the map itself can be swapped later.
 */
package landaZo.common.api.model.analytics

data class OWBIAnalyticAdditionalInfo(var customBIData: Map<String, String>)
