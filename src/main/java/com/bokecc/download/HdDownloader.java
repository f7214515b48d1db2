/*
 * Downloads one URL to a local file with resume support, running the transfer on a background
 * thread and reporting status, progress, cancellation and errors to an optional listener. start
 * and resume move a WAIT or PAUSE task into downloadFile. That method sends a Range request from
 * the bytes already on disk and writes at that offset. Failures go to handleError, which schedules
 * delayed retries on a Timer until reconnectLimit is used up and then sets PAUSE. pause, cancel
 * and setToWaitStatus act on a fresh thread and set paused, which stops both the read loop and
 * error handling.
 */
package com.bokecc.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HdDownloader {
    public static final int WAIT = 100;	//等待
    public static final int DOWNLOAD = 200;	//下载
    public static final int PAUSE = 300;	//停止
    public static final int FINISH = 400;	//任务结束
    public boolean https = true;// 是否使用https

    /**
     * 30 KB buffer, and downloadFile fills it completely before each write unless the stream ends.
     */
    private final int bufferSize = 1024 * 30;
    private int timeOut = 10000;	//default

    /**
     * Bytes already written, which is also the resume offset sent in the Range header; it starts
     * from the size of the file on disk.
     */
    private long downloadedLength;
    /**
     * Expected final size: the resume offset plus the Content-Length of the current response.
     */
    private long totalLength;

    /**
     * Set to null after an HTTP error status or reset; start restores it from originalUrl, and
     * resume hands over to start when it is null.
     */
    private String url;	//当前下载任务的url
    private final String originalUrl;
    private int status;//下载状态
    private File file;
    private int reconnectLimit = 10; //断线重连次数限制
    /**
     * Failures since the last start or resume, compared with reconnectLimit in handleError;
     * pinning it at the limit leaves no retries.
     */
    private int retryCount = 0;
    public long downloadRetryPeriod = 3000;
    private HdDownloadListener downloadListener;
    private boolean paused = false;
    private TimerTask retryTask;
    private Timer timer = new Timer();
    private Thread downloadThread;
    /**
     * Kept in a field so other threads can disconnect it and interrupt a transfer in progress.
     */
    private HttpURLConnection connection;

    /**
     * Constructor
     */
    public HdDownloader(String url, String filePath) {
        this.url = url;
        this.originalUrl = url;
        this.status = WAIT;
        this.file = new File(filePath);

        // A partial file from an earlier run makes the first request resume from its end.
        loadDownloadedLength();
    }

    /**
     * Cancels any pending retry, then on a new thread stops the transfer; a finished task is left
     * alone and handleCancel is not sent for it.
     */
    public void cancel() {
        cancelRetry();
        new Thread(new Runnable() {

            @Override
            public void run() {
                paused = true;
                retryCount = reconnectLimit;
                if(status == FINISH)
                    return;

                // Closing the connection can make the download thread's blocked read fail, and
                // handleError then ignores that error because paused is set.
                disconnect2();

                if(downloadListener == null)
                    return;

                downloadListener.handleCancel(url);
            }
        }).start();
    }

    /**
     * 获取下载状态码
     *
     * @return 下载状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * Reports PAUSE to the listener; downloadedLength is kept, so a later start or resume
     * continues from the same offset.
     */
    public void pause() {
        cancelRetry();
        new Thread(new Runnable() {

            @Override
            public void run() {
                status = PAUSE;
                paused = true;
                retryCount = reconnectLimit;
                disconnect2();
                notifyStatus();
            }
        }).start();
    }

    /**
     * With a zero offset the next request carries no Range header and writing starts at byte 0 of
     * the file; start puts the cleared url back from originalUrl.
     */
    public void reset() {
        downloadedLength = 0;
        totalLength = 0;
        clearUrl();
        this.status = WAIT;
    }

    /**
     * Acts only from PAUSE or WAIT. If a download thread is still alive no new one is started.
     */
    public void resume() {
        paused = false;
        if(status != PAUSE && status != WAIT)
            return;

        cancelRetry();
        if(this.url == null) {
            this.status = WAIT;
            start();
            return;
        }

        if (downloadThread == null || !downloadThread.isAlive()){
            // 下载中,线程被异常杀死
            downloadThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Same handling as initDownload but with the RESUME error codes, and
                    // downloadFile is called without checking paused first.
                    try {
                        // Gives the resumed task the full reconnectLimit again.
                        resetRetryState();
                        downloadFile();
                    } catch (HdHuodeException e) {
                        handleError(e.getDetailMessage(), e.getMessage(), e.getErrorCode());
                    } catch (IOException e) {
                        handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_RESUME_IOEXCEPTION);
                    } catch (JSONException e) {
                        handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_RESUME_JSONEXCEPTION);
                    } catch(NullPointerException e) {
                        handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_RESUME_NULLPOINTEREXCEPTION);
                    } catch(Exception e) {
                        handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_RESUME_EXCEPTION);
                    } finally {
                        /** 如果线程都死了，这时还来释放下载资源 */
                        disconnect2();
                    }
                }
            });
            downloadThread.start();
        }
    }

    public void setDownloadListener(HdDownloadListener listener){
        this.downloadListener = listener;
    }

    /**
     * 设置下载重连间隔时间
     * @param millis
     */
    public void setDownloadRetryPeriod(long millis) {
        downloadRetryPeriod = millis;
    }

    /**
     * 是否使用https
     * @param use
     */
    public void setHttps(boolean use){this.https = use;}

    /**
     *	调整断线重连次数
     *	@param count - 有效范围 0-100
     */
    public void setReconnectLimit(int count) {
        if(count >= 0 && count <= 100)
            this.reconnectLimit = count;
    }

    /**
     *	调整网络连接超时时间
     *
     * @param millis - 毫秒,有效范围 5000-30000 毫秒
     */
    public void setTimeOut(int millis) {
        // Values outside the range are ignored and the previous timeout stays.
        if(millis>=5000&&millis<=30000){
            timeOut = millis;
        }

    }

    /**
     * Stops the transfer like pause but reports WAIT, so start or resume can pick the task up
     * again.
     */
    public void setToWaitStatus() {

        cancelRetry();
        new Thread(new Runnable() {

            @Override
            public void run() {
                paused = true;
                retryCount = reconnectLimit;
                if(connection != null){
                    connection.disconnect();
                }

                status = WAIT;
                notifyStatus();
            }
        }).start();
    }

    /**
     * Runs initDownload on a new download thread unless the previous one is still alive.
     */
    public void start() {
        paused = false;
        if(status != PAUSE && status != WAIT)
            return;

        cancelRetry();
        if (url == null) {
            url = originalUrl;
        }
        if (downloadThread == null || !downloadThread.isAlive()){
            downloadThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    resetRetryState();
                    initDownload();
                }
            });
            downloadThread.start();
        }
    }

    /**
     * Internal methods
     */

    private void loadDownloadedLength() {
        //return 0, if file not exists
        long localFileSize = file.length();
        // File.length() returns 0 for a missing file, so this holds for every file and a new
        // download starts at offset 0.
        if(localFileSize >= 0){
            downloadedLength = localFileSize;
        }

    }

    /**
     * Shared entry for start and timed retries. It skips the request while paused, maps each
     * exception type to its INIT error code for handleError, and releases the connection on every
     * exit.
     */
    private void initDownload(){
        try {
            if (!paused) {
                downloadFile();
            }
        } catch (HdHuodeException e) {
            handleError(e.getDetailMessage(), e.getMessage(), e.getErrorCode());
        } catch (IOException e) {
            handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_INIT_IOEXCEPTION);
        } catch (JSONException e) {
            handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_INIT_JSONEXCEPTION);
        } catch(NullPointerException e) {
            handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_INIT_NULLPOINTEREXCEPTION);
        } catch(Exception e) {
            handleError(HdUtil.getDetailMessage(e), e.getMessage(), HdErrorCode.DOWNLOAD_INIT_EXCEPTION);
        } finally {
            disconnect2();
        }
    }

    /**
     * disconnect may throw these two exceptions; they are swallowed so stopping a download never
     * fails. The field is not cleared, so a second call just disconnects again.
     */
    private void disconnect2(){
        if(connection != null){
            try {
                connection.disconnect();
            }catch (NullPointerException e){

            }catch (ArrayIndexOutOfBoundsException e){

            }
        }
    }

    private void resetRetryState() {
        paused = false;
        retryCount = 0;
    }

    /**
     * A task already at FINISH only reports its status again. Otherwise it switches to DOWNLOAD
     * and requests from downloadedLength. It then copies the body in buffer-sized chunks until
     * FINISH, pause or a status change from another thread.
     */
    private void downloadFile() throws HdHuodeException, IOException, JSONException {
        // 请求服务器
        if(status == FINISH) {
            notifyStatus();
            return;
        }

        status = DOWNLOAD;
        notifyStatus();

        if (file != null){
            if(status != DOWNLOAD) return;
            byte buffer[] = new byte[bufferSize];

            //1.start download
            RandomAccessFile os = null;
            InputStream is = null;
            try {
                // 打开连接
                URL u = new URL(url);
                connection = HdSSLClient.getUrlConnection(url,u);
                connection.setReadTimeout(timeOut);
                connection.setConnectTimeout(timeOut);
                connection.setRequestProperty("user-agent", HdUtil.getUserAgent());
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Referer", "https://player.example/flash/player.swf");

                // 设置续传点
                if(downloadedLength>0) connection.setRequestProperty("Range", "bytes="+downloadedLength+"-");
                connection.setRequestMethod("GET");
                connection.connect();

                int responseCode = connection.getResponseCode();
                // 416 means the requested range begins at or past the end of the resource, so the
                // local file is taken as complete; for example, 5000 bytes on disk gives Range
                // bytes=5000- against a 5000-byte resource.
                if(responseCode == 416) {
                    status = FINISH;
                    notifyStatus();
                    return;
                }

                // Any other error status clears url, so the next start fetches from originalUrl
                // again, then fails into handleError, which may retry.
                if(responseCode >= 400) {
                    //清除地址
                    clearUrl();
                    throw new HdHuodeException(HdErrorCode.DOWNLOAD_RESPONSECODE_ERROR, "http responseCode is" + responseCode, "http connection fail!");
                }

                // A full response (200) starts from the beginning of the file.
                if(responseCode == HttpURLConnection.HTTP_OK) {
                    // A 206 keeps the offset; a 200 means the server sent the whole body, so
                    // writing restarts at byte 0.
                    downloadedLength = 0;
                }


                String contentLengthStr = connection.getHeaderField("Content-Length");
                // Content-Length covers only the requested remainder: 4000 bytes on disk and a 206
                // with Content-Length 6000 give totalLength 10000.
                totalLength = downloadedLength + Long.parseLong(contentLengthStr);

                // In "rwd" mode each write of file content is written synchronously to the device.
                os = new RandomAccessFile(file, "rwd");
                os.seek(downloadedLength);//seek to end of file
                is = connection.getInputStream();

                // pause, cancel and setToWaitStatus end this loop from another thread by setting
                // paused or status.
                while(status == DOWNLOAD && !paused) {
                    /** 将网络流中的数据填满buffer这个缓存区 */
                    int tempSize = 0;
                    // Loops until the buffer is full or the stream reports -1, so every write
                    // except the last is a full 30 KB.
                    while(tempSize < bufferSize){
                        int readSize = is.read(buffer, tempSize, bufferSize - tempSize);
                        if(readSize == -1){
                            break;
                        }else{
                            tempSize += readSize;
                        }
                    }

                    // An empty fill means the stream ended before FINISH was reached, e.g. when
                    // fewer bytes arrive than Content-Length promised.
                    if(tempSize == 0) {
                        throw new IOException("stream ended before all content was received");
                    }

                    /** 把缓存中的数据写到文件 seek到指定位置 写完后后面有数据时被覆盖掉 */
                    os.write(buffer, 0, tempSize);
                    downloadedLength += tempSize;

                    // Reaching the expected size sets FINISH, which ends the loop after this
                    // progress report; the length is clamped in case more bytes arrived than
                    // expected.
                    if(downloadedLength >= totalLength && downloadedLength > 0 && totalLength > 0) {
                        status = FINISH;
                        notifyStatus();
                        downloadedLength = totalLength;
                    }

                    if(downloadListener != null){
                        downloadListener.handleProcess(downloadedLength, totalLength, url);
                    }
                }

            } catch (IOException e) {
                throw e;
            } finally {
                // Releases file, stream and connection whether the loop ended normally, by pause
                // or by exception.
                try{
                    if(os != null) os.close();
                    if(is != null) is.close();

                    disconnect2();
                }catch(IOException e){
                    // 关闭失败时忽略
                }
            }
        }else{
            throw new HdHuodeException(HdErrorCode.DOWNLOAD_FILE_IS_NULL, "downloader has end <= 0 or file == null", "file is null.");
        }
    }

    /**
     * Replaces any pending retry with one that runs initDownload on the Timer thread after
     * downloadRetryPeriod milliseconds.
     */
    private void scheduleRetry() {
        cancelRetry();
        retryTask = new TimerTask() {

            @Override
            public void run() {
                initDownload();
            }
        };
        timer.schedule(retryTask, this.downloadRetryPeriod);
    }

    private void cancelRetry() {
        if (retryTask != null){
            retryTask.cancel();
        }
    }

    private void notifyStatus() {
        if(downloadListener == null) return;
        downloadListener.handleStatus(url, status);
    }

    private void clearUrl() {
        url = null;
    }

    /**
     * Ignored once paused. Otherwise it counts the failure and, while the count is within
     * reconnectLimit and status is DOWNLOAD or WAIT, schedules a retry. With limit 10 there are up
     * to 10 retries, and the 11th failure sets PAUSE, reports the exception with the code name
     * appended to the message, and notifies status.
     */
    private void handleError(String detailMessage, String message, HdErrorCode code) {
        if(paused) return;

        retryCount++;
        if (retryCount <= reconnectLimit
                && (status==DOWNLOAD||status==WAIT)) {
            this.scheduleRetry();
            return;
        }else{
            this.status = PAUSE;

            if(downloadListener == null)
                return;

            // 通知外界错误信息
            downloadListener.handleException(new HdHuodeException(code, detailMessage, message + code.name()),
                    this.status, url);
            notifyStatus();
        }
    }
}
