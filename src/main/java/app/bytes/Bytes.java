/*
 * Holds a byte array of its own and compares, hashes and prints it by content, so two instances
 * with equal bytes are equal and work as map keys.
 */
package app.bytes;

import U.e;

import java.util.Arrays;
import java.util.Objects;

public final class Bytes {
  public final byte[] data;

  /**
   * Copies only the first size bytes of data into a fresh array; a size above data.length makes
   * arraycopy throw, and a negative size fails at allocation.
   */
  public Bytes(int size, byte[] data) {
    this.data = new byte[size];
    System.arraycopy(data, 0, this.data, 0, size);
  }

  /**
   * Copies the whole array; a null array fails here with the given message instead of inside
   * arraycopy.
   */
  public static Bytes of(byte[] data) {
    Objects.requireNonNull(data, "data must be non-null");
    return new Bytes(data.length, data);
  }

  @Override
  public final boolean equals(Object other) {
    // A null other fails the instanceof check, so the result is false.
    if (!(other instanceof Bytes)) return false;
    Bytes o = (Bytes) other;
    return Arrays.equals(o.data, data);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public final String toString() {
    return "Bytes(" + e.p(data) + ")";
  }
}
