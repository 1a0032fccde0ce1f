/*
 * Forwards horizontal scroll changes from a scrolled view to FilterTabsView.scrollChipsTo, passing
 * only the new scrollX; the vertical and previous offsets are ignored.
 */
package landaZo.core.view.filtertabs;

import android.view.View;

public final class FilterTabsScrollListener implements View.OnScrollChangeListener {
  public final FilterTabsView view;

  public FilterTabsScrollListener(FilterTabsView view) {
    this.view = view;
  }

  @Override
  public final void onScrollChange(View scrolledView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    FilterTabsView.scrollChipsTo(this.view, scrollX);
  }
}
