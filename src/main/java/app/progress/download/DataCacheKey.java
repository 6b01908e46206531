/*
 * Composite Glide cache key pairing a source key with a signature. Both feed the disk-cache digest
 * in turn, and equality and hashing combine both, so two keys match only when source and signature
 * both match.
 */
package app.progress.download;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class DataCacheKey implements Key {

    public final Key sourceKey;
    public final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return sourceKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Source first, then signature: the digest, and so the cache file name, depends on this
        // order.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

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
        // Standard 31-multiplier combination of the two hashes, consistent with equals.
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
