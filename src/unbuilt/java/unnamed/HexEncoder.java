/*
 * Encodes bytes as two hex-style characters each and decodes character pairs back to bytes, using
 * a 16-symbol alphabet from the `fk3` config. A 512-entry lookup table built once in the
 * constructor serves encoding: the first half holds each byte's high-nibble symbol and the second
 * half its low-nibble symbol.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends jk3 {
  public final char[] digits = new char[512];

  public HexEncoder(fk3 config) {
    super(config, null);
    int length = config.b.length;
    // The table uses the byte's top four bits and its bottom four bits as indexes into the
    // alphabet, so it needs exactly 16 symbols.
    ca2.y(length == 16);
    for (int i = 0; i < 256; ++i) {
      // For byte 0xAB, `digits[0xAB]` holds symbol 10 and `digits[0x1AB]` holds symbol 11.
      this.digits[i] = config.b[i >>> 4];
      this.digits[i | 0x100] = config.b[i & 0xF];
    }
  }

  @Override
  public final jk3 c(fk3 config, Character paddingChar) {
    return new HexEncoder(config);
  }

  @Override
  public final void a(StringBuilder target, byte[] bytes, int bytesLen) throws IOException {
    ca2.R(0, bytesLen, bytes.length);
    for (int i = 0; i < bytesLen; ++i) {
      int b = bytes[i] & 0xFF;
      target.append(this.digits[b]);
      target.append(this.digits[b | 0x100]);
    }
  }

  @Override
  public final int b(byte[] dest, CharSequence chars) throws ik3 {
    // An odd count can't form whole pairs, so decoding fails before anything is written. `dest`
    // must hold at least half as many bytes as there are characters.
    if (chars.length() % 2 == 1) {
      throw new ik3(mj.l(new StringBuilder(String.valueOf(chars.length()).length() + 21), "Invalid input length ", chars.length()));
    }
    int decodedLength = 0;
    for (int i = 0; i < chars.length(); i += 2) {
      dest[decodedLength++] = (byte) (this.a.a(chars.charAt(i)) << 4 | this.a.a(chars.charAt(i + 1)));
    }
    return decodedLength;
  }
}
