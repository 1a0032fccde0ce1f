package com.valsatec.fireplace.core.remote.interfaces

import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.remote.ApiAccessType
import com.valsatec.fireplace.core.remote.FireplaceApi

/**
 * Api Factory Representation
 */
internal interface IApiFactory {
    /**
     * Creates a Retrofit Api client for fireplace based on the [env] requested
     * and the given [accessType].
     */
    fun getRetrofitApi(env: FireplaceEnvironment, accessType: ApiAccessType): FireplaceApi
}
