package com.yahoo.mobile.client.crashmanager.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Constructs an HTTP multipart/form-data request body.
 *
 * <p>You can add any number of parts via {@code appendPart()}. You might also have to add some
 * HTTP headers from {@code contentType()} and {@code contentLength()} prior to sending your
 * request. The request body is written using the {@code writeTo()} call. This call automatically
 * adds any remaining multipart boundaries to the request body.
 */
public class MultipartForm {
  public final String boundary;
  public boolean closed;
  public final ByteArrayOutputStream body;

  public MultipartForm() {
    this(1 << 10);
  }

  public final void writeUtf8(final String str) {
    final byte[] utf8Bytes = Util.toUtf8(str);
    body.write(utf8Bytes, 0, utf8Bytes.length);
  }

  /**
   * Depending on whether your request body will be large or small you could adjust this value to
   * get more efficient memory usage. It shouldn't really affect correctness.
   */
  public MultipartForm(final int initialSize) {
    // random hex boundary from 16 bytes
    final byte[] bytes = new byte[16];
    // The boundary must not occur inside any part's data; 16 random bytes make that unlikely.
    final Random entropy = new Random();
    entropy.nextBytes(bytes);
    boundary = Util.toHexString(bytes);
    this.closed = false;
    // Extra room for the closing delimiter "--" + boundary + "--\r\n", which is 6 bytes plus the
    // boundary length.
    final int bufferSize = 6 + this.boundary.length() + initialSize;
    this.body = new ByteArrayOutputStream(bufferSize);
  }

  /**
   * call for any binary data for instance an image.
   *
   * @param name name of the form field
   * @param value binary data of content to be added
   * @param contentType content type of the data
   */
  public void appendPart(final String name, final byte[] value, final String contentType) {
    appendPart(name, value, contentType, null);
  }

  /**
   * call for any binary data for instance an image.
   *
   * @param name name of the form field
   * @param value binary data of content to be added
   * @param contentType content type of the data
   * @param filename name of the file
   */
  public void appendPart(
      final String name, final byte[] value, final String contentType, final String filename) {
    // Once the closing boundary is written, a new part would land after it and be outside the
    // form.
    if (this.closed) {
      throw new IllegalStateException("appendPart called after appendEpilogue");
    }
    if (name == null) {
      throw new IllegalArgumentException("name must not be null");
    }
    if (contentType == null) {
      throw new IllegalArgumentException("contentType must not be null");
    }
    // The field is left out of the form entirely rather than sent with an empty body.
    if (value == null || value.length == 0) {
      // null or empty values are skipped
      return;
    }

    writeUtf8("--");
    writeUtf8(this.boundary);
    writeUtf8("\r\n");

    writeUtf8("Content-Disposition: form-data; name=\"");
    // Name and filename are URL-encoded so a quote or CRLF in them cannot end the header line
    // early.
    writeUtf8(Util.toUrlEncodedString(name));
    writeUtf8("\"");
    if (filename != null) {
      writeUtf8("; filename=\"");
      writeUtf8(Util.toUrlEncodedString(filename));
      writeUtf8("\"");
    }
    writeUtf8("\r\n");

    writeUtf8("Content-Type: ");
    writeUtf8(contentType);
    writeUtf8("\r\n");
    writeUtf8("Content-Transfer-Encoding: binary\r\n\r\n");
    // Raw bytes with no encoding. The CRLF after them belongs to the delimiter that precedes the
    // next boundary.
    body.write(value, 0, value.length);

    writeUtf8("\r\n");
  }

  /** Appends the closing boundary. */
  public void appendEpilogue() {
    // Does nothing on a second call, so writeTo can call it even when the caller already closed
    // the form.
    if (this.closed) {
      return;
    }
    writeUtf8("--");
    writeUtf8(this.boundary);
    writeUtf8("--");
    writeUtf8("\r\n");
    this.closed = true;
  }

  /**
   * Computes the payload size for the form. If you haven't already called appendEpilogue() at the
   * point you call this, the body size you get back will be short of the actual size by the size of
   * the payload epilogue.
   *
   * @return the size of the form payload
   */
  public int contentLength() {
    return body.size();
  }

  /**
   * @return The appropriate MIME type with boundary
   */
  public String contentType() {
    return "multipart/form-data; boundary=" + boundary;
  }

  /**
   * Writes the form's buffer into a byte stream.
   *
   * @param os The outputStream to write the form
   */
  public void writeTo(final OutputStream os) throws IOException {
    // Closes the form, so a later appendPart throws. Calling writeTo again writes the same body
    // again.
    appendEpilogue();
    body.writeTo(os);
  }
}
