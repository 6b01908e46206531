package app.progress.download;

import java.security.MessageDigest;

public class DataCacheKey implements u2c6.u2be.u2bb.u1d35.u2c8_2 {

    public final u2c6.u2be.u2bb.u1d35.u2c8_2 sourceKey;
    public final u2c6.u2be.u2bb.u1d35.u2c8_2 signature;

    public DataCacheKey(u2c6.u2be.u2bb.u1d35.u2c8_2 sourceKey, u2c6.u2be.u2bb.u1d35.u2c8_2 signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public u2c6.u2be.u2bb.u1d35.u2c8_2 getSourceKey() {
        return sourceKey;
    }

    /**
     * Both keys feed the digest in a fixed order, source first, so swapping them changes the
     * derived cache key.
     */
    @Override
    public void ʻ(MessageDigest messageDigest) {
        sourceKey.ʻ(messageDigest);
        signature.ʻ(messageDigest);
    }

    /**
     * equals and hashCode use the same two fields, so equal keys hash alike. A null field throws
     * here.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }
}
