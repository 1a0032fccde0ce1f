package com.yahoo.mobile.client.crashmanager.utils;

import java.math.BigInteger;
import java.util.TreeMap;

/*
 * Maps address ranges to entries, keyed by the last address of each range.
 *
 * This RangeMap does not keep overlapping ranges: when a new range
 * overlaps existing ones, the overlapping parts are trimmed.
 */
public class RangeMap {
  public final TreeMap<BigInteger, Range> ranges;

  public RangeMap() {
    ranges = new TreeMap<BigInteger, Range>();
  }

  public Range getRange(final long address) {
    // Long.toHexString reads the long as unsigned, so -1 maps to 0xffffffffffffffff rather than a
    // negative key.
    return getRange(new BigInteger(Long.toHexString(address), 16));
  }

  public boolean putRange(final long address, final long limit, final Object entry) {
    return putRange(
        new BigInteger(Long.toHexString(address), 16),
        new BigInteger(Long.toHexString(limit), 16),
        entry);
  }

  public Range getRange(final BigInteger address) {
    final TreeMap<BigInteger, Range> ranges = this.ranges;

    // Keys are last addresses, so the smallest key at or above the address is the only range that
    // can hold it. The address must also be at or above that range's base.
    final BigInteger key = ranges.ceilingKey(address);
    if (key == null) {
      return null;
    }

    final Range range = ranges.get(key);
    if (address.compareTo(range.base()) < 0) {
      return null;
    }

    return range;
  }

  public boolean putRange(
      final BigInteger address, final BigInteger limit, final Object module) {
    // limit is a length, so zero or negative lengths are rejected.
    if (limit.compareTo(BigInteger.ZERO) <= 0) {
      return false;
    }

    // last address covered by the new range
    final BigInteger limitAddr = address.add(limit.subtract(BigInteger.ONE));

    final TreeMap<BigInteger, Range> ranges = this.ranges;
    // e.g. address 0x1000 with limit 0x100 gives limitAddr 0x10FF.
    final BigInteger firstInRange = ranges.ceilingKey(address);
    final BigInteger lastInRange = ranges.ceilingKey(limitAddr);

    if (firstInRange != lastInRange) {
      // address and limitAddr fall under different existing ranges:
      // keep any part of the new range below that range's base, and
      // drop the part of the new range up to and including `firstInRange'
      final Range first = ranges.get(firstInRange);
      if (first.base().compareTo(address) > 0) {
        ranges.put(first.base().subtract(BigInteger.ONE), new Range(address, module));
      }
      final BigInteger diff = firstInRange.subtract(address).add(BigInteger.ONE);
      return putRange(
          address.add(diff), limit.subtract(diff), module);
    }

    if (lastInRange == null || ranges.get(lastInRange).base().compareTo(limitAddr) > 0) {
      // no existing range overlaps the new one
      ranges.put(limitAddr, new Range(address, module));
      return true;
    }

    if (lastInRange.compareTo(limitAddr) > 0) {
      // an existing range overlaps the end of the new one:
      // keep any part of it below address, move its base past limitAddr and try again
      final Range range = ranges.get(lastInRange);
      if (range.base().compareTo(address) < 0) {
        ranges.put(address.subtract(BigInteger.ONE), new Range(range.base(), range.entry()));
      }
      final BigInteger size =
          limitAddr.subtract(range.base()).add(BigInteger.ONE);
      // e.g. existing 0x1080–0x11FF and limitAddr 0x10FF give size 0x80, so the base moves to
      // 0x1100 under the same key.
      ranges.put(
          lastInRange, new Range(range.base().add(size), range.entry()));
      return putRange(address, limit, module);
    }

    // Reached when an existing range ends exactly at limitAddr. The new range is not stored.
    return false;
  }

  /**
   * base is the first address. The last address is only kept as the map key.
   */
  public static class Range {
    public final BigInteger base;
    public final Object entry;

    public Range(final BigInteger base, final Object entry) {
      this.base = base;
      this.entry = entry;
    }

    public BigInteger base() {
      return base;
    }

    public Object entry() {
      return entry;
    }

    @Override
    public String toString() {
      return "<Range base=0x" + base.toString(16) + ">";
    }
  }
}
