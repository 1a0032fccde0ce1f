// Stand-in for the media3 IMA extension (server-side ad insertion of the video ads host), which is not
// served: only the stream event listener that app code implements; no server-side ad stream is made.
package androidx.media3.exoplayer.ima;

import androidx.media3.common.MediaItem;

public final class ImaServerSideAdInsertionMediaSource {

    private ImaServerSideAdInsertionMediaSource() {
    }

    /** Told when the stream id of a server-side ad inserted stream changes. */
    public interface StreamEventListener {
        void onStreamIdChanged(MediaItem mediaItem, String streamId);
    }
}
