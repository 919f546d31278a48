/*
 * Decodes Base64 bytes through a 256-entry lookup table, turning each group of four input
 * characters into up to three bytes and honouring trailing '=' padding.
 */
package app;

import java.io.FilterInputStream;

public class Base64InputStream extends FilterInputStream {
  public static final byte[] DECODE_TABLE = new byte[256];

  public static byte[] decode(byte[] source) {
    // Example: 8 input characters ending in "==" give 8/4*3 = 6, minus 2 = 4 bytes. Input shorter
    // than 4 characters gives 0 and is returned unchanged.
    int length = source.length / 4 * 3;

    if (length == 0) return source;
    if (source[source.length - 1] == '=') {
      length--;
      if (source[source.length - 2] == '=') {
        length--;
      }
    }
    byte result[] = new byte[length];

    for (int src = 0, dst = 0, left = source.length; left > 0; left -= 4) {
      int chunk = (DECODE_TABLE[source[src++] & 0xFF] << 6 | DECODE_TABLE[source[src++] & 0xFF]) << 6;
      int skip;

      // A padding character is not consumed, so it is checked again below
      if (source[src] != '=') {
        chunk |= DECODE_TABLE[source[src++] & 0xFF];
        skip = 3;
      } else skip = 2;

      chunk <<= 6;
      if (source[src] != '=') {
        chunk |= DECODE_TABLE[source[src++] & 0xFF];
      } else skip--;

      // skip is the number of bytes this group yields: 3 with no padding, 2 with one '=', 1 with
      // two. Lower bytes are written only when present.
      if (skip > 2) result[dst + 2] = (byte) (chunk & 0xFF);
      chunk >>= 8;

      if (skip > 1) result[dst + 1] = (byte) (chunk & 0xFF);
      chunk >>= 8;

      result[dst] = (byte) (chunk & 0xFF);

      dst += skip;
    }

    return result;
  }

  protected Base64InputStream() {
    super(null);
  }
}
