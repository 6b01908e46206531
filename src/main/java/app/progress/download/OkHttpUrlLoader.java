package app.progress.download;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height,
                                    Options options) {
        // Each load gets a new fetcher built with the shared call factory. Width, height and
        // options are ignored.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    /**
     * Every model is accepted, so this loader never leaves a url to another loader.
     */
    @Override
    public boolean handles(GlideUrl model) {
        // Always assume every model is handleable by this loader.
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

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
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * The shared client is left open here.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
