// Stand-in for the video SDK's 360-degree video surface (an OpenGL renderer that projects the
// video onto a sphere and turns it with the device; not served): it shows the video flat, on the
// same TextureView surface as other unprotected content.
package com.dratemex.mobile.client.android.player.ui.gl360videosurface

import android.content.Context
import com.dratemex.mobile.client.android.player.ui.TextureViewPlaybackSurface

class GL360PlaybackSurface(context: Context) : TextureViewPlaybackSurface(context)
