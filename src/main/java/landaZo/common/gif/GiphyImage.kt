/*
 * Holds one image's two nullable URLs plus its integer height and width.
 */
package landaZo.common.gif

data class GiphyImage(val url: String?, val webPUrl: String?, val height: Int, val width: Int)
