/*
 * Pairs an original and a preview image, and either may be null.
 */
package landaZo.common.gif

data class GiphyMedia(val original: GiphyImage?, val preview: GiphyImage?)
