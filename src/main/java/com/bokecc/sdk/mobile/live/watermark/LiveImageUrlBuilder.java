/*
 * Chooses the image URL for a live document page. The current URL is returned unchanged when both
 * the suffix and the watermark position are zero. Otherwise DocUtils builds the URL from the
 * stored base URL, image path and water URL together with the values passed in each call.
 */
package com.bokecc.sdk.mobile.live.watermark;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.util.DocUtils;

public class LiveImageUrlBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int watermarkPosition;
    private final String baseUrl;
    private final String imagePath;
    private final String waterUrl;

    public LiveImageUrlBuilder(int watermarkPosition, String baseUrl, String imagePath, String waterUrl) {
        this.watermarkPosition = watermarkPosition;
        this.baseUrl = baseUrl;
        this.imagePath = imagePath;
        this.waterUrl = waterUrl;
    }

    public String buildUrl(int currentImageSuffix, String currentUrl, String watermarkUrl, int timeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentImageSuffix, currentUrl, watermarkUrl, timeStamp}, this, changeQuickRedirect, false, 982, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }

        // Both values must be zero to pass through; for example, suffix 0 with position 2 still
        // goes to DocUtils.
        if (currentImageSuffix == 0 && watermarkPosition == 0) {
            return currentUrl;
        }
        // Passes both the per-call watermarkUrl and the stored waterUrl, and the timeStamp as
        // given.
        return DocUtils.getLiveImageWaterUrl(currentImageSuffix, baseUrl, imagePath, watermarkUrl, timeStamp, waterUrl);
    }
}
