/*
 * Wraps a multipart request body so that, while the body is written to the connection, each write
 * reports the running byte total to a ProgressListener. writeTo puts a CountingOutputStream around
 * the target stream and lets the superclass write its parts through it.
 */
package app.session;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class MultipartUploadBody extends MultipartEntity {

    public final ProgressListener listener;

    /** Receives the number of bytes written of the multipart request. */
    public interface ProgressListener {
        void onProgress(long progress);
    }

    public MultipartUploadBody(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        OutputStream counting = new CountingOutputStream(outstream, this.listener);
        super.writeTo(counting);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        public final ProgressListener listener;
        /**
         * Running total for this stream only; each writeTo call makes a new stream, so the count
         * restarts at zero.
         */
        public long mBytesWritten;

        public CountingOutputStream(OutputStream outout, ProgressListener listener) {
            super(outout);
            this.listener = listener;
            this.mBytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            // The bytes are passed on before the total is raised and reported, so the listener
            // only counts data already handed to the underlying stream.
            out.write(buffer, offset, count);
            mBytesWritten += count;
            // the listener is always an UploadProgressListener
            listener.onProgress(mBytesWritten);
        }

        @Override
        public void write(int c) throws IOException {
            out.write(c);
            mBytesWritten++;
            listener.onProgress(mBytesWritten);
        }
    }
}
