/*
 * Adds no behaviour of its own: the constructor only passes Glide, the request manager, the result
 * class and the context up to RequestBuilder.
 */
package norvitix.fast.free.proxy;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** The request builder that AppRequestManager hands out. */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
