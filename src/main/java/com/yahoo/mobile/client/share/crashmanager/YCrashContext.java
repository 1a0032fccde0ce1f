/*
 * Keeps a crash-report context in one fixed-size ByteBuffer, laid out by static offsets, so its
 * raw bytes can be saved to a file and loaded back unchanged. One constructor builds a live
 * context in a direct buffer, fills defaults, and passes a callback whose methods overwrite single
 * fields as lifecycle, carrier, configuration, disk, memory, connectivity and VM events arrive.
 * The other constructor loads a saved file and checks its size and magic marker. Setters, getTags
 * and the callbacks run under the object's monitor. ContextInfo decodes a buffer into plain
 * numbers and strings.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.res.Configuration;
import android.net.NetworkInfo;

import com.yahoo.mobile.client.crashmanager.collectors.GooglePlayServicesCollector;
import com.yahoo.mobile.client.crashmanager.collectors.PackageManagerCollector;
import com.yahoo.mobile.client.crashmanager.collectors.ProcFileCollector;
import com.yahoo.mobile.client.crashmanager.utils.Log;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * The context is written into a flat direct ByteBuffer at fixed offsets, so that it can be stored in a file and
 * read back raw. Strings are stored as their length followed by their chars.
 */
class YCrashContext {

    /**
     * Written as four 2-byte chars at byte 0, so the marker takes the first 8 bytes and
     * installerNameOffset starts right after it.
     */
    public static final char[] magic = new char[]{'Y', 'C', 'T', 'X'};
    /**
     * The file-loading constructor compares its decoded header against this.
     */
    public static final String magicString = new String(magic);

    /**
     * These maximums are in chars. Each string slot takes a 4-byte length plus twice this many
     * bytes, so a 100-char slot is 204 bytes.
     */
    private static final int INSTALLER_NAME_LEN = 100;
    private static final int RELEASE_NAME_LEN = 100;
    private static final int CARRIER_NAME_LEN = 100;
    private static final int LOCALE_NAME_LEN = 100;
    private static final int USER_CODE_NAME_LEN = 100;
    private static final int TAG_KEY_LEN = 20;
    private static final int TAG_VAL_LEN = 100;
    private static final int NUM_TAGS = 10;

    /**
     * Only the ordinal is stored in the buffer, and ContextInfo maps it back through values().
     * Reordering these constants would change how saved files decode.
     */
    public enum AppState {
        BACKGROUND("background"),
        INACTIVE("inactive"),
        ACTIVE("active"),
        UNKNOWN(null);

        /**
         * Text reported by ContextInfo; UNKNOWN reports null.
         */
        private final String value;

        AppState(String value) {
            this.value = value;
        }
    }

