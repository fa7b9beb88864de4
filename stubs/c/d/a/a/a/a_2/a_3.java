// Stand-in for the Firebase Storage Glide loader: a Glide ModelLoaderFactory that opens a storage reference's file as an InputStream.
package c.d.a.a.a.a_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import c.e.b.p.h;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_3 implements ModelLoaderFactory<h, InputStream> {

    @Override
    public ModelLoader<h, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new Loader();
    }

    @Override
    public void teardown() {
    }

    static class Loader implements ModelLoader<h, InputStream> {

        @Override
        public LoadData<InputStream> buildLoadData(h model, int width, int height, Options options) {
            return new LoadData<>(new ObjectKey(model), new Fetcher(model));
        }

        @Override
        public boolean handles(h model) {
            return true;
        }
    }

    static class Fetcher implements DataFetcher<InputStream> {

        private final h model;
        private InputStream stream;

        Fetcher(h model) {
            this.model = model;
        }

        /** A missing file fails the load. */
        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                // Opens a local file under the stub.storage folder, while the library's Glide
                // loader streams the object's bytes from Firebase Storage.
                stream = new FileInputStream(model.file());
            } catch (IOException e) {
                callback.onLoadFailed(e);
                return;
            }
            callback.onDataReady(stream);
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing left to release
                }
            }
        }

        /**
         * Does nothing in this stub, whereas the library's fetcher cancels its in-progress stream
         * download.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
