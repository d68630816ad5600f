/*
 * Turns space-separated text into at most four bytes. Each token is hashed with murmurHash3 into
 * input bytes whose layout depends on how many tokens there are. The input is then digested by a
 * MessageDigest from createDigest, under lock, and cut to its leading bytes. If createDigest
 * yields null, an empty array comes back.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class DigestHasher extends DigestSource {
   public MessageDigest digest;

   public final byte[] hashToBytes(String text) {
      String[] tokens = text.split(" ");
      int count = tokens.length;
      int size = 4;
      byte[] input;
      // One token, including the single empty token from an empty string, contributes its full
      // hash as four little-endian bytes.
      if (count == 1) {
         int hash = AppHelpers.murmurHash3(tokens[0]);
         ByteBuffer buffer = ByteBuffer.allocate(4);
         buffer.order(ByteOrder.LITTLE_ENDIAN);
         buffer.putInt(hash);
         input = buffer.array();
      } else if (count < 5) {
         // two bytes per token, folded from the upper and lower halves of the hash
         input = new byte[count + count];

         for (int index = 0; index < tokens.length; index++) {
            int hash = AppHelpers.murmurHash3(tokens[index]);
            // The char cast keeps the low 16 bits. For example, hash 0x12345678 folds to 0x1234 ^
            // 0x5678 = 0x444C, giving low 0x4C and high 0x44.
            int folded = hash >> 16 ^ (char)hash;
            byte high = (byte)(folded >> 8);
            // The array just yields the low byte, which is stored first.
            byte low = (new byte[]{(byte)folded, high})[0];
            int offset = index + index;
            input[offset] = low;
            input[offset + 1] = high;
         }
      } else {
         // one byte per token: the XOR of all four bytes of the hash
         input = new byte[count];

         for (int index = 0; index < tokens.length; index++) {
            int hash = AppHelpers.murmurHash3(tokens[index]);
            // For example, 0x12345678 gives 0x12 ^ 0x78 ^ 0x56 ^ 0x34 = 0x08. Sign extension from
            // the shifts is discarded by the byte cast.
            input[index] = (byte)(hash >> 24 ^ (hash & 0xff ^ hash >> 8 & 0xff ^ hash >> 16 & 0xff));
         }
      }

      // A new digest replaces the field on each call, before the lock is taken.
      this.digest = createDigest();
      byte[] empty;
      synchronized (lock) {
         MessageDigest current = this.digest;
         if (current != null) {
            current.reset();
            this.digest.update(input);
            byte[] hashed = this.digest.digest();
            int hashedLength = hashed.length;
            // The result is four bytes unless the digest itself is shorter.
            if (hashedLength <= 4) {
               size = hashedLength;
            }

            byte[] result = new byte[size];
            System.arraycopy(hashed, 0, result, 0, size);
            return result;
         }

         empty = new byte[0];
      }

      return empty;
   }

   public DigestHasher(int type) {
      super(type);
   }
}
