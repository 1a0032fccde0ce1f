/*
 * Passes a post id and a Cloudinary login request to CommentRepository.cloudinarySign and returns
 * its string result unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase

internal class CloudinarySignUseCase @Inject constructor(
    private val commentRepository: CommentRepository
) : BaseUseCase<CloudinarySignUseCase.InParams, String>() {

    class InParams(
        val postId: String,
        val cloudinarySignRequest: CloudinaryLoginRequest
    )

    /**
     * There is no try or catch here, so any exception from cloudinarySign reaches the caller.
     */
    override suspend fun execute(params: InParams): String {
        return commentRepository.cloudinarySign(params.postId, params.cloudinarySignRequest)
    }
}
