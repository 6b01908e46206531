package app.progress.download;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import u2c6.u2be.u2bb.u1d35.u1427.u1d35;
import u2c6.u2be.u2bb.u1d35.u1427.u5d9_2;
import u2c6.u2be.u2bb.u1d35.u1427.u640;
import u2c6.u2be.u2bb.u1d35.u2cb_2;

public class OkHttpUrlLoader implements u5d9_2<u2c6.u2be.u2bb.u1d35.u1427.u2c8_2, InputStream> {

    public final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public u5d9_2.u2bb<InputStream> ʻ(u2c6.u2be.u2bb.u1d35.u1427.u2c8_2 model, int width, int height,
                                    u2cb_2 options) {
        // Each load gets a new fetcher built with the shared call factory. Width, height and
        // options are ignored.
        return new u5d9_2.u2bb<>(model, new u2c6.u2be.u2bb.u1427.u2bb.u2bc(callFactory, model));
    }

    /**
     * Every model is accepted, so this loader never leaves a url to another loader.
     */
    @Override
    public boolean ʻ(u2c6.u2be.u2bb.u1d35.u1427.u2c8_2 model) {
        // Always assume every model is handleable by this loader.
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements u640<u2c6.u2be.u2bb.u1d35.u1427.u2c8_2, InputStream> {

        public static volatile Call.Factory internalClient;
        public final Call.Factory callFactory;

        /**
         * Lazily creates one OkHttpClient. The volatile field and the second check inside the lock
         * make all threads get the same instance.
         */
        public static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        /**
         * Constructor for a new Factory that runs requests using an internal
         * {@link Call.Factory}
         * instance.
         */
        public Factory() {
            // Every Factory built without a client shares that single internal client.
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given
         * {@link Call.Factory}
         * instance.
         *
         * @param client this is typically an instance of {@link okhttp3.OkHttpClient}.
         */
        public Factory(Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public u5d9_2<u2c6.u2be.u2bb.u1d35.u1427.u2c8_2, InputStream> ʻ(u1d35 multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * The shared client is left open here.
         */
        @Override
        public void ʻ() {
            // Do nothing.
        }
    }
}
