/*
 * Loads the application's build id once per process and caches it in static fields. getBuildId
 * first looks up a string resource named YCM_BUILD_UUID in the app's own package. If that gives
 * nothing, it falls back to readBuildIdFile, which reads a classpath resource.
 */
package com.yahoo.mobile.client.crashmanager.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Static helper class that loads and stores the build-id of the current application */
public class BuildIdLoader {

  /**
   * Set after the first lookup whether or not an id was found, so a missing id is cached as null
   * and never searched for again.
   */
  public static boolean initialized;

  public static String buildId;

  public static String readBuildIdFile() {
    final String buildIdFilename = "build_uuid.txt";
    BufferedReader reader = null;
    String buildId = null;
    InputStream stream;
    try {
      stream = BuildIdLoader.class.getClassLoader().getResourceAsStream(buildIdFilename);
      if (stream == null) {
        Log.warn("No such resource: %s", buildIdFilename);
        return null;
      }

      reader = new BufferedReader(new InputStreamReader(stream));

      // Only the first line counts; it is trimmed, and a blank line becomes null.
      buildId = reader.readLine();
      if (buildId != null) {
        buildId = buildId.trim();
        if (buildId.isEmpty()) {
          buildId = null;
        }
      }

    } catch (final IOException exception) {
      // Failures are logged rather than thrown, so the caller just gets null or whatever was read
      // before the error.
      Log.exception(exception, "in BuildIdLoader.readBuildIdFile");
    } catch (final RuntimeException exception) {
      Log.exception(exception, "in BuildIdLoader.readBuildIdFile");
    } finally {
      Util.safeClose(reader);
    }

    return buildId;
  }

  /** Load and return the build's UUID */
  public static synchronized String getBuildId(final Context appContext) {
    // The method is synchronized, so the check of initialized and the writes to buildId happen as
    // one step across threads.
    if (!initialized) {
      String uuidStr = null;
      try {
        Resources resources = appContext.getResources();
        String packname = appContext.getPackageName();
        int id = resources.getIdentifier("YCM_BUILD_UUID", "string", packname);
        // getIdentifier returns 0 when no resource matches.
        if (id == 0) {
          Log.warn("No such resource: %s in %s", "YCM_BUILD_UUID", packname);
        } else {
          uuidStr = resources.getString(id);
        }
      } catch (final RuntimeException exception) {
        Log.exception(exception, "in BuildIdLoader.readBuildIdString");
      }
      buildId = uuidStr;
      if (buildId == null) {
        buildId = readBuildIdFile();
      }

      initialized = true;

      Log.debug("build_uuid: %s", buildId);
    }

    return buildId;
  }
}
