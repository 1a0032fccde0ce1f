/*
 * Renders a JSONObject or JSONArray as indented JSON text, with two spaces per nesting level and
 * object keys in sorted order. The scopes list is a stack with one Scope for each open container:
 * open pushes onto it and close pops it. beforeValue reads the top of the stack to decide whether
 * a value needs a newline, a comma or a ": " first. writeObject and writeArray recurse through
 * writeValue. The static prettyString methods use a fresh instance each time, because an instance
 * accepts only one top-level root.
 */
package com.yahoo.mobile.client.crashmanager.utils;

import androidx.appcompat.app.ListAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Pretty-print JSON objects and arrays, with object keys sorted.
 */
public class PrettyJSONStringer {

  /**
   * An object goes from EMPTY_OBJECT to DANGLING_KEY once a key is written, then to
   * NONEMPTY_OBJECT once that key's value follows.
   */
  public enum Scope {
    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    DANGLING_KEY,
    NONEMPTY_OBJECT,
    NULL;
  }

  public final StringBuilder out;

  public final ArrayList scopes;

  public PrettyJSONStringer() {
    out = new StringBuilder();
    scopes = new ArrayList();
  }

  public final void writeValue(final Object value) throws JSONException {
    // A scalar can only be written inside an open container, so a bare top-level value is
    // rejected.
    if (scopes.isEmpty()) {
      throw new JSONException("Nesting problem");
    }

    if (value instanceof JSONArray) {
      writeArray((JSONArray) value);
    } else if (value instanceof JSONObject) {
      writeObject((JSONObject) value);
    } else {
      beforeValue();
      // A null value is appended as the text null, and JSONObject.NULL prints the same way.
      if (value == null || value instanceof Boolean || value == JSONObject.NULL) {
        out.append(value);
      } else if (value instanceof Number) {
        out.append(JSONObject.numberToString((Number) value));
      } else {
        writeString(value.toString());
      }
    }
  }

  public final void beforeValue() throws JSONException {
    if (scopes.isEmpty()) {
      return;
    }
    final Scope context = peekScope();
    // The first element only breaks the line; later ones add a comma first. For example, [1,2]
    // becomes "[\n  1,\n  2\n]".
    if (context == Scope.EMPTY_ARRAY) {
      scopes.set(scopes.size() - 1, Scope.NONEMPTY_ARRAY);
      newline();
    } else if (context == Scope.NONEMPTY_ARRAY) {
      out.append(',');
      newline();
    } else if (context == Scope.DANGLING_KEY) {
      out.append(": ");
      scopes.set(scopes.size() - 1, Scope.NONEMPTY_OBJECT);
    } else if (context != Scope.NULL) {
      throw new JSONException("Nesting problem");
    }
  }

  public final void writeString(final String value) {
    out.append("\"");
    for (int i = 0, length = value.length(); i < length; i++) {
      final char c = value.charAt(i);

      switch (c) {
        case '"':
        case '\\':
        case '/':
          out.append('\\').append(c);
          break;

        case '\t':
          out.append("\\t");
          break;

        case '\b':
          out.append("\\b");
          break;

        case '\n':
          out.append("\\n");
          break;

        case '\r':
          out.append("\\r");
          break;

        case '\f':
          out.append("\\f");
          break;

        default:
          {
            if (c <= 0x1F) {
              out.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
              out.append(c);
            }
          }
      }
    }
    out.append("\"");
  }

  public final void close(final Scope empty, final Scope nonempty, final String closeBracket)
      throws JSONException {
    final Scope context = peekScope();
    if (context != nonempty && context != empty) {
      throw new JSONException("Nesting problem");
    }

    // The scope is popped before the newline, so the closing bracket is indented at the parent's
    // level; an empty container closes on the same line, as [].
    scopes.remove(scopes.size() - 1);
    if (context == nonempty) {
      newline();
    }
    out.append(closeBracket);
  }

  public final void newline() {
    out.append("\n");
    for (int i = 0, count = scopes.size(); i < count; i++) {
      out.append("  ");
    }
  }

  public final void open(final Scope empty, final String openBracket) throws JSONException {
    // Once the root has closed, scopes is empty but out is not, so a second root is refused.
    if (scopes.isEmpty() && out.length() > 0) {
      throw new JSONException("Nesting problem: multiple top-level roots");
    }
    beforeValue();
    scopes.add(empty);
    out.append(openBracket);
  }

  public final Scope peekScope() throws JSONException {
    if (scopes.isEmpty()) {
      throw new JSONException("Nesting problem");
    } else {
      return (Scope) ListAccess.getFromEnd(scopes, 1);
    }
  }

  public final void writeArray(final JSONArray arr) throws JSONException {
    open(Scope.EMPTY_ARRAY, "[");
    for (int i = 0; i < arr.length(); ++i) {
      final Object v = arr.get(i);
      writeValue(v);
    }
    close(Scope.EMPTY_ARRAY, Scope.NONEMPTY_ARRAY, "]");
  }

  public final void writeObject(final JSONObject obj) throws JSONException {
    final ArrayList keys = new ArrayList(obj.length());
    for (final Iterator you = obj.keys(); you.hasNext(); ) {
      keys.add(you.next());
    }
    Collections.sort(keys);

    open(Scope.EMPTY_OBJECT, "{");
    for (final Object nameObj : keys) {
      if (nameObj == null) {
        throw new JSONException("Names must be non-null");
      }
      final String name = (String) nameObj;
      final Object v = obj.get(name);

      final Scope context = peekScope();
      // A comma goes between members only; the first member gets none.
      if (context == Scope.NONEMPTY_OBJECT) {
        out.append(',');
      } else if (context != Scope.EMPTY_OBJECT) {
        throw new JSONException("Nesting problem");
      }

      newline();
      // Marking DANGLING_KEY here makes the next writeValue's beforeValue append ": " and then
      // switch the scope to NONEMPTY_OBJECT.
      scopes.set(scopes.size() - 1, Scope.DANGLING_KEY);
      writeString(name);
      writeValue(v);
    }
    close(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
  }

  @Override
  public String toString() {
    // Returns null rather than an empty string when nothing has been written.
    return out.length() == 0 ? null : out.toString();
  }

  public static String prettyString(final JSONObject obj) throws JSONException {
    final PrettyJSONStringer stringer = new PrettyJSONStringer();
    stringer.writeObject(obj);

    return stringer.toString();
  }

  public static String prettyString(final JSONArray arr) throws JSONException {
    final PrettyJSONStringer stringer = new PrettyJSONStringer();
    stringer.writeArray(arr);

    return stringer.toString();
  }
}
