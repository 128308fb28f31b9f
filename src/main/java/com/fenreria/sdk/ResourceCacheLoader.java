/*
 * Opens byte streams for web resources, either from a file cache or over HTTP, and stores fresh
 * downloads back into that cache. openRemote starts a new CacheEntry in the shared index field and
 * then fetches. A 2xx body is wrapped in a ThreadedInputStream, whose background thread reads the
 * HTTP body into chunks that the caller consumes. Alternatively it is wrapped in a
 * CachingInputStream, which also copies each byte read and, on close, writes the file and records
 * the page's sub-resources. open and readResourceFromCache read only local files, using
 * CacheManager entries and FileCache paths.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceCacheLoader {
    private static final String TAG = "u2";
    private CacheManager cacheManager;
    private Context context;
    private FileCache fileCache;
    private HttpClient httpClient; // 网络访问模块
    /**
     * Set by openRemote before each fetch, and read by openFromFileCache and the
     * CachingInputStream constructor. A stream therefore attaches to the entry of the call that
     * created it; a later openRemote replaces the field.
     */
    private CacheEntry index; // 当前正在下载的资源

    /**
     * 带缓存功能的Stream， 通过继承ThreadedInputStream来实现
     */
    public class CachingInputStream extends ThreadedInputStream {
        /**
         * Holds a copy of every byte handed to the caller. It starts at 10240 bytes and grows in
         * 4096-byte steps.
         */
        private byte[] buffer;
        private long expectedLength; // HTTP请求后的数据长度
        private int position = 0; // buffer的位置
        private String url;
        private CacheEntry entry;

        public CachingInputStream(String key, HttpResponse response) {
            super(response);
            this.url = key;
            this.expectedLength = response.getContentLength();
            this.buffer = new byte[10240];
            // Binds this stream to the entry current at construction, so the background save
            // updates that entry even if openRemote has since replaced the field.
            this.entry = ResourceCacheLoader.this.index;
        }

        /**
         * Growth example: when position reaches 10240, the array is copied into one of 14336
         * bytes, then into one of 18432 after the next 4096 bytes.
         */
        private void cacheByte(byte b) {
            if (this.position >= this.buffer.length) {
                // Resize buffer
                int newSize = this.buffer.length + 4096;

                this.buffer = Arrays.copyOf(this.buffer, newSize);
            }
            this.buffer[this.position++] = b;
        }

        /**
         * A partial read, a failed source or an empty body is not cached. Example: with an
         * expected length of 5000, closing after 3000 bytes stores nothing. An expected length of
         * -1 skips the length check.
         */
        private void saveToCache() {
            // Check if all the bytes were read
            if ((this.expectedLength != -1) && (this.expectedLength != this.position)) {
                return;
            }

            if (this.sourceFailed) {
                return;
            }

            // Пустой поток не кешируется
            if (this.position == 0) {
                return;
            }

            // Save in the background
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    byte[] bytes = Arrays.copyOf(CachingInputStream.this.buffer, CachingInputStream.this.position);
                    String path = ResourceCacheLoader.this.fileCache.saveBytes(CachingInputStream.this.url, bytes);
                    CacheEntry.CacheEntryInfo info = new CacheEntry.CacheEntryInfo();
                    info.setUrl(CachingInputStream.this.url);
                    info.setPath(path);
                    info.setCreatedAt(System.currentTimeMillis());
                    info.setLastAccessed(System.currentTimeMillis());
                    CachingInputStream.this.entry.updateInfo(info);
                    saveResources(CachingInputStream.this.url, bytes, CachingInputStream.this.entry);
                }
            }.start();

        }

        @Override
        public void close() throws IOException {
            // The buffer is separate from the chunk list, so releasing chunks in super.close does
            // not lose the bytes still to be saved.
            super.close();

            // Передаем данные в кеш
            this.saveToCache();
        }

        @Override
        public int read() {
            // InputStream's default bulk read methods call this single-byte read, so bytes read
            // through them are copied into the cache buffer too.
            int r = super.read();
            if (r >= 0) {
                cacheByte((byte) r);
            }
            return r;
        }
    }

    /**
     * data is a 1024-byte array from readSource, of which only the first length bytes are valid.
     */
    private static class DataChunk {
        private byte[] data;
        private int length;

        public DataChunk(byte[] data, int length) {
            this.data = data;
            this.length = length;
        }

        public byte[] getData() {
            return this.data;
        }

        public int getLength() {
            return this.length;
        }
    }

    /**
     * 网络流，由独立线程读取数据
     */
    public static class ThreadedInputStream extends InputStream {
        private DataChunk currentChunk; // 当前包
        private int bufferedBytes = 0; // 已从源读取的数据总量
        private int bytesRead; // 记录读取的数据的指针
        /**
         * Starts at -1 for each new chunk and is incremented before each byte access, so it points
         * at the last byte returned.
         */
        private int chunkOffset; // 当前包中数据的指针
        /**
         * Shared by the reader thread, which appends, and the consuming thread, which removes from
         * the front. It becomes null after release, which the reader thread takes as its signal to
         * stop.
         */
        private LinkedList<DataChunk> chunks = new LinkedList();
        private boolean endOfSource = false;  //是否结束
        /**
         * Volatile because the reader thread writes it and CachingInputStream checks it from the
         * thread that calls close.
         */
        volatile boolean sourceFailed = false;
        private HttpResponse response;
        private InputStream source; // HTTP请求返回的stream
        /**
         * Guards endOfSource, and is the monitor the consumer waits on and the reader notifies
         * after each chunk or at end of input.
         */
        private final Object lock = new Object();
        private volatile Thread readerThread;  //新建了一个线程去读取数据

        private class SourceReaderTask implements Runnable {
            private SourceReaderTask() {
            }

            @Override
            public void run() {
                ThreadedInputStream.this.readSource();
            }
        }

        //获取头部信息
        public Map<String, List<String>> getHeaders() {
            if (this.response == null) {
                return null;
            }
            return this.response.getHeaders();
        }

        //关闭数据流
        @Override
        public void close() throws IOException {
            super.close();

            // Release memory from all cached chunks
            // 手动释放chunk的内存
            releaseChunks();

            //关闭打开的Stream
            try {
                // The chunk list is nulled first, so a reader thread that is still running returns
                // at its next chunk instead of appending. Errors while closing the source or the
                // response are ignored.
                this.source.close();
            } catch (Exception e) {
            }

            //关闭response
            try {
                this.response.close();
            } catch (Exception e) {
            }
        }

        //读一个byte，同时会读整个chunk,当一个chunk被读取完成后，会删除chunk
        @Override
        public int read() {
            // Returns -1 once the chunks have been released, either by close or by reaching the
            // end.
            if (this.chunks == null) {
                return -1;
            }


            //从包中整个读取一个byte
            int result = readFromChunks();

            if (result >= 0) {
                return result;
            }

            //当包中数据被去完成后，等待“writer"来向包中写数据
            synchronized (this.lock) {
                // Waits once for the reader thread's next notify, which means either a new chunk
                // or end of input. Once the source has ended there is nothing more to wait for.
                if (!this.endOfSource) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 再次尝试读取
            result = readFromChunks();

            if (result >= 0) {
                return result;
            }

            //当整个结束，则删除整个包
            if (this.endOfSource) {
                // Once the source has ended and every chunk is drained, the list is dropped so
                // later reads return -1 straight away.
                releaseChunks();
            }

            return -1;
        }

        private void releaseChunks() {
            // Drop all the references in order to free memory
            this.chunks = null;
            this.currentChunk = null;
        }

        //从包中读取，当读完一个包后，则进入下一个包
        private int readFromChunks() {
            advanceChunk();

            // Example: a chunk of length 3 returns bytes at offsets 0, 1 and 2. With chunkOffset
            // at 2, the test 2 >= 2 reports the chunk as exhausted.
            if ((this.currentChunk == null) || (this.chunkOffset >= this.currentChunk.getLength() - 1)) {
                return -1;
            }

            // Read from the current chunk
            this.bytesRead += 1;

            // Masking with 0xFF maps a signed byte into the range 0 to 255, so -1 stays free to
            // mean no data.
            return 0xFF & (this.currentChunk.getData()[++this.chunkOffset]);
        }

        //物理上读一个包
        private void readSource() {
            // Reads up to 1024 bytes per pass into a fresh array, so each chunk owns its data. A
            // positive count appends a chunk, 0 or -1 marks the end, and an IOException marks both
            // the end and a failure. Each outcome notifies the waiting consumer.
            while (true) {
                synchronized (this.lock) {
                    byte[] data = new byte[1024];
                    int n;

                    try {
                        n = this.source.read(data);
                    } catch (IOException e) {
                        this.endOfSource = true;
                        this.sourceFailed = true;
                        //通知读取的线程
                        this.lock.notify();
                        return;
                    }

                    if (n > 0) {
                        // 将新读的数据放到list中，同时更新读取的total数据
                        LinkedList<DataChunk> list = this.chunks;
                        if (list == null) {
                            return;
                        }
                        synchronized (list) {
                            list.addLast(new DataChunk(data, n));
                        }
                        this.bufferedBytes += n;
                        //通知读取的线程
                        this.lock.notify();
                        continue;
                    } else {
                        this.endOfSource = true;
                        //通知另一个线程
                        this.lock.notify();
                        return;
                    }
                }
            }
        }

        private void advanceChunk() {
            //当前包为空或者读取完毕时，有缓存则继续读
            synchronized (this.chunks) {
                // Moves to the next chunk only when the current one is missing or exhausted and
                // another is queued; otherwise the current chunk is kept.
                if (((this.currentChunk == null) || (this.chunkOffset >= this.currentChunk.getLength() - 1)) && (this.chunks.size() > 0)) {
                    this.chunkOffset = -1;
                    this.currentChunk = // 从list中取出最前的元素，同时从list中删除
                            (DataChunk) this.chunks.removeFirst();
                }
            }
        }

        public ThreadedInputStream(HttpResponse response) {
            this.response = response;
            this.source = response.getBody();

            // The reader thread starts at once, so the body is already being read before the
            // caller's first read.
            this.readerThread = new Thread(new SourceReaderTask(), "Source reader for ");

            this.readerThread.start();
        }
    }

    public ResourceCacheLoader(Context context,
                               CacheManager cacheManager,
                               HttpClient httpClient,
                               FileCache fileCache) {
        this.context = context;
        this.cacheManager = cacheManager;
        this.httpClient = httpClient;
        this.fileCache = fileCache;
    }

    //url 是html的url
    private void saveResources(String url, byte[] bytes, CacheEntry target) {
        // Takes the set of resource URLs found in the downloaded bytes. For each one it reuses any
        // record the page's saved entry already has, or adds a placeholder with a null path and 0
        // otherwise. It then persists the target entry.
        Set<String> resources = HtmlResourceParser.parseResources(url,
                bytes, null);
        CacheEntry savedIndex = cacheManager.getEntry(url);
        for (String resourceUrl : resources) {

            CacheEntry.CacheEntryInfo oldInfo = null;
            new CacheEntry.CacheEntryInfo().setUrl(resourceUrl);
            if (savedIndex != null) {
                oldInfo = savedIndex.getResourceInfo(resourceUrl);
            }
            if (oldInfo != null) {
                target.putResourceInfo(resourceUrl, oldInfo);
            } else {
                target.putResourceInfo(resourceUrl, null, 0L);
            }
        }
        cacheManager.save(target);
    }


    private InputStream openFromFileCache(String key) {

        File file = this.fileCache.getFile(key);

        // A missing, non-regular or zero-length file counts as not cached.
        if (file == null || !file.exists() || !file.isFile() || file.length() == 0) {
            return null;
        }

        try {
            FileInputStream fin = new FileInputStream(file);
            // 读取到的数据更新缓存
            if (index != null) {
                CacheEntry.CacheEntryInfo info = new CacheEntry.CacheEntryInfo();
                info.setUrl(key);
                info.setPath(file.getPath());
                index.updateInfo(info);
            }
            //更新访问信息
            FileUtils.touch(file);
            return fin;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @param url 请求地址
     * @param headers 请求头
     * @param cache   是否需要缓存
     */
    private InputStream openFromNetwork(String url, Map<String, String> headers, boolean cache) {

        // With no response at all, falls back to whatever the file cache holds for the URL.
        HttpResponse response = httpClient.get(context, url, headers, 5000L);

        if (response == null) {
            return openFromFileCache(url);
        }

        Map<String, List<String>> responseHeaders = response.getHeaders();

        //资源未更新,使用缓存的数据
        if (response.getStatusCode() == 304) {
            // A 304 status means the server's copy is unchanged, so the cached file is served.
            // Only when it opens are the new headers stored and the entry's last-access time
            // refreshed. The response is closed either way.
            InputStream is = openFromFileCache(url);
            // 更新资源头部缓存信息，以供后面进行正确的请求
            if (is != null) {
                fileCache.saveHeaders(url, responseHeaders);
                CacheEntry entry = cacheManager.getEntry(url);
                if (entry != null && entry.getInfo() != null) {
                    //更新访问时间
                    entry.getInfo().setLastAccessed(System.currentTimeMillis());
                    cacheManager.save(entry);
                }
            }
            response.close();
            return is;
        }


        //资源正常返回,缓存新的数据
        if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
            //返回的body为空
            if (response.getBody() == null) {
                response.close();
                return null;
            }

            //包装成一个自带缓存的流
            if (cache) {
                // On 2xx the response is not closed here: the returned stream owns it and closes
                // it in its own close. With caching on, headers are stored now and the body once
                // the stream is fully read and closed.
                fileCache.saveHeaders(url, responseHeaders);
                return new CachingInputStream(url, response);
            }
            return new ThreadedInputStream(response);
        }
        // Any other status, such as 4xx or 5xx, yields null.
        response.close();
        return null;
    }

    /**
     * 读取本地资源文件
     *
     * @param key url
     */
    public InputStream open(String key) {

        // Never touches the network. It first trusts FileCache.isCached, then falls back to the
        // CacheManager entry if CachePolicy says it is not stale. It returns null when neither
        // gives a readable file.
        if (fileCache.isCached(key)) {
            InputStream is = openFromFileCache(key);
            if (is != null) {
                return is;
            }
        }

        //查看本地资源是否过期
        CacheEntry entry = this.cacheManager.getEntry(key);
        if (!CachePolicy.isStale(entry)) {
            InputStream is = openFromFileCache(key);
            if (is != null) {
                return is;
            }
        }

        return null;
    }

    public InputStream readResourceFromCache(String url, String resourceUrl) {

        //查找主页面对应的资源索引
        CacheEntry entry = this.cacheManager.getEntry(url);
        // Looks up the page's entry, then the sub-resource record saveResources stored under it. A
        // placeholder record with a null path is logged and yields null.
        if (entry == null) {
            return null;
        }

        //执行主页面的资源索引，在里面查找相关的网页
        CacheEntry.CacheEntryInfo info = entry.getResourceInfo(resourceUrl);
        if (info == null) {
            Log.e(TAG, String.format("readResourceFromCache error: not found resource '%s' in html '%s", resourceUrl, url));
            return null;
        }

        // 找到相应的info，在本地读取
        String path = info.getPath();
        if (path == null) {
            Log.e(TAG, "readResourceFromCache error: not found cache.");
            return null;
        }

        File file = new File(path);
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            return null;
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            return fin;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //读取远程数据
    public InputStream openRemote(String key,Map<String,String > headers,boolean c)
    {
        // Must run before openFromNetwork, because the cache streams and openFromFileCache record
        // into this entry, which is keyed by UrlUtils.getCacheKey of the URL.
        index = new CacheEntry();
        index.setKey(UrlUtils.getCacheKey(key));
        return openFromNetwork(key,headers,c);
    }
}
