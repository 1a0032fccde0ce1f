package com.valsatec.article.core.datamodel

import com.google.gson.JsonObject

/**
 * The "data" object of a ranking container, module or region, kept as Gson read it.
 */
typealias Data = JsonObject

/**
 * The "meta" object of a ranking container, region or package, kept as Gson read it.
 */
typealias Meta = JsonObject
