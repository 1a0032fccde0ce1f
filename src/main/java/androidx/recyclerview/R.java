package androidx.recyclerview;

public final class R {
   public static final class attr {
      public static final int fastScrollEnabled = 2130969150;
      public static final int fastScrollHorizontalThumbDrawable = 2130969151;
      public static final int fastScrollHorizontalTrackDrawable = 2130969152;
      public static final int fastScrollVerticalThumbDrawable = 2130969153;
      public static final int fastScrollVerticalTrackDrawable = 2130969154;
      public static final int layoutManager = 2130969371;
      public static final int reverseLayout = 2130969900;
      public static final int recyclerViewStyle = 2130969891;
      public static final int spanCount = 2130970000;
      public static final int stackFromEnd = 2130970093;
   }

   public static final class dimen {
      public static final int fastscroll_default_thickness = 2131165864;
      public static final int fastscroll_margin = 2131165865;
      public static final int fastscroll_minimum_range = 2131165866;
      public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165969;
      public static final int item_touch_helper_swipe_escape_max_velocity = 2131165970;
      public static final int item_touch_helper_swipe_escape_velocity = 2131165971;
   }

   public static final class id {
      public static final int item_touch_helper_previous_elevation = 2131362627;
   }

   public static final class styleable {
      public static final int RecyclerView_android_orientation = 0;
      public static final int RecyclerView_android_clipToPadding = 1;
      public static final int RecyclerView_android_descendantFocusability = 2;
      public static final int RecyclerView_fastScrollEnabled = 3;
      public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
      public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
      public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
      public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
      public static final int RecyclerView_layoutManager = 8;
      public static final int RecyclerView_reverseLayout = 9;
      public static final int RecyclerView_spanCount = 10;
      public static final int RecyclerView_stackFromEnd = 11;
      public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969371, 2130969900, 2130970000, 2130970093};
   }
}
