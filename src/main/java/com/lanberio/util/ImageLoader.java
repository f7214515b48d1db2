/*
 * Loads slide images from a server into an ImageView through Picasso, and reports load time and
 * failures to analytics. On failure it retries across the slide server list from the global
 * configuration, then against a separate resource host. One instance is shared, so the target
 * view, path, retry counters and current base URL persist between calls. Callers set the view and
 * path with a setter, then call load(). The ImageTarget callbacks either show the bitmap and reset
 * the counters, or pick the next base URL and call load() again.
 */
package com.lanberio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valsafen.dbysdk.R;
import com.lanberio.analysis.AnalysisCollectUtils;
import com.lanberio.common.DBYHelper;
import com.lanberio.configure.URLBean;
import com.lanberio.util.log.LogUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    /**
     * Counts server switches for the current image; starting at 1 means that with N entries in
     * urllist at most N-1 switches happen before the resource host is used.
     */
    private int imageLoadCount = 1;

    /**
     * Attempts made against the resource host once the server list is exhausted; reset to 0 after
     * a success or the final failure.
     */
    private int sourceurlCount = 0;

    private int placeholdreRid;

    private int errId;

    /**
     * Prefix joined in front of url in load(); it starts as the first configured slide host and is
     * replaced after each failed attempt.
     */
    private String baseUrl = Constants.IMAGE_URL_HEADER_1;

    private ImageView imageview;

    /**
     * Kept in a field because Picasso holds targets only weakly, so a target with no other
     * reference could be collected before its callback runs.
     */
    private Target target;

    /**
     * Filled once, when the shared instance is built on the first getinstance call, so
     * configuration parsed later does not change it.
     */
    private List<String> urllist = new ArrayList<>();

    /**
     * docId and pageNumber come from the image path via spliturl and are used only in analytics
     * events.
     */
    private String docId;

    private String pageNumber = "1";

    private AnalysisCollectUtils mAnalysisCollectUtils;

    private Picasso picasso;

    ImageLoadCallback mImageLoadCallback;


    //统计ppt加载时间
    private long startLoadTime = 0;
    private long endLoadTime = 0;

    private String url;

    /**
     * The instance is created when this holder class is first touched by getinstance, and class
     * initialization runs only once.
     */
    public static class ImageLoaderHolder {
        private static ImageLoader instance = new ImageLoader();

        private ImageLoaderHolder() {
        }
    }

    public static ImageLoader getinstance() {
        return ImageLoaderHolder.instance;
    }

    public interface ImageLoadCallback {
        void success();

        void fail();

    }

    private ImageLoader() {
        if (urllist.size() == 0) {
            urllist = new ArrayList<String>();
            if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null
                    && Constants.GlobalConfigure.comon.PPT_SLIDE_URL != null) {
                for (URLBean urlbean : Constants.GlobalConfigure.comon.PPT_SLIDE_URL) {
                    urllist.add(urlbean.url);
                }
            }
        }
        if(target == null){
            target = new ImageTarget();
        }
    }


    /**
     * Also derives docId and pageNumber from the path; the path is appended after baseUrl, so it
     * should not include the host.
     */
    public ImageLoader setImageAndUrl(ImageView im, String u) {
        spliturl(u);
        imageview = im;
        url = u;

        return this;
    }

    /**
     * Sets only the view and the placeholder and error drawables; url and the analytics ids stay
     * as last set. A placeholder of 0, or an error id of 0 or below, selects the built-in
     * drawables.
     */
    public ImageLoader setImageAndUrl(ImageView im, int placeholdre,int err) {
        imageview = im;
        placeholdreRid = placeholdre;
        errId = err;

        return this;
    }

    public void setImageShowSuccessCallback(ImageLoadCallback imageLoadCallback) {
        mImageLoadCallback = imageLoadCallback;
    }

    /**
     * Unlike setImageAndUrl, this keeps docId and pageNumber from the previous path, so analytics
     * for this load carry those values.
     */
    public ImageLoader setURL2LoadWithImageView(String u, ImageView im) {
        imageview = im;
        url = u;

        return this;
    }

    /**
     * Example: "doc42/slide-7.jpg" splits into "doc42" and "7.jpg", giving docId "doc42" and
     * pageNumber "7". A path without "/slide-" leaves both fields unchanged.
     */
    private void spliturl(String u) {
        String[] urls = u.split("/slide-");
        if (urls != null && urls.length > 1) {
            docId = urls[0];
            String[] pagenumbs = urls[1].split("\\.");
            if (pagenumbs != null) {
                pageNumber = pagenumbs[0];
            }
        }
    }

    /**
     * Drops the view, target, analytics sink and callback; the next load builds a new target. The
     * Picasso instance, base URL and retry counters are kept.
     */
    public void destoryImageLoader() {
        if (target != null) {
            target = null;
        }
        if (imageview != null) {
            imageview.setImageBitmap(null);
            imageview = null;
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils = null;
        }
        if (mImageLoadCallback != null) {
            mImageLoadCallback = null;
        }
    }


    public void load() {
        // Reset on every attempt, retries included, so the reported time covers only the last
        // attempt.
        startLoadTime = System.currentTimeMillis();
        if(target == null){
            target = new ImageTarget();
        }
        StringBuilder url_one = new StringBuilder();

        if(picasso == null){
            // Without an application context Picasso cannot be built, so the request is dropped
            // and no callback fires.
            if (((DBYHelper.getInstance()).context == null))return;
            // Built once with a custom downloader and reused for all remote loads; the local-file
            // methods use Picasso's default instance instead.
            picasso=new Picasso.Builder(((DBYHelper.getInstance()).context)).downloader(new CusOkhttpDownloader()).build();
        }
        // The memory cache is neither read nor written, so each retry goes back to the downloader;
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        picasso.load(url_one.append(baseUrl).append(url).toString())
                .placeholder(placeholdreRid == 0 ? R.drawable.blackboard : placeholdreRid)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(target);
    }

    public class ImageTarget implements Target{
        private ImageTarget() {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Reset so the next image starts again from the first configured server.
            imageLoadCount = 1;
            sourceurlCount = 0;
            baseUrl = Constants.IMAGE_URL_HEADER_1;
            if (imageview != null){
                imageview.setImageBitmap(bitmap);
            }
            if (mImageLoadCallback != null){
                mImageLoadCallback.success();
            }

            endLoadTime = System.currentTimeMillis();
            if (mAnalysisCollectUtils != null) {
                // Milliseconds since the last load() call, narrowed to int.
                int time = (int) (endLoadTime - startLoadTime);
                mAnalysisCollectUtils.sendPPTLoadTime(docId, pageNumber, time);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Example with three servers: failures at counts 1 and 2 switch server, and the
            // failure at count 3 moves to the resource host. That host is tried four times
            // (sourceurlCount 0 to 3) before the failure at 4 is final. An empty list goes
            // straight to the resource host.
            if (imageLoadCount >= urllist.size()) {
                if(sourceurlCount>3) {
                    // Reset to the initial state so the next load starts the full retry order
                    // again from the first server.
                    imageLoadCount = 1;
                    sourceurlCount = 0;
                    baseUrl = Constants.IMAGE_URL_HEADER_1;
                    // The error image is set only when Picasso supplied no error drawable.
                    if(imageview!=null&&errorDrawable==null) {
                        imageview.setImageResource(errId <= 0 ? R.drawable.load_ppt_fail
                                : errId);
                    }
                    if (mImageLoadCallback != null) {
                        mImageLoadCallback.fail();
                    }
                    return;
                }else{
                    // baseUrl stays on the resource host until this load succeeds or finally
                    // fails.
                    baseUrl = Constants.RESOUCE_PPT_URL;
                    sourceurlCount++;
                    load();
                }
            } else {
                LogUtils.d("ppt加载失败 baseUrl:" + baseUrl);

                // CommonUtils chooses the next host from urllist using the current count.
                baseUrl = CommonUtils.switchServer2(baseUrl, urllist, imageLoadCount);
                imageLoadCount += 1;
                load();
            }
            //load fail one more time,collect the error
            if (mAnalysisCollectUtils != null) {
                // Reached after each retry has been started, but not after the final failure,
                // which returns early.
                mAnalysisCollectUtils.sendPPTFail(docId, pageNumber, imageLoadCount);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    public void loadLocalImage() {
           if(target == null){
               target = new ImageTarget();
           }
        if (((DBYHelper.getInstance()).context == null))
            return;
        Picasso.with(((DBYHelper.getInstance()).context)).load("file://" + url)
                .placeholder(placeholdreRid == 0 ? R.drawable.blackboard : placeholdreRid)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(target);


    }

    /**
     * The parameter shadows the field: a null argument gets a new ImageTarget that is not stored,
     * and the field is left untouched.
     */
    public void loadLocalImage(Target target) {
        if(target == null){
            target = new ImageTarget();
        }
        if (((DBYHelper.getInstance()).context == null))
            return;
        Picasso.with(((DBYHelper.getInstance()).context)).load("file://" + url)
                .placeholder(placeholdreRid == 0 ? R.drawable.blackboard : placeholdreRid)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(target);


    }

    /**
     * Issues the same request as loadLocalImage(), treating url as a local file path.
     */
    public void loadPlaceHolderImage(){
        if(target == null){
            target = new ImageTarget();
        }
        if (((DBYHelper.getInstance()).context == null))
            return;
        Picasso.with(((DBYHelper.getInstance()).context)).load("file://" + url)
                .placeholder(placeholdreRid == 0 ? R.drawable.blackboard : placeholdreRid)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(target);

    }

    /**
     * Once set, successful loads report timing and each failed attempt reports the retry count.
     */
    public void setAnalysisCollectUtils(AnalysisCollectUtils analysisCollectUtils) {
        mAnalysisCollectUtils = analysisCollectUtils;
    }


}
