package com.yahoo.mobile.client.crashmanager.utils;

import java.io.InputStream;

/** Reads a multipart/form-data body part by part (Apache Commons FileUpload's reader). */
public class MultipartStream extends org.apache.commons.fileupload.MultipartStream {
    public MultipartStream(InputStream input, byte[] boundary) {
        super(input, boundary, DEFAULT_BUFSIZE, null);
    }
}
