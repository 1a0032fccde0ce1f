/*
 * Request body sending a single code value, serialized as code_b.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

internal data class CompleteSSORequest(
    @SerializedName("code_b")
    val codeB: String
)
