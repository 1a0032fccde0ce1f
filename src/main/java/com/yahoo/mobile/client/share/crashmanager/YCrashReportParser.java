/*
 * Parses an uploaded crash report, sent as a multipart/form-data body, into three text fields: the
 * metadata JSON, the raw dump and the log. The constructor reads the stream once, from start to
 * end. It calls seekPart to skip forward to each named part and readPartString to read that part's
 * body, so the parts must come in the order meta, raw, log. The raw_format value in the meta part
 * decides how the raw part is read. prettyString joins the three results for display.
 */
package com.yahoo.mobile.client.share.crashmanager;

import androidx.annotation.NonNull;

import com.yahoo.mobile.client.crashmanager.utils.MultipartStream;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class YCrashReportParser
{
    /**
     * Requires the whole content type to have exactly this form. The boundary is everything after
     * "boundary=", so "boundary=abc" gives "abc".
     */
    public static final Pattern boundaryPattern = Pattern
            .compile("^multipart/form-data; boundary=(.+)$");

    /**
     * Used with matches(), so the header text must begin with the Content-Disposition line. DOTALL
     * lets the trailing .* take in any later header lines, and group 1 is the part name.
     */
    public static final Pattern dispositionPattern = Pattern
            .compile("^Content-Disposition: form-data; name=\"([^\"]+)\".*",
                    Pattern.MULTILINE | Pattern.DOTALL);

    public final String metaJson;
    public final String rawDump;
    public final String logText;

    public YCrashReportParser(@NonNull InputStream in,
                              @NonNull String contentType) throws IOException
    {
        Matcher boundaryMatcher = boundaryPattern.matcher(contentType);
        if (!boundaryMatcher.matches())
            throw new IllegalArgumentException("Invalid contentType: " + contentType);

        String boundary = boundaryMatcher.group(1);
        final MultipartStream stream = new MultipartStream(in, Util.toUtf8(boundary));
        stream.setHeaderEncoding(StandardCharsets.UTF_8.name());

        if (!stream.skipPreamble())
            throw new IOException("Form has no parts");

        seekPart(stream, "meta");
        String rawFormat;
        try
        {
            // readPartString inflates gzip bodies before this parse. A malformed JSON body becomes
            // an IOException.
            JSONObject jo = new JSONObject(readPartString(stream));
            rawFormat = jo.optString("raw_format");
            metaJson = Util.toPrettyJsonString(jo);
        }
        catch (JSONException e)
        {
            throw new IOException(e);
        }

        seekPart(stream, "raw");
        if ("java_stacktrace_v2".equals(rawFormat))
        {
            try
            {
                JSONObject jo = new JSONObject(readPartString(stream));
                rawDump = Util.toPrettyJsonString(jo);
            }
            catch (JSONException e)
            {
                throw new IOException(e);
            }
        }
        else if ("microdump".equals(rawFormat))
        {
            rawDump = readPartString(stream);
        }
        else if ("minidump".equals(rawFormat))
        {
            // A binary minidump is not turned into text. Its body is discarded and its boundary
            // consumed, so the stream sits at the next part's headers for the "log" seek.
            rawDump = "(minidump binary report)";
            stream.discardBodyData();
            stream.readBoundary();
        }
        else
        {
            // A meta part with no raw_format matches none of the known formats and also ends here.
            throw new IOException("Invalid raw_format: " + rawFormat);
        }

        seekPart(stream, "log");
        logText = readPartString(stream);
    }

    public static String readPartString(MultipartStream stream) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream(8192);
        stream.readBodyData(os);
        // Consuming the boundary leaves the stream at the next part's headers, which is where
        // seekPart starts.
        stream.readBoundary();

        byte[] data = os.toByteArray();
        if (Util.isGzipData(data))
            data = Util.gzipInflate(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    public static void seekPart(MultipartStream stream, String partName) throws IOException
    {
        // Skips whole parts until the named one is found, then returns with the stream at that
        // part's body. The search only moves forward. If readBoundary reports the last part with
        // no match, the method throws.
        do
        {
            String disposition = stream.readHeaders();
            Matcher dispositionMatcher = dispositionPattern.matcher(disposition);
            if (dispositionMatcher.matches() && dispositionMatcher.group(1).equals(partName))
            {
                return;
            }
            stream.discardBodyData();
        }
        while (stream.readBoundary());

        throw new IOException("Form part '" + partName + "' not found");
    }

    @NonNull
    public String prettyString()
    {
        return metaJson + "\n\n" + rawDump + "\n\n" + logText + "\n";
    }
}
