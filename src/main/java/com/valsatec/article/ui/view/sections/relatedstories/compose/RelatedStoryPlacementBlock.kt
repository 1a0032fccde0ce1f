package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.ui.layout.Placeable

class RelatedStoryPlacementBlock(private val groupedPlaceables: List<List<Placeable>>) : Function1<Placeable.PlacementScope, Unit> {
    // Places each row left to right; the next row starts below the tallest item of the previous one.
    override operator fun invoke(scope: Placeable.PlacementScope) {
        // Rows start at y 0; an empty row adds no height.
        groupedPlaceables.fold(0) { y, placeables ->
            val (_, rowHeight) = placeables.fold(Pair(0, 0)) { (x, maxHeight), placeable ->
                val (width, height) = placeable.width to placeable.height
                with(scope) {
                    placeable.placeRelative(
                        x = x,
                        y = y
                    )
                }
                // Items 100 and 80 wide, 40 and 60 tall, sit at x 0 and 100; the row is 60 tall.
                x + width to maxHeight.coerceAtLeast(height)
            }

            y + rowHeight
        }
    }
}
