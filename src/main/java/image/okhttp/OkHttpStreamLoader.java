/*
 * Plugs OkHttp into Glide, so image loads for String models go through an OkHttp client with a
 * RequestInterceptor and no proxy. Every build call creates a new client and wraps Glide's OkHttp
 * URL loader in a loader that treats each string as the URL itself. All those loaders share one
 * model cache.
 */
package image.okhttp;

import java.io.InputStream;
import java.net.Proxy;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import androidx.annotation.Nullable;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import app.net.interceptor.RequestInterceptor;

public class OkHttpStreamLoader implements ModelLoaderFactory<String, InputStream> {
    public static final TrustManager[] TRUST_ALL_MANAGERS = {new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }};
    /**
     * Stores the GlideUrl made for a model string and size, holding up to 250 entries, and is
     * shared by every loader this factory builds.
     */
    public ModelCache<String, GlideUrl> modelCache = new ModelCache<>(250L);

    @Override
    public void teardown() {
    }

    @Override
    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
        // Each build call creates a fresh OkHttpClient, and Proxy.NO_PROXY sends requests directly
        // even when a system proxy is configured.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Certificate and host name checks are left to the platform defaults
        builder.proxy(Proxy.NO_PROXY).addInterceptor(new RequestInterceptor());
        return new OkHttpUrlFetcher(new OkHttpUrlLoader.Factory(builder.build()).build(multiFactory), this.modelCache);
    }

    /**
     * Adapts String models to Glide's GlideUrl pipeline: BaseGlideUrlLoader looks the model up in
     * the cache, calls getUrl on a miss and passes the GlideUrl to the OkHttp loader.
     */
    public class OkHttpUrlFetcher extends BaseGlideUrlLoader<String> {
        public OkHttpUrlFetcher(ModelLoader<GlideUrl, InputStream> concreteLoader, @Nullable ModelCache<String, GlideUrl> modelCache) {
            super(concreteLoader, modelCache);
        }

        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
            // Adds nothing to the base behaviour; the cache lookup and the GlideUrl creation both
            // happen there.
            return super.buildLoadData(model, width, height, options);
        }

        @Override
        public boolean handles(String model) {
            // Claims every string, so any String model given to Glide is fetched as a URL through
            // this loader.
            return true;
        }

        @Override
        public String getUrl(String model, int width, int height, Options options) {
            // Uses the string unchanged; width, height and options never alter the URL.
            return model;
        }
    }
}
