/*
 * Draws Android edge-effect overscroll around a node's content on API 31 and later, while
 * delegating pointer input to a node passed in. Each draw updates the effect's size and reads its
 * redraw signal, then takes one of three paths: an empty size draws content only, a canvas without
 * hardware acceleration finishes every effect and draws content only, and otherwise the effects
 * and the content are recorded into one RenderNode, enlarged on the axis that needs it, which is
 * then drawn onto the screen canvas at an offset that cancels the content shift.
 */
package androidx.compose.foundation;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.widget.EdgeEffect;

import androidx.annotation.RequiresApi;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.DrawModifierNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresApi(31)
public final class i2 extends DelegatingNode implements DrawModifierNode {
    /**
     * Overscroll state: draw gives it the size, reads its redraw signal and displacement, and
     * invalidates it when an effect still needs frames.
     */
    @NotNull
    public final AndroidEdgeEffectOverscrollEffect q;
    /**
     * Holder of the eight edge effects in fields d to k that draw tests, draws and finishes,
     * filling empty slots through a.
     */
    @NotNull
    public final s0 r;
    /**
     * Null until d first runs, after which the same node is reused by later draws.
     */
    @Nullable
    public RenderNode s;

    public i2(@NotNull SuspendingPointerInputModifierNode pointerInputNode, @NotNull AndroidEdgeEffectOverscrollEffect overscrollEffect, @NotNull s0 edgeEffects) {
        this.q = overscrollEffect;
        this.r = edgeEffects;
        // Makes the pointer input node a delegate of this node so it takes part in the same
        // modifier chain.
        this.delegate(pointerInputNode);
    }

    /**
     * Draws edge rotated by rotateDegrees about the canvas origin and restores the canvas state
     * afterwards; at 0 degrees the save, rotate and restore are skipped. Returns what
     * EdgeEffect.draw returns, true while the effect wants more frames.
     */
    public static boolean c(float rotateDegrees, EdgeEffect edge, Canvas canvas) {
        boolean result;
        if (rotateDegrees == 0.0F) {
            result = edge.draw(canvas);
        } else {
            int checkpoint = canvas.save();
            canvas.rotate(rotateDegrees);
            boolean invalidated = edge.draw(canvas);
            canvas.restoreToCount(checkpoint);
            result = invalidated;
        }

        return result;
    }

    /**
     * Returns the cached RenderNode, creating it through m0.e on the first call, so all calls
     * within one draw size, record and draw the same node.
     */
    public final RenderNode d() {
        RenderNode node = this.s;
        if (node == null) {
            node = androidx.appcompat.widget.m0.e();
            this.s = node;
        }

        return node;
    }

