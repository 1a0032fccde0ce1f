/*
 * Small wrappers around newer platform APIs: inspector attribute mapping, a labelled Binder, and
 * render-node rotation.
 */
package androidx.appcompat.widget;

import android.graphics.RenderNode;
import android.os.Binder;
import android.view.inspector.PropertyMapper;

public final class ViewApiHelper {
    public static int mapImeOptions(PropertyMapper propertyMapper) {
        // Returns the property id that the mapper assigns to the platform imeOptions attribute.
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static Binder createRearDisplayBinder() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }

    public static void setNodeRotationX(RenderNode renderNode, float rotation) {
        renderNode.setRotationX(rotation);
    }
}
