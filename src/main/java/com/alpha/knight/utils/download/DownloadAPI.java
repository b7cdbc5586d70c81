package com.alpha.knight.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * 下载安装包：读取响应体时把进度报给 DownloadProgressListener，写完后 onNext(文件)、onCompleted。
 * 在调用线程上同步进行（DownloadServices 的工作线程）。
 */
public class DownloadAPI {

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private final DownloadService service;

    public DownloadAPI(String baseUrl, final DownloadProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownloadService.class);
    }

    public void downloadAPK(String url, final File file, Subscriber subscriber) {
        service.download(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            writeFile(body.byteStream(), file);
                            return file;
                        } catch (IOException e) {
                            throw Exceptions.propagate(e);
                        } finally {
                            body.close();
                        }
                    }
                })
                .subscribe(subscriber);
    }

    private static void writeFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }

    /** 统计已读字节数的响应体 */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(count(body.source()));
            }
            return source;
        }

        private Source count(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    totalRead += read != -1 ? read : 0;
                    if (listener != null) {
                        listener.update(totalRead, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
