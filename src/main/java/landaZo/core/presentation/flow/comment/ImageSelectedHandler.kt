package landaZo.core.presentation.flow.comment

/**
 * Holds one image id so a late size callback can be matched to the pending image.
 */
internal class ImageSelectedHandler(
    private val vm: CommentCreationVM,
    private val publicId: String
) : Function2<Int, Int, Unit> {
    override fun invoke(width: Int, height: Int) {
        // Only apply the size if this image is still the one being loaded
        if (vm.imageLoadingLiveData.value == true && vm.pendingImageId == publicId) {
            vm.updateImageContent(publicId, width, height)
            vm.imageLoadingLiveData.postValue(false)
        }
    }
}
