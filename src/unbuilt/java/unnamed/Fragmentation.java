/*
 * Holds an int kind and a boolean value and serves as a listener event: writeTo sends the value to
 * onFlagChanged for kind 2 and to onStateChanged otherwise. The frame constructor sets kind 6 and
 * derives the value from header bits in the chunk's data, following the frame config. It throws
 * UnsupportedFrameException wherever the config rules a case out. Kind 0, used by the two shared
 * constants, has its own toString.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class Fragmentation implements ValueHolder, ListenerEvent {
  public static final Fragmentation EXPECTED_TRUE = new Fragmentation(0, true);
  public static final Fragmentation EXPECTED_FALSE = new Fragmentation(0, false);

  public final int kind;
  public boolean value;

  public Fragmentation(int kind) {
    this.kind = kind;
  }

  public Fragmentation(int kind, boolean value) {
    this.kind = kind;
    this.value = value;
  }

  public Fragmentation(FrameConfig pdu, FrameChunk message) throws UnsupportedFrameException {
    this.kind = 6;
    Checks.check(message.type == 6 || message.type == 3);
    this.value = readPduForUdp(pdu, message.data);
  }

  private static boolean readPduForUdp(FrameConfig pdu, ByteBuffer buffer) throws UnsupportedFrameException {
    // At most four bytes are copied through a read-only view, so the caller's buffer position is
    // left unchanged.
    byte[] pduBytes = new byte[Math.min(4, buffer.remaining())];
    buffer.asReadOnlyBuffer().get(pduBytes);
    BitReader bitArray = new BitReader(pduBytes.length, pduBytes);

    if (pdu.unsupported) {
      throw new UnsupportedFrameException();
    } else if (bitArray.readBit()) {
      return false;
    } else {
      int type = bitArray.readBits(2);

      boolean f0 = bitArray.readBit();
      if (pdu.unsupportedFlag) {
        throw new UnsupportedFrameException();
      } else if (f0) {
        boolean f1 = type == 3 || type == 0 ? true : bitArray.readBit();
        bitArray.skipBit();
        if (!pdu.supportsField) {
          throw new UnsupportedFrameException();
        } else if (bitArray.readBit()) {
          if (!pdu.supportsExtra) {
            throw new UnsupportedFrameException();
          }
          bitArray.skipBit();
        }
        if (pdu.unsupportedTail) {
          throw new UnsupportedFrameException();
        } else if (type != 3) {
          bitArray.skipBit();
        }
        bitArray.skipBits(pdu.fieldBits);
        if (type != 2 && type != 0 && !f1) {
          bitArray.skipBits(3);
        }
        // Types 0 and 3 return true directly. Other types return whether the next eight bits are
        // non-zero, after skipping fieldBits bits and, for type 1 when f1 is clear, three more.
        return type == 3 || type == 0 || bitArray.readBits(8) != 0;
      } else {
        return true;
      }
    }
  }

  @Override
  public void writeTo(Object right) {
    switch (this.kind) {
      case 2:
        ((StateListener) right).onFlagChanged(this.value);
        break;
      default:
        ((StateListener) right).onStateChanged(this.value);
    }
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 0:
        boolean expected = this.value;
        // 33 is the length of "IncorrectFragmentation{expected=" (32) plus "}".
        return new StringBuilder(String.valueOf(expected).length() + 33)
            .append("IncorrectFragmentation{expected=")
            .append(expected)
            .append("}")
            .toString();
      default:
        return super.toString();
    }
  }
}
