/*
 * Fills both tables once, in the static initialiser; the private constructor keeps the class from
 * being instantiated.
 */
package path;

import java.math.BigInteger;

/**
 * Tables of the path parser's float reader: exact powers of ten for small exponents, and for each
 * exponent q in -126..127 (at index q + 325) the top 64 bits of 10^q, normalised so bit 63 is set.
 */
public final class FloatTables {
    /**
     * A float holds 10^0 to 10^10 exactly, since 5^10 fits in its 24-bit significand.
     */
    public static final float[] powersOfTen = new float[11];
    /**
     * Only indices 199 to 452 are filled; lower slots stay 0.
     */
    public static final long[] mantissas = new long[453];

    static {
        for (int i = 0; i < powersOfTen.length; i++) {
            powersOfTen[i] = (float) Math.pow(10.0, i);
        }
        for (int q = -126; q <= 127; q++) {
            // 10^q / 2^binary lies in [1, 2), so scaling by 2^63 puts the leading bit at bit 63.
            int shift = 63 - (int) ((q * 217706L) >> 16);
            BigInteger value;
            // Example: for q = 1, (217706 >> 16) is 3 and shift is 60, and 10 << 60 has its top
            // bit at bit 63.
            if (q >= 0) {
                BigInteger power = BigInteger.TEN.pow(q);
                // For large q the shift goes negative and shiftRight truncates, rounding down.
                value = shift >= 0 ? power.shiftLeft(shift) : power.shiftRight(-shift);
            } else {
                // For negative q this is 2^shift / 10^-q, rounded up when the division is not
                // exact.
                BigInteger[] parts = BigInteger.ONE.shiftLeft(shift).divideAndRemainder(BigInteger.TEN.pow(-q));
                value = parts[1].signum() == 0 ? parts[0] : parts[0].add(BigInteger.ONE);
            }
            // longValue keeps the low 64 bits; with bit 63 set the long is negative, and only an
            // unsigned reading gives the stored value.
            mantissas[q + 325] = value.longValue();
        }
    }

    private FloatTables() {
    }
}