    @Override
    public void draw(@NotNull ContentDrawScope scope) {
        AndroidEdgeEffectOverscrollEffect overscrollEffect = this.q;
        s0 edgeEffects = this.r;
        overscrollEffect.updateSize_uvyYCjk$foundation_release(scope.getSize_NH_jbRc());
        Canvas nativeCanvas = AndroidCanvas_androidKt.getNativeCanvas(scope.getDrawContext().getCanvas());
        // The value is discarded; reading it subscribes this draw to the signal, so a change to it
        // reruns draw.
        overscrollEffect.getRedrawSignal$foundation_release().getValue();
        // An empty size skips all effect work, and no effect is finished on this path.
        if (Size.isEmpty_impl(scope.getSize_NH_jbRc())) {
            scope.drawContent();
        } else {
            if (!nativeCanvas.isHardwareAccelerated()) {
                // Without hardware acceleration the effects cannot be drawn, so they are stopped
                EdgeEffect effect = edgeEffects.d;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.e;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.f;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.g;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.h;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.i;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.j;
                if (effect != null) {
                    effect.finish();
                }

                effect = edgeEffects.k;
                if (effect != null) {
                    effect.finish();
                }

                scope.drawContent();
            } else {
                // The maximum supported elevation in pixels; it sets both the extra node size and
                // the content offset below.
                float maxEdgeEffectHeight = scope.toPx_0680j_4(ClipScrollableContainerKt.getMaxSupportedElevation());
                // Each flag is true when any of the s0.f or s0.g checks on its four effects
                // passes, and together the two flags choose how the RenderNode is sized.
                boolean isLeftOverscrollActive = s0.f(edgeEffects.d) || s0.g(edgeEffects.h) || s0.f(edgeEffects.e) || s0.g(edgeEffects.i);
                boolean isRightOverscrollActive = s0.f(edgeEffects.f) || s0.g(edgeEffects.j) || s0.f(edgeEffects.g) || s0.g(edgeEffects.k);
                // With both flags the node matches the canvas; with only isLeftOverscrollActive
                // the width grows by twice the rounded maximum; with only isRightOverscrollActive
                // the height grows by the same; with neither, content is drawn directly. For a
                // 1080 by 1920 canvas and a maximum rounding to 30, the left-only case passes 1140
                // by 1920 to b0.e.
                if (isLeftOverscrollActive && isRightOverscrollActive) {
                    androidx.appcompat.widget.b0.e(this.d(), nativeCanvas.getWidth(), nativeCanvas.getHeight());
                } else if (isLeftOverscrollActive) {
                    RenderNode node = this.d();
                    int width = nativeCanvas.getWidth();
                    androidx.appcompat.widget.b0.e(node, kotlin.math.c.roundToInt(maxEdgeEffectHeight) * 2 + width, nativeCanvas.getHeight());
                } else {
                    if (!isRightOverscrollActive) {
                        scope.drawContent();
                        return;
                    }

                    RenderNode node = this.d();
                    int width = nativeCanvas.getWidth();
                    int height = nativeCanvas.getHeight();
                    androidx.appcompat.widget.b0.e(node, width, kotlin.math.c.roundToInt(maxEdgeEffectHeight) * 2 + height);
                }

                // Each side follows one pattern: a paired effect (j, h, k or i) is filled in if
                // missing, drawn and finished, then the main effect (f, d, g or e) is drawn, and
                // while its s0.g check also holds, the pair is pulled by the main effect's
                // distance at a displacement fraction.
                RecordingCanvas renderNodeCanvas = this.d().beginRecording();
                // Becomes true only from draws of the four main effects; draws of the paired
                // effects are not counted.
                boolean invalidated;
                if (s0.g(edgeEffects.j)) {
                    EdgeEffect edge = edgeEffects.j;
                    if (edge == null) {
                        edge = edgeEffects.a(Orientation.Horizontal);
                        edgeEffects.j = edge;
                    }

                    // The paired effect is drawn at the rotation opposite its side's main effect,
                    // 90 against 270, and drawn first so the main effect lands on top of it.
                    c(90.0F, edge, renderNodeCanvas);
                    edge.finish();
                }

                if (s0.f(edgeEffects.f)) {
                    EdgeEffect edge = edgeEffects.c();
                    invalidated = c(270.0F, edge, renderNodeCanvas);
                    if (s0.g(edgeEffects.f)) {
                        // The displacement is a packed long; the cast keeps its low 32 bits, and
                        // this side uses 1 minus that fraction, so 0.25 becomes 0.75.
                        float dyNormalized = Float.intBitsToFloat((int) (overscrollEffect.displacement_F1C5BW0$foundation_release() & -1));
                        EdgeEffectCompat compat = EdgeEffectCompat.INSTANCE;
                        EdgeEffect edgeEffect = edgeEffects.j;
                        if (edgeEffect == null) {
                            edgeEffect = edgeEffects.a(Orientation.Horizontal);
                            edgeEffects.j = edgeEffect;
                        }

                        compat.onPullDistanceCompat(edgeEffect, compat.getDistanceCompat(edge), 1.0F - dyNormalized);
                    }
                } else {
                    invalidated = false;
                }

                if (s0.g(edgeEffects.h)) {
                    EdgeEffect edge = edgeEffects.h;
                    if (edge == null) {
                        edge = edgeEffects.a(Orientation.Vertical);
                        edgeEffects.h = edge;
                    }

                    c(180.0F, edge, renderNodeCanvas);
                    edge.finish();
                }

                if (s0.f(edgeEffects.d)) {
                    EdgeEffect edge = edgeEffects.e();
                    invalidated |= c(0.0F, edge, renderNodeCanvas);
                    if (s0.g(edgeEffects.d)) {
                        // The high 32 bits hold the x fraction, which this side uses as is.
                        float dxNormalized = Float.intBitsToFloat((int) (overscrollEffect.displacement_F1C5BW0$foundation_release() >> 32));
                        EdgeEffectCompat compat = EdgeEffectCompat.INSTANCE;
                        EdgeEffect edgeEffect = edgeEffects.h;
                        if (edgeEffect == null) {
                            edgeEffect = edgeEffects.a(Orientation.Vertical);
                            edgeEffects.h = edgeEffect;
                        }

                        compat.onPullDistanceCompat(edgeEffect, compat.getDistanceCompat(edge), dxNormalized);
                    }
                }

                if (s0.g(edgeEffects.k)) {
                    EdgeEffect edge = edgeEffects.k;
                    if (edge == null) {
                        edge = edgeEffects.a(Orientation.Horizontal);
                        edgeEffects.k = edge;
                    }

                    c(270.0F, edge, renderNodeCanvas);
                    edge.finish();
                }

                if (s0.f(edgeEffects.g)) {
                    EdgeEffect edge = edgeEffects.d();
                    invalidated |= c(90.0F, edge, renderNodeCanvas);
                    if (s0.g(edgeEffects.g)) {
                        float dyNormalized = Float.intBitsToFloat((int) (overscrollEffect.displacement_F1C5BW0$foundation_release() & -1));
                        EdgeEffectCompat compat = EdgeEffectCompat.INSTANCE;
                        EdgeEffect edgeEffect = edgeEffects.k;
                        if (edgeEffect == null) {
                            edgeEffect = edgeEffects.a(Orientation.Horizontal);
                            edgeEffects.k = edgeEffect;
                        }

                        compat.onPullDistanceCompat(edgeEffect, compat.getDistanceCompat(edge), dyNormalized);
                    }
                }

                if (s0.g(edgeEffects.i)) {
                    EdgeEffect edge = edgeEffects.i;
                    if (edge == null) {
                        edge = edgeEffects.a(Orientation.Vertical);
                        edgeEffects.i = edge;
                    }

                    c(0.0F, edge, renderNodeCanvas);
                    edge.finish();
                }

                if (s0.f(edgeEffects.e)) {
                    EdgeEffect edge = edgeEffects.b();
                    invalidated |= c(180.0F, edge, renderNodeCanvas);
                    if (s0.g(edgeEffects.e)) {
                        float dxNormalized = Float.intBitsToFloat((int) (overscrollEffect.displacement_F1C5BW0$foundation_release() >> 32));
                        EdgeEffectCompat compat = EdgeEffectCompat.INSTANCE;
                        EdgeEffect edgeEffect = edgeEffects.i;
                        if (edgeEffect == null) {
                            edgeEffect = edgeEffects.a(Orientation.Vertical);
                            edgeEffects.i = edgeEffect;
                        }

                        // Mirror of the d side: 1 minus dx is used, so a dx of 0.2 pulls with 0.8.
                        compat.onPullDistanceCompat(edgeEffect, compat.getDistanceCompat(edge), 1.0F - dxNormalized);
                    }
                }

                // Requests another frame while any main effect reported that it should keep
                // drawing.
                if (invalidated) {
                    overscrollEffect.invalidateOverscroll$foundation_release();
                }

                // Offsets that shift content inside the enlarged node: left is the maximum unless
                // the right flag is set, top is the maximum unless the left flag is set, so both
                // are 0 when the node matches the canvas.
                float left = isRightOverscrollActive ? 0.0F : maxEdgeEffectHeight;
                float top = isLeftOverscrollActive ? 0.0F : maxEdgeEffectHeight;
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                androidx.compose.ui.graphics.Canvas composeCanvas = AndroidCanvas_androidKt.Canvas(renderNodeCanvas);
                long size = scope.getSize_NH_jbRc();
                // The draw context's density, direction, canvas, size and layer are saved so the
                // outer finally block can put them back even if drawContent throws.
                Density previousDensity = scope.getDrawContext().getDensity();
                LayoutDirection previousLayoutDirection = scope.getDrawContext().getLayoutDirection();
                androidx.compose.ui.graphics.Canvas previousCanvas = scope.getDrawContext().getCanvas();
                long previousSize = scope.getDrawContext().getSize_NH_jbRc();
                GraphicsLayer previousLayer = scope.getDrawContext().getGraphicsLayer();
                // Content is drawn into the render node's canvas, then the draw context is restored
                DrawContext drawContext = scope.getDrawContext();
                drawContext.setDensity(scope);
                drawContext.setLayoutDirection(layoutDirection);
                drawContext.setCanvas(composeCanvas);
                drawContext.setSize_uvyYCjk(size);
                drawContext.setGraphicsLayer((GraphicsLayer) null);
                composeCanvas.save();

                try {
                    scope.getDrawContext().getTransform().translate(left, top);

                    try {
                        scope.drawContent();
                    } finally {
                        // Undoing the translation in its own finally keeps the transform balanced
                        // before the outer restore runs.
                        scope.getDrawContext().getTransform().translate(-left, -top);
                    }
                } finally {
                    composeCanvas.restore();
                    drawContext = scope.getDrawContext();
                    drawContext.setDensity(previousDensity);
                    drawContext.setLayoutDirection(previousLayoutDirection);
                    drawContext.setCanvas(previousCanvas);
                    drawContext.setSize_uvyYCjk(previousSize);
                    drawContext.setGraphicsLayer(previousLayer);
                }

                // Recording must end before the node is drawn; the native canvas is then shifted
                // by minus the offsets, so content recorded at (left, top) lands at its original
                // position while the enlarged margins extend past the content bounds.
                this.d().endRecording();
                int checkpoint = nativeCanvas.save();
                nativeCanvas.translate(-left, -top);
                nativeCanvas.drawRenderNode(this.d());
                nativeCanvas.restoreToCount(checkpoint);
            }
        }
    }
}