    // Location of the fields in the direct ByteBuffer 'buffer'.
    public static int offset = 0;
    /**
     * Each initializer also assigns the mutable offset field. The offsets are absolute byte
     * positions: 8 + 204 gives appIsInstantOffset = 212, then appProcessIdOffset = 216, then
     * releaseNameOffset = 220.
     */
    public static final int installerNameOffset = offset = magic.length * 2;
    public static final int appIsInstantOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + 4);
    public static final int appProcessIdOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + 8);
    public static final int releaseNameOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + 12);
    /**
     * The release slot takes 204 bytes from 220, so the long start time sits at 424. State is at
     * 432 after 8 bytes, and the version code is at 436.
     */
    public static final int appStartTimeOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + 16);
    public static final int appStateOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + 24);
    public static final int appVersionCodeOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + 28);
    /**
     * The carrier slot starts at 440. Locale follows at 644, and orientation at 848 after another
     * 204-byte slot.
     */
    public static final int carrierNameOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + 32);
    public static final int localeNameOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + 36);
    public static final int orientationOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 40);
    /**
     * Seven consecutive longs of 8 bytes each, from 852 to 907, hold the disk and memory figures.
     */
    public static final int diskBytesFreeOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 44);
    public static final int diskBytesTotalOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 52);
    public static final int memoryBytesTotalOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 60);
    public static final int memoryBytesUsedOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 68);
    public static final int memoryBytesVmPeakOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 76);
    public static final int memoryBytesVmRSSOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 84);
    public static final int memoryBytesVmSizeOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 92);
    /**
     * Two ints at 908 and 912 hold the network state and type. The username slot then starts at
     * 916.
     */
    public static final int netStateOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 100);
    public static final int netTypeOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 104);
    public static final int usernameOffset = offset = installerNameOffset + (INSTALLER_NAME_LEN * 2 + RELEASE_NAME_LEN * 2 + CARRIER_NAME_LEN * 2 + LOCALE_NAME_LEN * 2 + 108);

    // Tags follow the username: each one is a key string followed by a value string.
    public static final class Tag {}

    /**
     * The slots start at 916 + 204 = 1120. Each takes 248 bytes: a 44-byte key slot, then a
     * 204-byte value slot. The last starts at 1120 + 9 × 248 = 3352.
     */
    public static final int[] tagOffsets = new int[NUM_TAGS];
    static {
        // This computes the location of each tag; offset ends at the end of the memory for the tags.
        offset = usernameOffset + (USER_CODE_NAME_LEN * 2 + 4);
        // Static initializers run in text order, so this loop runs after usernameOffset is set. On
        // exit, offset holds the total size of 3600 bytes.
        for (int i = 0; i < tagOffsets.length; i++) {
            tagOffsets[i] = offset;
            offset = offset + (TAG_KEY_LEN * 2 + 4) + (TAG_VAL_LEN * 2 + 4);
        }
    }

    /**
     * This must stay below the static block. Moved above it, it would capture offset before the
     * tag slots are added.
     */
    public static final int bufferSize = offset;

    /**
     * This is null when a file failed to load. The setters then throw IllegalStateException;
     * ContextInfo and getTags would fail on the first read.
     */
    public final ByteBuffer buffer;

    // The following members maintain state with no impact on the serialized representation
    public boolean includeCarrierName = true;
    public int startedCount = 0;
    public int resumedCount = 0;
    public boolean includeLocaleName = true;

    /**
     * Reads a context previously stored in a file.
     */
    public YCrashContext(final File contextFile) throws FileNotFoundException {
        Log.debug("YCrashContext from %s", contextFile);
        // A heap buffer is used here rather than the direct one a live context uses. Both hold
        // exactly bufferSize bytes.
        final ByteBuffer readInBuffer = ByteBuffer.allocate(bufferSize);

        // A file of any other size is rejected before it is opened, so a layout change makes older
        // files unreadable rather than misread.
        if (contextFile.length() != readInBuffer.capacity()) {
            Log.error("YCrashContext invalid file length %s != %s", contextFile.length(), readInBuffer.capacity());
            buffer = null;
            return;
        }

        final FileInputStream fis = new FileInputStream(contextFile);
        final FileChannel inFc = fis.getChannel();
        int readSize = 0;

        try {
            // A single read call is made. A short read, or an IOException that leaves readSize at
            // 0, fails the size check below.
            readSize = inFc.read(readInBuffer);
        } catch (IOException e) {
            Log.exception(e, "while reading context");
        }

        // Both are closed before the size check, so early returns don't leave the file open.
        Util.safeClose(inFc);
        Util.safeClose(fis);

        if (readSize != readInBuffer.capacity()) {
            Log.error("YCrashContext unexpected read size %s != %s", readSize, readInBuffer.capacity());
            buffer = null;
            return;
        }

        ((Buffer) readInBuffer).position(0);
        // The char view begins at the buffer's position, reset to 0 just above. Limiting it to 4
        // chars turns the first 8 bytes into the marker text.
        String readMagic = ((Buffer) readInBuffer.asCharBuffer()).limit(magic.length).toString();
        if (!readMagic.equals(magicString)) {
            Log.error("YCrashContext invalid magic: '%s'", readMagic);
            buffer = null;
            return;
        }

        this.buffer = readInBuffer;
    }

    public YCrashContext(final Application application, final YCrashManagerConfig.FrozenConfig config,
                  final long appStartTime, final int appVersionCode) {
        Log.debug("YCrashContext BUFFER_SIZE=%d", bufferSize);
        // The fresh buffer is at position 0 and zero-filled, so the char view put next writes the
        // marker at byte 0.
        this.buffer = ByteBuffer.allocateDirect(bufferSize);

        // Magic marker at the start of the buffer.
        this.buffer.asCharBuffer().put(magic);

        // The live constructor overwrites every field explicitly, including empty strings and zero
        // or sentinel numbers, before any callback can run.
        String installerPackageName = PackageManagerCollector.getInstallerPackageName(application);
        writeString(installerNameOffset, INSTALLER_NAME_LEN, installerPackageName);
        final int isInstant = GooglePlayServicesCollector.collectInstantAppStatus(application);
        buffer.putInt(appIsInstantOffset, isInstant);

        final int appProcessId = android.os.Process.myPid();
        buffer.putInt(appProcessIdOffset, appProcessId);

        // releaseName can be set with the release setter
        writeString(releaseNameOffset, RELEASE_NAME_LEN, null);

        buffer.putLong(appStartTimeOffset, appStartTime);
        // The context starts as BACKGROUND and stays so until lifecycle events raise the started
        // or resumed counts.
        buffer.putInt(appStateOffset, AppState.BACKGROUND.ordinal());
        buffer.putInt(appVersionCodeOffset, appVersionCode);

        // These should be set by events from the collectors below.
        writeString(carrierNameOffset, CARRIER_NAME_LEN, null);
        writeString(localeNameOffset, LOCALE_NAME_LEN, null);
        // 0 equals Configuration.ORIENTATION_UNDEFINED, which ContextInfo reports as an empty
        // string.
        buffer.putInt(orientationOffset, 0);
        buffer.putLong(diskBytesFreeOffset, 0);
        buffer.putLong(diskBytesTotalOffset, 0);
        buffer.putLong(memoryBytesTotalOffset, 0);
        buffer.putLong(memoryBytesUsedOffset, 0);
        buffer.putLong(memoryBytesVmPeakOffset, 0);
        buffer.putLong(memoryBytesVmRSSOffset, 0);
        buffer.putLong(memoryBytesVmSizeOffset, 0);
        // -2 means no connectivity event has arrived yet and decodes as "unknown". The callback
        // writes -1 for a null NetworkInfo, which decodes as "offline".
        buffer.putInt(netStateOffset, -2);
        buffer.putInt(netTypeOffset, -2);

        // This can only be set with the username setter
        writeString(usernameOffset, USER_CODE_NAME_LEN, null);

        // All ten key and value slots get a zero length, so getTags on a new context returns an
        // empty map.
        for (int tagOffset : tagOffsets) {
            writeString(tagOffset, TAG_KEY_LEN, null);
            writeString(tagOffset + (TAG_KEY_LEN * 2 + 4), TAG_VAL_LEN, null);
        }

        // Config flags used by the listener callbacks
        includeCarrierName = config.includeCarrierName;
        includeLocaleName = config.includeLocaleName;

        YCrashContextHelper.Callback listener = new YCrashContextHelper.Callback() {
            @Override
            public final void activityLifecycleUpdated(YCrashContextHelper.LifecycleEvent event) {
                // Every callback locks the context. The setters and getTags lock the same monitor,
                // so positioned string writes cannot interleave with them.
                synchronized (YCrashContext.this) {
                    switch (event) {
                        case STARTED:
                            startedCount++;
                            break;
                        case RESUMED:
                            resumedCount++;
                            break;
                        case PAUSED:
                            if (resumedCount > 0) {
                                resumedCount--;
                            } else {
                                Log.warn("YCrashContext.updateAppState PAUSED not expected");
                            }
                            break;
                        case STOPPED:
                            if (startedCount > 0) {
                                startedCount--;
                            } else {
                                Log.warn("YCrashContext.updateAppState STOPPED not expected");
                            }
                            break;
                        default:
                            // Other lifecycle events don't change the counts
                            break;
                    }

                    final AppState newState;

                    // A resumed activity wins over a started one. Example: start then resume gives
                    // ACTIVE; pause gives resumed 0, started 1, so INACTIVE; stop gives
                    // BACKGROUND.
                    if (resumedCount > 0) {
                        newState = AppState.ACTIVE;
                    } else if (startedCount > 0) {
                        newState = AppState.INACTIVE;
                    } else {
                        newState = AppState.BACKGROUND;
                    }

                    buffer.putInt(appStateOffset, newState.ordinal());
                }
            }

            @Override
            public final void operatorNameUpdated(String name) {
                synchronized (YCrashContext.this) {
                    // When carrier names are excluded, the slot keeps the empty string written by
                    // the constructor.
                    if (YCrashContext.this.includeCarrierName) {
                        writeString(carrierNameOffset, CARRIER_NAME_LEN, name);
                    }
                }
            }

            @Override
            public final void configurationUpdated(Configuration config) {
                synchronized (YCrashContext.this) {
                    if (includeLocaleName) {
                        // Locale.toString gives forms such as "en_US". The orientation below is
                        // written whether or not the locale is included.
                        String localeName = config.locale.toString();
                        writeString(localeNameOffset, LOCALE_NAME_LEN, localeName);
                    }

                    int orientation = config.orientation;
                    buffer.putInt(orientationOffset, orientation);
                }
            }

            @Override
            public final void diskUsageUpdated(long bytesFree, long bytesTotal) {
                synchronized (YCrashContext.this) {
                    buffer.putLong(diskBytesFreeOffset, bytesFree);
                    buffer.putLong(diskBytesTotalOffset, bytesTotal);
                }
            }

            @Override
            public final void memoryUsageUpdated(long bytesUsed, long bytesTotal) {
                synchronized (YCrashContext.this) {
                    buffer.putLong(memoryBytesUsedOffset, bytesUsed);
                    buffer.putLong(memoryBytesTotalOffset, bytesTotal);
                }
            }

            @Override
            public final void connectivityUpdated(NetworkInfo networkInfo) {
                synchronized (YCrashContext.this) {
                    // These stay -1 only when networkInfo is null. Otherwise they hold the State
                    // ordinal and the platform type number.
                    int netState = -1;
                    int netType = -1;

                    if (networkInfo != null) {
                        netState = networkInfo.getState().ordinal();
                        netType = networkInfo.getType();
                    }

                    buffer.putInt(netStateOffset, netState);
                    buffer.putInt(netTypeOffset, netType);
                }
            }

            @Override
            public final void vmStatusUpdated(ProcFileCollector.VmStatus status) {
                synchronized (YCrashContext.this) {
                    buffer.putLong(memoryBytesVmPeakOffset, status.bytesVmPeak);
                    buffer.putLong(memoryBytesVmRSSOffset, status.bytesVmRSS);
                    buffer.putLong(memoryBytesVmSizeOffset, status.bytesVmSize);
                }
            }
        };

        // The helper receives the callback and the carrier flag; this object keeps no reference to
        // it.
        new YCrashContextHelper(application, listener, includeCarrierName);
    }

    /**
     * This moves the shared buffer position: getInt advances past the 4-byte length, so the char
     * view starts at the first char. Callers that may race with writers must hold the monitor. A
     * length above the remaining capacity, or a negative one, makes limit throw.
     */
    public final String readString(int offset) {
        ((Buffer) buffer).position(offset);

        final int len = buffer.getInt();
        if (len == 0) {
            return ""; // Never return null but a zero sized String.
        }

        return ((Buffer) buffer.asCharBuffer()).limit(len).toString();
    }

    /**
     * Also moves the shared position. Only len chars are written; leftover chars from a longer
     * earlier value stay in the slot, but readers stop at the new length prefix.
     */
    public final void writeString(int offset, int maxLength, String str) {
        str = Util.trimString(str, maxLength);
        ((Buffer) buffer).position(offset);
        // Capping at maxLength keeps the write inside its slot. A null string stores length 0,
        // which readString returns as "".
        final int len = Math.min(str == null ? 0 : str.length(), maxLength);
        buffer.putInt(len);
        if (len > 0) {
            buffer.asCharBuffer().put(str, 0, len);
        }
    }

    /**
     * This takes a one-time snapshot of a context, turning stored numbers into strings. Later
     * writes to the buffer don't change it.
     */
    public static final class ContextInfo {
        public final String appInstallerName;
        public final int appIsInstant;
        public final int appProcessId;
        public final String appReleaseName;
        public final long appStartTime;
        public final String appState;
        public final int appVersionCode;
        public final String devCarrierName;
        public final String devLocaleName;
        public final String devOrientation;
        public final long diskBytesFree;
        public final long diskBytesTotal;
        public final long memoryBytesTotal;
        public final long memoryBytesUsed;
        public final long memoryBytesVmPeak;
        public final long memoryBytesVmRSS;
        public final long memoryBytesVmSize;
        public final String netState;
        public final String netType;
        public final String username;
        public final Map<String, String> tags;

        public ContextInfo(YCrashContext context) {
            this.appInstallerName = context.readString(installerNameOffset);
            // Absolute getInt and getLong calls leave the buffer position untouched, unlike
            // readString.
            this.appIsInstant = context.buffer.getInt(appIsInstantOffset);
            this.appProcessId = context.buffer.getInt(appProcessIdOffset);
            this.appReleaseName = context.readString(releaseNameOffset);
            this.appStartTime = context.buffer.getLong(appStartTimeOffset);
            // A stored value outside 0..3 would throw ArrayIndexOutOfBoundsException here. UNKNOWN
            // yields a null appState.
            this.appState = AppState.values()[context.buffer.getInt(appStateOffset)].value;
            this.appVersionCode = context.buffer.getInt(appVersionCodeOffset);
            this.devCarrierName = context.readString(carrierNameOffset);
            this.devLocaleName = context.readString(localeNameOffset);

            int orientation = context.buffer.getInt(orientationOffset);
            String orientationStr;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationStr = "landscape";
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationStr = "portrait";
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    orientationStr = "square";
                    break;
                case Configuration.ORIENTATION_UNDEFINED:
                    orientationStr = "";
                    break;
                default:
                    // Values other than the four platform constants are reported as their number,
                    // for example "7".
                    orientationStr = Integer.toString(orientation);
                    break;
            }
            this.devOrientation = orientationStr;

            this.diskBytesFree = context.buffer.getLong(diskBytesFreeOffset);
            this.diskBytesTotal = context.buffer.getLong(diskBytesTotalOffset);
            this.memoryBytesTotal = context.buffer.getLong(memoryBytesTotalOffset);
            this.memoryBytesUsed = context.buffer.getLong(memoryBytesUsedOffset);
            this.memoryBytesVmPeak = context.buffer.getLong(memoryBytesVmPeakOffset);
            this.memoryBytesVmRSS = context.buffer.getLong(memoryBytesVmRSSOffset);
            this.memoryBytesVmSize = context.buffer.getLong(memoryBytesVmSizeOffset);

            int netState = context.buffer.getInt(netStateOffset);
            String netStateStr;
            switch (netState) {
                case -2:
                    netStateStr = "unknown";
                    break;
                case -1:
                    netStateStr = "offline";
                    break;
                default:
                    NetworkInfo.State[] stateEnums = NetworkInfo.State.values();
                    // A non-negative value is taken as a NetworkInfo.State ordinal when in range.
                    // Otherwise the raw number is kept as text.
                    netStateStr = netState >= 0 && netState < stateEnums.length
                            ? stateEnums[netState].name() : Integer.toString(netState);
                    break;
            }
            this.netState = netStateStr;

            int netType = context.buffer.getInt(netTypeOffset);
            String netTypeStr;
            switch (netType) {
                case -2:
                    netTypeStr = "unknown";
                    break;
                case -1:
                    netTypeStr = "offline";
                    break;
                default:
                    String resolvedNetType =
                            YCrashContextHelper.NetworkTypesHolder.networkTypes.get(netType);
                    netTypeStr = resolvedNetType != null ? resolvedNetType : Integer.toString(netType);
                    break;
            }
            this.netType = netTypeStr;

            // The username read holds the context monitor, so it cannot see a half-written value
            // from setUsername.
            synchronized (context) {
                this.username = context.readString(usernameOffset);
            }

            this.tags = context.getTags();
        }
    }

    /**
     * Slots with an empty key or value are skipped, so cleared slots never appear. If two slots
     * held the same key, the later slot's value would replace the earlier one.
     */
    public final synchronized HashMap<String, String> getTags() {
        HashMap<String, String> tags = new HashMap<>(tagOffsets.length);
        for (int i = 0, tagOffsetsLength = tagOffsets.length; i < tagOffsetsLength; i++) {
            int tagOffset = tagOffsets[i];

            String key = readString(tagOffset);
            // The value slot starts 44 bytes after its key: a 4-byte length plus 20 chars.
            String value = readString(tagOffset + (TAG_KEY_LEN * 2 + 4));

            if (Util.isEmpty(key) || Util.isEmpty(value)) {
                continue;
            }

            tags.put(key, value);
        }

        return tags;
    }

    public final synchronized void setReleaseName(String releaseName) {
        // Only a context whose file failed to load has a null buffer. A successfully loaded file
        // can still be written.
        if (buffer == null) {
            throw new IllegalStateException("setReleaseName called on read-only context");
        }

        writeString(releaseNameOffset, RELEASE_NAME_LEN, releaseName);
    }

    public final synchronized void setUsername(String username) {
        if (buffer == null) {
            throw new IllegalStateException("setUsername called on read-only context");
        }

        writeString(usernameOffset, USER_CODE_NAME_LEN, username);
    }

    /**
     * Entries are stored in the map's iteration order into consecutive slots, skipping ones with
     * empty keys or values. Example: 12 valid entries store the first 10; 3 valid entries fill
     * slots 0 to 2 and clear slots 3 to 9.
     */
    public final synchronized void setTags(Map<String, String> tags) {
        if (buffer == null) {
            throw new IllegalStateException("setTags called on read-only context");
        }

        if (tags != null) {
            int i = 0;
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // If tags are added with null or empty keys and values, ignore
                if (Util.isEmpty(key) || Util.isEmpty(value)) {
                    continue;
                }

                // i counts stored tags, not entries seen, so skipped entries leave no gaps between
                // slots.
                int tagOffset = tagOffsets[i++];

                writeString(tagOffset, TAG_KEY_LEN, key);
                writeString(tagOffset + (TAG_KEY_LEN * 2 + 4), TAG_VAL_LEN, value);

                // Ignore extra tags that cannot be stored to the crash context
                if (i >= tagOffsets.length) {
                    // The check comes after the write, so slot 9 is filled and the loop ends
                    // before tagOffsets[10] could be read.
                    break;
                }
            }

            // When inserting a smaller number of tags than was previously set,
            // clear the remaining tag slots by writing empty strings to them
            for (; i < tagOffsets.length; i++) {
                // Without this clearing, tags from an earlier, larger call would still be reported
                // by getTags.
                int tagOffset = tagOffsets[i];

                writeString(tagOffset, TAG_KEY_LEN, null);
                writeString(tagOffset + (TAG_KEY_LEN * 2 + 4), TAG_VAL_LEN, null);
            }
        } else {
            // A null map clears all ten slots.
            for (int tagOffset : tagOffsets) {
                writeString(tagOffset, TAG_KEY_LEN, null);
                writeString(tagOffset + (TAG_KEY_LEN * 2 + 4), TAG_VAL_LEN, null);
            }
        }
    }
}
