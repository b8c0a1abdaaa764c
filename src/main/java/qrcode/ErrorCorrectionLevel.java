/*
 * Lists the QR error correction levels, each with a two-bit code that differs from its ordinal.
 */
package qrcode;

public enum ErrorCorrectionLevel {
    L(1),
    M(0),
    Q(3),
    H(2);
    
    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return this.bits;
    }
}
