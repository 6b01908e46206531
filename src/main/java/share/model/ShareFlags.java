/*
 * Single-bit int flags plus composite masks made by OR-ing them, for testing with bitwise AND.
 * Bits 9–11 have no flag. A value matches a mask when (value & mask) != 0, or when it equals the
 * mask if every bit is required.
 */
package share.model;

public class ShareFlags {
    
    public static final int FLAG_1 = 1;       // Bit 0
    public static final int FLAG_2 = 2;       // Bit 1
    public static final int FLAG_4 = 4;       // Bit 2
    public static final int FLAG_8 = 8;       // Bit 3
    public static final int FLAG_16 = 16;     // Bit 4
    public static final int FLAG_32 = 32;     // Bit 5
    public static final int FLAG_64 = 64;     // Bit 6
    public static final int FLAG_128 = 128;   // Bit 7
    public static final int FLAG_256 = 256;   // Bit 8
    
    public static final int FLAG_4096 = 4096;     // Bit 12
    public static final int FLAG_8192 = 8192;     // Bit 13
    public static final int FLAG_16384 = 16384;   // Bit 14
    public static final int FLAG_32768 = 32768;   // Bit 15
    
    public static final int FLAG_65536 = 65536;   // Bit 16
    public static final int FLAG_131072 = 131072; // Bit 17
    public static final int FLAG_262144 = 262144; // Bit 18
    public static final int FLAG_524288 = 524288; // Bit 19
    
    // Composite flags
    public static final int MASK_IMAGE_SHARE = FLAG_1 | FLAG_2 | FLAG_8 | FLAG_4096;
    /**
     * MASK_IMAGE_SHARE is bits 0, 1, 3 and 12, which is 4107. This mask is bits 5–8 and 17–19: 480
     * + 917504 = 917984.
     */
    public static final int MASK_ALL_PLATFORMS = FLAG_32 | FLAG_64 | FLAG_128 | FLAG_256 | FLAG_131072 | FLAG_262144 | FLAG_524288;
    /**
     * 4107 | 917984 | 4 | 16 = 922111, with no bits in common.
     */
    public static final int MASK_ALL_TYPES = MASK_IMAGE_SHARE | MASK_ALL_PLATFORMS | FLAG_4 | FLAG_16;
    /**
     * 4107 + 4 + 16384 + 65536 = 86031.
     */
    public static final int MASK_TEXT_SHARE = MASK_IMAGE_SHARE | FLAG_4 | FLAG_16384 | FLAG_65536;
    /**
     * 4107 + 16384 = 20491, the same value as MASK_DEFAULT_SHARE.
     */
    public static final int MASK_LINK_SHARE = MASK_IMAGE_SHARE | FLAG_16384;
    public static final int MASK_FILE_SHARE = MASK_TEXT_SHARE | FLAG_32768;
    /**
     * 922111 + 8192 = 930303; bits 14–16 are not included.
     */
    public static final int MASK_ALL_FLAGS = MASK_ALL_TYPES | FLAG_8192;
    public static final int MASK_DEFAULT_SHARE = MASK_IMAGE_SHARE | FLAG_16384;
}
