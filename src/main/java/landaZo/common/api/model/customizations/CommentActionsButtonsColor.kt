/*
 * Colour choice for comment action buttons: default or brand colour.
 */
package landaZo.common.api.model.customizations

enum class CommentActionsButtonsColor {
    DEFAULT, BRAND_COLOR,
}
